package com.viewpagerindicator;

/**
 * Stand-in for the modified ViewPagerIndicator's page-change listener, through which the pager
 * tells the indicator where it is.
 */
public interface c_2 {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
