/*
 * Manages call-to-action popups, shown as child views of one FrameLayout, together with a trade
 * button (the anchor view) whose touches it swallows. Each show method builds a CTA view, picks
 * its type from the trading environment and the profit, and fades it in. hidePopup fades the first
 * child out, and RemovePopupOnAnimationEnd removes it when the fade ends. The container's child
 * count is the shared state that says whether a popup is up. Clicks inside the CTA views come back
 * through the CTAViewActionListener methods and are forwarded to the PopupActionListener, which
 * may be null.
 */
package com.zenredor.sirix.basics;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.tutorial.SessionAccountProvider;
import com.zenredor.sirix.tutorial.TutorialManager;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.cta.CTABaseView;
import com.zenredor.sirix.view.cta.CTAClosedPositionView;
import com.zenredor.sirix.view.cta.CTADemoCopyTraderView;
import com.zenredor.sirix.view.cta.CTATradeForRealView;
import com.zenredor.sirix.view.cta.CTAType;
import com.zenredor.sirix.view.cta.CTAViewActionListener;

public class CtaPopupManager implements PopupController, CTAViewActionListener {
    /**
     * Package-private so RemovePopupOnAnimationEnd can remove the faded-out child. A non-empty
     * container means a popup is showing.
     */
    FrameLayout popupContainer;

    private View anchorView;

    private Activity activity;
    private PopupActionListener popupActionListener;
    /**
     * Passed to the listener when the popup's action button is clicked. It holds the source of the
     * last trade-for-real or demo-copy popup that was opened.
     */
    private TrackingEvent selectedTradeButton = TrackingEvent.TRADE_FOR_REAL_BUTTON;

    public CtaPopupManager(Activity activity, FrameLayout popupContainer, View anchorView, PopupActionListener popupActionListener) {
        // Only the container is checked. A null anchorView throws NullPointerException at
        // setOnTouchListener below.
        if (popupContainer == null) {
            throw new IllegalArgumentException("popupContainer cannot be null!, activity type " + activity.getClass().getSimpleName());
        }
        this.popupContainer = popupContainer;
        this.activity = activity;
        this.popupActionListener = popupActionListener;
        // TouchConsumer consumes every touch on the anchor, so touches do not pass through to
        // views behind it.
        anchorView.setOnTouchListener(new TouchConsumer(this));
        this.anchorView = anchorView;
    }

    private void showPopup(CTABaseView popupView) {
        TutorialManager.resumeTutorial(activity);

        // Keeps at most one popup: any existing child, including one still fading out, is removed
        // before the new one is added.
        if (popupContainer.getChildCount() > 0) {
            popupContainer.removeAllViews();
        }

        popupView.setCtaViewActionListener(this);
        // The view is made almost transparent before addView, so it never shows a frame at full
        // opacity. It then fades from 0.1 to 1 over 300 ms with deceleration.
        popupView.setAlpha(0.1f);
        popupContainer.addView(popupView);
        ObjectAnimator popupAnimator = ObjectAnimator.ofFloat(popupView, "alpha", 0.1f, 1.f);
        popupAnimator.setInterpolator(new DecelerateInterpolator());
        popupAnimator.setDuration(300L);
        popupAnimator.start();
    }

    @Override
    public void onShare(View view, String profitFormatted) {
        // Captures the view into its drawing cache with the dark background so the shared bitmap
        // is not transparent, then restores the transparent background. The popup is hidden even
        // when no view is given.
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            view.setBackgroundResource(R.color.color_primary_dark);
            Bitmap shareBitmap = view.getDrawingCache();

            view.setBackgroundResource(android.R.color.transparent);

            // The formatted profit goes into the share text, and the subject names the brand. The
            // body joins the two with a space.
            String shareText = String.format(activity.getString(R.string.i_just_made_a_profit), profitFormatted);
            String subject = String.format(activity.getString(R.string.trading_with), activity.getString(R.string.brand_name));
            String body = shareText + " " + subject;
            UiHelper.shareImage(activity, shareBitmap, shareText, body);
        }

        hidePopup();
    }

    public void showClosedPosition(Position position) {
        if (popupContainer.getChildCount() > 0) {
            // When a popup is already up, the closed position is reported to the listener instead
            // of a second popup being stacked.
            if (popupActionListener != null)
                popupActionListener.onPositionClosed(position);
        } else {
            CTAClosedPositionView view = new CTAClosedPositionView(activity);
            // The default environment selects the real-account types and any other selects the
            // demo ones. Only a profit above zero picks a win type, so a profit of 0.0 in demo
            // gives DemoLooseClosePosition.
            if (ServiceLocator.getTradingEnvironment().getEnvironment().isDefault()) {
                if (position.getProfit().doubleValue() > 0.0) {
                    view.init(CTAType.RealWinClosePosition);
                } else {
                    view.init(CTAType.RealLooseClosePosition);
                }
            } else {
                if (position.getProfit().doubleValue() > 0.0) {
                    view.init(CTAType.DemoWinClosePosition);
                } else {
                    view.init(CTAType.DemoLooseClosePosition);
                }
            }

            view.setClosedPosition(position);
            showPopup(view);
        }
    }

    @Override
    public boolean dismissPopup() {
        // Removes popups at once, with no fade. When nothing is removed, it returns whether the
        // trade button is on screen, so true means either a dismissal or a visible button.
        if (popupContainer.getChildCount() > 0) {
            popupContainer.removeAllViews();
            return true;
        }
        return anchorView.isShown();
    }

    @Override
    public boolean showDemoCopyPopup(String name, String login) {
        // Acts only in a non-default environment. It returns true there even when a popup was
        // already open and nothing new was shown. In the default environment it shows nothing and
        // returns false.
        if (!ServiceLocator.getTradingEnvironment().getEnvironment().isDefault()) {
            if (popupContainer.getChildCount() == 0) {
                CTADemoCopyTraderView view = new CTADemoCopyTraderView(activity);
                view.init(CTAType.DemoCopy);
                view.setMasterData(name, login);
                showPopup(view);
                // Recorded so that a later action click reports the demo-copy source.
                selectedTradeButton = TrackingEvent.SOCIAL_COPY_IN_DEMO;
                Analytics.getEvents().trackTradeForRealFormOpened(selectedTradeButton);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isTradeButtonShown() {
        return anchorView.isShown();
    }

    @Override
    public boolean isPopupShowing() {
        return popupContainer.getChildCount() > 0;
    }

    @Override
    public void hidePopup() {
        // Fades the first child out over 300 ms. The view is removed only when the animation ends,
        // so isPopupShowing stays true during the fade.
        if (popupContainer.getChildCount() > 0) {
            View popupView = popupContainer.getChildAt(0);
            ObjectAnimator popupAnimator = ObjectAnimator.ofFloat(popupView, "alpha", 1.f, 0.1f);
            popupAnimator.setInterpolator(new AccelerateInterpolator());
            popupAnimator.setDuration(300L);
            popupAnimator.addListener(new RemovePopupOnAnimationEnd(this, popupView));
            popupAnimator.start();
        }
        // Runs even when no popup was showing: if the trade button is not on screen, the next
        // tutorial step is requested.
        if (!isTradeButtonShown())
            TutorialManager.showNextTutorial(activity, new SessionAccountProvider());
    }

    public void showTradeForRealPopup() {
        // Does nothing while another popup is showing.
        if (popupContainer.getChildCount() == 0) {
            CTATradeForRealView view = new CTATradeForRealView(activity);
            view.init(CTAType.DemoTradeForReal);
            showPopup(view);
            selectedTradeButton = TrackingEvent.TRADE_FOR_REAL_BUTTON;
            Analytics.getEvents().trackTradeForRealFormOpened(selectedTradeButton);
        }
    }

    public void showTradeButton() {
        anchorView.setVisibility(View.VISIBLE);
        // The button is made visible first, then faded from 0.3 to 1 alpha over 300 ms.
        ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat(anchorView, "alpha", 0.3f, 1.f);
        buttonAnimator.setDuration(300L);
        buttonAnimator.start();
    }

    public void hideTradeButton() {
        anchorView.setVisibility(View.GONE);
    }

    @Override
    public void onTermOfUseClick() {
        // Forwarded as onPopupClosed, which the PopupActionHandler implementation uses to open the
        // terms-of-use page.
        if (popupActionListener != null)
            popupActionListener.onPopupClosed();
    }

    @Override
    public void onActionClick() {
        // The listener receives the source event first. The trade button is then shown again and
        // the popup fades out.
        if (popupActionListener != null)
            popupActionListener.onTradeButtonSelected(selectedTradeButton);
        showTradeButton();
        hidePopup();
    }

    @Override
    public void onCloseClick() {
        hidePopup();
    }

    @Override
    public void onGoToClosedPositions() {
        // The popup starts hiding before the listener is asked to open the account summary.
        hidePopup();
        if (popupActionListener != null)
            popupActionListener.onOpenAccountSummary();
    }
}
