/*
 * Screen for changing the stop loss and take profit of an open position. Values come from the
 * position data or from a range passed in the arguments, are shown in a StopLossTakeProfitView and
 * are checked live: rate updates from a lazily built NewOrderViewModel refresh the validation
 * hint, and validity callbacks recolor the execution-type text. Listeners are attached in onResume
 * and detached in onPause. Done builds an update order, sends it through
 * IUpdateOpenPositionExecutor with an EditPositionCallback, records it as the processing order and
 * closes the activity. onSuccess copies the order's values back into the position and returns it
 * as the activity result.
 */
package com.zenredor.sirix.positions.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.providers.RatesProvider;
import com.zenredor.sirix.model.frontend.providers.order.INewOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.INewPendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.IUpdateOpenPositionExecutor;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.position.action.EditPositionCallback;
import com.zenredor.sirix.position.action.EditPositionListener;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.OnJumpUpListener;
import com.zenredor.sirix.view.RateChangeListener;
import com.zenredor.sirix.view.ScrollViewWithFading;
import com.zenredor.sirix.view.StopLossTakeProfitView;

import java.math.BigDecimal;

import xdroid.core.BundleBuilder;
import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventBus;

public class EditPositionDetailsFragment extends BasePositionFragment
        implements CompoundButton.OnCheckedChangeListener, EditPositionListener, OnJumpUpListener,
        RateChangeListener, Runnable {

    /**
     * Argument and saved-state key for the DecimalRange that holds a prefilled stop loss as its
     * lower bound and a take profit as its upper bound.
     */
    public static final String STOP_LOSS_TAKE_PROFIT = "stop_loss_take_profit";
    private static final String SCREEN_NAME = "Edit Position";
    /**
     * Both flags start true, are set by EditStopLossValidListener and EditTakeProfitValidListener,
     * and are read by setInstantExecutionText.
     */
    boolean mIsStopLossValid = true;
    boolean mIsTakeProfitValid = true;
    /**
     * Set from the arguments in onCreate and replaced by the validated range in onDoneClicked.
     */
    protected DecimalRange mStopLossTakeProfit;
    StopLossTakeProfitView mStopLossTakeProfitView;

    /**
     * The error color comes from the theme's errorColor attribute. The normal color is the
     * execution-type text color as first laid out. Both are set in onViewCreated.
     */
    private int mColorError;
    private int mColorNormal;
    /**
     * The order sent by the last done click. It is kept across recreation under the key processing
     * so that onSuccess can copy its values back.
     */
    private NewOrder mProcessingOrder;
    /**
     * Pending scroll offset in pixels, written by scrollScrollViewBy and read when run executes.
     */
    private int mScrollBy;
    private ScrollViewWithFading mScrollViewWithFading;
    /**
     * Built on first use by getViewModel and reused, so the listeners set and removed in the
     * lifecycle methods all target one instance.
     */
    private NewOrderViewModel mViewModel;

    @Override
    public void onAllDigitDeleted(boolean allDigitDeleted) {

    }

    @Override
    protected int getAdditionalLayoutId() {
        // The link-state icon layout is added only for linked or unlinked positions; otherwise -1
        // is returned.
        return UiHelper.isLinked(mPositionData) || UiHelper.isUnlinked(mPositionData)
                ? R.layout.v_unlink_icon_name_from_fragment : -1;
    }

    @Override
    protected String getButtonText() {
        return getString(R.string.update_position);
    }

    protected IUpdateOpenPositionExecutor getExecutor() {
        return getSingleton(IUpdateOpenPositionExecutor.class);
    }

    public View getFocusedView() {
        // The stop-loss stepper is checked first, so it wins if both steppers report focus.
        // Returns null when the view is missing or neither stepper is focused.
        if (mStopLossTakeProfitView != null && mStopLossTakeProfitView.getStopLossStepper()
                .isEditTextFocused()) {
            return mStopLossTakeProfitView.getStopLossStepper();
        } else if (mStopLossTakeProfitView != null && mStopLossTakeProfitView.getTakeProfitStepper()
                .isEditTextFocused()) {
            return mStopLossTakeProfitView.getTakeProfitStepper();
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_order_edit;
    }

    @Override
    protected int getPositionPanelLayoutId() {
        return R.layout.v_edit_position_details_panel;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    public void hideKeyboard(Context context) {
        // Maps the focused stepper to its rate edit text, hides the soft keyboard for it and
        // clears focus. Does nothing when no stepper is focused.
        EditText activeEditText = null;
        View focused = getFocusedView();
        if (focused != null) {
            if (focused == mStopLossTakeProfitView.getStopLossStepper()) {
                activeEditText = mStopLossTakeProfitView.getStopLossStepper().getRateValue();
            } else if (focused == mStopLossTakeProfitView.getTakeProfitStepper()) {
                activeEditText = mStopLossTakeProfitView.getTakeProfitStepper().getRateValue();
            }
        }
        if (activeEditText != null) {
            CommonUtils.hideKeyboard(context, activeEditText);
            activeEditText.clearFocus();
        }
    }

    @Override
    protected void notifyDataChanged() {
        // The base refresh runs first. Then come the execution text, the view model's instrument
        // and side, the instrument on the stop-loss/take-profit view, the two values, and finally
        // the hint built from the position's amount, side, open rate and stop-loss limit.
        super.notifyDataChanged();

        if (getInstrument() != null) {
            mExecutionType.setText(getExecutionType(getInstrument()));
        }

        modifyViewModel();

        setSlTpInstrument();

        setStopLoss();

        setTakeProfit();

        updateHintUnderSlTp();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling a stop-loss or take-profit label enables or disables that input. Checking it
        // also scrolls the form by a fixed dimension.
        enableTool(buttonView, isChecked);

        if (isChecked) {
            scrollScrollViewBy(
                    getResources().getDimensionPixelSize(R.dimen.scroll_by_to_show_hint_in_take_profit));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved state, so the fragment arguments supply the
        // processing order and the prefilled range. After recreation the saved bundle supplies
        // them, and onSaveInstanceState writes only the processing order.
        if (savedInstanceState == null) {
            savedInstanceState = ObjectUtils.notNull(getArguments());
        }
        mProcessingOrder = (NewOrder) savedInstanceState.getSerializable("processing");
        mStopLossTakeProfit = (DecimalRange) savedInstanceState.getSerializable(STOP_LOSS_TAKE_PROFIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        manageLinkTypeIcon(v);
        // The stop-loss/take-profit layout is attached into the info_sltp_block of the base view.
        inflater.inflate(R.layout.v_sltp, (ViewGroup) v.findViewById(R.id.info_sltp_block), true);
        return v;
    }

    @Override
    protected void onDoneClicked() {
        // A null result from validateData means no update is sent. Otherwise the order reuses the
        // position's id and side and carries only the bounds the range actually has.
        mStopLossTakeProfit = mStopLossTakeProfitView.validateData();
        if (mStopLossTakeProfit != null) {
            NewOrder order =
                    new NewOrder(getInstrumentProvider().getInstrument(mPositionData.getInstrumentName()));
            order.setOrderId(mPositionData.getId());

            order.setBuy(mPositionData.isBuy());

            if (mStopLossTakeProfit.hasLower()) {
                order.setStopLoss(mStopLossTakeProfit.getLower());
            }

            if (mStopLossTakeProfit.hasUpper()) {
                order.setTakeProfit(mStopLossTakeProfit.getUpper());
            }

            // A second validity check on the view gates the send. Only then is the order executed,
            // stored as processing, the activity finished and the click tracked.
            if (mStopLossTakeProfitView.isValid()) {
                IUpdateOpenPositionExecutor executor = getExecutor();
                executor.execute(order,
                        new EditPositionCallback<>(this, mPositionData, mStopLossTakeProfit));
                setProcessing(order);
                getActivity().finish();
                Analytics.getEvents().trackUpdatePositionButtonClick();
            }
        }
    }

    @Override
    public void onFailed() {
        // The view model's rate listener is removed only while the fragment is visible.
        if (isVisible()) {
            getViewModel().removeNewRateListener();
        }
    }

    @Override
    public void onJumpUp(int jumpedUpInPixels) {
        // Scrolls by half the jump; integer division turns a 121-pixel jump into a 60-pixel
        // scroll.
        scrollScrollViewBy(jumpedUpInPixels / 2);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the listeners attached in onResume and hides the keyboard before the screen
        // leaves.
        mStopLossTakeProfitView.getStopLossStepper().setOnRateChangedListener(null);
        mStopLossTakeProfitView.getTakeProfitStepper().setOnRateChangedListener(null);
        hideKeyboard(getContext());
        if (mDone != null) {
            mDone.setJumpUpListener(null);
        }

        if (mStopLossTakeProfitView != null) {
            mStopLossTakeProfitView.setTakeProfitValidListener(null);
            mStopLossTakeProfitView.setStopLossValidListener(null);
        }
        // Stops rate callbacks from reaching EditRateListener while the fragment is paused.
        getViewModel().removeNewRateListener();
    }

    @Override
    public void onRateChanged(BigDecimal rate) {
        // Recomputes the hint from the position's amount, side, open rate and stop-loss limit; the
        // new rate itself is not passed on.
        if (getInstrument() != null) {
            mStopLossTakeProfitView.updateValidationHint(mPositionData.getAmount(),
                    mPositionData.isBuy(), mPositionData.getOpenRate(), getInstrument(),
                    mPositionData.getStopLossRateLimit());
        }
    }

    @Override
    public void onResume() {
        // The screen view is tracked before the base class resumes.
        Analytics.trackAction(SCREEN_NAME);

        super.onResume();

        mStopLossTakeProfitView.setOnRateChangedListener(this);

        if (mDone != null) {
            mDone.setJumpUpListener(this);
        }
        // Fresh validity and rate listeners are created on each resume and removed again in
        // onPause.
        mStopLossTakeProfitView.setStopLossValidListener(new EditStopLossValidListener(this));
        mStopLossTakeProfitView.setTakeProfitValidListener(new EditTakeProfitValidListener(this));
        getViewModel().setNewRateListener(new EditRateListener(this));

        // Master stop loss and take profit are shown only for positions that have a trade link.
        if (mPositionData.getTradeLink() != null) {
            mStopLossTakeProfitView.setMasterStopLoss(mPositionData.getTradeLink().getMasterStopLossRate(),
                    mPositionData.getInstrumentName());
            mStopLossTakeProfitView.setMasterTakeProfit(mPositionData.getTradeLink().getMasterTakeProfitRate(),
                    mPositionData.getInstrumentName());
        }

        // The forced stop loss is applied after the master values have been set.
        setForceStopLossIfNeeded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("processing", mProcessingOrder);
    }

    @Override
    public void onSuccess() {
        // An invisible fragment returns here, before anything else runs, including removal of the
        // rate listener.
        if (!isVisible()) {
            return;
        }

        if (mProcessingOrder != null && isAdded()) {
            // Each value the order lacks is cleared on the position, so the position matches the
            // order. For example, an order with only a take profit leaves the stop loss null.
            if (mProcessingOrder.hasStopLoss()) {
                mPositionData.setStopLoss(mProcessingOrder.getStopLoss());
            } else {
                mPositionData.setStopLoss(null);
            }

            if (mProcessingOrder.hasTakeProfit()) {
                mPositionData.setTakeProfit(mProcessingOrder.getTakeProfit());
            } else {
                mPositionData.setTakeProfit(null);
            }

            notifyDataChanged();

            // The updated position goes back under the key data in an event-bus intent, with
            // RESULT_OK.
            final Intent result =
                    EventBus.prepare(null, R.id.ev_edit_position_details_result, new BundleBuilder("data", mPositionData).get());
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();

            // Clearing the processing order also invalidates the options menu through
            // setProcessing.
            setProcessing(null);
        }
        getViewModel().removeNewRateListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mStopLossTakeProfitView =
                (StopLossTakeProfitView) view.findViewById(R.id.stop_loss_take_profit_container);
        // The action type and the lazily built view model are handed to the view before the
        // checked listeners are attached.
        mStopLossTakeProfitView.setActionType(mPositionData.getActionType());

        mStopLossTakeProfitView.setOrderInfo(getViewModel());

        mStopLossTakeProfitView.setStopLossCheckedListener(this);
        mStopLossTakeProfitView.setTakeProfitCheckedListener(this);

        // Captured before any error recoloring so that setInstantExecutionText can restore it.
        mColorNormal = mExecutionType.getCurrentTextColor();

        mScrollViewWithFading = (ScrollViewWithFading) view.findViewById(R.id.scroll_view);

        // errorColor is read from the theme with transparent as the fallback, and the typed array
        // is recycled even if reading throws.
        final TypedArray typedArray =
                UiHelper.getThemeTypedArray(getContext(), R.attr.errorColor);
        try {
            mColorError = typedArray.getColor(0, Color.TRANSPARENT);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void run() {
        // Runs from the scroll view's message queue via post and scrolls by whatever mScrollBy
        // holds at that moment.
        if (mScrollViewWithFading != null) {
            mScrollViewWithFading.scrollBy(0, mScrollBy);
        }
    }

    public void setProcessing(NewOrder newOrder) {
        // The options menu is invalidated so it is rebuilt against the new processing order.
        mProcessingOrder = newOrder;
        getActivity().supportInvalidateOptionsMenu();
    }

    private void enableTool(View button, boolean enable) {
        // Button ids other than the two labels are ignored.
        switch (button.getId()) {
            case R.id.stop_loss_label:
                mStopLossTakeProfitView.setStopLossEnabled(enable);
                // The execution text is refreshed because its error message depends on which tools
                // are enabled.
                setInstantExecutionText();
                break;
            case R.id.take_profit_label:
                mStopLossTakeProfitView.setTakeProfitEnabled(enable);
                setInstantExecutionText();
                break;
            default:
                break;
        }
    }

    private NewOrderViewModel getViewModel() {
        // All five collaborators are singletons, fetched once when the model is first needed.
        if (mViewModel == null) {
            RatesProvider ratesProvider = getSingleton(RatesProvider.class);
            InstrumentsProvider instrumentsProvider = getSingleton(InstrumentsProvider.class);
            DataFormatter dataFormatter = getSingleton(DataFormatter.class);
            INewOrderExecutor executor = getSingleton(INewOrderExecutor.class);
            INewPendingOrderExecutor pendingExecutor = getSingleton(INewPendingOrderExecutor.class);
            mViewModel = new NewOrderViewModel(ratesProvider, instrumentsProvider, dataFormatter,
                    executor, pendingExecutor);
        }

        return mViewModel;
    }

    private void modifyViewModel() {
        // Points the view model at the position's instrument and side before the inputs refresh.
        getViewModel().setCurrentInstrument(mPositionData.getInstrumentName());
        getViewModel().setBuy(mPositionData.isBuy());
    }

    private void scrollScrollViewBy(int pixels) {
        // Repeated calls before run executes overwrite the offset, so every queued run scrolls by
        // the latest value. For example, calls with 40 and then 60 give two scrolls of 60.
        mScrollBy = pixels;
        // run() applies the scroll on the UI thread.
        if (mScrollViewWithFading != null) {
            mScrollViewWithFading.post(this);
        }
    }

    final void setInstantExecutionText() {
        // The stop-loss error wins over the take-profit error, and each counts only while its tool
        // is enabled; with both invalid and enabled, the stop-loss message shows. Otherwise the
        // normal execution text and color return.
        if (!mIsStopLossValid && mStopLossTakeProfitView.withStopLoss()) {
            mExecutionType.setText(getString(R.string.invalid_stop_loss));
            mExecutionType.setTextColor(mColorError);
        } else if (!mIsTakeProfitValid && mStopLossTakeProfitView.withTakeProfit()) {
            mExecutionType.setText(getString(R.string.invalid_take_profit));
            mExecutionType.setTextColor(mColorError);
        } else {
            if (getInstrument() != null) {
                mExecutionType.setText(getExecutionType(getInstrument()));
            }
            mExecutionType.setTextColor(mColorNormal);
        }
    }

    private void setForceStopLossIfNeeded() {
        // Applies only when the instrument is flagged for a forced stop loss and the position has
        // a stop-loss rate limit. The side is taken from the view model.
        if (UiHelper.isForceStopLossCfd(getInstrument()) && mPositionData.getStopLossRateLimit() != null) {
            mStopLossTakeProfitView.setForcedSL(getInstrument(), getViewModel().isBuy(),
                    mPositionData.getStopLossRateLimit(), false);
        }
    }

    private void setSlTpInstrument() {
        if (mStopLossTakeProfitView != null && getInstrument() != null) {
            mStopLossTakeProfitView.setInstrument(getInstrument());
            // Tooltip visibility uses the same two conditions as setForceStopLossIfNeeded.
            mStopLossTakeProfitView.setForcedSLTooltipVisibility(
                    UiHelper.isForceStopLossCfd(getInstrument()) && mPositionData.getStopLossRateLimit() != null);
        }
    }

    private void setStopLoss() {
        if (mStopLossTakeProfitView != null) {
            // The position's own stop loss wins over the prefilled lower bound. With neither, the
            // field keeps its current text.
            if (mPositionData.getStopLoss() != null) {
                mStopLossTakeProfitView.setStopLoss(formatRate(mPositionData.getStopLoss()));
            } else if (mStopLossTakeProfit != null && mStopLossTakeProfit.hasLower()){
                mStopLossTakeProfitView.setStopLoss(formatRate(mStopLossTakeProfit.getLower()));
            }
        }
    }

    private void setTakeProfit() {
        if (mStopLossTakeProfitView != null) {
            // The position's own take profit wins over the prefilled upper bound. With neither,
            // the field keeps its current text.
            if (mPositionData.getTakeProfit() != null) {
                mStopLossTakeProfitView.setTakeProfit(formatRate(mPositionData.getTakeProfit()));
            } else if (mStopLossTakeProfit != null && mStopLossTakeProfit.hasUpper()) {
                mStopLossTakeProfitView.setTakeProfit(formatRate(mStopLossTakeProfit.getUpper()));
            }
        }
    }

    private void updateHintUnderSlTp() {
        // Skipped until both the view and the instrument are available.
        if (mStopLossTakeProfitView != null && getInstrument() != null) {
            mStopLossTakeProfitView.updateValidationHint(mPositionData.getAmount(),
                    mPositionData.isBuy(), mPositionData.getOpenRate(), getInstrument(),
                    mPositionData.getStopLossRateLimit());
        }
    }
}
