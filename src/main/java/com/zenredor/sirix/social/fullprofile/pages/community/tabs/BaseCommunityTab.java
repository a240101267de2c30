/*
 * Shared base for the community tabs: it inflates a list layout with a progress bar and empty
 * text, and fetches one kind of trader list through the social API. Subclasses pick the request
 * type in refresh and supply their analytics names. Results and errors come back through
 * CommunityTabDataCallback, and taps go to CommunityTabClickListener. Both of these read and
 * change this class's package-visible fields.
 */
package com.zenredor.sirix.social.fullprofile.pages.community.tabs;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.social.fullprofile.c.GestureProvider;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.community.CommunityTabType;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;
import com.zenredor.sirix.view.ChartProgressBar;

/**
 * Represents a list of social traders (base class)
 */
public abstract class BaseCommunityTab implements PageItem<CommunityTabType> {

	/**
	 * These fields are package-visible so the data callback and the listeners in this package can
	 * update them.
	 */
	ChartProgressBar progressBar;
	TextView emptyText;
	RecyclerView recyclerView;

	/**
	 * True from the start of a request until the callback's success or error, so refresh calls
	 * made while a load is in flight are ignored.
	 */
	boolean loading = false;
	/**
	 * One listener instance is shared by every adapter the data callback creates.
	 */
	final View.OnClickListener itemClickListener = new CommunityTabClickListener(this);
	private View rootView;
	protected final String profileId;
	protected final Context context;
	private final ViewGroup parent;

	public BaseCommunityTab(Context context, ViewGroup parent, String profileId, boolean isUsersProfile) {
		this.context = context;
		this.parent = parent;
		this.profileId = profileId;
		initViews(context);
	}

	private void initViews(Context context) {
		rootView = LayoutInflater.from(this.context).inflate(R.layout.v_community_tab, parent, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
		recyclerView.setFocusable(false);
		RecyclerView.LayoutManager linearLayout = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(linearLayout);
		emptyText = (TextView) rootView.findViewById(android.R.id.empty);
		// Every tab starts with this same empty message, whatever its type.
		emptyText.setText(R.string.no_traders_i_watch);
		progressBar = (ChartProgressBar) rootView.findViewById(R.id.progress_bar);
	}

	protected void loadTraders(FriendsRequest type) {
		if (!loading) {
			loading = true;
			progressBar.setVisibility(View.VISIBLE);
			SocialApiFacade.getInstance().getFriends(profileId, type.value, null, 50L, null, false, new CommunityTabDataCallback(this));
		}
	}

	@Override
	public void attachGestures(GestureProvider provider) {
		//attach listener to a recyclerView
		recyclerView.addOnItemTouchListener(new CommunityTabTouchListener(this, provider));
	}

	@Override
	public View getView() {
		return rootView;
	}

	protected abstract String getAnalyticsName();

	protected abstract String getMixpanelName();
}
