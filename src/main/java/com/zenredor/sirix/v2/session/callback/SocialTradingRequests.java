/*
 * A lazily created singleton that sends follow-related actions through SocialService: unwatching,
 * starting to copy, updating a follow and leaving social. Caller callbacks are wrapped so each
 * service listener type maps onto the caller's success and failure methods, except in leaveSocial,
 * which passes its callback through.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.WebServices.Social.SocialService;
import com.zenredor.sirix.v2.config.ClientConfig;
import com.zenredor.sirix.v2.model.CopyType2;

public class SocialTradingRequests {
	private static SocialTradingRequests instance;

	private SocialTradingRequests() {
	}

	public static synchronized SocialTradingRequests getInstance() {
		// The instance is created on first use under the class lock.
		if (instance == null) {
			instance = new SocialTradingRequests();
		}
		return instance;
	}

	public void unwatchTrader(SimpleRequestCallback callback, String traderUsername) {
		SocialService.buildGson().unwatchTrader(new RequestCallbackWrapper(this, callback), traderUsername);
	}

	// Margin allocation above the configured upper limit is rejected without a request.
	public void addFollower(RequestCallback callback, int copyModeCode, String traderUsername, double amount) {
		// Example: margin-allocation mode with an amount of 1500 and an upper limit of 1000 fails
		// at once, while other copy modes skip the limit check.
		if (CopyType2.fromCode(copyModeCode) == CopyType2.CopyByMarginAllocation
				&& amount > ClientConfig.getInstance().getUpperLimit().doubleValue()) {
			// Called directly, not through a wrapper, so the callback must not be null on this
			// path.
			callback.onRequestFailed();
		} else {
			SocialService.buildGson().addFollower(new OperationCallbackWrapper(this, callback), traderUsername, CopyType2.fromCode(copyModeCode), amount);
		}
	}

	public void updateFollower(RequestCallback callback, String traderUsername) {
		SocialService.buildGson().updateFollower(new ActionCallbackWrapper(this, callback), traderUsername);
	}

	public void leaveSocial(StringResultCallback callback) {
		// Passed through unwrapped, so the caller receives the failure message and error variants
		// directly.
		SocialService.buildGson().leaveSocial(callback);
	}
}
