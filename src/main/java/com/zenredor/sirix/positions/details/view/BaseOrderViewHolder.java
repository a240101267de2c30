/*
 * Base class for order-editing view holders. initialize finds the indicator panel, lets the
 * subclass build the OrderFormFacade, sets up the instant-execution label, lets the subclass fill
 * its views and then wires the action button with the subclass's action name. Subclasses supply
 * order creation, the amount, the price and the action label. onResume refreshes the expiry
 * display only when the formatter's date or time pattern has changed since the previous refresh.
 * subscribeListeners and unSubscribeListeners attach and detach the jump-up listener;
 * unSubscribeListeners also clears the rate, stop-loss, take-profit and validity listeners on the
 * order tool.
 */
package com.zenredor.sirix.positions.details.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Identifiable;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.order.OrderFormFacade;
import com.zenredor.sirix.view.ActionButton;
import com.zenredor.sirix.view.CheckedListener;
import com.zenredor.sirix.view.OnJumpUpListener;
import com.zenredor.sirix.view.RateChangeListener;
import com.zenredor.sirix.view.ValidationListener;

import java.math.BigDecimal;

import xdroid.core.Global;

public abstract class BaseOrderViewHolder implements OnJumpUpListener {

    private static final String LOG_TAG = BaseOrderViewHolder.class.getSimpleName();
    protected TextView mInstantExecution;
    /**
     * Text colour read from the label at setup, so the subclass can restore it after showing a
     * message in an error colour.
     */
    protected int mDefaultInstantExecutionColor;
    protected View mView;
    protected OrderFormFacade mOrderTool;
    protected EditOrderIndicatorPanel mOrderIndicators;
    private ActionButton mActionButton;
    /**
     * Date and time patterns seen at the last refresh; null until the first onResume, which forces
     * an initial refresh.
     */
    private String mLastDatePattern;
    private String mLastTimePattern;
    /**
     * Holds a FinalizeGuard that points back at this holder, so the guard becomes unreachable
     * together with the holder.
     */
    private final Object finalizeGuardian = new FinalizeGuard(this);

    public abstract OrderInfo createOrder(Identifiable identifiable);

    protected abstract void createOrderTool(View view);

    protected abstract String getActionName();

    protected abstract BigDecimal getAmount(Identifiable identifiable);

    protected DataFormatter getDataFormatter() {
        return getSingleton(DataFormatter.class);
    }

    protected abstract BigDecimal getPrice();

    protected String getString(int stringRes) {
        return Global.getContext().getString(stringRes);
    }

    /**
     * Looks the type up in the app-wide Container singleton obtained through Global.
     */
    private static <E> E getSingleton(Class<E> clazz) {
        return Global.getSingleton(Container.class).get(clazz);
    }

    public void hideKeyboard(Context context) {
        if (mOrderTool != null)
            mOrderTool.clearFocusedRate(context);
    }

    private void initActionButton(View view) {
        mActionButton = (ActionButton) view.findViewById(R.id.bottom_actions_container);
        mActionButton.setActionName(getActionName());
        mActionButton.setEnabled(true);
    }

    protected void initInstantExecution(View view) {
        mInstantExecution = (TextView) view.findViewById(R.id.execution_type_text);
        if (mInstantExecution != null) {
            mInstantExecution.setText(getString(R.string.instant_execution));
            mDefaultInstantExecutionColor = mInstantExecution.getCurrentTextColor();
        }
    }

    /**
     * Order matters: createOrderTool must set mOrderTool before initializeViews uses it.
     * mActionButton is assigned only in initActionButton, so setOnActionButtonClickListener needs
     * initialize to have run first.
     */
    public void initialize(View view, NewOrderViewModel viewModel, Identifiable identifiable) {
        mView = view;
        mOrderIndicators = (EditOrderIndicatorPanel) view.findViewById(R.id.edit_order_indicator);
        createOrderTool(view);
        initInstantExecution(view);
        initializeViews(viewModel, identifiable);
        initActionButton(view);
    }

    protected abstract void initializeViews(NewOrderViewModel viewModel, Identifiable identifiable);

    public void onResume(PendingOrder pendingOrder) {
        // Each pattern is checked on its own. For example, if only the time pattern changed (12-
        // to 24-hour), only the second block runs and stores the new time pattern.
        if (mLastDatePattern == null || !mLastDatePattern.equals(getDataFormatter().getTimeDateFormatter().getCurrentDatePattern())) {
            updateExpiryTime();
            updateExpiryTimeAtIndicatorPanel(pendingOrder);
            mLastDatePattern = getDataFormatter().getTimeDateFormatter().getCurrentDatePattern();
        }
        if (mLastTimePattern == null || !mLastTimePattern.equals(getDataFormatter().getTimeDateFormatter().getCurrentTimePattern())) {
            updateExpiryTime();
            updateExpiryTimeAtIndicatorPanel(pendingOrder);
            mLastTimePattern = getDataFormatter().getTimeDateFormatter().getCurrentTimePattern();
        }
    }

    /**
     * Hook that does nothing here; EditPendingOrderViewHolder overrides it to show the order's
     * expiry on the indicator panel.
     */
    protected void updateExpiryTimeAtIndicatorPanel(PendingOrder pendingOrder) {
    }

    private void updateExpiryTime() {
        if (mOrderTool != null) {
            mOrderTool.updateExpiryDateAndTime();
        }
    }

    /**
     * Does nothing by default; the edit subclass re-applies the stored stop loss, take profit and
     * expiry.
     */
    public void restore(Identifiable identifiable) {
    }

    public void setOnActionButtonClickListener(View.OnClickListener listener) {
        mActionButton.setOnClickListener(listener);
    }

    public void subscribeListeners(View view, NewOrderViewModel viewModel, Identifiable identifiable) {
        if (mActionButton != null) {
            mActionButton.setJumpUpListener(this);
        }
    }

    public void unSubscribeListeners() {
        if (mActionButton != null) {
            mActionButton.setJumpUpListener(null);
        }
        if (mOrderTool != null) {
            // Null replaces each listener, so the order tool no longer calls back into this
            // holder.
            mOrderTool.setRateChangedListener((RateChangeListener) null);
            mOrderTool.setStopLossRateChangedListener((RateChangeListener) null);
            mOrderTool.setTakeProfitRateChangedListener((RateChangeListener) null);
            mOrderTool.setRateValidListener((CheckedListener) null);
            mOrderTool.setExpiryTimeValidListener((ValidationListener) null);
            mOrderTool.setStopLossValidListener((CheckedListener) null);
            mOrderTool.setTakeProfitValidListener((CheckedListener) null);
        }
    }

    public abstract void updateOnNewData(NewOrderViewModel viewModel, Identifiable identifiable);

    protected void updateValidationHint(NewOrderViewModel viewModel, Identifiable identifiable) {
        // Needs mOrderTool already created. It passes the subclass's amount and price together
        // with the view model's buy side and instrument to the stop-loss hint.
        this.mOrderTool.updateStopLossValidationHint(getAmount(identifiable),
                viewModel.isBuy(), getPrice(), viewModel.getInstrument());
    }
}
