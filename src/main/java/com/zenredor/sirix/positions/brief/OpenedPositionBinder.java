/*
 * Binds opened-position rows. Brief fields come from the inherited PositionBinder.bindPosition,
 * and the expanded details come from bindPositionDetails, reached through the ItemBinder hook
 * bindItemDetails. The details show stop loss and take profit, each falling back from the
 * position's own rate to the copied master's rate. They also show commission, swap, open and close
 * rates and times, and a social block with the master's nickname and avatar. Value views are
 * aligned right in RTL layouts and left otherwise, and stop loss and take profit are padded toward
 * their titles.
 */
package com.zenredor.sirix.positions.brief;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.PriceFormatter;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.TimeFormatStyle;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.ViewUtils2;
import com.shamanland.fonticon.FontIconView;

import java.math.BigDecimal;

import xdroid.viewholder.ViewHolder;

public class OpenedPositionBinder extends PositionBinder implements ItemBinder {
    /**
     * This receiver of avatar clicks is package-visible. The binder itself, not this field, is
     * handed to NicknameClickListener.
     */
    final AvatarClickListener owner;
    private final LockableClickListener clickListener;

    public OpenedPositionBinder(AvatarClickListener owner) {
        this.owner = owner;
        // One listener per binder serves every row's master logo; the row's data reaches it only
        // through the tags set on the logo.
        this.clickListener = new NicknameClickListener(this);
    }

    @Override
    public int getViewType() {
        // View type 3 marks opened-position rows, as opposed to pending-order rows, which
        // PendingOrderBinder marks with 2.
        return 3;
    }

    @Override
    public void bindPosition(int index, View view, Position position) {
        super.bindPosition(index, view, position);
    }

    /**
     * Binds expanded details for a row. Every lookup uses the view holder, and most views are
     * null-checked, so a layout may leave out any of those views. The selected flag is unused
     * here.
     */
    public void bindPositionDetails(int index, View view, Position position, boolean selected) {
        xdroid.viewholder.ViewHolder holder = ViewHolder.obtain(view);
        String instrumentName = position.getInstrumentName();
        // A new PriceFormatter is made on every call and used for commission and swap. Stop loss
        // and take profit use the shared rates formatter.
        PriceFormatter priceFormatter = new PriceFormatter();
        RatesFormatter ratesFormatter = ServiceLocator.getDataFormatter().getRatesFormatter();

        TextView stopLossView = (TextView) holder.get(R.id.stop_loss);
        TextView stopLossTitleView = (TextView) holder.get(R.id.stop_loss_title);
        TextView takeProfitView = (TextView) holder.get(R.id.take_profit);
        TextView takeProfitTitleView = (TextView) holder.get(R.id.take_profit_title);

        TextView commissionView = (TextView) holder.get(R.id.commission);
        TextView swapView = (TextView) holder.get(R.id.swap);
        TextView openRateView = (TextView) holder.get(R.id.open_rate);
        View openTimeView = holder.get(R.id.open_time);
        TextView closeRateView = (TextView) holder.get(R.id.close_rate);
        LinearLayout closeTimeLayout = (LinearLayout) holder.get(R.id.close_time);
        View socialControls = holder.get(R.id.social_controls);

        // Master rates from a copy-trading link act as defaults.
        TradeLink tradeLink = position.getTradeLink();
        BigDecimal stopLoss = null;
        BigDecimal masterTakeProfit = null;
        if (tradeLink != null) {
            stopLoss = tradeLink.getMasterStopLossRate();
            masterTakeProfit = tradeLink.getMasterTakeProfitRate();
        }

        // The position's own stop loss wins when set. For example, with a position stop loss of
        // null and a master stop loss of 1.1000, the row shows 1.1000; a position stop loss of
        // 1.0950 would show 1.0950 instead.
        if (position.getStopLoss() != null) {
            stopLoss = position.getStopLoss();
        }

        BigDecimal takeProfit;
        // Take profit follows the same precedence. It is null only when the position has none and
        // there is no link, or the link's master rate is null.
        if (position.getTakeProfit() != null) {
            takeProfit = position.getTakeProfit();
        } else {
            takeProfit = masterTakeProfit;
        }

        // When the brand disables swap, the whole swap layout is set to GONE (8), but the swap
        // text is still bound below.
        if (!BrandConfig.swapEnabled) {
            ViewGroup swapLayout = (ViewGroup) holder.get(R.id.swap_layout);
            if (swapLayout != null) {
                swapLayout.setVisibility(8);
            }
        }

        UiHelper.setFormattedRate(stopLossView, instrumentName, stopLoss, ratesFormatter, true);
        if (stopLossView != null) {
            // Gravity 5 is right and 3 is left, so the value aligns to the reading side.
            stopLossView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
            // The centring offset becomes start-side padding: left in LTR, right in RTL. For
            // example, an offset of 12 gives padding (12, 0, 0, 0) in LTR and (0, 0, 12, 0) in
            // RTL.
            int offset = ViewUtils2.centerOffset(stopLossTitleView, stopLossView);
            stopLossView.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
        }

        UiHelper.setFormattedRate(takeProfitView, instrumentName, takeProfit, ratesFormatter, true);
        if (takeProfitView != null) {
            takeProfitView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
            int offset = ViewUtils2.centerOffset(takeProfitTitleView, takeProfitView);
            takeProfitView.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
        }

        // Commission and swap pass false for the last argument, whereas the stop loss and take
        // profit calls pass true.
        UiHelper.setFormattedRate(commissionView, instrumentName, position.getCommission(), priceFormatter, false);
        UiHelper.setFormattedRate(swapView, instrumentName, position.getSwap(), priceFormatter, false);
        // The open and close rates arrive already formatted from the position; setTextSafe is used
        // because either view may be missing.
        UiHelper.setTextSafe(openRateView, position.getOpenRateFormatted());

        UiHelper.setTextSafe(closeRateView, position.getCloseRateFormatted());
        // The open_time block is treated as a LinearLayout with date in text1 and time in text2.
        // The cast two lines down requires that type.
        if (openTimeView != null) {
            TextView openDateText = (TextView) openTimeView.findViewById(android.R.id.text1);
            TextView openTimeText = (TextView) openTimeView.findViewById(android.R.id.text2);
            UiHelper.setDateText(openDateText, position.getOpenTime(), TimeFormatStyle.DATE);
            UiHelper.setDateText(openTimeText, position.getOpenTime(), TimeFormatStyle.TIME);
            ((LinearLayout) openTimeView).setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        // The close time uses the same text1 and text2 layout convention as the open time.
        if (closeTimeLayout != null) {
            TextView closeDateText = (TextView) closeTimeLayout.findViewById(android.R.id.text1);
            TextView closeTimeText = (TextView) closeTimeLayout.findViewById(android.R.id.text2);
            UiHelper.setDateText(closeDateText, position.getCloseTime(), TimeFormatStyle.DATE);
            UiHelper.setDateText(closeTimeText, position.getCloseTime(), TimeFormatStyle.TIME);
        }

        // Inside the social block, the nickname, logo, icon and text views are not null-checked. A
        // layout that includes social_controls must contain link_type_icon and link_type_text, and
        // it also needs master_nickname and master_logo whenever the position has a trade link.
        if (socialControls != null) {
            TextView masterNicknameView = (TextView) holder.get(R.id.master_nickname);
            ImageView masterLogoView = (ImageView) holder.get(R.id.master_logo);
            FontIconView linkTypeIcon = (FontIconView) holder.get(R.id.link_type_icon);
            TextView linkTypeText = (TextView) holder.get(R.id.link_type_text);
            String masterNickname = null;
            String masterAvatar = null;
            if (tradeLink != null) {
                masterNickname = tradeLink.getMasterNickname();
                masterAvatar = tradeLink.getMasterAvatar();
                masterNicknameView.setText(masterNickname);
                // The avatar and nickname are carried in the logo's tags because the shared click
                // listener cannot otherwise tell which row was clicked.
                masterLogoView.setTag(R.integer.tag_social_avatar, masterAvatar);
                masterLogoView.setTag(R.integer.tag_social_nickname, masterNickname);
                masterLogoView.setOnClickListener(this.clickListener);
                // An avatar image is requested only when the link has one. A null avatar skips the
                // load and leaves the image view as it was.
                if (masterAvatar != null) {
                    AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(masterLogoView.getContext())).loadAvatar(masterLogoView, masterLogoView.getContext(), masterAvatar, UiHelper.getCurrentSession());
                }
            }

            // The block is visible (0) only when a nickname exists. No trade link, or a link whose
            // nickname is null, sets it to GONE (8).
            socialControls.setVisibility(masterNickname != null ? 0 : 8);
            // In the details view, the link-type icon and text are always hidden, whatever the
            // link type.
            linkTypeIcon.setVisibility(8);
            linkTypeText.setVisibility(8);
        }

        // The remaining values get the same RTL-dependent alignment as stop loss and take profit,
        // but without centring padding.
        if (openRateView != null) {
            openRateView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        if (commissionView != null) {
            commissionView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        if (swapView != null) {
            swapView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        if (closeRateView != null) {
            closeRateView.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

        if (closeTimeLayout != null) {
            closeTimeLayout.setGravity(CommonUtils.isRtlLayout() ? 5 : 3);
        }

    }

    @Override
    public void bindItemDetails(int index, View view, Object data, boolean selected) {
        // The data must be a Position; any other type throws ClassCastException.
        this.bindPositionDetails(index, view, (Position) data, selected);
    }

    @Override
    public void onItemSelected(int index, View view, boolean selected) {
    }

    @Override
    public void onNewData(int index, View view, Object data) {
        // New data rebinds only the brief row. Details are rebound separately through
        // bindItemDetails.
        this.bindPosition(index, view, (Position) data);
    }
}
