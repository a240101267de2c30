/*
 * An eagerly created singleton that sends suitability-test and copy-setup requests through
 * SocialService2. Replies flow back through small adapters that update OrderSession or ModelCache
 * instead of returning data. The score and upload calls send whatever snapshot OrderSession holds
 * at call time, which fetchSuitabilityTestResults sets or clears.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.WebServices.Social.SocialService2;
import com.zenredor.sirix.v2.cache.OrderSession;

public class SocialDataRepository {
	/**
	 * Eager initialization makes getInstance thread-safe without locking.
	 */
	private static SocialDataRepository instance = new SocialDataRepository();

	private SocialDataRepository() {
	}

	public static SocialDataRepository getInstance() {
		return instance;
	}

	public void calculateSuitabilityScore(TradesCallback listener) {
		SocialService2.buildGson().calculateSuitabilityScore(OrderSession.getInstance().getSnapshot(), new TradesCallbackWrapper(this, listener));
	}

	public void fetchCopyData(String traderName) {
		// The trader name also serves as the ModelCache key for the allocation-limit reply.
		SocialService2.buildGson().fetchCopyData(traderName, new OpenTradeCallbackWrapper(this, traderName));
	}

	public void updateSuitabilityTestResults() {
		SocialService2.buildGson().updateSuitabilityTestResults(new LoadCallbackWrapper(this), OrderSession.getInstance().getSnapshot());
	}

	public void fetchSuitabilityTestResults() {
		SocialService2.buildGson().fetchSuitabilityTestResults(new ProfileCallbackAdapter(this));
	}

	public void abandonSuitabilityTest() {
		// No callback is passed, so the caller learns nothing about the outcome.
		SocialService2.buildGson().abandonSuitabilityTest();
	}

	public void finishSuitabilityTest() {
		SocialService2.buildGson().finishSuitabilityTest();
	}

	public void acceptCopySuspended() {
		// When this completes, the adapter marks copy-suspended as accepted on the session
		// context.
		SocialService2.buildGson().acceptCopySuspended(new ReloadCallbackAdapter(this));
	}

	public void acceptDiversityExceeded() {
		// When this completes, the adapter marks diversity-exceeded as accepted on the session
		// context.
		SocialService2.buildGson().acceptDiversityExceeded(new PortfolioSyncCallback(this));
	}
}
