/*
 * Runs the screen for closing an opened position, fully or in part. The user picks an amount in an
 * amount widget, bounded by the instrument's trading minimum and step and by the position's own
 * amount. The screen shows the position's own and linked-master stop loss and take profit, and an
 * estimated profit scaled to the chosen amount. A PositionDetailsViewModel is built in onCreate
 * and, while the fragment is resumed, reports back through the listener methods. onPositionUpdated
 * feeds setData, which swaps the position and redraws through notifyDataChanged. The widget bounds
 * must be set before any saved amount is restored.
 */
package com.zenredor.sirix.positions.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.viewmodels.positions.OpenedPositionDetailsViewModel;
import com.zenredor.sirix.model.frontend.viewmodels.positions.PositionDetailsListener;
import com.zenredor.sirix.model.frontend.viewmodels.positions.PositionDetailsViewModel;
import com.zenredor.sirix.position.action.ClosePositionCallback;
import com.zenredor.sirix.position.action.ClosePositionListener;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.AmountControlWidget;

import java.math.BigDecimal;
import java.math.MathContext;

import xdroid.core.ObjectUtils;

public class ClosePositionDetailsFragment extends BasePositionFragment implements ClosePositionListener, PositionDetailsListener {

    /**
     * Key for the chosen amount. It is read from saved state, or from the arguments when there is
     * no saved state, and written in onSaveInstanceState.
     */
    public static final String SELECTED_AMOUNT = "selected_position";

    private static final String SCREEN_NAME = "Close Position";
    private TextView mStopLossTextView;
    private TextView mStopLossTextViewLinked;
    private TextView mTakeProfitTextView;
    private TextView mTakeProfitTextViewLinked;
    private TextView mProfitEstimated;
    private PositionDetailsViewModel mModel;
    private AmountControlWidget mAmountControlWidget;
    private TextView mPartialClosureUnlinks;
    private int mColorPrimary;
    private int mColorSecondary;

    /**
     * Only opened positions get a model. Any other position throws AssertionError, so callers must
     * not pass a position that is not opened.
     */
    private PositionDetailsViewModel createModel(Position position) {
        if (position.isOpened()) {
            return new OpenedPositionDetailsViewModel(null, ServiceLocator.getCloseOrderExecutor(), ServiceLocator.getInstrumentsProvider());
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Sets the amount widget's format and bounds from the position's instrument. The effective
     * minimum is the larger of the instrument minimum and the step. For example, a minimum of 1000
     * and a step of 100 give 1000. If the position holds only 500, the minimum drops to 500 so the
     * whole position can still be closed. The maximum and the starting amount are the full
     * position amount. With no instrument, the bounds are null, and onDoneClicked then rejects the
     * amount with the invalid_amount toast.
     */
    private void initSelectAmountWidget() {
        Instrument instrument = mPositionData != null ? ServiceLocator.getInstrumentsProvider().getInstrument(mPositionData.getInstrumentName()) : null;
        if (instrument != null) {
            mAmountControlWidget.setFormat(ServiceLocator.getInstrumentNumberFormat(instrument.getName()));
            // The values are compared as doubles. When the minimum does not exceed the step, the
            // step is used.
            BigDecimal tradingAmountMinimum = instrument.getTradingAmountMinimum().doubleValue() > instrument.getTradingAmountStep().doubleValue() ? instrument.getTradingAmountMinimum() : instrument.getTradingAmountStep();
            if (mPositionData.getAmount().doubleValue() < tradingAmountMinimum.doubleValue()) {
                mAmountControlWidget.setMin(mPositionData.getAmount());
            } else {
                mAmountControlWidget.setMin(tradingAmountMinimum);
            }
            mAmountControlWidget.setMax(mPositionData.getAmount());
            mAmountControlWidget.setStep(instrument.getTradingAmountStep());
            mAmountControlWidget.setAmount(mPositionData.getAmount());
        } else {
            mAmountControlWidget.setFormat(ServiceLocator.getIntegerNumberFormat());
            mAmountControlWidget.setMin(null);
            mAmountControlWidget.setMax(null);
            mAmountControlWidget.setStep(null);
        }
    }

    /**
     * Saved state wins over the arguments. Without saved state the arguments must be present. The
     * stored amount replaces the full-amount default set in initSelectAmountWidget only when the
     * key exists.
     */
    private void restoreSelectAmountWidgetPosition(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState != null ? savedInstanceState : ObjectUtils.notNull(getArguments());
        if (bundle.containsKey(SELECTED_AMOUNT)) {
            mAmountControlWidget.setAmount((BigDecimal) bundle.getSerializable(SELECTED_AMOUNT));
        }
    }

    private void setData(Position modifiedPosition) {
        // The closed flag must be read before mPositionData is replaced, or the change could not
        // be detected.
        boolean wasClosed = mPositionData.isClosed();
        mPositionData = ObjectUtils.notNull(modifiedPosition);
        // Recreate the model when the position's closed state changes.
        if (mPositionData.isClosed() != wasClosed) {
            // The old model's state is saved into a fresh bundle and handed to the new model's
            // onCreate. The replacement is then resumed and registered, so it picks up where the
            // old one stopped.
            Bundle newState = new Bundle();
            mModel.onPause(); // Pause the model before replacing it.
            mModel.setListener(null); // Remove the listener.
            mModel.onSaveInstanceState(newState);
            mModel = createModel(mPositionData);
            mModel.onCreate(newState, mPositionData);
            mModel.onResume();
            mModel.setListener(this);
        }
        // notifyDataChanged writes to views, so it runs only once the view exists.
        if (getView() != null) {
            notifyDataChanged();
        }
    }

    private void setExecutionType() {
        if (getInstrument() != null) {
            mExecutionType.setText(getExecutionType(getInstrument()));
        }
    }

    private void setPrimaryTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(mColorPrimary);
        }
    }

    /**
     * Estimates profit for the chosen amount as profit divided by the full amount, times the
     * chosen amount, at DECIMAL128 precision. For example, a profit of 50 on 1000 with 400 chosen
     * gives 50 / 1000 × 400 = 20.
     */
    private void setProfitEstimated() {
        if (mProfitEstimated != null) {
            BigDecimal profit;
            if (mAmountControlWidget != null) {
                BigDecimal amount = mPositionData.getAmount();
                // A null or non-positive amount, or no selected amount, would make the division
                // fail, so the full profit is shown instead.
                if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0 && mAmountControlWidget.getAmount() != null) {
                    profit = mPositionData.getProfit().divide(amount, MathContext.DECIMAL128).multiply(mAmountControlWidget.getAmount());
                } else {
                    profit = mPositionData.getProfit();
                }

                if (mPartialClosureUnlinks != null) {
                    // The partial-closure warning shows only for a LINKED trade link when the
                    // chosen amount differs from the full amount. With 1000 held, choosing 400
                    // shows it and choosing 1000 hides it. Null amounts count as zero.
                    boolean unlinks = mPositionData != null && mPositionData.getTradeLink() != null && mPositionData.getTradeLink().getTradeLinkType() == TradeLinkType.LINKED;
                    BigDecimal amount2 = mAmountControlWidget.getAmount();
                    BigDecimal amount3 = mPositionData.getAmount();
                    amount2 = amount2 != null ? amount2 : BigDecimal.ZERO;
                    amount3 = amount3 != null ? amount3 : BigDecimal.ZERO;
                    mPartialClosureUnlinks.setVisibility(amount2.compareTo(amount3) != 0 && unlinks ? View.VISIBLE : View.GONE);
                }
            } else {
                profit = mPositionData.getProfit();
            }

            // The profit is scaled by the data formatter before it is written to the view.
            UiHelper.setAmountText(mProfitEstimated, getDataFormatter().setProfitScale(profit));
        }
    }

    private void setSecondaryTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(mColorSecondary);
        }
    }

    /**
     * Shows the position's stop loss next to the linked master's. Text colours change only when
     * both values exist. CommonUtils.isComparisonSatisfied, given the action type and true,
     * decides which one is drawn in the primary colour. Otherwise the earlier colours stay.
     */
    private void setStopLoss() {
        BigDecimal stopLossText = mPositionData.getStopLoss();
        if (mStopLossTextView != null) {
            UiHelper.setFormattedRate(mStopLossTextView, mPositionData.getInstrumentName(), stopLossText, getDataFormatter().getRatesFormatter(), true);
        }
        BigDecimal masterStopLossText = getMasterStopLoss(mPositionData.getTradeLink());
        if (mStopLossTextViewLinked != null) {
            UiHelper.setFormattedRate(mStopLossTextViewLinked, mPositionData.getInstrumentName(), masterStopLossText, getDataFormatter().getRatesFormatter(), true);
        }
        if (stopLossText != null && masterStopLossText != null) {
            if (CommonUtils.isComparisonSatisfied(mPositionData.getActionType(), true, stopLossText, masterStopLossText)) {
                setPrimaryTextColor(mStopLossTextView);
                setSecondaryTextColor(mStopLossTextViewLinked);
            } else {
                setPrimaryTextColor(mStopLossTextViewLinked);
                setSecondaryTextColor(mStopLossTextView);
            }
        }
    }

    /**
     * Works like setStopLoss for take profit, but passes false as the comparison flag.
     */
    private void setTakeProfit() {
        BigDecimal takeProfitText = mPositionData.getTakeProfit();
        if (mTakeProfitTextView != null) {
            UiHelper.setFormattedRate(mTakeProfitTextView, mPositionData.getInstrumentName(), takeProfitText, getDataFormatter().getRatesFormatter(), true);
        }
        BigDecimal masterTakeProfitText = getMasterTakeProfit(mPositionData.getTradeLink());
        if (mTakeProfitTextViewLinked != null) {
            UiHelper.setFormattedRate(mTakeProfitTextViewLinked, mPositionData.getInstrumentName(), masterTakeProfitText, getDataFormatter().getRatesFormatter(), true);
        }
        if (takeProfitText != null && masterTakeProfitText != null) {
            if (CommonUtils.isComparisonSatisfied(mPositionData.getActionType(), false, takeProfitText, masterTakeProfitText)) {
                setPrimaryTextColor(mTakeProfitTextView);
                setSecondaryTextColor(mTakeProfitTextViewLinked);
            } else {
                setPrimaryTextColor(mTakeProfitTextViewLinked);
                setSecondaryTextColor(mTakeProfitTextView);
            }
        }
    }

    /**
     * Picks the extra layout from the link state. A position that is neither linked nor unlinked
     * gets -1.
     */
    @Override
    protected int getAdditionalLayoutId() {
        if (UiHelper.isLinked(mPositionData)) {
            return R.layout.v_close_position_social_line;
        } else if (UiHelper.isUnlinked(mPositionData)) {
            return R.layout.v_unlink_icon_name_from_fragment;
        } else {
            return -1;
        }
    }

    @Override
    protected String getButtonText() {
        return getString(R.string.close_position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_order_edit;
    }

    @Override
    protected int getPositionPanelLayoutId() {
        return R.layout.v_close_position_details;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    protected void manageLinkTypeIcon(View view) {
        if (UiHelper.isUnlinked(mPositionData)) {
            super.manageLinkTypeIcon(view);
        }
    }

    @Override
    protected void notifyDataChanged() {
        // The base refresh runs first, then the execution type, stop loss, take profit and
        // estimated profit are redrawn.
        super.notifyDataChanged();
        setExecutionType();
        setStopLoss();
        setTakeProfit();
        setProfitEstimated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the model is built from mPositionData. The model's state
        // comes from the "model" sub-bundle written in onSaveInstanceState.
        super.onCreate(savedInstanceState);
        Bundle bundle = savedInstanceState != null ? savedInstanceState : ObjectUtils.notNull(getArguments());
        mModel = createModel(mPositionData);
        mModel.onCreate(bundle.getBundle("model"), mPositionData);
        // Theme colours are read once here and reused by setPrimaryTextColor and
        // setSecondaryTextColor.
        mColorPrimary = UiHelper.getThemeColor(getContext(), android.R.attr.textColorPrimary);
        mColorSecondary = UiHelper.getThemeColor(getContext(), android.R.attr.textColorSecondary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        manageLinkTypeIcon(view);
        // The amount widget and the profit estimate are inflated straight into their containers,
        // so onViewCreated can find amount_control_widget and profit_estimated by id.
        inflater.inflate(R.layout.v_amount_control_widget_with_header, (ViewGroup) view.findViewById(R.id.info_sltp_block), true);
        inflater.inflate(R.layout.v_close_position_estimate_profit, (ViewGroup) view.findViewById(R.id.scroll_view_content_in_unlink_fragment), true);
        return view;
    }

    @Override
    protected void onDoneClicked() {
        // A closed position cannot be closed again, so only a toast is shown.
        if (mPositionData.isClosed()) {
            UiHelper.showToastResource(R.string.position_is_closed);
        } else {
            // The chosen amount and both bounds must be present. Otherwise, for example when the
            // instrument was unknown and the bounds are null, the invalid_amount toast is shown.
            if (mAmountControlWidget != null && mAmountControlWidget.getAmount() != null && mAmountControlWidget.getMin() != null && mAmountControlWidget.getMax() != null) {
                BigDecimal selectedAmount = mAmountControlWidget.getAmount();
                // An amount outside the bounds is ignored without a message. With bounds
                // 1000..5000, choosing 6000 does nothing.
                if (selectedAmount.doubleValue() < mAmountControlWidget.getMin().doubleValue() || selectedAmount.doubleValue() > mAmountControlWidget.getMax().doubleValue()) {
                    return;
                }
                // The listener is detached right after the close is sent, so later model events no
                // longer reach this finishing fragment. The outcome goes to the
                // ClosePositionCallback.
                mModel.closePosition(mAmountControlWidget.getAmount(), new ClosePositionCallback(this, selectedAmount, mPositionData));
                mModel.setListener(null);
                getActivity().supportInvalidateOptionsMenu();
                getActivity().finish();
            } else {
                UiHelper.showToastResource(R.string.invalid_amount);
            }
        }

    }

    @Override
    public void onFailedToClosePosition() {
        // Events that arrive while the fragment is not visible are ignored. Otherwise it detaches
        // from the model and clears the processing state.
        if (isVisible()) {
            mModel.setListener(null);
            mModel.setProcessing(false);
        }
    }

    @Override
    public void onPause() {
        mModel.setListener(this);
        mModel.onPause();
        super.onPause();
    }

    @Override
    public void onPositionClosed() {
        if (isVisible()) {
            mModel.setListener(null);
            mModel.setProcessing(false);
        }
    }

    @Override
    public void onPositionNoLongerExists() {
        if (isVisible()) {
            mModel.setListener(null);
            // The fragment cannot continue once the position is gone, so it reports the failure
            // and finishes the activity.
            UiHelper.showFailureMessageWithAction(getString(R.string.position_no_longer_exists_contact_support), null, null, null);
            getActivity().finish();
        }
    }

    @Override
    public void onPositionUpdated(Position modifiedPosition) {
        // Updates arriving while the fragment is not visible are dropped.
        if (isVisible()) {
            setData(modifiedPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mModel.setListener(this);
        mModel.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        // Model state is stored under "model", the key onCreate reads back.
        mModel.onSaveInstanceState(bundle);
        outState.putBundle("model", bundle);
        if (mAmountControlWidget != null && mAmountControlWidget.getAmount() != null) {
            outState.putSerializable(SELECTED_AMOUNT, mAmountControlWidget.getAmount());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStopLossTextView = (TextView) view.findViewById(R.id.stop_loss);
        mTakeProfitTextView = (TextView) view.findViewById(R.id.take_profit);
        mStopLossTextViewLinked = (TextView) view.findViewById(R.id.stop_loss_link);
        mTakeProfitTextViewLinked = (TextView) view.findViewById(R.id.take_profit_link);
        mProfitEstimated = (TextView) view.findViewById(R.id.profit_estimated);
        mAmountControlWidget = (AmountControlWidget) view.findViewById(R.id.amount_control_widget);
        mPartialClosureUnlinks = (TextView) view.findViewById(R.id.partial_closure_unlinks);
        // The social row's divider is shown only when the inflated layout has one.
        View topLine = view.findViewById(R.id.link_social_row_horizontal_line);
        if (topLine != null) {
            topLine.setVisibility(View.VISIBLE);
        }
        // The saved amount is restored after the bounds are set in initSelectAmountWidget.
        mAmountControlWidget.setAmountControlListener(new ClosePositionRateListener(this));
        // Without position data the widget keeps no bounds until setPositionData supplies a
        // position.
        if (mPositionData != null) {
            initSelectAmountWidget();
        }
        restoreSelectAmountWidgetPosition(savedInstanceState);
    }

    @Override
    protected void setPositionData(Position position) {
        // Once views exist, the widget is set up again, which resets the chosen amount to the full
        // position amount. Before that, onViewCreated does the setup.
        super.setPositionData(position);
        if (mAmountControlWidget != null) {
            initSelectAmountWidget();
        }
    }
}
