/*
 * Shows the result of a closed trade for the four ClosePosition values of CTAType. init first
 * builds the shared frame through the base class, then picks the image, title, colors and hidden
 * views for the type; setClosedPosition must come after init and fills in the trade figures. The
 * label hooks and updateActionClicks follow the same per-type split, so a type whose button or
 * close text is hidden gets an empty label and no listener. Taps go through small listener classes
 * that call closeCTA or the action listener.
 */
package com.zenredor.sirix.view.cta;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.utils.ColorUtils;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;

public class CTAClosedPositionView extends CTABaseView {

    private TextView mYouJustMadeAProfitView;
    private TextView mInstrumentView;
    private TextView mActionView;
    private TextView mAmountView;
    private TextView mOpenPriceView;
    private TextView mClosePriceView;
    /**
     * Package-private so that ClosedPositionShareListener can read the profit text shown.
     */
    TextView mProfitView;

    public CTAClosedPositionView(Context context) {
        super(context);
    }

    @Override
    protected String getCtaCloseText() {
        // DemoLooseClosePosition and any type outside this switch get the empty string; for
        // DemoLooseClosePosition, init also makes the bottom text invisible.
        String ret = "";
        switch (mCtaType){
            case RealLooseClosePosition:
            case RealWinClosePosition:
                ret = getContext().getString(R.string.go_to_my_closed_positions);
                break;
            case DemoWinClosePosition:
                ret = getContext().getString(R.string.not_now);
                break;
        }
        return ret;
    }

    @Override
    protected int getCtaLayoutId() {
        return R.layout.v_cta_position_closed_layout;
    }

    @Override
    public void init(CTAType ctaType) {
        super.init(ctaType);
        // Replaces the base touch listener that super.init set on this same view; both consume
        // every touch that no child handles.
        setOnTouchListener(new ClosedPositionTouchListener(this));

        mYouJustMadeAProfitView = (TextView) findViewById(R.id.ctaPositionClosedYouJustMadeAProfitText);
        mInstrumentView = (TextView) findViewById(R.id.instrument);
        mActionView = (TextView) findViewById(R.id.action);
        mProfitView = (TextView) findViewById(R.id.profit);
        mAmountView = (TextView) findViewById(R.id.amount);
        mOpenPriceView = (TextView) findViewById(R.id.open_price);
        mClosePriceView = (TextView) findViewById(R.id.close_price);

        ImageView mainImage = (ImageView) findViewById(R.id.ctaClosedPositionMainImage);
        TextView mainTitle = (TextView) findViewById(R.id.ctaClosedPositionMainTitleTV);
        TextView switchAccountTV = (TextView) findViewById(R.id.ctaClosedPositionSwitchToRealAccountTV);

        findViewById(R.id.ctaPositionClosedBackIV).setOnClickListener(new ClosedPositionCloseListener(this));

        // The profit color set here is the default for the type; setClosedPosition overrides it
        // for a zero result.
        switch (ctaType){
            case DemoWinClosePosition:
                mainImage.setImageResource(R.drawable.coins);
                mainTitle.setText(getContext().getString(R.string.well_done));
                mProfitView.setTextColor(ColorUtils.getColor(getContext(), R.color.chart_up_dark));
                break;
            case DemoLooseClosePosition:
                mainImage.setImageResource(R.drawable.order_closed);
                mainTitle.setText(getContext().getString(R.string.order_closed_successfully));
                mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mYouJustMadeAProfitView.setVisibility(GONE);
                switchAccountTV.setVisibility(GONE);
                mTermOfUseTV.setVisibility(GONE);
                // INVISIBLE keeps the space of the close text, while the other views hidden here
                // use GONE.
                mBottomUnderlineTV.setVisibility(INVISIBLE);
                mProfitView.setTextColor(ColorUtils.getColor(getContext(), R.color.chart_down_dark));
                break;
            case RealWinClosePosition:
                mainImage.setImageResource(R.drawable.coins);
                mainTitle.setText(getContext().getString(R.string.well_done));
                switchAccountTV.setVisibility(GONE);
                mTermOfUseTV.setVisibility(GONE);
                Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.abc_ic_menu_share_mtrl_alpha);
                // setCompoundDrawables uses these bounds as given, so the share icon is drawn at
                // half its intrinsic size with integer division; for example, 48 by 48 becomes 24
                // by 24.
                d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
                mActionBtn.setCompoundDrawables(d, null, null, null);
                mProfitView.setTextColor(ColorUtils.getColor(getContext(), R.color.chart_up_dark));
                break;
            case RealLooseClosePosition:
                mainImage.setImageResource(R.drawable.order_closed);
                mainTitle.setText(getContext().getString(R.string.order_closed_successfully));
                mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mYouJustMadeAProfitView.setVisibility(GONE);
                switchAccountTV.setVisibility(GONE);
                mTermOfUseTV.setVisibility(GONE);
                // This type has no button label or click listener, so the button is removed
                // entirely.
                mActionBtn.setVisibility(GONE);
                mProfitView.setTextColor(ColorUtils.getColor(getContext(), R.color.chart_down_dark));
                break;
        }
    }


    public void setClosedPosition(Position closedPosition) {
        // The one formatted profit string feeds both the headline and the profit field, so both
        // show the same text.
        String profit = UiHelper.formatAmount(ServiceLocator.getDataFormatter().getProfitFormatter(),
                closedPosition.getProfit(),
                ServiceLocator.getBaseCurrencySymbol2(),
                ServiceLocator.getBaseCurrencyName2());


        mYouJustMadeAProfitView.setText(composeYouJustMadeAProfitText(profit));
        mInstrumentView.setText(closedPosition.getInstrumentName());
        UiHelper.setBuySellText(mActionView, closedPosition.isBuy());
        mProfitView.setText(profit);

        // BigDecimal.equals also compares scale, so only a zero with scale 0 matches; 0.00 keeps
        // the win or loss color from init.
        if (closedPosition.getProfit().equals(BigDecimal.ZERO)){
            mProfitView.setTextColor(ColorUtils.getColor(getContext(), R.color.text_color_primary_dark));
        }

        mAmountView.setText(ServiceLocator.getDataFormatter().getAmountFormatter().format(closedPosition.getInstrumentName(), closedPosition.getAmount()));
        mOpenPriceView.setText(ServiceLocator.getDataFormatter().getRatesFormatter().format(closedPosition.getInstrumentName(), closedPosition.getOpenRate()));
        mClosePriceView.setText(ServiceLocator.getDataFormatter().getRatesFormatter().format(closedPosition.getInstrumentName(), closedPosition.getCloseRate()));
    }

    /**
     * Bolds and colors the profit inside the localized sentence. The color is always the up color;
     * init hides this view for the two losing types.
     */
    private CharSequence composeYouJustMadeAProfitText(String profit) {
        String ret = getContext().getString(R.string.you_just_made_a_profit_of, profit);
        SpannableStringBuilder sb = new SpannableStringBuilder(ret);
        ForegroundColorSpan fcs = new ForegroundColorSpan(ColorUtils.getColor(getContext(), R.color.chart_up_dark));
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // indexOf finds the first occurrence; if the resource text lacks the profit string, the
        // result is -1 and setSpan throws. For profit "$12.50" found at 26, both spans cover 26 to
        // 32.
        int index = ret.indexOf(profit);
        sb.setSpan(fcs, index, index + profit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(bss, index, index + profit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    @Override
    protected String getActionButtonText() {
        // Among the closed-position types, only RealLooseClosePosition gets an empty label,
        // matching init setting its button to GONE.
        String ret = "";
        switch (mCtaType){
            case DemoWinClosePosition:
                ret = getContext().getString(R.string.create_a_real_account);
                break;
            case DemoLooseClosePosition:
                ret = getContext().getString(R.string.back_to_trading);
                break;
            case RealWinClosePosition:
                ret = getContext().getString(R.string.share);
                break;
        }
        return ret;
    }

    @Override
    protected void updateActionClicks() {
        // Listeners go only on views that stay visible for the type; for DemoLooseClosePosition
        // the button itself acts as the close action.
        switch (mCtaType){
            case DemoWinClosePosition:
                mActionBtn.setOnClickListener(new ClosedPositionDemoWinActionListener(this));
                mBottomUnderlineTV.setOnClickListener(new ClosedPositionDemoWinCloseListener(this));
                break;
            case DemoLooseClosePosition:
                mActionBtn.setOnClickListener(new ClosedPositionDemoLooseCloseListener(this));
                break;
            case RealWinClosePosition:
                mActionBtn.setOnClickListener(new ClosedPositionShareListener(this));
                mBottomUnderlineTV.setOnClickListener(new GoToClosedPositionsWinListener(this));
                break;
            case RealLooseClosePosition:
                mBottomUnderlineTV.setOnClickListener(new GoToClosedPositionsLooseListener(this));
                break;

        }
    }

    /**
     * Shared close path for the back icon and the close-style listeners; it does nothing while no
     * action listener is set.
     */
    final void closeCTA() {
        if (CTAClosedPositionView.this.mCtaViewActionListener != null){
            CTAClosedPositionView.this.mCtaViewActionListener.onCloseClick();
        }
    }
}
