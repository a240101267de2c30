/*
 * Community tab that lists the traders being copied. It requests the COPYING list on refresh and
 * reports itself as the COPYING tab for the controller's matching.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs;

import android.content.Context;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.social.fullprofile.pages.community.CommunityTabType;

public class CopyingTab extends BaseCommunityTab {

	public CopyingTab(Context context, ViewGroup parent, String profileId, boolean isUsersProfile) {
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
		return context.getString(R.string.copying);
	}

	@Override
	public void refresh() {
		// Ignored while a previous load for this tab is still running.
		loadTraders(FriendsRequest.COPYING);
	}

	@Override
	protected String getAnalyticsName() {
		return context.getString(R.string.ga_copying);
	}

	@Override
	protected String getMixpanelName() {
		return context.getString(R.string.mp_community_copying);
	}

	public CommunityTabType getTabType() {
		return CommunityTabType.COPYING;
	}
}
