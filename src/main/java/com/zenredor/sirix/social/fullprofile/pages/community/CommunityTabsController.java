/*
 * Builds the four community tabs and inflates a screen that holds a radio group and a frame, then
 * swaps the chosen tab's view into that frame. A radio change goes through CommunityRadioListener,
 * which stores selectedTab and calls showTab. showTab then calls refresh, which reloads only the
 * tab matching selectedTab. Tabs are matched by comparing getKey with the enum constant by
 * identity.
 */
package com.zenredor.sirix.social.fullprofile.pages.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.community.tabs.CopiersTab;
import com.zenredor.sirix.social.fullprofile.pages.community.tabs.CopyingTab;
import com.zenredor.sirix.social.fullprofile.pages.community.tabs.WatchersTab;
import com.zenredor.sirix.social.fullprofile.pages.community.tabs.WatchingTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles swiching between watchers, watching, copiers and copying
 */
public class CommunityTabsController implements CommunityContainer {

	/** all tabs which will be displayed */
	private List<PageItem<CommunityTabType>> tabs;

	/** UI: container holding the selected tab's view */
	private ViewGroup tabContainer;

	/** currently selected tabs type */
	CommunityTabType selectedTab = CommunityTabType.WATCHERS;

	/** UI: root view */
	private View rootView;

	/**
	 * The tabs are created before the radio group is wired, so they already exist when the initial
	 * check reaches showTab through the listener.
	 */
	public CommunityTabsController(Context context, ViewGroup viewGroup, String profileId, boolean isUsersProfile) {
		tabs = createTabs(context, viewGroup, profileId, isUsersProfile);

		rootView = LayoutInflater.from(context).inflate(R.layout.f_community, viewGroup, false);
		tabContainer = (FrameLayout) rootView.findViewById(R.id.community_container);
		RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.community_radio_group);
		// The listener is set before checkInitialTab, so the initial check takes the same path as
		// a user's tap.
		radioGroup.setOnCheckedChangeListener(new CommunityRadioListener(this));
		checkInitialTab(radioGroup, isUsersProfile);
	}

	private List<PageItem<CommunityTabType>> createTabs(Context context, ViewGroup viewGroup, String profileId, boolean isUsersProfile) {
		List<PageItem<CommunityTabType>> list = new ArrayList<>();
		list.add(new WatchersTab(context, viewGroup, profileId, isUsersProfile));
		list.add(new WatchingTab(context, viewGroup, profileId, isUsersProfile));
		list.add(new CopiersTab(context, viewGroup, profileId, isUsersProfile));
		list.add(new CopyingTab(context, viewGroup, profileId, isUsersProfile));
		return list;
	}

	private void checkInitialTab(RadioGroup radioGroup, boolean isUsersProfile) {
		//the first tab for the user's own profile, the fourth for others
		radioGroup.check(isUsersProfile ? R.id.community_tab_1 : R.id.community_tab_4);
	}

	//this switches a tab when a corresponding is selected
	final void showTab(CommunityTabType tabType) {
		// Only one tab view sits in the frame at a time, and if no tab matches the type the frame
		// stays empty.
		tabContainer.removeAllViews();
		for (PageItem pageItem : tabs) {
			if (pageItem.getKey() == tabType) {
				tabContainer.addView(pageItem.getView());
				// Every switch reloads the tab's list, but a tab that is already loading ignores
				// the request.
				refresh();
				break;
			}
		}
	}

	@Override
	public List<PageItem<CommunityTabType>> getTabs() {
		return tabs;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void refresh() {
		// The loop stops at the first match, and with one tab per type that is the only match.
		for (PageItem pageItem : tabs) {
			if (pageItem.getKey() == selectedTab) {
				pageItem.refresh();
				break;
			}
		}
	}


}
