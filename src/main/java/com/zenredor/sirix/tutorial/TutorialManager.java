/*
 * Decides which onboarding tutorial to show next on an activity, from each tutorial's stored
 * status, whether its target views are on screen, and the activity's trade mode. The show methods
 * walk a fixed priority chain of try checks and stop at the first check that starts a tutorial or
 * blocks those after it. startTutorial stores the tutorial in the shared static currentTutorial
 * and marks it RUNNING in TutorialStatusStore. It then locks orientation through a posted event
 * and runs the tutorial. Its ActivityTutorialListener later unlocks orientation and posts the
 * finished event. Hello and social flags live in separate per-account preferences keyed by login
 * and environment.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.MainActivity;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;
import com.zenredor.sirix.utils.SlidingPanelHelper;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.carousel.CarouselView;

import xdroid.core.Global;

public class TutorialManager {

    /**
     * Shared across all activities. While non-null, showNextTutorial, showNextSocialTutorial and
     * showLogoTutorial start nothing. startTutorial sets it, and clearCurrentTutorial is the only
     * method here that nulls it.
     */
    public static BaseTutorial currentTutorial;

    public static void clearCurrentTutorial() {
        currentTutorial = null;
    }

    /**
     * Dismisses without touching the reference, so currentTutorial stays set unless
     * clearCurrentTutorial is also called.
     */
    public static void dismissCurrentTutorial() {
        if (currentTutorial != null) {
            currentTutorial.dismiss();
        }
    }

    /**
     * Returns true on success.
     */
    public static boolean postEvent(Activity activity, int eventId, int delayMs) {
        // A null activity posts nothing and reports failure.
        if (activity == null) {
            return false;
        }
        Handler handler = Global.getUiHandler();
        // Returns the Handler's own result. The sender keeps a reference to the activity until it
        // runs after delayMs.
        return handler.postDelayed(new DelayedEventSender(activity, eventId), delayMs);
    }

    /**
     * Writes nothing when there is no account preferences file. commit writes synchronously, so a
     * following shouldShowHelloTutorial already sees true.
     */
    public static void markHelloTutorialShown() {
        final SharedPreferences prefs = getTutorialPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(Global.getContext().getString(R.string.prefs_is_hello_tutorial_showed), true);
            editor.commit();
        }
    }

    public static void markSocialTutorialShown() {
        final SharedPreferences prefs = getTutorialPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(Global.getContext().getString(R.string.prefs_is_social_tutorial_showed), true);
            editor.commit();
        }
    }

    /**
     * Only activities implementing TutorialHost are affected; others are ignored. The host's
     * running tutorial, if any, is skipped rather than resumed.
     */
    public static void resumeTutorial(Activity activity) {
        if (activity instanceof TutorialHost) {
            BaseTutorial current = ((TutorialHost) activity).getRunningTutorial();
            if (current != null) {
                current.skip();
            }
        }
    }

    /**
     * Writes eleven tutorial statuses, each with a fresh timestamp. Setting RUNNING here makes
     * each one read as NEW again after five minutes.
     */
    public static void setStatusForAll(TutorialStatus status) {
        TutorialStatusStore.setStatus(WelcomeTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(RatesCarouselTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(FullScreenChartTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(AccountBalanceTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(FavoritesTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(CopiedTradersTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(CopyTraderTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(ProfileCardsTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(SwitchModeTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(DepositTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(RealTradeTutorial.class.getCanonicalName(), status);
    }

    /**
     * Covers six tutorials; FavoritesTutorial and CopiedTradersTutorial are left unchanged.
     */
    public static void setStatusForHomeTabs(TutorialStatus status) {
        TutorialStatusStore.setStatus(WelcomeTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(DepositTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(RatesCarouselTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(FullScreenChartTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(AccountBalanceTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(SwitchModeTutorial.class.getCanonicalName(), status);
    }

    public static void setStatusForSocial(TutorialStatus status) {
        TutorialStatusStore.setStatus(ProfileCardsTutorial.class.getCanonicalName(), status);
        TutorialStatusStore.setStatus(CopyTraderTutorial.class.getCanonicalName(), status);
    }

    /**
     * Returns false when no login or environment is stored, so the hello tutorial is not offered
     * without an account.
     */
    public static boolean shouldShowHelloTutorial() {
        final SharedPreferences prefs = getTutorialPreferences();
        return prefs != null && !prefs.getBoolean(Global.getContext().getString(R.string.prefs_is_hello_tutorial_showed), false);
    }

    public static boolean shouldShowSocialTutorial() {
        final SharedPreferences prefs = getTutorialPreferences();
        return prefs != null && !prefs.getBoolean(Global.getContext().getString(R.string.prefs_is_social_tutorial_showed), false);
    }

    /**
     * Profile cards come first. The copy-trader tutorial is tried only when the profile-cards
     * check starts nothing.
     */
    public static void showNextSocialTutorial(Activity activity) {
        if (currentTutorial != null) {
            return;
        }
        if (activity.findViewById(R.id.tutorial_container) != null) {
            return;
        }
        if (tryShowSocialTutorial(activity)) {
            return;
        }
        tryShowCopyTutorial(activity);
    }

    /**
     * Only one tutorial starts per call. Callers invoke this again after the finished event to
     * advance through the chain.
     */
    public static void showNextTutorial(Activity activity, AccountInfo account) {
        if (currentTutorial != null) {
            return;
        }
        if (activity.findViewById(R.id.tutorial_container) != null) {
            return;
        }
        // Stops the chain whenever the welcome status is NEW or RUNNING, even when the home logo
        // is hidden.
        if (tryShowHomeLogoTutorial(activity, account)) {
            return;
        }
        final TutorialStatus welcomeTutorial = TutorialStatusStore.getStatus(WelcomeTutorial.class.getCanonicalName());
        // Every later tutorial waits until the welcome tutorial is COMPLETED; any other status
        // ends the call.
        if (welcomeTutorial != TutorialStatus.COMPLETED) {
            return;
        }
        final TutorialStatus depositBannerTutorialStatus = TutorialStatusStore.getStatus(DepositTutorial.class.getCanonicalName());
        if (tryDepositTutorial(activity, depositBannerTutorialStatus)) {
            return;
        }
        final TutorialStatus realTradeTutorialStatus = TutorialStatusStore.getStatus(RealTradeTutorial.class.getCanonicalName());
        if (tryShowTradeTutorial(activity, realTradeTutorialStatus)) {
            return;
        }
        if (tryShowSocialTutorial(activity)) {
            return;
        }
        if (tryShowCopyTutorial(activity)) {
            return;
        }
        
        if (tryShowEcoTutorial(activity)) {
            return;
        }
        if (tryShowChartsTutorial(activity)) {
            return;
        }
        if (tryShowFavoritesTutorial(activity)) {
            return;
        }
        final TutorialStatus charts = TutorialStatusStore.getStatus(FullScreenChartTutorial.class.getCanonicalName());
        // The floating-button and switch-mode tutorials need the full-screen chart tutorial
        // COMPLETED first.
        if (charts != TutorialStatus.COMPLETED) {
            return;
        }
        if (tryShowFloatingButtonTutorial(activity)) {
            return;
        }
        if (tryShowSwitchModeTutorial(activity)) {
            return;
        }
    }
    
    /**
     * Posted with no delay, and only while the tutorial reports itself active.
     */
    static void unlockOrientation(Activity activity, BaseTutorial tutorial) {
        if (tutorial.isActive()) {
            postEvent(activity, R.id.ev_unlock_screen_orientation, 0);
        }
    }

    private static void lockOrientation(Activity activity, BaseTutorial tutorial) {
        if (tutorial.isActive()) {
            postEvent(activity, R.id.ev_lock_screen_orientation, 0);
        }
    }

    /**
     * The caller passes the status in, so the check uses whatever status that caller read.
     */
    public static boolean tryDepositTutorial(Activity activity, TutorialStatus status) {
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }

        boolean isDepositVisible = isViewVisible(activity, R.id.deposit);
        if (isDepositVisible) {
            BaseTutorial tutorial = new DepositTutorial(activity);
            startTutorial(activity, tutorial);
            return true;
        }
        return false;
    }

    /**
     * Reads and starts CopiedTradersTutorial despite its name. It is not part of
     * showNextTutorial's chain. It needs the balance container visible, the sliding panel not
     * expanded, and a MainActivity outside trade mode.
     */
    public static boolean tryShowBalanceTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(CopiedTradersTutorial.class.getCanonicalName());
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }
        final boolean isBalanceContainerVisible = isViewVisible(activity, R.id.balance_container);
        if (isBalanceContainerVisible && SlidingPanelHelper.isPanelNotExpanded(activity)
                && activity instanceof MainActivity && !((MainActivity) activity).isInTradeMode()) {
            startTutorial(activity, new CopiedTradersTutorial(activity));
            return true;
        }
        return false;
    }

    private static boolean tryShowCopyTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(CopyTraderTutorial.class.getCanonicalName());
        // The status is read before this check, but a disabled trade flag rules the tutorial out
        // whatever the status is.
        if (!BrandConfig.tradeEnabled) {
            return false;
        }
        if (status == TutorialStatus.NEW || status == TutorialStatus.RUNNING) {
            final boolean isSocialItemVisible = isViewVisible(activity, R.id.social_card);
            final boolean isCopyButtonVisible = isViewVisible(activity, R.id.copy_button);
            if (isSocialItemVisible && isCopyButtonVisible && SlidingPanelHelper.isPanelNotExpanded(activity)
                    && activity instanceof MainActivity && !((MainActivity) activity).isInTradeMode()) {
                startTutorial(activity, new CopyTraderTutorial(activity));
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private static boolean tryShowEcoTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(RatesCarouselTutorial.class.getCanonicalName());
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }
        final boolean isEcoGalleryVisible = isViewVisible(activity, R.id.eco_gallery);
        // Unlike the social and copy tutorials, this one needs the MainActivity to be in trade
        // mode.
        if (isEcoGalleryVisible && activity instanceof MainActivity && ((MainActivity) activity).isInTradeMode()) {
            startTutorial(activity, new RatesCarouselTutorial(activity));
            return true;
        }
        return false;
    }

    private static boolean tryShowChartsTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(FullScreenChartTutorial.class.getCanonicalName());
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }
        final boolean isChartsContainerVisible = isViewVisible(activity, R.id.charts_container);
        final boolean isGalleryVisible = isViewVisible(activity, R.id.eco_gallery);
        if (isChartsContainerVisible && isGalleryVisible) {
            // The cast relies on eco_gallery being a CarouselView. With 4 items, lastPosition is 3
            // and only positions 0 to 2 qualify. A negative position or an empty adapter fails the
            // check.
            CarouselView gallery = (CarouselView) activity.findViewById(R.id.eco_gallery);
            final int position = gallery.getSelectedItemPosition();
            final int lastPosition = gallery.getAdapter().getItemCount() - 1;
            if (position < lastPosition && position >= 0) {
                if (SlidingPanelHelper.isPanelNotExpanded(activity)) {
                    final View progressBar = activity.findViewById(R.id.chart_progress_bar);
                    // A missing progress bar counts as a loaded chart; otherwise the bar must be
                    // hidden.
                    final boolean isChartLoaded = (progressBar != null) ? (progressBar.getVisibility() != View.VISIBLE) : true;
                    if (isChartLoaded) {
                        if (activity instanceof MainActivity && ((MainActivity) activity).isInTradeMode()) {
                            startTutorial(activity, new FullScreenChartTutorial(activity));
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean tryShowFavoritesTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(FavoritesTutorial.class.getCanonicalName());

        if (status == TutorialStatus.NEW || status == TutorialStatus.RUNNING) {
            final boolean isFavoritesVisible = isViewVisible(activity, R.id.favorites_item);
            final boolean isGalleryVisible = isViewVisible(activity, R.id.eco_gallery);

            if (isFavoritesVisible && isGalleryVisible) {
                CarouselView gallery = (CarouselView) activity.findViewById(R.id.eco_gallery);
                final int position = gallery.getSelectedItemPosition();
                final int lastPosition = gallery.getAdapter().getItemCount() - 1;
                // Requires the last carousel item to be selected. With 3 items, only position 2
                // passes. An empty adapter gives lastPosition -1, which the position >= 0 test
                // rejects.
                if (position == lastPosition && position >= 0) {
                    if (SlidingPanelHelper.isPanelNotExpanded(activity)) {
                        if (activity instanceof MainActivity && ((MainActivity) activity).isInTradeMode()) {
                            startTutorial(activity, new FavoritesTutorial(activity));
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    private static boolean tryShowFloatingButtonTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(AccountBalanceTutorial.class.getCanonicalName());
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }
        final boolean isFloatingContainerVisible = isViewVisible(activity, R.id.floating_button_container);
        final boolean isBalanceVisible = isViewVisible(activity, R.id.balance_container);
        if (isFloatingContainerVisible && isBalanceVisible) {
            // Outside portrait orientation this returns false even when both views are visible.
            if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                return false;
            }
            if (SlidingPanelHelper.isPanelNotExpanded(activity)) {
                if (activity instanceof MainActivity && ((MainActivity) activity).isInTradeMode()) {
                    startTutorial(activity, new AccountBalanceTutorial(activity));
                    return true;
                }
            }

        }
        return false;
    }

    private static boolean tryShowHomeLogoTutorial(Activity activity, AccountInfo account) {
        final TutorialStatus status = TutorialStatusStore.getStatus(WelcomeTutorial.class.getCanonicalName());
        // The account is dereferenced before the status test, so a null account throws even when
        // the welcome tutorial is done.
        final String brandName = account.getLoginName();
        final boolean isProd = account.isProduction();
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }
        final boolean isHomeLogoVisible = isViewVisible(activity, R.id.home_logo);
        if (isHomeLogoVisible) {
            startTutorial(activity, new WelcomeTutorial(activity, isProd, brandName));

        }
        // Returns true whenever the status is NEW or RUNNING, even when the logo is not visible
        // and nothing started.
        return true;
    }

    /**
     * Shows the welcome tutorial at the home logo unless a tutorial is already on screen.
     */
    public static void showLogoTutorial(Activity activity, AccountInfo account) {
        // Applies the same two guards as showNextTutorial, then ignores the result of the attempt.
        if (currentTutorial == null && activity.findViewById(R.id.tutorial_container) == null) {
            tryShowHomeLogoTutorial(activity, account);
        }
    }

    /**
     * Needs both the social card and the copy button shown, the sliding panel not expanded, and a
     * MainActivity outside trade mode.
     */
    public static boolean tryShowSocialTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(ProfileCardsTutorial.class.getCanonicalName());
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }
        final boolean isTraderVisible = isViewVisible(activity, R.id.social_card);
        final boolean isCopyButtonVisible = isViewVisible(activity, R.id.copy_button);
        if (isTraderVisible && isCopyButtonVisible && SlidingPanelHelper.isPanelNotExpanded(activity)
                && activity instanceof MainActivity && !((MainActivity) activity).isInTradeMode()) {

            startTutorial(activity, new ProfileCardsTutorial(activity));
            return true;
        }
        return false;
    }

    public static boolean tryShowTradeTutorial(Activity activity, TutorialStatus tutorialStatus) {
        if (tutorialStatus != TutorialStatus.NEW && tutorialStatus != TutorialStatus.RUNNING) {
            return false;
        }
        // Decided only by the trade_real view being visible, with no mode or panel check.
        final boolean isTradeVisible = isViewVisible(activity, R.id.trade_real);
        if (isTradeVisible) {
            BaseTutorial tutorial = new RealTradeTutorial(activity);
            startTutorial(activity, tutorial);
            return true;
        }
        return false;
    }

    private static boolean tryShowSwitchModeTutorial(Activity activity) {
        final TutorialStatus status = TutorialStatusStore.getStatus(SwitchModeTutorial.class.getCanonicalName());
        if (status != TutorialStatus.NEW && status != TutorialStatus.RUNNING) {
            return false;
        }
        final boolean isSwitchVisible = isViewVisible(activity, R.id.switch_mode);
        if (!isSwitchVisible) {
            return false;
        }
        // Starts only while the switch is unchecked and the MainActivity is in trade mode.
        final SwitchCompat switchMode = (SwitchCompat) activity.findViewById(R.id.switch_mode);
        final boolean isChecked = switchMode.isChecked();
        if (!isChecked) {
            if (activity instanceof MainActivity && ((MainActivity) activity).isInTradeMode()) {
                startTutorial(activity, new SwitchModeTutorial(activity));
                return true;
            }

        }
        return false;
    }

    /**
     * Order matters. The callback is attached before run so an immediate completion still reaches
     * the listener. RUNNING is stored with a timestamp, so after five minutes without a new status
     * it reads as NEW. Orientation is locked before the tutorial shows.
     */
    public static void startTutorial(Activity activity, BaseTutorial tutorial) {
        currentTutorial = tutorial;
        tutorial.setCallback(new ActivityTutorialListener(activity));
        TutorialStatusStore.setStatus(tutorial.getClass().getCanonicalName(), TutorialStatus.RUNNING);
        lockOrientation(activity, tutorial);
        tutorial.run();
    }

    /**
     * isShown additionally requires every ancestor to be visible and the view to be attached, so a
     * VISIBLE view inside a hidden parent fails.
     */
    private static boolean isViewVisible(Activity activity, int viewId) {
        final View view = activity.findViewById(viewId);
        return view != null && view.getVisibility() == View.VISIBLE && view.isShown();
    }

    /**
     * Returns null only when both the login and the environment are empty. Otherwise the file name
     * joins them with an underscore, so login abc with environment live uses abc_live, and an
     * empty login with environment live uses _live.
     */
    private static SharedPreferences getTutorialPreferences() {
        final String login = Credentials.restore(PreferenceUtils.getPreferences()).getLogin();
        final String env = Credentials.restore(PreferenceUtils.getPreferences()).getEnvironmentName();
        if (TextUtils.isEmpty(login) && TextUtils.isEmpty(env)) {
            return null;
        } else {
            return UiHelper.getPreferences(login + "_" + env);
        }
    }

}
