/*
 * Runs user, silent and guest logins against a chosen environment and turns a successful answer
 * into a trading session. Credential logins run on a private background Handler, and their outcome
 * is posted back on the UI handler to LoginResultListener. The listener then calls
 * publishSuccessLogin, which wipes prior data, hands the new session to every registered holder
 * and announces it on the message bus. The remember-user flag and the credentials share one
 * SharedPreferences store, and silent login reads them back.
 */
package com.zenredor.sirix.model.techservices;

import android.os.Handler;
import android.os.SystemClock;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.ILoginService;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.ISessionHolder;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TimeConverter;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.backend.messages.ClearAllDataMessage;
import com.zenredor.sirix.model.backend.messages.SessionStartedMessage;
import com.zenredor.sirix.model.backend.rawdata.RawAccount;
import com.zenredor.sirix.model.backend.rawdata.RawDailyInstrument;
import com.zenredor.sirix.model.backend.rawdata.RawInstrument;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.providers.TradingEnvironmentService;
import com.zenredor.sirix.model.frontend.providers.notification.INotificationSubscriptionExecutor;
import com.zenredor.sirix.model.frontend.uievents.AttemptToNewServerEvent;
import com.zenredor.sirix.model.frontend.uievents.ClearAllDataEvent;
import com.zenredor.sirix.model.techservices.login.LoginRunnable;
import com.zenredor.sirix.model.techservices.messagehandler.TradingDataHandler;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutorsManager;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.LoginAsGuestRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.LoginResponse;
import com.zenredor.sirix.model.techservices.tradingserver.SessionHolder;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;
import com.zenredor.sirix.model.utils.Settings;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

import org.achartengine.util.DebugFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;
import xdroid.core.ThreadUtils;

public class LoginService extends SessionHolder implements ILoginService {
	final IUiEventBus mEventBus;
	private final IMessageBus mMessageBus;
	private final NetworkExecutorsManager mNetworkExecutorsManager;
	final Settings mSettings;
	final LoginResultListener mLoginResultListener;
	private final TradingEnvironmentService mEnvironmentProvider;
	private final SharedPreferences mPrefs;
	/**
	 * Mutable copy of the constructor array, so addSessionHolder and removeSessionHolder can
	 * change it.
	 */
	private final List<ISessionHolder> mSessionHolders;
	static final String LOG_TAG = LoginService.class.getSimpleName();
	/**
	 * Token attached to every login post on both handlers, so all pending login work can be
	 * dropped in one call.
	 */
	static final Object TAG = new Object();

	/**
	 * Credentials of the last performLogin call or those restored by executeSilentLogin; reused by
	 * later silent logins.
	 */
	private Credentials mLatestCredentials;
	/**
	 * Last session from a successful login, handed at once to holders registered afterwards.
	 */
	private TradingSession mCurrentSession;
	
	final INotificationSubscriptionExecutor mNotificationSubscriptionExecutor;
	final Handler mBackground;
	
	final int mKeyStoreResId;

	public LoginService(IUiEventBus eventBus, IMessageBus messageBus, 
			TradingEnvironmentService environmentProvider,
			ISessionHolder[] sessionHolders,
			NetworkExecutorsManager networkManager, Settings settings,
			int keyStoreResId, INotificationSubscriptionExecutor notificationSubscriptionExecutor
			) {
	    mKeyStoreResId = keyStoreResId;
		mEventBus = ObjectUtils.notNull(eventBus);
		mMessageBus = ObjectUtils.notNull(messageBus);
		// Arrays.asList alone returns a fixed-size list whose add fails, hence the ArrayList copy.
		mSessionHolders = new ArrayList<>(Arrays.asList(ObjectUtils.notNull(sessionHolders)));
		mNetworkExecutorsManager = networkManager;
		mSettings = ObjectUtils.notNull(settings);
		mLoginResultListener = new LoginResultListener(this);
		mPrefs = PreferenceUtils.getPreferences();
		mEnvironmentProvider = environmentProvider;
		mBackground = ThreadUtils.newThread(null);
		mNotificationSubscriptionExecutor = notificationSubscriptionExecutor;
	}

	/**
	 * Runs first on each successful login, so nothing from a previous session is left before the
	 * new one is announced.
	 */
	private void clearAllStoredData() {
		mEventBus.publish(ClearAllDataEvent.INSTANCE);
		mMessageBus.publish(ClearAllDataMessage.INSTANCE);
		ContentFacade.getPositionsContentFacade().clearClosedPositionsHistory(Global.getContext());
		SocialApiFacade.getInstance().reset();
		notifyTradingDataHandlerThatPositionsAreInvalid();
	}
	
	private void notifyTradingDataHandlerThatPositionsAreInvalid() {
		// The handler may not exist yet; in that case there is nothing to invalidate.
		TradingDataHandler lTradingDataHandler = Global.getSingleton(Container.class).get(TradingDataHandler.class);
		if (lTradingDataHandler != null) {
			lTradingDataHandler.setIsPositionsValid(false);
		}
	}

	private void performLogin(Credentials credentials) {
		this.mLatestCredentials = credentials;
		
		final Brand brand = resolveEnvironment(credentials.getEnvironmentName());
		// An unknown environment name fails at once on the caller's thread, without posting work
		// or changing the network environment.
		if (brand == null) {
			ContentFacade.getLoginContentFacade()
					.setFailedLoginStatus(new RequestFailedInfo(RequestFailReason.BAD_REQUEST));
			return;
		}

		mNetworkExecutorsManager.setEnvironment(brand);
		
		// Login runs on the background thread, its result is delivered on the UI thread
		mBackground.postAtTime(new Runnable() {
			@Override
			public void run() {
				final LoginRunnable login = new LoginRunnable(credentials, mSettings, Global.getContext().getApplicationContext(), mKeyStoreResId);
				login.run();
				// After a success, every other queued login and undelivered result tagged with TAG
				// is dropped, so a stale attempt cannot run or report after this one. The UI post
				// below is queued after this removal, so it still arrives.
				if (login.isSuccess()) {
					mBackground.removeCallbacksAndMessages(TAG);
					Global.getUiHandler().removeCallbacksAndMessages(TAG);
				}
				Global.getUiHandler().postAtTime(new Runnable() {
					@Override
					public void run() {
						if (login.isSuccess()) {
							if (DebugFlags.enabled) {
								Log.v(LOG_TAG, "Login success");
							}
							mLoginResultListener.onRequestSuccessful(ObjectUtils.notNull(login.getResult()));
						} else {
							RequestFailedInfo failedInfo = login.getFailedInfo();
							// A failure with no details is reported as UNKNOWN.
							if (failedInfo == null) {
								failedInfo = new RequestFailedInfo(RequestFailReason.UNKNOWN);
							} else {
								// A connection failure also asks listeners to try another server
								// before the failure status is set.
								if (failedInfo.getFailReason() == RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER) {
									mEventBus.publish(new AttemptToNewServerEvent());									
								}
							}
							mLoginResultListener.onRequestFailed(failedInfo);
						}
					}
				}, TAG, SystemClock.uptimeMillis());
			}
		}, TAG, SystemClock.uptimeMillis());
	}

	/**
	 * Order matters: old data is cleared before the session is set on this holder and on all
	 * registered holders, and the time offset is applied before SessionStartedMessage is
	 * published.
	 */
	final void publishSuccessLogin(LoginResponse response) {
		clearAllStoredData();
		TradingSession session = new TradingSession(response.getSessionID(),
				response.getEnv());
		setSession(session);
		setSessionToServices(session);
		setTimeConverterToExecutors(response);
		
		RawAccount lAccountInfo = response.getAccountInfo();
		long lDiffWithPlatformTime = response.getDiffWithPlatformTime();
		List<RawInstrument> lInstrumentInfos = response.getInstrumentInfos();
		List<RawDailyInstrument> lDailyInstrumentInfos = response.getDailyInstrumentInfos();
		
		ContentFacade.getUsersContentFacade().startSocial();
		
		mMessageBus.publish(new SessionStartedMessage(lAccountInfo, lDiffWithPlatformTime, lInstrumentInfos, lDailyInstrumentInfos));
	}

	private Brand resolveEnvironment(String environmentName) {
		Brand brand = mEnvironmentProvider.getEnvironment();
		// The current environment is kept only when its name matches. For example, with current
		// "A" and a request for "B", "B" is looked up and made current; an unknown name returns
		// null and leaves the current one unchanged.
		if (brand == null || !brand.getName().equals(environmentName)) {
			brand = Brand.findByName(environmentName);
			if (brand == null) {
				return null;
			}
			mEnvironmentProvider.setEnvironment(brand);
		}
		return brand;
	}

	@Override
	public void addSessionHolder(ISessionHolder sessionHolder) {
		// Duplicates are ignored; a new holder receives the current session immediately if one
		// exists.
		if (mSessionHolders.contains(sessionHolder)) {
			return;
		}
		mSessionHolders.add(sessionHolder);
		if (mCurrentSession != null) {
			sessionHolder.setSession(mCurrentSession);
		}
	}

	@Override
	public void clearCredentials() {
		Credentials.clear(mPrefs);
	}

	@Override
	public void executeLogin(Credentials credentials, boolean toRememberUser) {
		// The remember flag is written before the credentials are saved or cleared. This happens
		// whatever the login result is, so a later silent login sees the same choice.
		mPrefs.edit()
			.putBoolean("60f817e7-bee5-46b8-94ce-9a3f5ab58a64", toRememberUser)
			.apply();
		if (toRememberUser) {
			credentials.save(mPrefs);
		} else {
			clearCredentials();
		}
		performLogin(credentials);
		
	}

	@Override
	public void executeLoginAsGuest(String environmentName) {
		final Brand brand = resolveEnvironment(environmentName);
		// The resolved brand is set on the single-request executor's properties before the guest
		// request runs on that executor.
		mNetworkExecutorsManager.getSingleRequestExecutor()
				.getNetworkRequestProperties()
				.setEnvironment(brand);
		mNetworkExecutorsManager.getSingleRequestExecutor().execute(
				new LoginAsGuestRequestDescriptor(),
				new NetworkResponseListenerImpl<LoginResponse>(
						mLoginResultListener, true) {
					@Override
					public void notifyRequestSuccess(LoginResponse resp) {
						// The answer carries its environment, as LoginRunnable sets it for a login. The
						// guest's account number is stored as the login the welcome text shows, not
						// remembered, as a guest has no password.
						resp.setEnv(brand);
						new Credentials(resp.getAccountInfo().getUserId(), "", brand.getName()).save(mPrefs);
						mPrefs.edit().putBoolean("60f817e7-bee5-46b8-94ce-9a3f5ab58a64", false).apply();
						super.notifyRequestSuccess(resp);
					}
				}
				);
	}

	@Override
	public void executeSilentLogin() {
		// In-memory credentials win; stored ones are read only when the remember flag is set.
		if (mLatestCredentials == null && isCredentialsStored()) {
			mLatestCredentials = getStoredCredentials();
		}
		if (mLatestCredentials != null && mLatestCredentials.isValid()) {
			performLogin(mLatestCredentials);
		} else {
			// Missing or invalid credentials are reported through the same path as a failed login.
			mLoginResultListener.onRequestFailed(new RequestFailedInfo(RequestFailReason.INVALID_CREDENTIALS));
		}
	}

	@Override
	public Brand getEnvironmentByName(String environmentName) {
		return resolveEnvironment(environmentName);
	}

	@Override
	public Credentials getLatestCredentials() {
		return mLatestCredentials;
	}

	@Override
	public Credentials getStoredCredentials() {
		return Credentials.restore(mPrefs);
	}

	@Override
	public void interrupt() {
		// Clears only the single-request executor's queue; logins queued on mBackground by
		// performLogin are not touched here.
		mNetworkExecutorsManager.getSingleRequestExecutor().removeCallbacksAndMessages();
	}

	@Override
	public boolean isCredentialsStored() {
		// Falls back to the older "remember_me" preference when the current flag is absent
		boolean currentPref = mPrefs.getBoolean("60f817e7-bee5-46b8-94ce-9a3f5ab58a64", mPrefs.getBoolean("remember_me", false));
		return currentPref;
	}

	@Override
	public void removeSessionHolder(ISessionHolder sessionHolder) {
		mSessionHolders.remove(sessionHolder);
	}

	@Override
	public boolean setEnvironmentForCrmRequestExecutor(String environmentName) {
		Brand environment = resolveEnvironment(environmentName);
		// Returns false for an unknown name or a brand without CRM. Even in the false case,
		// resolveEnvironment may already have switched the current environment.
		if (environment == null || !environment.hasCrm()) {
			return false;
		}
		mNetworkExecutorsManager.getCrmRequestExecutor()
				.getNetworkRequestProperties().setEnvironment(environment);
		return true;
	}
	
	/**
	 * Sets the field before the loop so holders added during or after the call also receive this
	 * session.
	 */
	protected void setSessionToServices(TradingSession session) {
		mCurrentSession = session;
		for (ISessionHolder sessionHolder : mSessionHolders) {
			sessionHolder.setSession(mCurrentSession);
		}
	}

	protected void setTimeConverterToExecutors(LoginResponse response) {
		// The converter is built from the server's reported offset, so requests after login use
		// platform time.
		TimeConverter converter = new TimeConverter(
				response.getDiffWithPlatformTime());
		mNetworkExecutorsManager.setTimeConverter(converter);
	}

	public void subscribeForNotifications() {
		// Queued on the login thread without TAG, so it runs after pending login work there and
		// survives the success cleanup.
		mBackground.post(new Runnable() {
			@Override
			public void run() {
				mNotificationSubscriptionExecutor.subscribeForNotifications(Global.getContext());
			}
		});
	}

}
