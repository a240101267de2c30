/*
 * Base for social trader pages that decides what a copy or watch press does, reading the shared
 * OrderSession context. onCopyPressed routes by trading environment and copy permission into
 * handleCopy. handleCopy checks regulation, the suitability test, the diversity flag and an
 * allocation limit, then passes the press to the action listener or shows a popup or a join or
 * rejoin screen. Watch and copy requests reach the listener with callbacks that lead back to the
 * onWatchResult and onCopyResult hooks.
 */
package com.zenredor.sirix.social.cardscreens;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.social.cardview.CardEventListener;
import com.zenredor.sirix.social.cardview.adapter.FullProfileAdapter;
import com.zenredor.sirix.social.join.joinscreen.JoinScreenNavigator;
import com.zenredor.sirix.social.join.joinscreen.JoinScreenType;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.cache.ModelCache;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.AllocationLimitResponse;

import java.math.BigDecimal;

public abstract class CopyTradeBase implements SocialPageView, CardEventListener {

    protected SocialActionListener listener;
    protected FullProfileAdapter cardHolder;

    private JoinScreenNavigator joinScreenListener;

    private void showJoinPrompt(JoinScreenType screenType, String traderId) {
        if (joinScreenListener != null) {
            joinScreenListener.showJoinScreen(screenType, traderId);
        }
    }
    private void showRejoinPrompt(JoinScreenType screenType, String qcid, String eid, String traderId) {
        if (joinScreenListener != null) {
            joinScreenListener.showRejoinScreen(screenType, qcid, eid, traderId);
        }
    }
    /**
     * Returns the listener's answer, true after a popup or join prompt, or false when the action
     * listener is null.
     */
    private boolean handleCopy(String traderId, String traderName) {

        if (OrderSession.getInstance().getContext().isRegulated()) {

            if (OrderSession.getInstance().getContext().isFinishedSuitabilityTest()) {
                if (isDiversityChecked()) {

                    // Both limits default to 1,000,000. They are replaced by the account equity
                    // and by the trader's cached allocation maximum when those exist.
                    Double equity = 1000000d;
                    Double maxHistAllocation = 1000000d;
                    Double totalInvestedAmount = OrderSession.getInstance().getContext().getTotalInvestedAmount();

                    if (ServiceLocator.getBalanceSummaryProvider().getmBalanceInfo() != null && ServiceLocator.getBalanceSummaryProvider().getmBalanceInfo().getEquity() != null) {
                        equity = ServiceLocator.getBalanceSummaryProvider().getmBalanceInfo().getEquity().doubleValue();
                    }

                    AllocationLimitResponse limitResponse = ModelCache.getInstance().getModel(traderId);

                    if (limitResponse != null) {
                        maxHistAllocation = limitResponse.getAllocationMaximum();
                    }

                    // Example: equity 5000 and an allocation maximum of 2000 give a limit of 2000.
                    // An invested total of 2500 then shows the diversity popup, while 1500 passes
                    // on to the listener.
                    Double maxAllowedValue = Math.min(equity, maxHistAllocation);

                    // A limit of zero always shows the popup, even with nothing invested.
                    if (totalInvestedAmount > maxAllowedValue || maxAllowedValue == 0) {
                        if (listener != null) {
                            listener.showDiversityExceededPopup();
                            return true;
                        }
                    } else {
                        if (listener != null) {
                            return listener.onCopyPressed(traderId, traderName);
                        }
                    }
                } else {
                    return promptCopyAfterJoin(traderId);
                }
            } else {
                // This join prompt goes through the navigator, yet it is shown only when an action
                // listener is set.
                if (listener != null) {
                    showJoinPrompt(JoinScreenType.JOIN_AFTER_COPY, traderId);
                    return true;
                }
            }
        } else {
            if (isDiversityChecked()) {
                if (listener != null) {
                    return listener.onCopyPressed(traderId, traderName);
                }
            } else {
                return promptCopyAfterJoin(traderId);
            }
        }

        return false;
    }

    /**
     * A nickname in the session means the user has joined before, so the rejoin screen is
     * prefilled with nickname and avatar; otherwise the join screen opens. It logs the form
     * opening and returns true even when no navigator is set.
     */
    private boolean promptCopyAfterJoin(String traderId) {
        if (hasSession()) {
            String qcid = OrderSession.getInstance().getContext().getNickname();
            String eid = OrderSession.getInstance().getContext().getAvatar();

            showRejoinPrompt(JoinScreenType.REJOIN_AFTER_COPY, qcid, eid, traderId);
        } else {
            showJoinPrompt(JoinScreenType.JOIN_AFTER_COPY, traderId);
        }
        Analytics.getEvents().trackJoinSocialFormOpened(TrackingEvent.COPY_CLICK, hasSession());
        return true;
    }

    @Override
    public void setActionListener(SocialActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setJoinScreenNavigator(JoinScreenNavigator navigator) {
        this.joinScreenListener = navigator;
    }

    protected void showJoinScreen(JoinScreenType screenType) {
        if (joinScreenListener != null) {
            joinScreenListener.showJoinScreen(screenType);
        }
    }

    /**
     * Hook for subclasses, called with the message that a copy request returns through
     * CopyCallback; it does nothing here.
     */
    protected void onCopyResult(String traderName) {
        // override
    }

    /**
     * Hook for subclasses, called with the message that a watch request returns through
     * WatchCallback; it does nothing here.
     */
    protected void onWatchResult(String traderName) {
        // override
    }

    @Override
    public void onWatch(String traderId, double amount) {
        // When the diversity flag is off, a watch press opens the join or rejoin screen instead of
        // reaching the listener, just as promptCopyAfterJoin does for copy.
        if (isDiversityChecked()) {
            if (listener != null) {
                listener.onWatch(traderId, amount, new WatchCallback(this));
            }
        } else {
            if (hasSession()) {
                String qcid = OrderSession.getInstance().getContext().getNickname();
                String eid = OrderSession.getInstance().getContext().getAvatar();

                showRejoinPrompt(JoinScreenType.REJOIN_AFTER_WATCH, qcid, eid, traderId);
            } else {
                showJoinPrompt(JoinScreenType.JOIN_AFTER_WATCH, traderId);
            }
            Analytics.getEvents().trackJoinSocialFormOpened(TrackingEvent.WATCH_CLICK, hasSession());

        }

    }

    @Override
    public void onCopy(String traderId, BigDecimal amount, CopyType type) {
        if (listener != null) {
            listener.onCopy(traderId, amount, type, new CopyCallback(this));
        }
    }

    /**
     * The user counts as joined when the order context has a nickname; the avatar is not checked.
     */
    protected boolean hasSession() {
        return OrderSession.getInstance().getContext().getNickname() != null;
    }

    protected void showRejoin() {
        if (joinScreenListener != null) {
            String qcid = OrderSession.getInstance().getContext().getNickname();
            String eid = OrderSession.getInstance().getContext().getAvatar();

            joinScreenListener.showRejoinScreen(qcid, eid);
        }
    }

    public boolean isDiversityChecked() {
        boolean diversity = OrderSession.getInstance().getContext().isEnabled();
        return diversity;
    }

    @Override
    public boolean onCopyPressed(String traderId, String traderName) {
        Analytics.getEvents().trackCopyButtonClick();
        // Outside the default trading environment the checks below are skipped and the press goes
        // straight to the listener.
        if (!ServiceLocator.getTradingEnvironment().getEnvironment().isDefault()) {
            if (listener != null) {
                return listener.onCopyPressed(traderId, traderName);
            }
        } else {
            // In the default environment, accounts without copy permission get the disabled popup
            // instead of handleCopy.
            boolean isFlexAccount = OrderSession.getInstance().getContext().isCopyAllowed();
            if (isFlexAccount) {
                return handleCopy(traderId, traderName);
            }
            else {
                if (listener != null) {
                    listener.showCopyIsDisabledPopup();
                    return true;
                }
            }
        }
        return false;
    }

}
