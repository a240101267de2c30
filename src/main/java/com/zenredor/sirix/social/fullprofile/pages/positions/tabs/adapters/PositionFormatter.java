/*
 * Static helpers that turn trade fields into row text and colors. The order-type helpers map a
 * PendingOrderType to short and full labels and to a color. The profit and percent helpers format
 * the absolute value with a sign prefix through the ServiceLocator profit formatter, then color
 * the view by sign. The adapter passes numbers as strings, so the numeric helpers parse them back
 * with BigDecimal.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions.tabs.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.PendingOrderType;
import com.zenredor.sirix.model.content.ProfileTradesContentFacade;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.TwoColorsTextView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import xdroid.core.Global;

public class PositionFormatter {

    /**
     * Generates and return full order type name.
     */
    static String getOrderTypeName(int pendingTradeTypes) {
        // Limit types map to one string and stop types to another. Any other enum value returns
        // the empty string.
        String orderName = "";
        switch (PendingOrderType.valueOf(pendingTradeTypes)) {
            case BUY_LIMIT:
                orderName = Global.getContext().getString(R.string.limit);
                break;
            case SELL_LIMIT:
                orderName = Global.getContext().getString(R.string.limit);
                break;
            case BUY_STOP:
                orderName = Global.getContext().getString(R.string.stop);
                break;
            case SELL_STOP:
                orderName = Global.getContext().getString(R.string.stop);
                break;
        }
        return orderName;
    }

    private static String formatProfit(NumberFormat profitFormatter, BigDecimal profit) {
        String profitText;
        // If either input is missing, the result is the shared no-value text instead of a number.
        if (profitFormatter == null || profit == null) {
            profitText = CommonUtils.getNoValueText();
        } else {
            // Only the magnitude is formatted, and the sign comes from the prefix helper. For
            // example, -12.5 formats 12.5 and then gets the prefix for a negative value.
            String numericProfit = profitFormatter.format(profit.abs());
            String profitWithSign = UiHelper.getNegativeSignPrefix(profit, numericProfit);
            profitText = String.format(Locale.US, "%1$s%2$s", profitWithSign, numericProfit);
        }
        return profitText;
    }

    static void setColorByAction(TextView textView, String action) {
        if (action != null) {
            UiHelper.setBuySellText(textView, action.
                equals(ProfileTradesContentFacade.ActionType.BUY.type));
        }
    }

    public static void setProfit(TextView profitTextView, BigDecimal profit) {
        String profitText = formatProfit(ServiceLocator.getDataFormatter().getProfitFormatter(),
            profit);

        if (!TextUtils.isEmpty(profitText)) {
            profitTextView.setText(profitText);
            if (profitTextView instanceof TwoColorsTextView) {
                // The color depends on whether the formatted text starts with the non-breaking
                // hyphen resource.
                if (profitText.startsWith(profitTextView.getContext().
                        getString(R.string.non_breaking_hyphen))) {
                    ((TwoColorsTextView) profitTextView).useColorDesc();
                } else {
                    ((TwoColorsTextView) profitTextView).useColorAsc();
                }
            }
            // Replaces the text set above with a percent sign added. The no-value text gets the
            // sign as well.
            profitTextView.setText(profitText+"%");
        }
    }

    static void setColorByOrderType(TwoColorsTextView textView, int pendingOrderType) {
        // Buy types get the ascending color, sell types the descending color, and any other type
        // the stale color.
        switch (PendingOrderType.valueOf(pendingOrderType)) {
            case BUY_LIMIT:
            case BUY_STOP:
                textView.useColorAsc();
                break;
            case SELL_LIMIT:
            case SELL_STOP:
                textView.useColorDesc();
                break;
            default:
                textView.useColorStale();
        }
    }

    private static void setColorBySign(TwoColorsTextView textView, String amount) {
        try {
            BigDecimal value = new BigDecimal(amount);
            // Zero counts as non-negative, so it gets the ascending color.
            if (value.signum() >= 0) {
                textView.useColorAsc();
            } else {
                textView.useColorDesc();
            }
        } catch (Exception ex) {
            // An amount that cannot be parsed is logged, and the view keeps its current color.
            ex.printStackTrace();
        }
    }


    static String getOrderTypeShort(int pendingTradeTypes) {
        String orderType = "";
        // Buy types map to one short string and sell types to another. Other values return the
        // empty string.
        switch (PendingOrderType.valueOf(pendingTradeTypes)) {
            case BUY_LIMIT:
                orderType = Global.getContext().getString(R.string.b);
                break;
            case SELL_LIMIT:
                orderType = Global.getContext().getString(R.string.s);
                break;
            case BUY_STOP:
                orderType = Global.getContext().getString(R.string.b);
                break;
            case SELL_STOP:
                orderType = Global.getContext().getString(R.string.s);
                break;
        }
        return orderType;
    }

    static void setAmount(TextView textView, String amount) {
        textView.setText(
            UiHelper.formatAmount(
                ServiceLocator.getDataFormatter().getProfitFormatter(),
                new BigDecimal(amount),
                ServiceLocator.getBaseCurrencySymbol2(),
                ServiceLocator.getBaseCurrencyName2()
            ));
    }

    static void setPercent(TextView textView, String percent) {
        BigDecimal percentTmp = new BigDecimal(percent);
        // Scales by 100: 0.125 becomes 12.500. No percent sign is added here.
        percentTmp=  percentTmp.multiply(new BigDecimal(100));
        textView.setText(
                formatProfit(ServiceLocator.getDataFormatter().getProfitFormatter(), percentTmp));

        if (textView instanceof TwoColorsTextView) {
            // The color uses the unscaled string. Multiplying by 100 keeps the sign, so the color
            // matches the shown value.
            setColorBySign((TwoColorsTextView) textView, percent);
        }
    }

}
