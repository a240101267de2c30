/*
 * Holds one social card row in a RecyclerView. The constructor looks up the button, header and
 * copy-related views inside the item view and wraps the header and body in CardUserViewImpl and
 * CardBodyViewImpl. Most methods then toggle visibility, text, enabled state, listeners or keyed
 * tags on those views, and the button and layout methods first check that the view was found. The
 * action button carries the copy-type toggle, the amount control and the view type as keyed tags.
 * Charts are drawn by a BindChartTask started from bindChart, and mIsChartBound records whether
 * one was requested.
 */
package com.zenredor.sirix.social.cardview.cardviews;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.cardview.BindChartTask;
import com.zenredor.sirix.social.cardview.CardBodyView;
import com.zenredor.sirix.social.cardview.CardBodyViewImpl;
import com.zenredor.sirix.social.cardview.CardUserView;
import com.zenredor.sirix.social.cardview.CardUserViewImpl;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.view.blinking.BlinkingButton;

public class SocialViewHolder extends RecyclerView.ViewHolder implements SocialCard {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = SocialViewHolder.class.getSimpleName();

    /**
     * Container for all buttons; hideAllButtons hides it as a whole.
     */
    private RelativeLayout mButtonLayout;

    private LinearLayout mSocialCardHeader;

    private LinearLayout mWatchCopyButtonLayout;

    private Button mWatchButton;

    private Button mCopyButton;

    private Button mActionButton;

    private CardUserView mHeader;

    private CardBodyView mBody;
    private CardViewType mViewType;
    /**
     * Set as soon as a chart task is started rather than when it finishes; cleared again only by
     * removeChart.
     */
    private boolean mIsChartBound;

    private LinearLayout mBelowMinimumAmountLinearLayout;
    private LinearLayout mSelectAmountLinearLayout;

    private FrameLayout mCopyContainer;
    
    /**
     * The most recent chart task, kept so that a later bindChart can cancel it while it is still
     * pending or running.
     */
    private BindChartTask mBindChartTask;

    public SocialViewHolder(View itemView, CardViewType socialViewType) {
        super(itemView);
        mViewType = socialViewType;

        mButtonLayout = (RelativeLayout) itemView.findViewById(R.id.social_card_action_button_layout);

        // The view found here is the one hideCardHeader hides.
        mSocialCardHeader = (LinearLayout) itemView.findViewById(R.id.social_card_content);

        mWatchCopyButtonLayout = (LinearLayout) itemView.findViewById(R.id.watch_copy_layout);

        mWatchButton = (Button) itemView.findViewById(R.id.watch_button);
        mCopyButton = (Button) itemView.findViewById(R.id.copy_button);
        mActionButton = (Button) itemView.findViewById(R.id.action_button);

        mHeader = new CardUserViewImpl(itemView);
        // The body is given the header's username view, so the header must be built first.
        mBody = new CardBodyViewImpl(itemView, mHeader.getUsername());

        mBelowMinimumAmountLinearLayout =
                (LinearLayout) itemView.findViewById(R.id.copy_type_toggle_below_minumum_amount);
        mSelectAmountLinearLayout = (LinearLayout) itemView.findViewById(R.id.copy_type_toggle_select_amount);

        mCopyContainer = (FrameLayout) itemView.findViewById(R.id.copy_container);

        // Must run after mBody is assigned, because two of the stored tags come from the body.
        setActionButtonTags(socialViewType);
    }

    /**
     * Returns null when the button is absent from this layout, instead of failing.
     */
    private Object getTag(Button button) {
        return button != null ? button.getTag() : null;
    }

    /**
     * Same as above but for a keyed tag; the keys are resource ids such as R.id.view_type_key.
     */
    private Object getTag(Button button, int visibilityControlKey) {
        return button != null ? button.getTag(visibilityControlKey) : null;
    }

    /**
     * Stores three keyed tags on the action button so that code holding only the button can read
     * them back through getActionButtonTag(key). setViewType later replaces the view_type_key
     * entry.
     */
    private void setActionButtonTags(CardViewType socialViewType) {
        setActionButtonTag(R.id.switcher_key, mBody.getCopyTypeToggle());
        setActionButtonTag(R.id.amount_key, mBody.getAmountControl());
        setActionButtonTag(R.id.view_type_key, socialViewType);
    }

    /**
     * Skips the write when the button is absent, so the tag is not kept anywhere and the matching
     * getter returns null.
     */
    private void setTag(Button button, int visibilityControlKey, Object params) {
        if (button != null) {
            button.setTag(visibilityControlKey, params);
        }
    }

    private void setTag(Button button, Object params) {
        if (button != null) {
            button.setTag(params);
        }
    }

    private void writeLog(String message) {
    }

    public void bindChart(byte[] rawPls, String value) {
        // A task that is still pending or running is cancelled without interrupting its thread.
        // Under AsyncTask rules, a cancelled task's onPostExecute does not run, so the newest task
        // is the one whose result is delivered.
        if (mBindChartTask != null && mBindChartTask.getStatus() != AsyncTask.Status.FINISHED) {
            mBindChartTask.cancel(false);
        }

        // A fresh task is created on every call because an AsyncTask instance can be executed only
        // once; the byte array is passed as the single varargs element.
        mBindChartTask = new BindChartTask(this, value);
        mBindChartTask.execute(new byte[][]{rawPls});

        // Marked bound once the task is started, before its result arrives.
        mIsChartBound = true;
    }

    public void disableCopyButton() {
        if (mCopyButton != null) {
            mCopyButton.setEnabled(false);
        }
    }

    public void enableCopyButton() {
        if (mCopyButton != null) {
            mCopyButton.setEnabled(true);
        }
    }

    public Button getActionButton() {
        return mActionButton;
    }

    public Object getActionButtonTag() {
        return getTag(mActionButton);
    }

    public Object getActionButtonTag(int tagKey) {
        return getTag(mActionButton, tagKey);
    }

    public LinearLayout getBelowMinimumAmountLinearLayout() {
        return mBelowMinimumAmountLinearLayout;
    }

    @Override
    public CardBodyView getBody() {
        return mBody;
    }

    public Object getCopyButtonTag() {
        return getTag(mCopyButton);
    }

    public Object getCopyButtonTag(int tagKey) {
        return getTag(mCopyButton, tagKey);
    }

    public FrameLayout getCopyContainer() {
        return mCopyContainer;
    }

    public CardUserView getHeader() {
        return mHeader;
    }

    @Override
    public View getRootView() {
        return this.itemView;
    }

    public Object getRootViewTag(int resourceId) {
        return itemView.getTag(resourceId);
    }

    public LinearLayout getSelectAmountLinearLayout() {
        return mSelectAmountLinearLayout;
    }

    @Override
    public CardViewType getViewType() {
        return mViewType;
    }

    public Object getWatchButtonTag() {
        return getTag(mWatchButton);
    }

    public Object getWatchButtonTag(int tagKey) {
        return getTag(mWatchButton, tagKey);
    }

    public void hideActionButton() {
        if (mActionButton != null) {
            writeLog("Hide Action button");
            mActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Acts on the whole button layout, whereas hideWatchCopyButtons and hideActionButton each act
     * on a single part.
     */
    @Override
    public void hideAllButtons() {
        if (mButtonLayout != null) {
            mButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideCardHeader() {
        if (mSocialCardHeader != null) {
            mSocialCardHeader.setVisibility(View.GONE);
        }
    }

    public void hidePencilIcon() {
        mHeader.hidePencilIcon();
    }

    public void hideWatchCopyButtons() {
        if (mWatchCopyButtonLayout != null) {
            writeLog("Hide WATCH and COPY buttons");
            mWatchCopyButtonLayout.setVisibility(View.GONE);
        }
    }

    public boolean isChartBound() {
        return mIsChartBound;
    }

    /**
     * Shows the body's progress indicator where the chart was, and makes isChartBound report false
     * until bindChart is called again.
     */
    public void removeChart() {
        getBody().showChartProgress();
        mIsChartBound = false;
    }

    public void setActionButtonTag(int resourceId, Object params) {
        setTag(mActionButton, resourceId, params);
    }

    public void setActionButtonTag(Object params) {
        setTag(mActionButton, params);
    }

    public void setActionButtonText(String text) {
        if (mActionButton != null) {
            writeLog("Set Action button text: " + text);
            mActionButton.setText(text);
        }
    }

    /**
     * The arrow-down indicator lives in the body, so its tag is stored there rather than on a
     * button.
     */
    public void setArrowDownTag(int resourceId, Object params) {
        getBody().setIndicatorTag(resourceId, params);
    }

    /**
     * The listener goes to the header's card click listener; no separate avatar view is touched
     * here.
     */
    public void setAvatarClickListener(View.OnClickListener onClickListener) {
        mHeader.setCardClickListener(onClickListener);
    }

    public void setAvatarTag(int resourceId, Object params) {
        getHeader().setAvatarTag(resourceId, params);
    }

    /**
     * The listener is set on the whole item view, unlike the button listeners below.
     */
    public void setCardClickListener(View.OnClickListener onClickListener) {
        this.itemView.setOnClickListener(onClickListener);
    }

    public void setCopyButtonTag(int resourceId, Object params) {
        setTag(mCopyButton, resourceId, params);
    }

    public void setCopyButtonTag(Object params) {
        setTag(mCopyButton, params);
    }

    public void setOnActionButtonClickListener(View.OnClickListener onClickListener) {
        if (mActionButton != null) {
            mActionButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnCopyButtonClickListener(View.OnClickListener onClickListener) {
        if (mCopyButton != null) {
            mCopyButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnWatchButtonClickListener(View.OnClickListener onClickListener) {
        if (mWatchButton != null) {
            mWatchButton.setOnClickListener(onClickListener);
        }
    }

    public void setRootViewTag(int resourceId, Object params) {
        itemView.setTag(resourceId, params);
    }

    /**
     * Keeps three copies of the view type in step: the field, the action button's view_type_key
     * tag and the body.
     */
    @Override
    public void setViewType(CardViewType type) {
        mViewType = type;
        setActionButtonTag(R.id.view_type_key, mViewType);
        if (getBody() != null) {
            getBody().setViewType(mViewType);
        }
    }

    public void setWatchButtonTag(int resourceId, Object params) {
        setTag(mWatchButton, resourceId, params);
    }

    public void setWatchButtonTag(Object params) {
        setTag(mWatchButton, params);
    }

    public void setWatchButtonText(String text) {
        if (mWatchButton != null) {
            writeLog("Set Watch button text: " + text);
            mWatchButton.setText(text);
        }
    }

    public void showActionButton() {
        if (mActionButton != null) {
            writeLog("Show Action button");
            mActionButton.setVisibility(View.VISIBLE);
        }
    }

    public void showPencilIcon() {
        mHeader.showPencilIcon();
    }

    public void showWatchCopyButtons() {
        if (mWatchCopyButtonLayout != null) {
            writeLog("Show WATCH and COPY buttons");
            mWatchCopyButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the layout supplied a BlinkingButton for this id.
     */
    public void startBlinkingActionButton() {
        if (mActionButton != null && mActionButton instanceof BlinkingButton) {
            ((BlinkingButton) mActionButton).startBlinking();
        }
    }

    /**
     * Same rule for the watch button: only a BlinkingButton can blink.
     */
    public void startBlinkingWatchingButton() {
        if (mWatchButton != null && mWatchButton instanceof BlinkingButton) {
            ((BlinkingButton) mWatchButton).startBlinking();
        }
    }

    /**
     * Stops only what startBlinkingActionButton could have started.
     */
    public void stopBlinkingActionButton() {
        if (mActionButton != null && mActionButton instanceof BlinkingButton) {
            ((BlinkingButton) mActionButton).stopBlinking();
        }
    }

    /**
     * Does nothing for a plain Button or a missing watch button.
     */
    public void stopBlinkingWatchButton() {
        if (mWatchButton != null && mWatchButton instanceof BlinkingButton) {
            ((BlinkingButton) mWatchButton).stopBlinking();
        }
    }
}
