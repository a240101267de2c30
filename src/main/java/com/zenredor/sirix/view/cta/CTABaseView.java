/*
 * Base for call-to-action panels. init inflates a shared frame into this view, inflates the
 * subclass layout into its content container, and binds the shared button, close text and terms
 * text. It then calls the subclass hooks for labels and click wiring, and subclass listeners
 * report taps through mCtaViewActionListener. The constructors inflate nothing, so init must run
 * before any other use.
 */
package com.zenredor.sirix.view.cta;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.UnderlinedTextView;

public abstract class CTABaseView extends FrameLayout {

    protected CTAType mCtaType;
    protected Button mActionBtn;
    /**
     * The listener classes read this at click time, so it can be set before or after init; while
     * it is null, taps are ignored.
     */
    protected CTAViewActionListener mCtaViewActionListener;
    protected UnderlinedTextView mBottomUnderlineTV;
    protected TextView mTermOfUseTV;

    protected abstract void updateActionClicks();

    protected abstract int getCtaLayoutId();

    protected abstract String getActionButtonText();

    protected abstract String getCtaCloseText();

    public CTABaseView(Context context) {
        super(context);
    }

    public CTABaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTABaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(CTAType ctaType){
        // Stored first because the subclass label hooks and updateActionClicks switch on it.
        mCtaType = ctaType;

        // View.inflate with a non-null root attaches the layout and returns the root, so the touch
        // listener lands on this view itself.
        View.inflate(getContext(), R.layout.v_cta_base_layout, this)
                .setOnTouchListener(new CTABaseTouchListener(this));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getCtaLayoutId(), ((ViewGroup)findViewById(R.id.content)), true);

        mBottomUnderlineTV = (UnderlinedTextView) findViewById(R.id.ctaBaseDialogBottomUnderlineTV);
        mTermOfUseTV = (TextView) findViewById(R.id.ctaBaseDialogTermOfUseTV);
        mActionBtn = (Button) findViewById(R.id.actionButton);
        mActionBtn.setText(getActionButtonText());
        mBottomUnderlineTV.setText(getCtaCloseText());


        // Runs after the shared views are bound, because subclasses attach listeners to mActionBtn
        // and mBottomUnderlineTV.
        updateActionClicks();
        updateTermOfUseText();
    }

    public void setCtaViewActionListener(CTAViewActionListener ctaViewActionListener) {
        this.mCtaViewActionListener = ctaViewActionListener;
    }

    private void updateTermOfUseText() {
        String termOfUse = getContext().getString(R.string.term_of_use);

        String fullText = getContext().getString(R.string.by_clicking_create_a_real_account_button_you_are_agreeing_to_the,
                termOfUse);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
        UiHelper.setSpanOnSubstring(spannableStringBuilder, new TermOfUseSpan(this), fullText, termOfUse);

        // LinkMovementMethod lets the TermOfUseSpan receive taps; without it the span is drawn but
        // its onClick never fires.
        mTermOfUseTV.setMovementMethod(LinkMovementMethod.getInstance());
        mTermOfUseTV.setText(spannableStringBuilder);
    }

}
