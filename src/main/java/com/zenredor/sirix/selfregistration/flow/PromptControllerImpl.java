/*
 * Drives the registration prompt views and links them to a RegistrationFlow. showPrompt makes the
 * container visible, turns the linkText part of fullText into a clickable link and calls
 * flow.proceed; tapping that link goes through PromptLinkSpan to requestRegistration, which marks
 * a request pending and runs flow.execute. The pending flag is later read and cleared by the
 * status handler when a session result arrives. setFlow must run before showPrompt, whose proceed
 * call assumes a flow is set.
 */
package com.zenredor.sirix.selfregistration.flow;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenredor.sirix.utils.BlockTouchListener;
import com.zenredor.sirix.utils.UiHelper;

public class PromptControllerImpl implements PromptController {

    private final ViewGroup container;
    private final TextView linkView;
    private final View blocker;
    private final TextView secondaryView;
    
    private final String linkText;
    private final String fullText;
    /**
     * True from a link tap until the prompt is shown again or clearPending is called; the status
     * handler reads it through isPending.
     */
    private boolean pending;

    private RegistrationFlow flow;

    public PromptControllerImpl(ViewGroup container,
                                TextView linkView,
                                String linkText, String fullText,
                                View blocker,
                                TextView secondaryView) {
        this.container = container;
        this.linkView = linkView;
        this.linkText = linkText;
        this.fullText = fullText;
        this.blocker = blocker;
        this.secondaryView = secondaryView;
    }

    /**
     * Builds a spannable copy of fullText with a PromptLinkSpan over the linkText substring;
     * LinkMovementMethod is needed for the TextView to pass taps to that span.
     */
    private void applyLinkText(TextView referral) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        UiHelper.setSpanOnSubstring(builder, new PromptLinkSpan(this), fullText, linkText);

        referral.setMovementMethod(LinkMovementMethod.getInstance());
        referral.setText(builder);
    }

    @Override
    public void setFlow(RegistrationFlow flow) {
        this.flow = flow;
    }

    @Override
    public boolean isPending() {
        return pending;
    }
    
    @Override
    public void requestRegistration() {
        // Without a flow the tap is ignored and nothing becomes pending.
        if (flow != null) {
            // pending is set before execute, so the handler sees the request as pending when the
            // session result arrives.
            pending = true;
            flow.execute();
        }
    }

    @Override
    public void clearPending() {
        pending = false;
    }

    @Override
    public void showPrompt() {
        container.setVisibility(View.VISIBLE);
        applyLinkText(linkView);

        // Showing the prompt again drops any earlier pending request before the flow records that
        // the prompt appeared.
        pending = false;
        flow.proceed();
    }

    @Override
    public void hidePrompt() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void showBlocker() {
        // blocker and secondaryView may be null; the show, hide and hideSecondary calls then do
        // nothing.
        if (blocker != null) {
            blocker.setVisibility(View.VISIBLE);
            // The touch listener is set each time the blocker is shown; hiding only changes
            // visibility.
            blocker.setOnTouchListener(BlockTouchListener.getInstance());
        }
    }

    @Override
    public void hideBlocker() {
        if (blocker != null) {
            blocker.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSecondary() {
        if (secondaryView != null) {
            secondaryView.setVisibility(View.GONE);
        }
    }

}
