/*
 * Hosts the main screen after login. It starts three cursor loaders whose results set the app
 * mode, put the user's data into the navigation menu and clear a first-load flag. Home, chart and
 * trader-card queries go to the home fragment and yield null or false when it is absent. A login
 * progress tracker built in onCreate collects readiness signals from loader results, new trading
 * data and balance updates. Failed logins either go to the parent or, during auto-login, redirect
 * to the login screen in a new task. mIsStartSocialTutorials links join results, resume and
 * tutorial completion so social tutorials are shown one after another.
 */
package com.zenredor.sirix;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.chart.ChartFragment;
import com.zenredor.sirix.home.HomeFragment;
import com.zenredor.sirix.home.HomeLayout;
import com.zenredor.sirix.login.LoginActivity;
import com.zenredor.sirix.login.LoginProgress;
import com.zenredor.sirix.login.LoginProgressTracker;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.events.TradingDataNotificationListener;
import com.zenredor.sirix.periodicity.PeriodChangeListener;
import com.zenredor.sirix.social.join.joinscreen.CongratulationJoinFragment;
import com.zenredor.sirix.social.join.joinscreen.JoinActivity;
import com.zenredor.sirix.social.join.joinscreen.JoinScreenNavigator;
import com.zenredor.sirix.social.join.joinscreen.JoinScreenType;
import com.zenredor.sirix.social.join.joinscreen.SocialTutorialListener;
import com.zenredor.sirix.social.join.modeswitch.MenuHook;
import com.zenredor.sirix.social.join.modeswitch.ModeSwitchMenu;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.tutorial.TutorialStatus;
import com.zenredor.sirix.tutorial.TutorialStatusStore;
import com.zenredor.sirix.tutorial.WelcomeTutorial;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.config.ClientConfig;

import java.util.Iterator;

import xdroid.core.BundleBuilder;
import xdroid.core.Global;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

public class MainActivity extends AccountActivity implements TradingDataNotificationListener.Listener, PeriodChangeListener, SocialTutorialListener, JoinScreenNavigator {
    private static final String LOG_TAG = MainActivity.class.getSimpleName();
	/**
	 * Request code shared by every join and rejoin screen launch; onActivityResult matches on it
	 * to handle the join result.
	 */
	private static final int JOINED_REQUEST_CODE = 1;
	/**
	 * The congratulation fragment is added to R.id.upper_container under this tag, and every
	 * presence check and removal finds it by this tag.
	 */
	private static final String CONGRATULATION_JOIN_FRAGMENT_TAG = "congratulation_join_fragment_tag";
	
	View mLogo;
    /**
     * Applied to the switch_mode menu item each time the options menu is built; it starts false,
     * so the item stays hidden until this is changed.
     */
    boolean showSwitchToggle = false;
    /**
     * Created on the first options menu build and reused on every later invalidation.
     */
    private MenuHook mToggle = null;
	/**
	 * While set, each finished tutorial chains the next social tutorial and onResume restarts
	 * them; it is cleared when the app mode becomes TRADE or tutorials are reset.
	 */
	private boolean mIsStartSocialTutorials;
	
	/**
	 * Receives readiness signals (view ready, login form ready, data loaded) and reports whether
	 * auto-login is still in progress.
	 */
	private LoginProgress mAutoLoginManager;
	/**
	 * Set by the first auto-login failure redirect so any later failure goes to the parent handler
	 * instead.
	 */
	private boolean mIsFailedLogin;
	/**
	 * Counts handleFailedLogin calls; reset to zero in onCreate and on every resume, so each
	 * foreground session gets the full retry allowance.
	 */
	private int mFailureCount;

    @Override
	public int getEventDispatcherXmlId() {
		return R.xml.aed_main;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		mFailureCount = 0;
        // The tracker must exist before any loader result or data event arrives, because those
        // callbacks use it without a null check.
        initAutoLoginManager(EventBus.extract(getIntent()));

		mLogo = findViewById(R.id.home_logo);

		// The existing dispatcher is wrapped in an EventRouter and registered again under the same
		// name, so later lookups of EventDispatcher get the router.
		EventDispatcher dispatcher = (EventDispatcher) getCustomService(EventDispatcher.class.getName());
		EventRouter eventRouter = new EventRouter(this, dispatcher);
		putCustomService(EventDispatcher.class.getName(), eventRouter);
		
        // These IDs must match the switch cases in onCreateLoader and onLoadFinished; any other ID
        // is created by the parent.
        getSupportLoaderManager().initLoader(1000, null, this);
        getSupportLoaderManager().initLoader(1001, null, this);
        getSupportLoaderManager().initLoader(1002, null, this);
        
        manageAutoLoginProgressBarVisibility();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_main;
    }

    @Override
    protected View getProgressBarView() {
    	return findViewById(R.id.progress_bar_view);
    }

	@Override
	protected boolean isRootLevel() {
		return true;
	}
    
    @Override
	public void onNewDataReceivedEvent() {
        mAutoLoginManager.setLoginFormReady(true);
	}

    @Override
    public void onResume() {
    	mFailureCount = 0;// reset failure count
        super.onResume();
        checkHelloTutorial();
        if(mIsStartSocialTutorials) {
			// Restarts the social tutorial chain 100 ms after resume, posted on the UI handler.
			Global.getUiHandler().postDelayed(new StartSocialTutorialRunnable(this), 100);
		}
        // Registered only while resumed; onPause clears it, so onNewDataReceivedEvent does not
        // reach a paused activity.
        ServiceLocator.getTradingDataNotificationListener().setUiListener(this);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
    	ServiceLocator.getTradingDataNotificationListener().setUiListener(null);
	}

	private void checkHelloTutorial() {
        // The hello tutorial marks the home tabs NEW once and records itself as shown, so later
        // calls skip this block.
        if (TutorialManager.shouldShowHelloTutorial()) {
            TutorialManager.setStatusForHomeTabs(TutorialStatus.NEW);
            TutorialManager.markHelloTutorialShown();
        }

        TutorialStatus status = TutorialStatusStore.getStatus(WelcomeTutorial.class.getCanonicalName());
        // The logo runnable is posted only while the welcome tutorial is NEW or RUNNING.
        if (status == TutorialStatus.NEW || status == TutorialStatus.RUNNING) {
            Global.getUiHandler().postDelayed(new ShowLogoRunnable(this), 100);
        }
    }

	@Override
	public void onPeriodChanged(int period) {
		HomeFragment homeFragment = getHomeFragment();
		if (homeFragment != null) {
			homeFragment.onPeriodChanged(period);
		}
	}

    @Override
    protected FrameLayout getCtaDialogContainer() {
        return (FrameLayout)findViewById(R.id.trade_for_real_popup_container);
    }

    final ChartFragment getChartFragment() {
        HomeFragment homeFragment = getHomeFragment();
        return homeFragment != null ? homeFragment.getChartFragment() : null;
    }

    /**
     * Returns null when no chart fragment exists; otherwise a new bundle holding the chart's saved
     * state, later sent under "chart_max_x".
     */
    private Bundle getChartFragmentBundle() {
        Bundle bundle = null;
        ChartFragment fragment = getChartFragment();
        if (fragment != null) {
            bundle = new Bundle();
            // ChartFragment writes its state into the bundle
            fragment.onSaveInstanceState(bundle);
        }
        return bundle;
    }

	@Override
	public boolean isMasterCardShown() {
		// True only when this is the task root, the home fragment exists, its trader cards are
		// filtered by nickname and the app mode is SOCIAL; otherwise false.
		return isTaskRoot() && getHomeFragment() != null ?
				getHomeFragment().isTraderCardsListFragmentFilteredByNickname() && mAppMode == AppMode.SOCIAL :
				false;
	}
	
	@Override
	public AppMode getMasterCardBackStackMode() {
		// Falls back to TRADE whenever the master card is not shown.
		return isMasterCardShown() ?
				   getHomeFragment().getTraderCardsListFragmentBackStackMode() :
				   AppMode.TRADE;
	}

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Loader<Cursor> loader;
        // For example, ID 1001 yields the app mode loader, whose result onLoadFinished turns into
        // mAppMode.
        switch (i) {
            case 1001:
                loader =  ContentFacade.getSettingsContentFacade().getAppModeLoader(getApplicationContext());
                break;
            case 1000:
                loader = ContentFacade.getUsersContentFacade().getSocialMe(getApplicationContext());
                break;
            case 1002:
                loader = ContentFacade.getCrmContentFacade().getCrmFirstLoadAccountStatusLoader(getContext());
                break;
            default:
                loader = super.onCreateLoader(i, bundle);
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 1001:
                mAppMode = ContentFacade.getSettingsContentFacade().getAppMode(cursor);
                updateModeSwitcher();
				// Switching to TRADE stops the social tutorial chain. Any congratulation fragment
				// is removed by a posted runnable, so the removal runs after this loader callback
				// returns.
				if (mAppMode == AppMode.TRADE) {
					mIsStartSocialTutorials = false;
					if (isCongratulationFragmentFound()) {
						Global.getUiHandler().post(new RemoveCongratulationRunnable(this));
					}
				}
                break;
            case 1000:
                // Arrival of the user's data marks the view as ready for the login tracker.
                mAutoLoginManager.setViewReady(true);
                setUserDataToNavigationMenu(cursor);
                updateModeSwitcher();
                break;
            case 1002:
                handleRegistrationLoaderData(cursor);
                break;
        }
        // The parent sees every loader result afterwards, including the three handled here.
        super.onLoadFinished(loader, cursor);
    }

    private void handleRegistrationLoaderData(Cursor cursor) {
        // Only the first row is read; an empty cursor does nothing.
        if (cursor.moveToFirst()) {
            if (isFirstLoadingAfterCreatingNewAccount(cursor)) {
                ContentFacade.getCrmContentFacade().resetFirstLoadingStatus(this);
            }
        }
    }

    private boolean isFirstLoadingAfterCreatingNewAccount(Cursor cursor) {
        // A missing column gives -1, so the result is false. For example, firstLoad = 1 triggers
        // the reset, while 0 leaves the status unchanged.
        int columnIndex = cursor.getColumnIndex("firstLoad");
        return columnIndex >= 0 && cursor.getInt(columnIndex) == 1;
    }

    private void initAutoLoginManager(Bundle extras) {
        // The current trading and social options are copied into ClientConfig as account number
        // and session token before the tracker is built. A non-default environment sets the
        // premocked flag.
        ClientConfig.getInstance().setAccountNumber(ServiceLocator.getTradingEnvironmentService().getEnvironment().getCurrentOption(BrandFeature.TRADING));
        ClientConfig.getInstance().setSessionToken(ServiceLocator.getTradingEnvironmentService().getEnvironment().getCurrentOption(BrandFeature.SOCIAL));
        boolean isPremockedForDemoApp = !ServiceLocator.getTradingEnvironmentService().getEnvironment().isDefault();
        mAutoLoginManager = new LoginProgressTracker(extras, new LoginCallback(this), isPremockedForDemoApp);
    }

    private void manageAutoLoginProgressBarVisibility() {
        boolean isLoginInProgress = mAutoLoginManager.isLoginInProgress();

        View progressBar = getProgressBarView();
        // The login loader and spinner start only when the tracker reports login in progress and
        // the layout has a progress bar view.
        if (isLoginInProgress && progressBar != null) {
            initLoginLoader();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    final void updateModeSwitcher() {
        // Rebuilding the options menu makes onCreateOptionsMenu apply the mode switch with the
        // current mAppMode.
        invalidateOptionsMenu();
    }

    final void startResultCreateAccountActivity(int code) {
        // The result code travels under "data" in an ev_create_account_result event.
        Bundle bundle = new Bundle();
        bundle.putInt("data", code);
        EventBus.send(getContext(), R.id.ev_create_account_result, bundle);
    }

    @Override
    protected String getNickname() {
    	// Reads the trader stack from the home fragment, so the home fragment must be attached
    	// when this is called.
    	return getHomeFragment().getLastTraderNicknameInStack();
    }
    
    protected void onFavoritesSelected() {
		// Stores the first instrument whose provider lookup by name has FULL trade mode. For
		// example, if only the third instrument is FULL, the third is stored and the loop returns.
		// If none is FULL, mInstrumentArgs becomes null.
		if (!isFavoritesScreenVisible()) {
			Iterator<Instrument> iterator = ServiceLocator.getInstrumentsProvider().getAllInstruments().iterator();
	        while (iterator.hasNext()) {
				Instrument instrument = iterator.next();
				Instrument complexInst = ServiceLocator.getInstrumentsProvider().getInstrument(instrument.getName());

				boolean isFullEnabled = complexInst != null && complexInst.getTradeMode() == TradeMode.FULL;
				if (isFullEnabled) {
					putInstrumentForNewOrderArgs(complexInst);
		            return;
				}
	        }
            mInstrumentArgs = null;
        }
	}

    @Override
    protected boolean isFavoritesScreenVisible() {
        HomeFragment homeFragment = getHomeFragment();
        return homeFragment != null ? homeFragment.isFavoritesScreenVisible() : false;
    }

    public boolean isInTradeMode() {
        HomeFragment homeFragment = getHomeFragment();
        return homeFragment != null ? homeFragment.isInTradeMode() : false;
    }

	protected void onInstrumentSelected(Bundle args) {
		// The home event is sent first. Then "data" takes precedence over "instrument", and a
		// bundle with neither changes nothing.
		EventBus.send(getContext(), R.id.ev_home);

		Object data = args.get("data");		
		if(data != null) {
		    putInstrumentForNewOrderArgs(data);
		} else {
		    data = args.get("instrument");
		    if (data != null) {
                putInstrumentForNewOrderArgs(data);
		    }
		}
	}
	
	@Override
	public void onFailed(RequestFailedInfo reason) {
	}
	
    @Override
	public void onBackPressed() {
		if(isCongratulationFragmentFound()) {
			removeCongratulationJoinFragment();
		} else {
			super.onBackPressed();
		}
	}
	
	private void putInstrumentForNewOrderArgs(Object data) {
		// An InstrumentRate is reduced to its name and the name is resolved through the provider.
		// An unknown name leaves the args unchanged, and other types are ignored.
		if (data instanceof InstrumentRate) {
			data = ((InstrumentRate) data).getName();
		}

		if (data instanceof String) {
			Instrument instrument = ServiceLocator.getInstrumentsProvider().getInstrument((String) data);
			if (instrument != null) {
				getInstrumentArgs().putSerializable("instrument", instrument);
			}
		} else if (data instanceof Instrument) {
			getInstrumentArgs().putSerializable("instrument", (Instrument) data);
		}
	}

	public boolean isInstrumentFragmentVisible() {
		// True only when the drawer is closed, favorites are hidden, the home panel is not
		// expanded, the activity is neither finishing nor paused, and the home fragment reports
		// trade mode.
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.START);
		boolean favoritesScreenVisible = isFavoritesScreenVisible();
		boolean panelExpanded = getHomeLayout() != null && getHomeLayout().isPanelExpanded();
		boolean active = !(isFinishing() || isPaused());
		// A missing home fragment counts as not in trade mode, as in isInTradeMode().
		boolean inTradeMode = isInTradeMode();
		return !drawerOpen &&
				!favoritesScreenVisible &&
				!panelExpanded &&
				active &&
				inTradeMode;
	}

		@Override
		protected void startHomeHorizontalActivity() {
			// Opens the horizontal screen 1000 ms later with the stored instrument and the chart
			// state, but only when the instrument view is visible and an instrument is stored.
			if (isInstrumentFragmentVisible() && getInstrumentArgs().containsKey("instrument")) {
				final Instrument instrument = (Instrument) getInstrumentArgs().getSerializable("instrument");
                Bundle extras = new BundleBuilder()
                    .put("instrument", instrument)
                    .put("chart_max_x", getChartFragmentBundle())
                    .get();
	    		UiHelper.postDelayedStart(getContext(), R.id.ev_home_horizontal, extras, 1000L);
			}
		}

	@Override
	public void onNavigationMenuAvatarClicked(String nickname) {
		super.onNavigationMenuAvatarClicked(nickname);
		if(isCongratulationFragmentFound()) {
			removeCongratulationJoinFragment();
		}
	}

	@Override
	public void onNavigationMenuItemClicked() {
		if(isCongratulationFragmentFound()) {
			removeCongratulationJoinFragment();
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the stored instrument across recreation under the same "instrument" key.
        if (getInstrumentArgs().containsKey("instrument")) {
            outState.putSerializable("instrument", (Instrument) getInstrumentArgs().getSerializable("instrument"));
        }
    }
    
    final boolean onHomeClicked() {
    	HomeLayout homeLayout = getHomeLayout();
    	HomeFragment homeFragment = getHomeFragment();
    	// When both the home layout and the fragment exist, the panel collapses, the carousel
    	// scrolls home and true is returned. The hello tutorial check runs in either case.
    	if (homeLayout != null && homeFragment != null) {
    		homeLayout.collapsePanel();
    		homeFragment.scrollCarouselHome();
    		checkHelloTutorial();
    		return true;
    	}

    	checkHelloTutorial();
    	return false;
    }

    final void readChartData(final Bundle data) {
        if (data != null) {
            // Both bounds are required. For example, minX 10 and maxX 50 redraw the chart over
            // that range; a missing key or an absent chart fragment does nothing.
            if (data.containsKey("minimum_x_axis_value") && data.containsKey("maximum_x_axis_value")) {
                double minX = data.getDouble("minimum_x_axis_value");
                double maxX = data.getDouble("maximum_x_axis_value");

                ChartFragment fragment = getChartFragment();
                if (fragment != null) {
                    fragment.updateChartView(minX, maxX);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The mode switch is added only when the environment has social. The switch item's
        // visibility comes from showSwitchToggle, and the parent adds its items afterwards.
        if (hasMainActionBarItem()) {
			if (mToggle == null) {
				mToggle = new ModeSwitchMenu();
			}

			if (ServiceLocator.getTradingEnvironmentService().getEnvironment().hasSocial()) {
				mToggle.addModeSwitch(menu, this, mAppMode);
			}
			
			MenuItem item = menu.findItem(R.id.switch_mode);
			if (item != null) {
				item.setVisible(showSwitchToggle);
			}
			
			super.onCreateOptionsMenu(menu);
			return true;
			
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}
	
	@Override
	protected void hideConnectionPanel() {
		super.hideConnectionPanel();
		// The FAB shows in TRADE mode and hides in any other mode. A null mode, before loader 1001
		// delivers, leaves it unchanged.
		if(mAppMode != null) {
				if (mAppMode == AppMode.TRADE) {
					showFabIcon();
				} else {
					hideFabIcon();
				}
		}
		
	}
	
	@Override
    protected void onTutorialFinished() {
        super.onTutorialFinished();

		// Each finished tutorial starts the next social tutorial only while the chain flag is set.
		if (mIsStartSocialTutorials) {
			TutorialManager.showNextSocialTutorial(this);
		}
    }

	@Override
	protected void resetTutorials() {
		// Clearing the flag stops onTutorialFinished from chaining social tutorials after the
		// reset.
		mIsStartSocialTutorials = false;
		super.resetTutorials();
	}

	@Override
	protected void onGetBalance() {
		super.onGetBalance();
		// The tracker counts data as loaded only when the balance provider has data.
		mAutoLoginManager.setDataLoaded(ServiceLocator.getBalanceSummaryProvider().hasData());
	}

	@Override
	protected void handleFailedLogin(RequestFailedInfo data) {
		mFailureCount++;
		// connection errors are ignored until the retry limit is reached
		boolean retryDialogCondition = data.getFailReason() == RequestFailReason.UNABLE_TO_CONNECT_TO_SERVER
				&& mFailureCount < ServiceLocator.getTradingEnvironmentService().getEnvironment().getOptionCount(BrandFeature.TRADING);
		if(retryDialogCondition) {
			return;
		}
		// The parent handles the failure unless auto-login is in progress and no redirect has
		// happened yet. In that case the auto-login flag is cleared and LoginActivity opens with
		// the error event ID and the failure info.
		if (!(mAutoLoginManager != null && mAutoLoginManager.isLoginInProgress() && !mIsFailedLogin)) {
			super.handleFailedLogin(data);
		} else {
			mIsFailedLogin = true;
			
			ContentFacade.getLoginContentFacade().unSetAutoLoginFlag();
			
			Bundle b = new Bundle();
			b.putInt("data", R.id.ev_error_in_logining);
			b.putParcelable("parcel", data);
			
			final Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtras(b);
			
			// NEW_TASK with CLEAR_TASK drops the current task's activities, so back from the login
			// screen cannot return here; finish() ends this one as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	private boolean isCongratulationFragmentFound() {
		return getFm().findFragmentByTag(CONGRATULATION_JOIN_FRAGMENT_TAG) != null;
	}

	public void performLogoutWithoutClearingCredentials() {
		((SirixApplication)getApplicationContext()).performLogout(true);
	}
	
	public void performLogoutWithoutClearingCredentials(Bundle extras) {
		((SirixApplication)getApplicationContext()).performLogout(true, extras);
	}

	@Override
	public void startSocialTutorial() {
		mIsStartSocialTutorials = true;
		if (isCongratulationFragmentFound()) {
			removeCongratulationJoinFragment();
		}
		
		showSocialTutorials();
	}
	
	private void showSocialTutorials() {
		// Marks every social tutorial NEW, then shows the first pending one.
		TutorialManager.setStatusForSocial(TutorialStatus.NEW);
		TutorialManager.showNextSocialTutorial(this);
	}
	
	final void removeCongratulationJoinFragment() {
		// The fragment must be present, so callers check isCongratulationFragmentFound first.
		// Popping the back stack at once also drops the entry added with the fragment in
		// onActivityResult.
		Fragment fragment = getFm().findFragmentByTag(CONGRATULATION_JOIN_FRAGMENT_TAG);

		FragmentTransaction transaction = getFm().beginTransaction();
		transaction.remove(fragment);
		transaction.commit();
		getFm().popBackStackImmediate();	
	}

	@Override
	public void showJoinScreen(JoinScreenType joinScreenType) {
		Intent intent = new Intent(this, JoinActivity.class);
		// Every join or rejoin launch puts the screen type under "data" and uses
		// JOINED_REQUEST_CODE, so all results go through the same branch.
		intent.putExtra("data", joinScreenType);

		startActivityForResult(intent, JOINED_REQUEST_CODE);
	}
	
	@Override
	public void showJoinScreen(JoinScreenType joinScreenType, String copiedOrWatchedNickname) {
		Intent intent = new Intent(this, JoinActivity.class);
		intent.putExtra("data", joinScreenType);
		intent.putExtra("copied_or_watched_nickname", copiedOrWatchedNickname);

		startActivityForResult(intent, JOINED_REQUEST_CODE);
	}

	@Override
	public void showRejoinScreen(JoinScreenType joinScreenType, String nickname, String avatarUrl, String copiedOrWatchedNickname) {
		Intent intent = new Intent(this, JoinActivity.class);
		intent.putExtra("data", joinScreenType);
		intent.putExtra("rejoined_nickname", nickname);
		intent.putExtra("rejoined_avatar", avatarUrl);
		intent.putExtra("copied_or_watched_nickname", copiedOrWatchedNickname);

		startActivityForResult(intent, JOINED_REQUEST_CODE);
	}

	@Override
	public void showRejoinScreen(String nickname, String avatarUrl) {
		Intent intent = new Intent(this, JoinActivity.class);
		// The screen type is fixed to REJOIN_WELCOME_BACK for this overload.
		intent.putExtra("data", JoinScreenType.REJOIN_WELCOME_BACK);
		intent.putExtra("rejoined_nickname", nickname);
		intent.putExtra("rejoined_avatar", avatarUrl);

		startActivityForResult(intent, JOINED_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case JOINED_REQUEST_CODE: {
				// Only RESULT_OK is handled. Both the nickname and the avatar are required to show
				// the congratulation fragment, which is added to the back stack so back removes
				// it. show_social_tutorial starts tutorials even when no fragment was shown.
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					String row1 = bundle.getString("joined_nickname");
					String row2 = bundle.getString("joined_avatar");
					if (row1 != null && row2 != null) {
						FragmentTransaction transaction = getFm().beginTransaction();
						transaction.replace(R.id.upper_container, CongratulationJoinFragment.getInstance(row1, row2), CONGRATULATION_JOIN_FRAGMENT_TAG);
						transaction.addToBackStack(null);
						transaction.commit();
					}

					if (bundle.getBoolean("show_social_tutorial")) {
						startSocialTutorial();
					}
				}
				break;
			}
		}
	}
}
