/*
 * Shows the account's open P/L, balance, equity, margin, margin level and credit, plus a badge
 * counting open positions. onViewCreated finds the views and reads the badge thresholds and sizes
 * from resources. The base class's view model then calls onGetAccountSummarySuccess or
 * onGetAccountSummaryFailed. On success each amount is formatted with the profit formatter and the
 * account's base currency, open P/L is coloured by its sign, and the badge is sized and filled. On
 * failure every field gets the no-value text and the badge is hidden. onSlidedDown and onSlidedUp
 * hide or show the down arrow.
 */
package com.zenredor.sirix.balance;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.frontend.data.Account;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.TwoColorsTextView;

import java.math.BigDecimal;

public class BalanceHorizontalFragment extends AbstractBalanceFragment {

    private TextView mBadge;
    private TwoColorsTextView mOpenPL;
    private TextView mBalance;
    private TextView mEquity;
    private TextView mMargin;
    private TextView mMarginLevel;
    private TextView mCredit;
    private View mDownArrow;

    private int mBadgeMiniValue;
    private int mBadgeSize;
    private int mBadgeMiniSize;
    private String mBadgeMaxStringValue;
    private int mBadgeMaxValue;

    @Override
    protected int getLayoutId() {
        return R.layout.f_balance_horizontal;
    }

    /**
     * The formatted amount is shown only for a present, non-default item, and the account is read
     * only in that case. Otherwise the view gets defaultText.
     */
    private void initBalanceSummaryValue(BalanceSummary.Item summaryItem, TextView textView, Account account, String defaultText) {
        if (summaryItem != null && !summaryItem.isDefaultValue()) {
            setText(textView, UiHelper.formatAmount(
                    ServiceLocator.getDataFormatter().getProfitFormatter(),
                    summaryItem.getValue(), account.getBaseCurrencySymbol(), account.getBaseCurrencyName()));
        } else {
            setText(textView, defaultText);
        }
    }

    /**
     * A missing or default item gets the stale colour; otherwise the colour follows the value's
     * sign, with the zero exception below.
     */
    private void manageTextColor(TwoColorsTextView itemValue, BalanceSummary.Item summaryItem) {
        if (summaryItem != null && !summaryItem.isDefaultValue()) {
            BigDecimal item = summaryItem.getValue();
            String formattedValue = UiHelper.formatProfit(item);
            boolean zero = UiHelper.isBlankNumber(formattedValue);

            // A negative value that is shown as zero keeps the ascending color
            if (item.signum() < 0 && !zero) {
                itemValue.useColorDesc();
            } else {
                itemValue.useColorAsc();
            }
        } else {
            itemValue.useColorStale();
        }
    }

    @Override
    public void onGetAccountSummaryFailed() {
        // setText skips any field the layout lacks, so a failure never touches absent views.
        String noValueText = CommonUtils.getNoValueText();
        setText(mOpenPL, noValueText);
        setText(mBalance, noValueText);
        setText(mEquity, noValueText);
        setText(mMargin, noValueText);
        setText(mMarginLevel, noValueText);
        setText(mCredit, noValueText);
        mBadge.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGetAccountSummarySuccess(BalanceSummary summary) {
        // The account is fetched once per update and supplies the currency symbol and name for
        // every amount.
        Account account = ServiceLocator.getAccountProvider().getAccount();
        String noValueText = CommonUtils.getNoValueText();

        initBalanceSummaryValue(summary.getOpenPL(), mOpenPL, account, noValueText);
        initBalanceSummaryValue(summary.getBalance(), mBalance, account, noValueText);
        initBalanceSummaryValue(summary.getEquity(), mEquity, account, noValueText);
        initBalanceSummaryValue(summary.getMargin(), mMargin, account, noValueText);
        initBalanceSummaryValue(summary.getCredit(), mCredit, account, noValueText);

        // Margin level is shown as a percentage whenever it is present, even when it is a default
        // value, unlike the other items.
        BalanceSummary.Item marginLevel = summary.getMarginLevel();
        if (marginLevel != null) {
            setText(mMarginLevel, UiHelper.formatPercentValue(ServiceLocator.getDataFormatter().getProfitFormatter(),
                    marginLevel.getValue()));
        } else {
            setText(mMarginLevel, noValueText);
        }

        // Only open P/L is coloured; the other fields keep their layout colours.
        manageTextColor(mOpenPL, summary.getOpenPL());

        // Small counts get the mini badge, shifted down to stay aligned with the full-size one
        int openPositions = summary.getOpenPositions();
        int size;
        int margin;
        // Small counts get the mini badge, pushed down by the size difference. For example, with
        // badge_mini_value 10, badge_size 40px and badge_mini_size 30px, a count of 3 gives size
        // 30, a top margin of 10, a right margin of 5 and a left margin of -15.
        if (openPositions < mBadgeMiniValue) {
            size = mBadgeMiniSize;
            margin = mBadgeSize - mBadgeMiniSize;
        } else {
            size = mBadgeSize;
            margin = 0;
        }

        // Counts at or above badge_max_value show the max string instead. With a maximum of 100,
        // 99 shows "99" and 100 shows the resource text.
        mBadge.setText(openPositions < mBadgeMaxValue ? String.valueOf(openPositions) : mBadgeMaxStringValue);
        // A count of zero or below hides the badge with INVISIBLE, so it keeps its space in the
        // layout.
        mBadge.setVisibility(openPositions > 0 ? View.VISIBLE : View.INVISIBLE);
        mBadge.getLayoutParams().width = size;
        mBadge.getLayoutParams().height = size;
        // Margins are changed only when the parent's params support them; the negative left margin
        // shifts the badge left by half its width.
        if (mBadge.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) mBadge.getLayoutParams()).topMargin = margin;
            ((ViewGroup.MarginLayoutParams) mBadge.getLayoutParams()).rightMargin = margin / 2;
            ((ViewGroup.MarginLayoutParams) mBadge.getLayoutParams()).leftMargin = -size / 2;
        }
        // The layout params were changed in place, so a new layout pass is needed for the new size
        // and margins to take effect.
        mBadge.requestLayout();
    }

    /**
     * The arrow view is optional; layouts without group_indicator make both slide callbacks do
     * nothing.
     */
    public void onSlidedDown() {
        if (mDownArrow != null) {
            mDownArrow.setVisibility(View.GONE);
        }
    }

    public void onSlidedUp() {
        if (mDownArrow != null) {
            mDownArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBadge = (TextView) view.findViewById(R.id.badge);
        mOpenPL = (TwoColorsTextView) view.findViewById(R.id.open_p_l);
        mBalance = (TextView) view.findViewById(R.id.balance);
        mEquity = (TextView) view.findViewById(R.id.equity);
        mMargin = (TextView) view.findViewById(R.id.margin);
        mMarginLevel = (TextView) view.findViewById(R.id.margin_level);
        mCredit = (TextView) view.findViewById(R.id.credit);
        mDownArrow = view.findViewById(R.id.group_indicator);

        // The badge code in onGetAccountSummarySuccess relies on these thresholds and pixel sizes.
        Resources res = getResources();
        mBadgeMaxStringValue = res.getString(R.string.badge_max_value);
        mBadgeMaxValue = res.getInteger(R.integer.badge_max_value);
        mBadgeMiniValue = res.getInteger(R.integer.badge_mini_value);
        mBadgeMiniSize = res.getDimensionPixelSize(R.dimen.badge_mini_size);
        mBadgeSize = res.getDimensionPixelSize(R.dimen.badge_size);
    }

    /**
     * Skips views the current layout lacks, so one success or failure handler serves every layout.
     */
    protected void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
