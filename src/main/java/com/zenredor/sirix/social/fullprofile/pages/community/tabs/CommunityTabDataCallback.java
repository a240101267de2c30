/*
 * Receives a tab's trader list, puts it in a fresh adapter and clears the tab's loading state. An
 * error only clears the loading state and hides the spinner.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs;

import android.view.View;

import com.zenredor.sirix.social.fullprofile.pages.community.tabs.adapters.CommunityTabAdapter;
import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.session.callback.ListCallback;

import java.util.ArrayList;

class CommunityTabDataCallback implements ListCallback {
	final BaseCommunityTab tab;

	CommunityTabDataCallback(BaseCommunityTab tab) {
		this.tab = tab;
	}

	@Override
	public void onSuccess(int totalRecords, ArrayList<CopierInfo> item) {
		//process list
		CommunityTabAdapter communityTabAdapter = new CommunityTabAdapter(tab.context, tab.itemClickListener);
		communityTabAdapter.setData(item);
		// A new adapter replaces the old one on every successful load, rather than updating the
		// existing one.
		tab.recyclerView.setAdapter(communityTabAdapter);
		tab.loading = false;
		tab.progressBar.setVisibility(View.GONE);

		// A null list does not show the empty text; only a non-null list of size zero does.
		if (item != null && item.size() == 0) {
			//show empty list
			tab.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(Throwable throwable) {
		//hide progressBar
		tab.loading = false;
		tab.progressBar.setVisibility(View.GONE);
	}
}
