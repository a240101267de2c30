package com.viewpagerindicator;

/**
 * Stand-in for the modified ViewPagerIndicator's pager: what the indicator observes in place of a
 * ViewPager.
 */
public abstract class f {
    /** The pages (getAdapter). */
    public abstract b_2 a();

    /** Moves the pager to position (setCurrentItem). */
    public abstract void a(int position);

    /** Sets the listener the pager reports page changes to (setOnPageChangeListener). */
    public abstract void a(c_2 listener);
}
