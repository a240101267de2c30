/*
 * Issues the social and suitability-test web requests for the signed-in account and hands each
 * reply to a dedicated callback class. Every request reads the user name and account number from
 * ClientConfig at call time, enqueues the call asynchronously through the inherited api, and
 * returns at once, so results arrive only through callbacks. One shared instance is built lazily
 * by buildGson and dropped by resetInstance. Most methods send nothing when retrofit is null, and
 * the two that take a SuitabilityResponse also send nothing when it is null.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.config.ClientConfig;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.session.callback.LoadCallback;
import com.zenredor.sirix.v2.session.callback.OpenTradeCallback;
import com.zenredor.sirix.v2.session.callback.ProfileCallback;
import com.zenredor.sirix.v2.session.callback.RefreshAction;
import com.zenredor.sirix.v2.session.callback.ReloadAction;
import com.zenredor.sirix.v2.session.callback.TradesCallback;

public class SocialService2 extends SocialServiceBase {
	/**
	 * Shared instance; it is replaced only after resetInstance clears it.
	 */
	private static SocialService2 instance;

	/**
	 * Synchronized so two threads asking at once cannot build two instances.
	 */
	public static synchronized SocialService2 buildGson() {
		if (instance == null)
			instance = new SocialService2();
		return instance;
	}

	/**
	 * Sends each questionnaire answer as its enum's value, or null when that answer is unset, plus
	 * the count and four boolean flags. The risk level in the reply reaches the listener through
	 * SuitabilityScoreCallback. With no retrofit or no response, nothing is sent and the listener
	 * is never called.
	 */
	public void calculateSuitabilityScore(SuitabilityResponse response, TradesCallback listener) {
		if (retrofit != null)
			if (response != null)
				api.calculateSuitabilityTestScore(ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber(),
						response.getAnswer() == null ? null : response.getAnswer().getValue(), response.getFrequency() == null ? null : response.getFrequency().getValue(),
						response.getScoreBand() == null ? null : response.getScoreBand().getValue(), response.getExperienceLevel() == null ? null : response.getExperienceLevel().getValue(),
						response.getInvestmentHorizon() == null ? null : response.getInvestmentHorizon().getValue(), response.getCount(),
						response.getObjective() == null ? null : response.getObjective().getValue(), response.getKnowledge() == null ? null : response.getKnowledge().getValue(),
						response.getRiskTolerance() == null ? null : response.getRiskTolerance().getValue(), response.isCompleted(), response.isSkipped(), response.isReviewed(),
						response.isApproved()).enqueue(new SuitabilityScoreCallback(this, listener));
	}

	public void acceptCopySuspended(ReloadAction listener) {
		if (retrofit != null)
			api.acceptCopySuspended(ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber()).enqueue(new AcceptCopySuspendedCallback(this, listener));
	}

	/**
	 * The refresh action runs only after the server confirms success.
	 */
	public void acceptDiversityExceeded(RefreshAction listener) {
		api.acceptDiversityExceeded(ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber()).enqueue(new AcceptDiversityCallback(this, listener));
	}

	/**
	 * The listener gets onSuitabilityResult or onEmpty through SuitabilityResultsCallback, but
	 * nothing when retrofit is null.
	 */
	public void fetchSuitabilityTestResults(ProfileCallback listener) {
		if (retrofit != null)
			api.getSuitabilityTestResults(ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber()).enqueue(new SuitabilityResultsCallback(this, listener));
	}

	/**
	 * Sends the same fields as calculateSuitabilityScore to the update endpoint; here the listener
	 * comes first in the parameters. The listener hears onSuccess or onFailure through
	 * SuitabilityUpdateCallback, or nothing when retrofit or response is null.
	 */
	public void updateSuitabilityTestResults(LoadCallback listener, SuitabilityResponse response) {
		if (retrofit != null)
			if (response != null)
				api.updateSuitabilityTestResults(ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber(),
						response.getAnswer() == null ? null : response.getAnswer().getValue(), response.getFrequency() == null ? null : response.getFrequency().getValue(),
						response.getScoreBand() == null ? null : response.getScoreBand().getValue(), response.getExperienceLevel() == null ? null : response.getExperienceLevel().getValue(),
						response.getInvestmentHorizon() == null ? null : response.getInvestmentHorizon().getValue(), response.getCount(),
						response.getObjective() == null ? null : response.getObjective().getValue(), response.getKnowledge() == null ? null : response.getKnowledge().getValue(),
						response.getRiskTolerance() == null ? null : response.getRiskTolerance().getValue(), response.isCompleted(), response.isSkipped(), response.isReviewed(),
						response.isApproved()).enqueue(new SuitabilityUpdateCallback(this, listener));
	}

	/**
	 * The nickname selects whose data is fetched; the allocation limit in the reply reaches the
	 * listener.
	 */
	public void fetchCopyData(String nickname, OpenTradeCallback listener) {
		api.getDataForCopy(nickname, ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber()).enqueue(new CopyDataCallback(this, listener));
	}

	/**
	 * Clears the shared instance so the next buildGson call builds a new one; references already
	 * handed out keep the old instance.
	 */
	public void resetInstance() {
		instance = null;
	}

	/**
	 * No listener is taken; the reply is ignored by AbandonCallback.
	 */
	public void abandonSuitabilityTest() {
		if (retrofit != null)
			api.abandonSuitabilityTest(ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber()).enqueue(new AbandonCallback(this));
	}

	/**
	 * No listener is taken; success only flips the finished flag through FinishCallback.
	 */
	public void finishSuitabilityTest() {
		if (retrofit != null)
			api.finishSuitabilityTest(ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber()).enqueue(new FinishCallback(this));
	}
}
