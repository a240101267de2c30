/*
 * Base home screen that owns the floating new-order button and the selected instrument. onCreate
 * restores the instrument into mInstrumentArgs from saved state or the launching intent, wires the
 * button and wraps the existing event dispatcher. A button or carousel tap goes through
 * onFabClicked, which checks the trading lock and instrument tradeability. On Lollipop and later
 * it then plays a circular reveal whose listener continues; otherwise it records analytics and
 * posts ev_order at once. restoreFab puts the button back when a result returns, and the class
 * also routes back presses through nested fragments and drives tutorials across pause and resume.
 */
package com.zenredor.sirix.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.NotificationContainerActivity;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.tutorial.AccountBalanceTutorial;
import com.zenredor.sirix.tutorial.BaseTutorial;
import com.zenredor.sirix.tutorial.TutorialHost;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.tutorial.TutorialStatus;
import com.zenredor.sirix.tutorial.TutorialStatusStore;
import com.zenredor.sirix.utils.AppSetting;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.SirixDialogFragment;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.SelectionListener;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fonticon.FontIconDrawable;

import java.util.Iterator;
import java.util.List;

import xdroid.core.BundleBuilder;
import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;
import xdroid.toaster.Toaster;

/**
 * The base home screen with the floating new order button.
 */
public abstract class HomeActivity extends NotificationContainerActivity implements TutorialHost {

    private static final String EXIT_DIALOG_TAG = "dialog.exit";
    public static final String UNTRADABLE_DIALOG_TAG = "dialog..untradeable";
    protected View mFooter;
    protected FloatingActionButton mFab;
    protected FontIconDrawable mFabIcon;
    protected ColorStateList mFabIconColor;
    protected View mRoot;
    /**
     * Looked up only on Lollipop and later inside onFabClicked, so restoreFab checks it for null.
     */
    protected View mReveal;
    /**
     * Created lazily by getInstrumentArgs; holds the selected instrument under "instrument" and is
     * the bundle sent with ev_order.
     */
    protected Bundle mInstrumentArgs;

    protected View mFabShadow;

    protected HomeActivity() {
    }

    /**
     * Returns true once some manager pops its back stack. The top-level manager is tried first,
     * then the child managers of each visible fragment, recursively. For example, an empty
     * activity back stack with a visible fragment whose child stack holds one entry pops that
     * child entry.
     */
    private boolean onBackPressed(FragmentManager fm) {
        boolean handled = false;
        if (fm != null) {
            // for the case if there are nested fragments
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                handled = true;
            } else {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment frag : fragments) {
                        if (frag != null && frag.isVisible() && onBackPressed(frag.getChildFragmentManager())) {
                            handled = true;
                            break;
                        }
                    }
                }
            }
        }
        return handled;
    }

    public AppMode mAppMode;

    public boolean mOrientationLocked;

    /**
     * Passes false for startNewOrderScreen, which trackNewOrderScreenEvent records as an
     * instrument click rather than a plus-button click.
     */
    final void onInstrumentInCarouselClicked() {
        onFabClicked(isFavoritesScreenVisible() || isAccountScreenVisible(), false);
    }

    /**
     * Whenever we need to hide the fab icon
     */
    protected void hideFabIcon() {
        if (mFab != null) {
            mFab.setVisibility(View.GONE);
        }
    }

    /**
     * Returning from a started activity re-enables and recolors the button that onFabClicked
     * disabled and tinted for the reveal.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // need to restore icon:
        super.onActivityResult(requestCode, resultCode, data);
        restoreFab();
    }

    /**
     * Handle the back pressed
     */
    @Override
    public void onBackPressed() {
        // Runs only when no fragment manager, top-level or nested, consumed the press. The task
        // root asks for exit confirmation through HomeActivityCloseListener, and other activities
        // fall back to the default behavior.
        if (!onBackPressed(getSupportFragmentManager())) {
            if (isTaskRoot()) {
                Bundle args = new BundleBuilder()
                        .put("title", String.format(getString(R.string.are_you_sure_you_want_to_exit_name), getString(R.string.brand_name)))
                        .put("positive.button.text", getString(R.string.no))
                        .put("negative.button.text", getString(R.string.yes))
                        .get();
                SirixDialogFragment dialog = (SirixDialogFragment) Fragment.instantiate(getContext(), SirixDialogFragment.class.getName(), args);
                dialog.setAlertDialogCallback(new HomeActivityCloseListener(HomeActivity.this));
                dialog.show(getFm(), EXIT_DIALOG_TAG);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Create the screen
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // NEED TO PRESERVE THE CURRENTLY SELECTED INSTRUMENT (IF THE ACTIVITY IS RECREATED)
        if (savedInstanceState != null && savedInstanceState.containsKey("instrument")) {
            restoreInstrument(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            // The instrument is read from the bundle that EventBus.extract pulls out of the
            // intent, not from the raw extras.
            Bundle extras = EventBus.extract(getIntent());
            if (extras != null && extras.containsKey("instrument")) {
                restoreInstrument(extras);
            }
        }

        mFooter = findViewById(R.id.floating_footer);

        mFabShadow = findViewById(R.id.floating_button_cover);
        mFab = (FloatingActionButton) findViewById(R.id.floating_button);
        // The cover view is hidden and the field nulled, so restoreFab shows it again only if a
        // subclass assigns mFabShadow.
        if (mFabShadow != null) {
            mFabShadow.setVisibility(View.GONE);
            mFabShadow = null;
        }
        if (mFab != null) {
            UiHelper.setFabIcon(mFab, R.string.ic_plus_2);

            // The icon's color list is captured before any animation so that restoreFab can undo
            // the tint that the reveal changes.
            mFabIcon = (FontIconDrawable) mFab.getDrawable();
            mFabIconColor = mFabIcon.getTextColorStateList();
            mFab.setOnClickListener(new FabClickListener(HomeActivity.this));
        }

        // The dispatcher already registered is handed to HomeActivityEventHandler, which is then
        // registered under the same key.
        EventDispatcher oldBus = (EventDispatcher) ObjectUtils.cast(getCustomService(EventDispatcher.class.getName()));
        // wrap the previous event dispatcher
        putCustomService(EventDispatcher.class.getName(), new HomeActivityEventHandler(HomeActivity.this, oldBus));
    }

    /**
     * Whenever we press the fab button
     */
    protected void onFabClicked() {
        // A button press passes true, which trackNewOrderScreenEvent records as a plus-button
        // click.
        onFabClicked(isFavoritesScreenVisible() || isAccountScreenVisible(), true);
    }

    protected void onFabClicked(boolean isFavoritesScreenOrAccount, boolean startNewOrderScreen) {
        // The account balance tutorial is marked completed on every call, even when the lock or
        // tradeability check below returns early.
        TutorialStatusStore.setStatus(AccountBalanceTutorial.class.getCanonicalName(), TutorialStatus.COMPLETED);

        if (ServiceLocator.getTradeabilityProvider().isTradingLocked()) {
            Toaster.toast(R.string.trading_is_unavailable);
            return;
        }


        // Favorites and account screens skip this check. Elsewhere the stored instrument is looked
        // up again by name so its current state is checked, and an untradeable one gets a dialog
        // instead of the order screen.
        if (!isFavoritesScreenOrAccount) {
            Bundle b = getInstrumentArgs();
            Instrument temp = (Instrument) ObjectUtils.cast(b.getSerializable("instrument"));
            // do not start the new order screen when the instrument is untradeable
            if (temp != null && temp.getName() != null) {
                Instrument i = ServiceLocator.getInstrumentsProvider().getInstrument(temp.getName());
                if (i != null) {
                    if (!isTradeable(i)) {
                        Bundle args = new BundleBuilder()
                                .put("title", getString(R.string.instrument_instrument_is_untradeable, i.getName()))
                                .put("message", getString(R.string.you_can_choose_another_instrument))
                                .put("positive.button.text", getString(R.string.ok))
                                .get();
                        SirixDialogFragment dialog = (SirixDialogFragment) Fragment.instantiate(getContext(), SirixDialogFragment.class.getName(), args);
                        dialog.setAlertDialogCallback(new HomeActivityNoOpCallbacks(HomeActivity.this));
                        dialog.show(getFm(), UNTRADABLE_DIALOG_TAG);
                        return;
                    }
                }
            }

        }

        // Disabled so repeated taps do not start the transition twice; restoreFab enables it
        // again. mFab must be non-null here.
        mFab.setEnabled(false);
        Fragment f = getFm().findFragmentById(R.id.container);
        // Tells the fragment in the container that it is deselected.
        if (f instanceof SelectionListener) {
            ((SelectionListener) f).onDeselected();
        }

        // createCircularReveal and ValueAnimator.ofArgb need API 21, so older devices skip the
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRoot = findViewById(R.id.root);
            mReveal = findViewById(R.id.reveal);


            Rect r = new Rect();
            mRoot.getGlobalVisibleRect(r);
            // Negating the root's global offset converts the button center into root coordinates.
            // For example, a root at global (0, 75) and a button centered at (980, 1700) give fcx
            // 980 and fcy 1625.
            int rl = -r.left;
            int rt = -r.top;
            mFab.getGlobalVisibleRect(r);

            // center of FAB
            int fcx = rl + r.centerX();
            int fcy = rt + r.centerY();

            // start radius of the circle
            int startRadius = Math.max(mFab.getWidth(), mFab.getHeight()) / 2;
            // minimal circle which contains the reveal view
            int finalRadius = (int) Math.hypot(mReveal.getWidth(), mReveal.getHeight());


            // The reveal view fades from the accent color to the window background while the icon
            // tint fades from its default color to the same background, so both end on one color.
            int colorAccent = UiHelper.getThemeColor(getContext(), R.attr.colorAccent);
            int colorFinal = UiHelper.getThemeColor(getContext(), android.R.attr.windowBackground);

            mReveal.setVisibility(View.VISIBLE);

            // The circle grows from the button's half-size to the reveal view's diagonal. For
            // example, a 168 px button starts at 84, and a 1080 by 1920 view ends at 2202, which
            // covers the view from any center inside it.
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(mReveal, fcx, fcy, startRadius, finalRadius);
            // The listener receives the startNewOrderScreen flag; the branch without animation
            // below records the event and opens the order screen itself.
            revealAnimator.addListener(new NewOrderAnimatorListener(this, startNewOrderScreen));
            ValueAnimator tintColorAnimator = ValueAnimator.ofArgb(mFabIconColor.getDefaultColor(), colorFinal);
            tintColorAnimator.addUpdateListener(new FabIconColorListener(this));
            ValueAnimator revealColorAnimator = ValueAnimator.ofArgb(colorAccent, colorFinal);
            revealColorAnimator.addUpdateListener(new RevealColorListener(this));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(revealAnimator, revealColorAnimator, tintColorAnimator);
            set.setInterpolator(new AccelerateInterpolator());
            // All three animators share one duration, taken from AppSetting, and one accelerating
            // interpolator.
            set.setDuration(AppSetting.CIRCULAR_REVEAL_DURATION.valueHolder.getLong());
            set.start();


        } else {
            trackNewOrderScreenEvent(startNewOrderScreen);
            startNewOrderScreen();
        }
    }

    final void trackNewOrderScreenEvent(boolean startNewOrderScreen) {
        if (startNewOrderScreen) {
            Analytics.getEvents().plusButtonClicked();
        } else {
            Analytics.getEvents().instrumentClicked();
        }
    }

    /**
     * Undoes the visual changes made by onFabClicked: hides the reveal, restores the shadow,
     * accent color and enabled state, and resets the icon to its captured colors and the button's
     * current drawable state.
     */
    final void restoreFab() {
        if (mReveal != null) {
            mReveal.setVisibility(View.INVISIBLE);
        }
        if (mFab != null) {
            mFab.setShadow(true);
            mFab.setColor(UiHelper.getThemeColor(getContext(), R.attr.colorAccent));
            mFab.setEnabled(true);
        }
        if (mFabIcon != null && mFabIconColor != null) {

            mFabIcon.setTextColor(mFabIconColor.getDefaultColor());
            mFabIcon.setTextColorStateList(mFabIconColor);
            mFabIcon.setState(mFab.getDrawableState());
        }

        if (mFabShadow != null) {
            mFabShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whether the favorites screen is visible
     *
     * @return true if visible
     */
    protected boolean isFavoritesScreenVisible() {
        // for the home screen, there is no favorites screen visible at all
        return false;
    }

    protected boolean isAccountScreenVisible() {
        return false;
    }


    protected boolean isTradeable(Instrument instrument) {
        // Tradeable only when the instrument is flagged tradable and a current rate exists and
        // reports full trade; a missing rate counts as untradeable.
        if (!instrument.isTradable()) {
            return false;
        } else {
            InstrumentRate rate = ServiceLocator.getRatesProvider().getRate(instrument.getName());
            if (rate != null) {
                return rate.isFullTrade();
            }
        }
        return false;
    }

    @Override
    protected boolean isZeroBalancePopupEnabledHere() {
        return true;
    }

    /**
     * Restore the instrument from the saved instance
     *
     * @param savedInstanceState incoming instance state
     */
    protected void restoreInstrument(Bundle savedInstanceState) {
        // Copies only the "instrument" entry into the shared args; a null bundle leaves them
        // unchanged.
        if (savedInstanceState != null) {
            getInstrumentArgs().putSerializable("instrument", savedInstanceState.getSerializable("instrument"));
        }
    }

    protected void resetTutorials() {
        // Every tutorial goes back to NEW, then ev_home is posted before ev_show_next_tutorial.
        TutorialManager.setStatusForAll(TutorialStatus.NEW);
        EventBus.send(HomeActivity.this, R.id.ev_home);
        EventBus.send(HomeActivity.this, R.id.ev_show_next_tutorial);
    }

    @Override
    protected void hideConnectionPanel() {
        // The button is hidden while the connection panel shows and shown again when the panel
        // hides.
        super.hideConnectionPanel();
        // show it again!
        showFabIcon();
    }

    @Override
    protected void showConnectionPanel(int status) {
        super.showConnectionPanel(status);
        // hide the icon
        hideFabIcon();
    }

    /**
     * Whenever we need to show the fab item again
     */
    protected void showFabIcon() {
        // Stays hidden on the account screen even after the connection panel goes away.
        if (mFab != null && !isAccountScreenVisible()) {
            mFab.setVisibility(View.VISIBLE);
        }
    }

    protected void startNewOrderScreen() {
        startNewOrderScreen(getInstrumentArgs());
    }

    protected void startNewOrderScreen(Bundle args) {
        // Sends the instrument bundle as the ev_order payload, the same event a deep link uses to
        // open an order.
        EventBus.send(getContext(), R.id.ev_order, args);
    }

    public Bundle getInstrumentArgs() {
        if (mInstrumentArgs == null) {
            mInstrumentArgs = new Bundle();
        }
        return mInstrumentArgs;
    }

    protected abstract int getLayoutId();

    /**
     * Set and read through TutorialHost by whoever runs a tutorial on this screen.
     */
    BaseTutorial mRunningTutorial;

    @Override
    public void setRunningTutorial(BaseTutorial tutorial) {
        mRunningTutorial = tutorial;
    }

    @Override
    public BaseTutorial getRunningTutorial() {
        return mRunningTutorial;
    }

    protected void onTutorialFinished() {

    }

    @Override
    protected void onPause() {
        // dismiss any running tutorial
        TutorialManager.dismissCurrentTutorial();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the next tutorial with a delay argument of 1000 after every resume, pairing
        // with the dismissal in onPause.
        TutorialManager.postEvent(this, R.id.ev_show_next_tutorial, 1000);
    }

}
