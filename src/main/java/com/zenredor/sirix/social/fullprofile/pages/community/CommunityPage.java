/*
 * Adapts the community tab controller to the profile's page interface. The page is keyed by its
 * COMMUNITY type, and its view and refresh go straight to the controller. Gesture attachment is
 * passed on to every tab the controller returns.
 */
package com.zenredor.sirix.social.fullprofile.pages.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.c.GestureProvider;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.PageType;

public class CommunityPage implements PageItem {

	private final Context context;
	private final CommunityContainer container;

	public CommunityPage(Context context, ViewGroup viewGroup, String profileId, boolean isUsersProfile) {
		this.context = context;

		// The controller inflates its own layout and builds all four tabs here, so getView can be
		// called as soon as the constructor returns.
		container = new CommunityTabsController(context, viewGroup, profileId, isUsersProfile);
	}

	@Override
	public Object getKey() {
		return getType();
	}

	@Override
	public void attachGestures(GestureProvider provider) {
		// Each tab adds its own touch listener, so gestures work on whichever tab is currently
		// shown.
		for (PageItem<CommunityTabType> pageItem : container.getTabs()) {
			pageItem.attachGestures(provider);
		}
	}

	@Override
	public View getView() {
		return container.getView();
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.community);
	}

	@Override
	public void refresh() {
		container.refresh();
	}

	public PageType getType() {
		return PageType.COMMUNITY;
	}
}
