/*
 * Binds pending-order rows in two stages. bindPendingOrder fills the brief row (side, limit label,
 * instrument, amount and trigger price). bindPendingOrderDetails fills either the selected panel,
 * with edit and delete buttons and the current price, or the unselected details, with stop loss,
 * take profit and expiry. onItemSelected attaches click and touch listeners to the buttons, and
 * those listeners read the order that the details pass stored in each button's tag.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.TimeFormatStyle;
import com.zenredor.sirix.utils.TouchNotifier;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.ViewUtils2;

import xdroid.viewholder.ViewHolder;

public class PendingOrderBinder implements ItemBinder {
    @Override
    public int getViewType() {
        // View type 2 marks pending-order rows; opened positions use 3.
        return 2;
    }

    /**
     * Brief row binding. Missing views are tolerated through setTextSafe and null checks, but
     * order.getType() must not be null.
     */
    public void bindPendingOrder(int index, View view, PendingOrder order) {
        ViewHolder holder = ViewHolder.obtain(view);

        TextView actionIcon = (TextView) holder.get(R.id.action_icon);
        TextView actionText = (TextView) holder.get(R.id.action);
        TextView instrumentNameText = (TextView) holder.get(R.id.instrument_name);
        TextView amountText = (TextView) holder.get(R.id.amount);
        if (amountText != null) {
            // Gravity 5 is right and 3 is left, so the amount aligns with the layout direction.
            amountText.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        TextView triggerPriceText = (TextView) holder.get(R.id.trigger_price);
        if (triggerPriceText != null) {
            triggerPriceText.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        UiHelper.setBuySellText(actionIcon, order.getType().isBuy());
        // The action label is coloured by side, and its text resource depends on the order type.
        UiHelper.setColoredText(actionText, order.getType().isBuy(), order.getType().getLimitStringId());
        UiHelper.setTextSafe(instrumentNameText, order.getInstrumentName());
        UiHelper.setTextSafe(amountText, order.getAmountFormatted());
        UiHelper.setTextSafe(triggerPriceText, order.getTriggerRateFormatted());
    }

    /**
     * The selected flag picks between two disjoint bindings: the button panel when true, or the
     * stop-loss, take-profit and expiry details when false. Views from the other branch are left
     * untouched.
     */
    public void bindPendingOrderDetails(int index, View view, PendingOrder order, boolean selected) {
        int offset;
        View button;
        TextView currentPriceText;
        if (selected) {
            // An instrument the provider does not know counts as not tradable.
            Instrument instrument = ServiceLocator.getInstrumentsProvider().getInstrument(order.getInstrumentName());
            boolean tradable;
            if (instrument != null && instrument.isTradable()) {
                tradable = true;
            } else {
                tradable = false;
            }

            boolean tradingLocked = ServiceLocator.getTradeabilityProvider().isTradingLocked();
            boolean enabled;
            // Both buttons are enabled only if the instrument is tradable and trading is not
            // locked globally. For example, a tradable instrument with trading locked gives
            // disabled buttons.
            if (tradable && !tradingLocked) {
                enabled = true;
            } else {
                enabled = false;
            }

            // The selected panel's views are looked up without null checks, so a selected layout
            // must contain edit, delete and current_price.
            button = view.findViewById(R.id.edit);
            // Each button stores the order in its tag for EditOrderClickListener and
            // DeleteOrderClickListener to read.
            button.setTag(order);
            button.setEnabled(enabled);
            button = view.findViewById(R.id.delete);
            button.setTag(order);
            button.setEnabled(enabled);
            currentPriceText = (TextView) view.findViewById(R.id.current_price);
            currentPriceText.setText(order.getCurrentRateFormatted());
        } else {
            // The unselected details use the cached expiry holder. The stop-loss and take-profit
            // views and their titles are inherited fields from that holder's base class.
            ExpiryTimeViewHolder holder = ExpiryTimeViewHolder.from(view);
            // Stop loss and take profit come preformatted from the order; they are passed with
            // true and a null last argument.
            UiHelper.setRateText(holder.stopLossView, order.getInstrumentName(), order.getStopLossRateFormatted(), true, null);
            UiHelper.setRateText(holder.takeProfitView, order.getInstrumentName(), order.getTakeProfitRateFormatted(), true, null);
            UiHelper.setDateText(holder.dateText, order.getExpirationTime(), TimeFormatStyle.DATE);
            UiHelper.setDateText(holder.timeText, order.getExpirationTime(), TimeFormatStyle.TIME);
            if (holder.stopLossView != null) {
                holder.stopLossView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
                offset = ViewUtils2.centerOffset(holder.stopLossTitleView, holder.stopLossView);
                // The offset goes on the start side (left in LTR, right in RTL), which shifts the
                // value under its title.
                holder.stopLossView.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
            }

            if (holder.takeProfitView != null) {
                holder.takeProfitView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
                offset = ViewUtils2.centerOffset(holder.takeProfitTitleView, holder.takeProfitView);
                holder.takeProfitView.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
            }

            if (holder.layout != null) {
                holder.layout.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
                // Padding for the expiry block is measured between the title and the date text and
                // applied to the whole layout, so the date and time move together.
                offset = ViewUtils2.centerOffset(holder.titleText, holder.dateText);
                holder.layout.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
            }
        }

    }

    @Override
    public void bindItemDetails(int index, View view, Object data, boolean selected) {
        // The data must be a PendingOrder.
        this.bindPendingOrderDetails(index, view, (PendingOrder) data, selected);
    }

    @Override
    public void onItemSelected(int index, View view, boolean selected) {
        // Listeners are attached only on selection, and deselecting does not remove them. Because
        // a disabled Android view ignores clicks, the enabled flag set during the details binding
        // decides whether they fire.
        if (selected) {
            View editButton = view.findViewById(R.id.edit);
            // The touch listener is set together with the click listener, so a press on either
            // button also reaches TouchNotifier.
            editButton.setOnTouchListener(TouchNotifier.INSTANCE);
            editButton.setOnClickListener(EditOrderClickListener.INSTANCE);
            View deleteButton = view.findViewById(R.id.delete);
            deleteButton.setOnTouchListener(TouchNotifier.INSTANCE);
            deleteButton.setOnClickListener(DeleteOrderClickListener.INSTANCE);
        }

    }

    @Override
    public void onNewData(int index, View view, Object data) {
        // New data rebinds only the brief row.
        this.bindPendingOrder(index, view, (PendingOrder) data);
    }

    @Override
    public void onNewView(int index, View view) {
    }
}
