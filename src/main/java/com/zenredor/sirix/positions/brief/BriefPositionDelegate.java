/*
 * Binds a Position into a positions-list row and wires the row's menus, in two layouts chosen by a
 * social-mode flag. The plain layout shows the position's stop loss, take profit, commission, swap
 * and open rate and time. The social layout shows edit, close and unlink menus and the master's
 * nickname, avatar and stop loss and take profit rates. The model is stored as a tag on each menu
 * view during binding, so the listeners attached in onItemSelected can read it at click time; a
 * click therefore acts on whatever was bound last. Theme colors, the avatar loader and one
 * master-logo listener are shared by every row this delegate binds.
 */
package com.zenredor.sirix.positions.brief;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;
import com.zenredor.sirix.social.avatar.AvatarImageLoader;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.ColorUtils;
import com.zenredor.sirix.utils.PriceFormatter;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.TimeFormatStyle;
import com.zenredor.sirix.utils.TouchNotifier;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.ViewUtils2;
import com.shamanland.fonticon.FontIconTypefaceHolder;

import java.math.BigDecimal;

import xdroid.core.Global;

public class BriefPositionDelegate extends PositionBinder implements ItemBinder {

    private static final String TAG = BriefPositionDelegate.class.getSimpleName();

    /**
     * Package-private so MasterLogoClickListener can reach it through its owner reference.
     */
    final AvatarCallback masterNavigator;
    /**
     * One instance serves every row; it tells masters apart by the nickname tag on the clicked
     * view.
     */
    private final LockableClickListener masterLogoClickListener;

    /**
     * Resolved once in the constructor, so rows keep the theme colors in effect when the delegate
     * was built.
     */
    private int primaryTextColor;
    private int secondaryTextColor;

    private AvatarImageLoader avatarLoader;

    public BriefPositionDelegate(AvatarCallback masterNavigator) {
        this.masterNavigator = masterNavigator;
        this.masterLogoClickListener = new MasterLogoClickListener(this);

        primaryTextColor = UiHelper.getThemeColor(Global.getContext(), android.R.attr.textColorPrimary);
        secondaryTextColor = UiHelper.getThemeColor(Global.getContext(), android.R.attr.textColorSecondary);

        avatarLoader = AvatarImageLoaderImpl.getInstance(
                UiHelper.getSocialAvatarBackground(Global.getContext()));
    }

    // Full opacity when val is true, half opacity otherwise.
    private void setDimmed(View view, boolean val) {
        if (view != null) {
            if (val) {
                undim(view);
            } else {
                dim(view);
            }
        }
    }

    private void setPrimaryColor(TextView view) {
        if (view != null) {
            view.setTextColor(primaryTextColor);
        }
    }

    private void setSecondaryColor(TextView view) {
        if (view != null) {
            view.setTextColor(secondaryTextColor);
        }
    }

    /**
     * Shows the master's rate only when the position is linked and the rate is non-null; otherwise
     * it shows the no-value text. Opacity depends on the link state alone, so an UNLINKED position
     * with a master rate of 1.2 shows the placeholder at half opacity.
     */
    private void setLinkRate(TextView view, BigDecimal tradeLinkRate, boolean isLinked, String instrumentName, RatesFormatter ratesFormatter) {
        if (view != null) {
            if (isLinked && tradeLinkRate != null) {
                UiHelper.setFormattedRate(view, instrumentName, tradeLinkRate, ratesFormatter, true);
            } else {
                view.setText(CommonUtils.getNoValueText());
            }
            setDimmed(view, isLinked);
        }
    }

    /**
     * The value that satisfies the comparison for the position's action type gets the primary
     * color and the other gets the secondary color. A null view is skipped, and nothing changes if
     * either rate is null.
     */
    private void setRateColors(Position position, TextView positionRateView, TextView linked, BigDecimal rate, BigDecimal linkRate) {
        if (rate != null && linkRate != null) {
            // Each caller passes null for one of the two views, so a single call colors only one
            // side of the pair.
            if (CommonUtils.isComparisonSatisfied(position.getActionType(), true, rate, linkRate)) {
                setPrimaryColor(positionRateView);
                setSecondaryColor(linked);
            } else {
                setPrimaryColor(linked);
                setSecondaryColor(positionRateView);
            }
        }
    }

    /**
     * Same as setRateColors, but compares with the flag set to false.
     */
    private void setRateColorsReversed(Position position, TextView positionRateView, TextView linked, BigDecimal rate, BigDecimal linkRate) {
        if (rate != null && linkRate != null) {
            if (CommonUtils.isComparisonSatisfied(position.getActionType(), false, rate, linkRate)) {
                setPrimaryColor(positionRateView);
                setSecondaryColor(linked);
            } else {
                setPrimaryColor(linked);
                setSecondaryColor(positionRateView);
            }
        }
    }

    /**
     * Both a null link and an UNLINKED link count as not linked.
     */
    private boolean isLinked(TradeLink tradeLink) {
        return tradeLink != null && tradeLink.getTradeLinkType() == TradeLinkType.LINKED;
    }

    @Override
    public int getViewType() {
        // The same constant is returned for every row this binder handles.
        return 3;
    }

    @Override
    public void bindPosition(int position, View rowView, Position model) {
        // The base binder runs first; the rate view is then set on top of what it bound.
        super.bindPosition(position, rowView, model);

        PositionViewHolder viewHolder = PositionViewHolder.from(rowView);
        // The layout may omit the rate view.
        if (viewHolder.rateView != null) {

            // Null open or close rates become zero for the numeric arguments, while the
            // preformatted strings are passed alongside unchanged; the digit settings are looked
            // up by instrument name.
            viewHolder.rateView.setRates(UiHelper.nullToZero(model.getOpenRate()), UiHelper.nullToZero(
                    model.getCloseRate()), model.getOpenRateFormatted(), model.getCloseRateFormatted(),
                    ServiceLocator.getDataFormatter().getRatesFormatter().getInstrumentUpperDigitsSettings(model.getInstrumentName()));
        }
    }

    /**
     * The flag decides which set of view ids is looked up, so rowView must hold the layout that
     * matches it.
     */
    public void bindPosition(int position, View rowView, Position model, boolean inSocialMode) {
        if (!inSocialMode) {
            // Open Positions layout with SL, TP and open time.

            OpenPositionViewHolder viewHolder = OpenPositionViewHolder.from(rowView);

            String instrumentName = model.getInstrumentName();
            PriceFormatter priceFormatter = new PriceFormatter();
            RatesFormatter ratesFormatter = ServiceLocator.getDataFormatter().getRatesFormatter();

            // A null stop loss or take profit is passed on to setFormattedRate as null.
            UiHelper.setFormattedRate(viewHolder.stopLossView, instrumentName, model.getStopLoss(), ratesFormatter, true);
            UiHelper.setFormattedRate(viewHolder.takeProfitView, instrumentName, model.getTakeProfit(), ratesFormatter, true);

            // Commission and swap use a fresh PriceFormatter with the last flag false, unlike the
            // price fields, which use the instrument rates formatter.
            UiHelper.setFormattedRate(viewHolder.commissionView, instrumentName, model.getCommission(), priceFormatter, false);
            UiHelper.setFormattedRate(viewHolder.swapView, instrumentName, model.getSwap(), priceFormatter, false);

            //Set open rate.
            UiHelper.setFormattedRate(viewHolder.openRateText, instrumentName, model.getOpenRate(), ratesFormatter, true);

            //Set open date/time.
            UiHelper.setDateText(viewHolder.openDateText, model.getOpenTime(), TimeFormatStyle.DATE);
            UiHelper.setDateText(viewHolder.openTimeText, model.getOpenTime(), TimeFormatStyle.TIME);

            if (viewHolder.stopLossView != null) {

                // Values sit on the start side, and the padding from centerOffset lines them up
                // with their title. With an offset of 12, LTR pads (12, 0, 0, 0) and RTL pads (0,
                // 0, 12, 0).
                viewHolder.stopLossView.setGravity(CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
                int offset = ViewUtils2.centerOffset(viewHolder.stopLossTitleView, viewHolder.stopLossView);
                viewHolder.stopLossView.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
            }

            if (viewHolder.takeProfitView != null) {

                viewHolder.takeProfitView.setGravity(CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
                int offset = ViewUtils2.centerOffset(viewHolder.takeProfitTitleView, viewHolder.takeProfitView);
                viewHolder.takeProfitView.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
            }

            // A linked position's own stop loss and take profit are colored in its own row; the
            // master's rates are colored in the social row.
            TradeLink tradeLink = model.getTradeLink();
            // Only the position's own view is recolored here. Nothing changes if either rate is
            // null, so a linked position with no stop loss keeps its current color.
            if (isLinked(tradeLink)) {
                // Stop loss uses the forward comparison and take profit the reversed one.
                setRateColors(model, viewHolder.stopLossView, null, model.getStopLoss(), tradeLink.getMasterStopLossRate());
                setRateColorsReversed(model, viewHolder.takeProfitView, null, model.getTakeProfit(), tradeLink.getMasterTakeProfitRate());
            }

            // These views are only aligned to the start side; they get no centering padding.
            if (viewHolder.openTimeLayout != null) {
                viewHolder.openTimeLayout.setGravity(CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
            }

            if (viewHolder.openRateText != null) {
                viewHolder.openRateText.setGravity(CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
            }

            if (viewHolder.commissionView != null) {
                viewHolder.commissionView.setGravity(CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
            }

            if (viewHolder.swapView != null) {
                viewHolder.swapView.setGravity(CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);
            }

        } else {
            // Social mode layout.

            Instrument instrument = ServiceLocator
                    .getInstrumentsProvider()
                    .getInstrument(model.getInstrumentName());

            // An instrument the provider does not know counts as not tradable.
            boolean isTradable = instrument != null && instrument.isTradable();
            boolean isTradingLocked = ServiceLocator
                    .getTradeabilityProvider()
                    .isTradingLocked();

            boolean isModifyEnabled = isTradable && !isTradingLocked;

            TradeLink tradeLink = model.getTradeLink();
            boolean isLinked = isLinked(tradeLink);

            View editMenu = rowView.findViewById(R.id.edit);
            // The tag is how EditPositionClickListener gets the model; an untagged view makes its
            // click send nothing.
            editMenu.setTag(model);

            // A linked position keeps edit enabled even when trading is locked or the instrument
            // is not tradable. Close has no such exception: for a linked position with trading
            // locked, edit is enabled and close is disabled.
            editMenu.setEnabled(isModifyEnabled || isLinked);

            // The social layout must contain the edit, close_position, unlink, unlinkIcon and
            // unlinkText views, since these are used without null checks.
            TextView closePositionMenu = (TextView) rowView.findViewById(R.id.close_position);
            closePositionMenu.setTag(model);

            // Text for close_position item
            closePositionMenu.setText(Global.getResources().getString(R.string.close_rate, model.getCloseRateFormatted()));
            closePositionMenu.setEnabled(isModifyEnabled);

            ViewGroup socialControls = (ViewGroup) rowView.findViewById(R.id.social_controls);

            TextView copiedFromLabel = (TextView) rowView.findViewById(R.id.coppied_from);
            TextView nickname = (TextView) rowView.findViewById(R.id.master_nickname);

            String masterNickname = tradeLink != null ? tradeLink.getMasterNickname() : null;

            // UNLINKED differs from having no link: the unlink menu is still shown, but disabled
            // and in faded colors.
            boolean isUnlinked = tradeLink != null && tradeLink.getTradeLinkType() == TradeLinkType.UNLINKED;

            View unlinkMenu = rowView.findViewById(R.id.unlink);
            unlinkMenu.setTag(model);
            unlinkMenu.setVisibility(isLinked || isUnlinked ? View.VISIBLE : View.GONE);
            unlinkMenu.setEnabled(isLinked);

            TextView unlinkIcon = (TextView) rowView.findViewById(R.id.unlinkIcon);
            // The icon typeface is set here and again in onItemSelected.
            unlinkIcon.setTypeface(FontIconTypefaceHolder.getTypeface());
            TextView unlinkText = (TextView) rowView.findViewById(R.id.unlinkText);

            if (isUnlinked) {
                unlinkIcon.setTextColor(ColorUtils.getColor(Global.getContext(), R.color.brand_color_dark_transparent));
                unlinkText.setTextColor(Color.GRAY);
            } else {
                unlinkIcon.setTextColor(ColorUtils.getColor(Global.getContext(), R.color.brand_color_dark));
                unlinkText.setTextColor(Color.WHITE);
            }

            if (socialControls != null) {
                // Social controls appear only when there is a link and it carries a nickname.
                socialControls.setVisibility(tradeLink != null && masterNickname != null ? View.VISIBLE : View.GONE);
            }
            if (nickname != null) {
                nickname.setText(masterNickname);
            }

            String masterAvatar = tradeLink != null ? tradeLink.getMasterAvatar() : null;
            ImageView masterLogoImage = (ImageView) rowView.findViewById(R.id.master_logo);
            if (masterLogoImage != null) {
                // MasterLogoClickListener reads this tag; it is set even when the nickname is
                // null.
                masterLogoImage.setTag(R.integer.tag_social_nickname, masterNickname);
                if (masterAvatar != null) {
                    masterLogoImage.setTag(R.integer.tag_social_avatar, masterAvatar);
                    avatarLoader.loadAvatar(masterLogoImage, Global.getContext(), masterAvatar, UiHelper.getCurrentSession());
                } else {
                    // Clearing the tag stops an avatar from an earlier bind of the same view from
                    // staying attached.
                    masterLogoImage.setTag(R.integer.tag_social_avatar, null);
                    avatarLoader.showDefault(masterLogoImage);
                }

                // The logo accepts clicks only while the position is linked.
                masterLogoImage.setEnabled(isLinked);
            }

            TextView stopLossLinkColumnName = (TextView) rowView.findViewById(R.id.stop_loss_link_column_name);
            TextView takeProfitLinkColumnName = (TextView) rowView.findViewById(R.id.take_profit_link_column_name);

            RatesFormatter ratesFormatter = ServiceLocator.getDataFormatter().getRatesFormatter();

            TextView stopLossLinkRate = (TextView) rowView.findViewById(R.id.stop_loss_link);
            TextView takeProfitLinkRate = (TextView) rowView.findViewById(R.id.take_profit_link);

            // When the instrument is unknown, this bind leaves the link rate views unchanged.
            if (instrument != null) {
                setLinkRate(stopLossLinkRate, tradeLink != null ? tradeLink.getMasterStopLossRate() : null, isLinked, instrument.getName(), ratesFormatter);
                setLinkRate(takeProfitLinkRate, tradeLink != null ? tradeLink.getMasterTakeProfitRate() : null, isLinked, instrument.getName(), ratesFormatter);
            }

            // Uses the same start-side alignment and centering as in the plain layout, measured
            // against the column header.
            if (stopLossLinkRate != null) {
                int gravity = CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT;
                stopLossLinkRate.setGravity(gravity);
                int offset = ViewUtils2.centerOffset(stopLossLinkColumnName, stopLossLinkRate);
                stopLossLinkRate.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
            }

            if (takeProfitLinkRate != null) {
                int gravity = CommonUtils.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT;
                takeProfitLinkRate.setGravity(gravity);

                int offset = ViewUtils2.centerOffset(takeProfitLinkColumnName, takeProfitLinkRate);

                takeProfitLinkRate.setPadding(CommonUtils.isRtlLayout() ? 0 : offset, 0, CommonUtils.isRtlLayout() ? offset : 0, 0);
            }

            // isLinked guarantees tradeLink is non-null in the calls below.
            if (isLinked) {

                // Here only the master's rate views are recolored; the position's own views are
                // passed as null.
                setRateColors(model, null, stopLossLinkRate, model.getStopLoss(), tradeLink.getMasterStopLossRate());
                setRateColorsReversed(model, null, takeProfitLinkRate, model.getTakeProfit(), tradeLink.getMasterTakeProfitRate());
            }

            // Labels are at full opacity only while linked, matching the link rate views.
            setDimmed(copiedFromLabel, isLinked);
            setDimmed(nickname, isLinked);
            setDimmed(stopLossLinkColumnName, isLinked);
            setDimmed(takeProfitLinkColumnName, isLinked);
        }
    }

    @Override
    public void bindItemDetails(int position, View rowView, Object model, boolean inSocial) {
        // The model must be a Position, or the cast throws.
        bindPosition(position, rowView, (Position) model, inSocial);
    }

    @Override
    public void onItemSelected(int position, View rowView, boolean selected) {
        // Listeners are attached only on selection, and deselecting does not remove them.
        if (selected) {
            View editMenu = rowView.findViewById(R.id.edit);
            // TouchNotifier is one shared instance for all menus.
            editMenu.setOnTouchListener(TouchNotifier.INSTANCE);
            editMenu.setOnClickListener(EditPositionClickListener.INSTANCE);

            View closePositionMenu = rowView.findViewById(R.id.close_position);
            closePositionMenu.setOnTouchListener(TouchNotifier.INSTANCE);
            closePositionMenu.setOnClickListener(ClosePositionClickListener.INSTANCE);

            TextView unlinkIcon = (TextView) rowView.findViewById(R.id.unlinkIcon);
            unlinkIcon.setTypeface(FontIconTypefaceHolder.getTypeface());

            View unlinkMenu = rowView.findViewById(R.id.unlink);
            unlinkMenu.setOnTouchListener(TouchNotifier.INSTANCE);
            unlinkMenu.setOnClickListener(UnlinkClickListener.INSTANCE);

            View masterLogoImage = rowView.findViewById(R.id.master_logo);
            masterLogoImage.setOnTouchListener(TouchNotifier.INSTANCE);
            // Uses this delegate's own listener, so clicks reach the AvatarCallback given to the
            // constructor.
            masterLogoImage.setOnClickListener(masterLogoClickListener);
        }
    }

    /**
     * Half opacity; a null view is ignored.
     */
    public void dim(View rowView){
        if(rowView != null){
            rowView.setAlpha(0.5f);
        }
    }

    public void undim(View rowView){
        if(rowView != null){
            rowView.setAlpha(1.0f);
        }
    }

    @Override
    public void onNewData(int position, View rowView, Object model) {
       // Only the three-argument bind runs on new data, refreshing the rate view but not the
       // details or social controls.
       bindPosition(position, rowView, (Position) model);
    }
}
