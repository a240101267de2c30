/*
 * A lazily created singleton that fronts SocialService for reading social data: traders, profiles,
 * positions, friends and profit/loss stats. Most calls wrap the caller's callback first, for
 * example getCurrentUserData, so that the profile reaches the session before the caller is told.
 * loadInterestingTraders and loadTraderPositions pass their callback through unwrapped. reset
 * clears the session, the model cache and both service instances.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.callbacks.ResultCallback;
import com.zenredor.sirix.v2.WebServices.Social.SocialService;
import com.zenredor.sirix.v2.WebServices.Social.SocialService2;
import com.zenredor.sirix.v2.cache.ModelCache;
import com.zenredor.sirix.v2.cache.OrderSession;

public class SocialApiFacade {
	private static SocialApiFacade instance;

	private SocialApiFacade() {
	}

	/**
	 * Synchronized lazy creation gives one shared facade.
	 */
	public static synchronized SocialApiFacade getInstance() {
		if (instance == null) {
			instance = new SocialApiFacade();
		}
		return instance;
	}

	/**
	 * Clears the session and cached models, then both service instances, so nothing from before
	 * the reset stays in these four.
	 */
	private void clearAll() {
		OrderSession.getInstance().reset();
		ModelCache.getInstance().clear();
		SocialService.buildGson().clearInstance();
		SocialService2.buildGson().resetInstance();
	}

	public void loadInterestingTraders(int page, ResultCallback callback) {
		SocialService.buildGson().loadInterestingTraders(page, callback);
	}

	public void getCurrentUserData(ProfileUpdateCallback callback) {
		// Wrapped so the profile is stored in OrderSession, and a suitability fetch may start,
		// before the caller is told.
		SocialService.buildGson().getCurrentUserData(new ProfileCallbackWrapper(this, callback));
	}

	public void loadUserProfile(String traderName, int offset, int tradesCount, TradeCallback callback) {
		// TradeCallbackWrapper forwards without null checks, so the callback here must not be
		// null.
		SocialService.buildGson().loadUserProfile(traderName, offset, tradesCount, new TradeCallbackWrapper(this, callback));
	}

	public void loadTraderPositions(String traderName, int positionsCount, TradesLoadCallback callback) {
		// The callback is passed through directly and receives the raw TradesResponse.
		SocialService.buildGson().loadTraderPositions(traderName, positionsCount, callback);
	}

	public void getFriends(String traderUsername, int page, String filter, long rank, Integer period, boolean isFollower, ListCallback callback) {
		// A null callback is allowed here, because ListCallbackWrapper drops the result.
		SocialService.buildGson().getFriends(traderUsername, page, filter, rank, period, isFollower, new ListCallbackWrapper(this, callback));
	}

	public void loadPlAndStats(String traderUsername, int halfYearOffset, boolean isHalfYear, FeedCallback callback) {
		// FeedCallbackWrapper forwards without null checks, so the callback here must not be null.
		SocialService.buildGson().loadPlAndStats(traderUsername, halfYearOffset, isHalfYear, new FeedCallbackWrapper(this, callback));
	}

	public void reset() {
		clearAll();
	}
}
