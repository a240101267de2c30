package com.viewpagerindicator;

/**
 * Stand-in for the modified ViewPagerIndicator's page provider (what a PagerAdapter gives the
 * indicator).
 */
public interface b_2 {
    /** Number of pages. */
    int a();

    /** Title of the page at position. */
    CharSequence a(int position);
}
