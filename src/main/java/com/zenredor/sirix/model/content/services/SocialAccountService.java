/*
 * Sends the social-community requests for the signed-in user: joining, leaving, updating the
 * avatar, and reading user details for trade links. Each public method builds a listener, then
 * executes a descriptor carrying the session id and web server address on the executor supplied by
 * the parent. Outcomes are either saved through ContentFacade or published as events on the UI
 * event bus. The protected obtainUserDetails, performAutoJoin and performIsJoined run the same
 * kind of requests with a caller's listener, which StartSocialManager uses. startSocial delegates
 * to that manager, and a successful join also asks it to load user details.
 */
package com.zenredor.sirix.model.content.services;

import android.util.Log;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.FailureLeaveCommunityEvent;
import com.zenredor.sirix.model.content.events.FailureUpdateAvatarEvent;
import com.zenredor.sirix.model.content.events.SuccessLeaveCommunityEvent;
import com.zenredor.sirix.model.content.events.SuccessUpdateAvatarEvent;
import com.zenredor.sirix.model.content.services.executionlistener.ServiceRequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutor;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.ErrorMessageListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.social.AutoJoinDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.social.IsJoinedDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.social.JoiningDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.social.LeaveCommunityDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.social.UpdateAvatarDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.social.UserDetailsDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.AutoJoinResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.GetUserDataBySessionIdResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.IsJoinedResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.JoiningResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.LeaveCommunityResponse;
import com.zenredor.sirix.model.techservices.network.responses.social.UpdateAvatarResponse;

import org.achartengine.util.DebugFlags;

/**
 * Service responsible for network communications related with getting social
 * account details
 * 
 * 
 */
public class SocialAccountService extends BaseSocialService implements IUserDetailsService {

	/**
	 * Log tag for this service
	 */
	static final String LOG_TAG = SocialAccountService.class.getSimpleName();

	/**
	 * Built with a reference to this service, so it can call back into the protected request
	 * methods. The same instance serves startSocial and the join success path.
	 */
	StartSocialManager mStartSocialManager = new StartSocialManager(this);

	public SocialAccountService() {
		super(LOG_TAG);
	}

	/**
	 * Allows requests only when an executor exists and its environment brand reports social
	 * support. A missing executor or a missing brand both give false.
	 */
	@Override
	protected boolean isExecutable() {

		NetworkExecutor executor = getNetworkExecutorWeakReference();

		if (executor != null) {
			Brand brand = executor.getNetworkRequestProperties().getEnvironment();
			if (brand != null) {
				return brand.hasSocial();
			}
		}

		return false;
	}

	/**
	 * Joining has three outcomes. Success logs and starts a user details load through the manager.
	 * A failure callback only logs. A server error message is saved through the users content
	 * facade.
	 */
	@Override
	public void joinUser(final String nickName, final String avatarName) {

		if (DebugFlags.enabled) {
			Log.d(LOG_TAG, "join user, nickname: " + nickName + ", avatar: " + avatarName);
		}

		NetworkResponseListenerImpl<JoiningResponse> listener = new NetworkResponseListenerImpl<JoiningResponse>(
				new ServiceRequestExecutionListener<JoiningResponse>() {
					@Override
					public void onRequestSuccessful(JoiningResponse response) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, nickName + " is Joined!");
						}
						// User details are loaded through the manager rather than here, so the
						// manager's own listener handles the reply.
						mStartSocialManager.obtainUserDetails();
					}

					@Override
					public void onRequestFailed(RequestFailedInfo cause) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, nickName + " is NOT Joined!");
						}
					}
				}, new ErrorMessageListener() {

					@Override
					public void onErrorMessage(String response) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, "Error message after failed joining: " + response);
						}
						// The raw error text is stored unchanged, so later readers see the
						// server's message as sent.
						ContentFacade.getUsersContentFacade().saveJoiningErrorMessage(
								response);

					}
				});

		getNetworkExecutorWeakReference().execute(
				new JoiningDescriptor(nickName, avatarName, getSessionId(), getWebServerAddress()), listener);
	}

	@Override
	public void leaveCommunity() {

		if (DebugFlags.enabled) {
			Log.d(LOG_TAG, "leave community");
		}

		// Success publishes SuccessLeaveCommunityEvent. A failure event is published only from the
		// error-message path and carries the server text. The plain failure callback only logs.
		NetworkResponseListenerImpl<LeaveCommunityResponse> listener = new NetworkResponseListenerImpl<LeaveCommunityResponse>(
				new ServiceRequestExecutionListener<LeaveCommunityResponse>() {
					@Override
					public void onRequestSuccessful(LeaveCommunityResponse response) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, "leave community successful");
						}
						getUiEventBus().publish(new SuccessLeaveCommunityEvent());
					}

					@Override
					public void onRequestFailed(RequestFailedInfo cause) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, "leave community failed");
						}
					}
				}, new ErrorMessageListener() {

					@Override
					public void onErrorMessage(String response) {
						getUiEventBus().publish(new FailureLeaveCommunityEvent(response));
					}
				});

		getNetworkExecutorWeakReference().execute(new LeaveCommunityDescriptor(getSessionId(), getWebServerAddress()), listener);

	}

	/**
	 * Reads the user details by session id but keeps only the trade links, saved through the
	 * positions content facade. A null response or null user data saves nothing.
	 */
	@Override
	public void obtainTradeLinks() {

		if (DebugFlags.enabled) {
			Log.d(LOG_TAG, "obtainTradeLinks start");
		}

		NetworkResponseListenerImpl<GetUserDataBySessionIdResponse> listener = new NetworkResponseListenerImpl<GetUserDataBySessionIdResponse>(
				new ServiceRequestExecutionListener<GetUserDataBySessionIdResponse>() {
					@Override
					public void onRequestSuccessful(GetUserDataBySessionIdResponse response) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, LOG_TAG + " successfully finished: " + response);
						}

						if (response != null && response.getRawUserData() != null) {

							if (DebugFlags.enabled) {
								Log.d(LOG_TAG, "User details: " + response.getRawUserData().getUserDetails());
							}

							// Needs the application context for saving, unlike the users facade
							// calls in this class, which take no context.
							ContentFacade.getPositionsContentFacade().saveTradeLinks(getApplicationContext(),
									response.getRawUserData().getTradesLinks());
						}
					}

					@Override
					public void onRequestFailed(RequestFailedInfo cause) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, "obtainTradeLinks error: " + cause.getMessage(getResources()));
						}
					}
				});

		getNetworkExecutorWeakReference().execute(
				new UserDetailsDescriptor(getSessionId(), getWebServerAddress()), listener);
	}

	/**
	 * Sends the same UserDetailsDescriptor request as obtainTradeLinks, but all handling of the
	 * reply belongs to the caller's listener.
	 */
	protected void obtainUserDetails(NetworkResponseListener<GetUserDataBySessionIdResponse> listener) {
		getNetworkExecutorWeakReference().execute(
				new UserDetailsDescriptor(getSessionId(), getWebServerAddress()), listener);
	}

	/**
	 * Sends the auto-join request for the current session and leaves its result to the caller's
	 * listener.
	 */
	protected void performAutoJoin(NetworkResponseListener<AutoJoinResponse> listener) {
		getNetworkExecutorWeakReference().execute(
				new AutoJoinDescriptor(getSessionId(), getWebServerAddress()), listener);
	}

	/**
	 * Asks whether the current session has already joined the community and reports the answer
	 * only to the caller's listener.
	 */
	protected void performIsJoined(NetworkResponseListener<IsJoinedResponse> listener) {
		getNetworkExecutorWeakReference().execute(
				new IsJoinedDescriptor(getSessionId(), getWebServerAddress()), listener);
	}

	@Override
	public void startSocial() {
		// The whole start sequence, including which of the protected requests run and in what
		// order, is decided by the manager.
		mStartSocialManager.startSocial();
	}

	/**
	 * The nickname is not part of the request and is used only in the failure event. The avatar is
	 * saved locally only after the server accepts it.
	 */
	@Override
	public void updateAvatar(final String nickName, final String avatarName) {

		if (DebugFlags.enabled) {
			Log.d(LOG_TAG, "update avatar: " + avatarName);
		}

		NetworkResponseListenerImpl<UpdateAvatarResponse> listener = new NetworkResponseListenerImpl<UpdateAvatarResponse>(
				new ServiceRequestExecutionListener<UpdateAvatarResponse>() {
					@Override
					public void onRequestSuccessful(UpdateAvatarResponse response) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, "update avatar successful");
						}
						// Saving comes before publishing, so event receivers that read the stored
						// avatar already see the new name.
						ContentFacade.getUsersContentFacade().saveAvatar(avatarName);
						getUiEventBus().publish(new SuccessUpdateAvatarEvent());
					}

					@Override
					public void onRequestFailed(RequestFailedInfo cause) {
						if (DebugFlags.enabled) {
							Log.d(LOG_TAG, "update avatar failed");
						}
						// Both names travel with the event, so a receiver has the values the user
						// tried to set.
						getUiEventBus().publish(new FailureUpdateAvatarEvent(nickName, avatarName));
					}
				});

		getNetworkExecutorWeakReference().execute(
				new UpdateAvatarDescriptor(avatarName, getSessionId(), getWebServerAddress()), listener);
	}
}
