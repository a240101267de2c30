/*
 * Opens the profile of the trader whose row was tapped and records analytics for the tap. It maps
 * the tapped view to its adapter position and reads that row's nickname. It then looks up any
 * stored order mode for the nickname and passes both values to the hosting AccountActivity.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.AccountActivity;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.social.fullprofile.pages.community.tabs.adapters.CommunityTabAdapter;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierInfo;

import java.util.ArrayList;

import xdroid.core.Global;

class CommunityTabClickListener implements View.OnClickListener {

	final BaseCommunityTab tab;

	CommunityTabClickListener(BaseCommunityTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// Returns RecyclerView.NO_POSITION (-1) when the view is not a current item, and the guard
		// below rejects that.
		int n = tab.recyclerView.getChildAdapterPosition(v);
		ArrayList<CopierInfo> data = ((CommunityTabAdapter) tab.recyclerView.getAdapter()).getData();
		// Guards against missing data or a position outside the list.
		if (data != null && n >= 0 && n < data.size()) {
			String nickname = data.get(n).nickname;
			int orderMode = OrderSession.getInstance().getOrderMode(nickname);
			// An order mode of -1 gives a null copy type, and any other value is mapped to its
			// CopyType.
			CopyType copyType = orderMode != -1 ? CopyType.getByTypeValue(orderMode) : null;

			// Outside an AccountActivity the tap opens nothing, but the analytics below are still
			// sent.
			if (tab.context instanceof AccountActivity) {
				((AccountActivity) tab.context).onFullProfileCommunityTraderClicked(nickname, copyType);
			}

			Analytics.getEvents().trackOpenProfileForView(Global.getContext().getString(R.string.ga_community), tab.getMixpanelName(),
					nickname, ServiceLocator.getTradingEnvironmentService().getEnvironment().getCurrentOption(BrandFeature.SOCIAL), false);
			Analytics.getEvents().communityShown(tab.getAnalyticsName());
		}
	}
}
