/*
 * Community tab that lists watchers. It requests the FOLLOWER list on refresh and reports itself
 * as the WATCHERS tab, which the controller uses to match the radio selection.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs;

import android.content.Context;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.social.fullprofile.pages.community.CommunityTabType;

public class WatchersTab extends BaseCommunityTab {


	public WatchersTab(Context context, ViewGroup parent, String profileId, boolean isUsersProfile) {
		super(context, parent, profileId, isUsersProfile);
	}

	@Override
	public CommunityTabType getKey() {
		// Returns the enum constant, which the controller compares by identity with the selected
		// type.
		return getTabType();
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.watchers);
	}

	@Override
	public void refresh() {
		// Ignored while a previous load for this tab is still running.
		loadTraders(FriendsRequest.FOLLOWER);
	}

	@Override
	protected String getAnalyticsName() {
		return context.getString(R.string.ga_watchers);
	}

	@Override
	protected String getMixpanelName() {
		return context.getString(R.string.mp_community_watchers);
	}

	public CommunityTabType getTabType() {
		return CommunityTabType.WATCHERS;
	}

}
