/*
 * Builds a detector with both targets left at -1, so flings never change the page.
 */
package com.zenredor.sirix.social.fullprofile.c;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class SimpleGesture extends BaseGestureHandler {


    public SimpleGesture(Context context, ViewPager pager) {
        setupGestureDetector(context, pager);
    }
}
