/*
 * Binds the brief fields of a position row through a cached PositionViewHolder. The fields are
 * instrument, buy or sell icon, amount, open rate, link-type icon and a colour-coded profit, and
 * each one is skipped when its view is missing from the layout. OpenedPositionBinder extends this
 * class and reuses bindPosition for its brief rows.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;

import xdroid.adapter.ViewBinder;

public class PositionBinder implements ViewBinder {
    private String formatAmount(String instrumentName, BigDecimal amount) {
        // A null amount yields null text and is never passed to the formatter.
        return amount != null ? ServiceLocator.getDataFormatter().getAmountFormatter().format(instrumentName, amount) : null;
    }

    public void bindPosition(int index, View view, Position position) {
        PositionViewHolder holder = PositionViewHolder.from(view);
        // The row view's id is set to the position id, cast to int.
        view.setId((int) position.getId());
        if (holder.instrumentNameText != null) {
            holder.instrumentNameText.setText(position.getInstrumentName());
        }

        if (holder.actionIcon != null) {
            UiHelper.setBuySellText(holder.actionIcon, position.isBuy());
        }

        if (holder.amountText != null) {
            holder.amountText.setText(this.formatAmount(position.getInstrumentName(), position.getAmount()));
            // Gravity 5 is right and 3 is left, following the layout direction.
            holder.amountText.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        if (holder.openRateText != null) {
            holder.openRateText.setText(position.getOpenRateFormatted());
        }

        // The icon is VISIBLE (0) whenever a trade link exists and INVISIBLE (4) otherwise, so it
        // still takes up space. Its glyph shows linked only for TradeLinkType.LINKED and unlinked
        // for any other type, or when there is no link.
        if (holder.linkTypeIcon != null) {
            boolean hasTradeLink;
            if (position.getTradeLink() != null) {
                hasTradeLink = true;
            } else {
                hasTradeLink = false;
            }

            boolean linked;
            if (hasTradeLink && position.getTradeLink().getTradeLinkType() == TradeLinkType.LINKED) {
                linked = true;
            } else {
                linked = false;
            }

            byte visibility;
            if (hasTradeLink) {
                visibility = 0;
            } else {
                visibility = 4;
            }

            holder.linkTypeIcon.setVisibility(visibility);
            holder.linkTypeIcon.setText(linked ? R.string.ic_social_link : R.string.ic_social_unlink);
        }

        if (holder.profitText != null) {
            BigDecimal profit = position.getProfit();
            if (profit != null) {
                // The sign is tested on the scaled value, the same value that is displayed.
                profit = ServiceLocator.getDataFormatter().setProfitScale(profit);
                // Zero counts as ascending, so 0.00 gets the same colour as 12.50, while -3.00
                // gets the descending colour.
                if (profit.signum() >= 0) {
                    holder.profitText.useColorAsc();
                } else {
                    holder.profitText.useColorDesc();
                }
            } else {
                // A missing profit gets the stale colour and is still passed on as null to
                // formatAmount.
                holder.profitText.useColorStale();
            }

            holder.profitText.setText(UiHelper.formatAmount(ServiceLocator.getDataFormatter().getProfitFormatter(), profit, ServiceLocator.getBaseCurrencySymbol2(), ServiceLocator.getBaseCurrencyName2()));
            holder.profitText.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

    }

    @Override
    public void onNewData(int index, View view, Object data) {
        // The data must be a Position.
        this.bindPosition(index, view, (Position) data);
    }

    @Override
    public void onNewView(int index, View view) {
    }
}
