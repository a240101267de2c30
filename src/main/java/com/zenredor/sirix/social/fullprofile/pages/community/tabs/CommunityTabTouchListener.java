/*
 * Feeds each touch on a tab's list into the profile's shared gesture detector. It also keeps the
 * list's parent from taking over the gesture.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.zenredor.sirix.social.fullprofile.c.GestureProvider;

class CommunityTabTouchListener implements RecyclerView.OnItemTouchListener {
	final BaseCommunityTab tab;
	final GestureProvider touchProvider;

	CommunityTabTouchListener(BaseCommunityTab tab, GestureProvider touchProvider) {
		this.tab = tab;
		this.touchProvider = touchProvider;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
		// Stops the list's parent from intercepting the rest of this gesture.
		tab.recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
		if (touchProvider.getGestureDetector() != null)
			touchProvider.getGestureDetector().onTouchEvent(motionEvent);
		// Returning false leaves scrolling and clicks to the RecyclerView, so onTouchEvent here is
		// never called.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
