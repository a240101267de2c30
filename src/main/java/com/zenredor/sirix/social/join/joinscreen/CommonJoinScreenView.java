/*
 * Base frame layout for join screens. A subclass supplies the layout resource, and init inflates
 * it, looks up the shared title, subtitle, body, terms, button and loader views, reads three
 * colors from XML attributes and builds a JoinScreenStrings object from them. setScreenType then
 * fills the texts from that object for a screen type, while an avatar picker bound to the carousel
 * serves the avatar getters and setters. Every shared view except the terms text is null-checked,
 * so layouts may omit them.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.social.avatarcarousel.AvatarPicker;
import com.zenredor.sirix.social.avatarcarousel.DefaultAvatarPicker;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.widgets.carousel.CarouselView;

/**
 * Common base view of the join screens.
 * It handles avatar selection and the shared title, subtitle, body, button and loader views.
 */
public abstract class CommonJoinScreenView extends FrameLayout implements NicknameProvider {

    /**
     * Built once in init from the context and the three colors; it holds the texts for each screen
     * type and the copied or watched nickname.
     */
    protected JoinScreenStrings mJoinViewController;
    private Button mButton;
    private TextView mTitle;
    private TextView mSubTitle;
    protected TextView mBody;
    private TextView mTermOfUse;
    private FrameLayout mLoading;

    /**
     * Set from XML attributes in init; all three stay 0 when the view is created without
     * attributes.
     */
    protected int mTitleColor;
    protected int mSubtitleColor;
    protected int mErrorColor;

    private AvatarPicker mAvatarCarouselController;

    protected CommonJoinScreenView(Context context) {
        this(context, null);
    }

    protected CommonJoinScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected CommonJoinScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void setText(final TextView textView, final String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void setTextColor(final TextView textView, final int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * getDimension returns pixels while TextView.setTextSize(float) expects sp, so the value goes
     * through UiHelper.pxToSp first.
     */
    private void setTextSize(final TextView textView, final int resourceColor) {
        if (textView != null) {
            final float pixelSize = getContext().getResources().getDimension(resourceColor);
            textView.setTextSize(UiHelper.pxToSp(pixelSize));
        }
    }

    /**
     * Delegates to the picker created in init.
     */
    public String getAvatarName() {
        return mAvatarCarouselController.getSelectedAvatar();
    }

    protected abstract int getLayoutId();

    public void hideLoader() {
        if (mLoading != null) {
            mLoading.setVisibility(GONE);
        }
    }

    /**
     * Runs from the constructor, so getLayoutId is called before subclass fields are initialised
     * and must not depend on them.
     */
    protected void init(final Context context, final AttributeSet attrs) {
        View.inflate(context, getLayoutId(), this);

        mLoading = (FrameLayout) findViewById(R.id.loading);
        mButton = (Button) findViewById(R.id.action_button);
        mTitle = (TextView) findViewById(R.id.join_screen_title);
        mSubTitle = (TextView) findViewById(R.id.join_screen_subtitle);
        mBody = (TextView) findViewById(R.id.join_screen_body);
        mTermOfUse = (TextView) findViewById(R.id.term_of_use);

        // In a regulated session without copy permission the join button is shown but disabled.
        if (OrderSession.getInstance().getContext().isRegulated() && !OrderSession.getInstance().getContext().isCopyAllowed()) {
            if (mButton != null) {
                mButton.setEnabled(false);
            }
        }

        //Setup colors
        if (attrs != null) {
            TypedArray attributes = null;
            try {
                // Indexes 0, 1 and 2 of StyleableAttrs.JoinScreenView give the title, subtitle and
                // error colors, each white when the attribute is unset; recycle in finally
                // releases the TypedArray even if reading throws.
                attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.JoinScreenView);
                mTitleColor = attributes.getColor(0, Color.WHITE);
                mSubtitleColor = attributes.getColor(1, Color.WHITE);
                mErrorColor = attributes.getColor(2, Color.WHITE);
            } finally {
                if (attributes != null) {
                    attributes.recycle();
                }
            }
        }

        // Must follow the color block so the builder receives the resolved colors.
        mJoinViewController = new JoinScreenStringsBuilder(context, mTitleColor, mSubtitleColor, mErrorColor).build();

        // init carousel
        CarouselView carousel = (CarouselView) findViewById(R.id.avatar_carousel);
        // A fresh picker is bound to the carousel with a null second argument; getAvatarName,
        // isDefaultAvatarChanged and setAvatarFileName all delegate to it.
        mAvatarCarouselController = new DefaultAvatarPicker();
        mAvatarCarouselController.setup(carousel, null);

    }

    public boolean isDefaultAvatarChanged() {
        return mAvatarCarouselController.hasSelectionChanged();
    }

    public void setAvatarFileName(String avatarFileName) {
        mAvatarCarouselController.select(avatarFileName);

    }

    public void setCopiedOrWatchedNickname(String copiedOrWatchedNickname) {
        if (mJoinViewController != null) {
            mJoinViewController.setNickname(copiedOrWatchedNickname);
        }
    }

    public void setOnJoinButtonClickListener(final OnClickListener listener) {
        if (mButton != null) {
            mButton.setOnClickListener(listener);
        }
    }

    /**
     * Applies text and color to the title, subtitle and body, plus a text size for the body, all
     * taken from mJoinViewController for the given type; the helpers skip views the layout lacks.
     */
    public void setScreenType(final JoinScreenType joinScreenType) {
        setText(mTitle, mJoinViewController.getTitle(joinScreenType));
        setTextColor(mTitle, mJoinViewController.getIconRes(joinScreenType));
        setText(mSubTitle, mJoinViewController.getBody(joinScreenType));
        setTextColor(mSubTitle, mJoinViewController.getImageRes(joinScreenType));
        setText(mBody, mJoinViewController.getDescription(joinScreenType));
        setTextColor(mBody, mJoinViewController.getColorRes(joinScreenType));
        setTextSize(mBody, mJoinViewController.getTextSizeRes(joinScreenType));
    }

    /**
     * LinkMovementMethod lets clickable spans in the text respond to taps; unlike the other
     * setters this one has no null check, so the layout needs a term_of_use view.
     */
    public void setSpannableTermOfUse(final SpannableStringBuilder spannableStringBuilder) {
        mTermOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        mTermOfUse.setText(spannableStringBuilder);
    }

    public void showLoader() {
        if (mLoading != null) {
            mLoading.setVisibility(VISIBLE);
        }
    }
}
