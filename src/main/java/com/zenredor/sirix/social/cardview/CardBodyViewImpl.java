/*
 * Binds a social card's body widgets from a root view and fills them with trader stats, the P/L
 * chart and the copy controls. Any lookup may return null, and most setters check their widget and
 * do nothing when it is absent. The copy-type switch and the amount control share one text:
 * CopyToggleListener and CopyAmountListener both call updateCopyStrategy. That method rebuilds the
 * copy strategy line from the stored copy name, the switch state and an amount. The amount
 * listener also forwards each amount, under the copy name, to the AmountChangeListener.
 */
package com.zenredor.sirix.social.cardview;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.widgets.PlChart;
import com.zenredor.sirix.utils.ColorUtils;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.AmountControlWidget;
import com.shamanland.fonticon.FontIconView;

import java.math.BigDecimal;

import xdroid.core.Global;

public class CardBodyViewImpl implements CardBodyView {

    private TextView experienceView;
    private TextView dailyPlView;
    private TextView successRateView;
    private PlChart chart;
    private View chartProgressBar;
    private Switch copyTypeToggle;
            /**
             * Package-private so CopyToggleListener can read the current amount when the switch
             * flips.
             */
            AmountControlWidget amountControl;
    private FontIconView groupIndicator;
    private LinearLayout scrollArea;
    private TextView copyStrategyView;
            /**
             * Package-private for CopyAmountListener, which notifies it of each selected amount;
             * it stays null until setAmountChangeListener is called.
             */
            AmountChangeListener listener;
            /**
             * Name placed in the copy strategy text and passed to the amount listener. It is set
             * at construction and by setCopyName, and while it is empty, amount notifications are
             * not sent.
             */
            String copyName;

    /**
     * Views must be bound first, because the format and listener steps both check the bound
     * widgets for null.
     */
    public CardBodyViewImpl(View rootView, String copyName) {
        this.copyName = copyName;
        bindViews(rootView);
        setupAmountFormat();
        bindListeners();
    }

    /**
     * Chooses the text by switch state. Checked uses the per-position string with name and amount.
     * Unchecked uses the proportional string, which also inserts the account's base currency
     * symbol.
     */
    private String buildCopyText(String username, BigDecimal amount) {
        if (isCopyTypeOn()) {
            return Global.getResources().getString(R.string.copy_name_positions_with_amount_units_per_position, username, amount);
        }
        String currencySymbol = ServiceLocator.getAccountProvider().getAccount().getBaseCurrencySymbol();
        return Global.getResources().getString(R.string.copy_name_strategy_proportionally_with_instrument_amount, username, currencySymbol, amount);
    }

    private void bindViews(View rootView) {
        experienceView = (TextView) rootView.findViewById(R.id.experience);
        dailyPlView = (TextView) rootView.findViewById(R.id.daily_pl);
        successRateView = (TextView) rootView.findViewById(R.id.success_rate);
        chart = (PlChart) rootView.findViewById(R.id.chart);
        chartProgressBar = rootView.findViewById(R.id.chart_progress_bar);
        copyTypeToggle = (Switch) rootView.findViewById(R.id.copy_type_toggle);
        amountControl = (AmountControlWidget) rootView.findViewById(R.id.amount_control_widget);
        copyStrategyView = (TextView) rootView.findViewById(R.id.copy_strategy);
        scrollArea = (LinearLayout) rootView.findViewById(R.id.social_card_scroll_area);
        groupIndicator = (FontIconView) rootView.findViewById(R.id.group_indicator);
    }

            /**
             * Shared by both listeners. It does nothing without the strategy view or an amount, so
             * a null amount leaves the old text in place.
             */
            void updateCopyStrategy(BigDecimal amount) {
        if (copyStrategyView == null || amount == null) {
            return;
        }
        copyStrategyView.setText(buildCopyText(copyName, amount));
    }

    /**
     * The switch listener is attached only when the amount control exists too, because it reads
     * that control's amount on every change without a check.
     */
    private void bindListeners() {
        if (copyTypeToggle != null && amountControl != null) {
            copyTypeToggle.setOnCheckedChangeListener(new CopyToggleListener(this));
        }

        if (amountControl != null) {
            amountControl.setAmountControlListener(new CopyAmountListener(this));
        }
    }

    /**
     * The amount control displays values with the shared format from
     * ServiceLocator.getIntegerNumberFormat.
     */
    private void setupAmountFormat() {
        if (amountControl != null) {
            amountControl.setFormat(ServiceLocator.getIntegerNumberFormat());
        }
    }

    /**
     * A missing switch counts as unchecked, which selects the proportional text.
     */
    private boolean isCopyTypeOn() {
        return copyTypeToggle != null && copyTypeToggle.isChecked();
    }

    @Override
    public void hideGroupIndicator() {
        if (groupIndicator != null) {
            groupIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollTo(int y) {
        if (scrollArea != null) {
            scrollArea.scrollTo(0, y);
        }
    }

    @Override
    public void setIndicatorTag(int key, Object tag) {
        if (groupIndicator != null) {
            groupIndicator.setTag(key, tag);
        }
    }

    @Override
    public void setIndicatorClickListener(View.OnClickListener listener) {
        if (groupIndicator != null) {
            groupIndicator.setOnClickListener(listener);
        }
    }

    @Override
    public void setAmountChangeListener(AmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void showChart(ChartData chartData) {
        if (chart != null) {
            // Only the chart is null-checked, so this needs the progress bar to be in the same
            // layout as the chart.
            chartProgressBar.setVisibility(View.GONE);
            chart.drawChart(chartData);
        }
    }

    /**
     * Stores the type as a keyed tag on the group indicator; when the indicator is absent, nothing
     * is stored.
     */
    @Override
    public void setViewType(CardViewType value) {
        if (groupIndicator != null) {
            groupIndicator.setTag(R.id.view_type_key, value);
        }
    }

    @Override
    public void setExperience(String value) {
        if (experienceView != null) {
            if (!TextUtils.isEmpty(value)) {
                String term = Global.getResources().getString(R.string.day);
                String terms = Global.getResources().getString(R.string.days);
                // Only the exact text "1" takes the singular day string; "5" or "01" take the
                // plural.
                term = value.equals("1") ? term : terms;
                String valueText = value + " " + term;
                // The span runs from the space before the unit word to the end, so the space and
                // the unit word are drawn at 60% size. For "5" with a four-character unit word,
                // the text has 6 characters and the span is 1 to 6.
                UiHelper.setRelativeSizeText(experienceView, valueText, 0.6f, valueText.length() - term.length() - 1, valueText.length());
            } else {
                // An empty or null value is set as is, with no unit word.
                experienceView.setText(value);
            }
        }
    }

    @Override
    public void setDailyPl(String value, double multiplier) {

        if (dailyPlView != null) {

            // Shrinks the last two characters to 60% size. For "12.5%" the span is 3 to 5,
            // covering "5%". Text shorter than two characters is set plain.
            if (value != null && value.length() >= 2)
                UiHelper.setRelativeSizeText(dailyPlView, value, 0.6f, value.length() - 2, value.length());
            else
                dailyPlView.setText(value);

            // The color follows the multiplier's sign, not the text, and zero counts as up.
            if (multiplier >= 0)
                dailyPlView.setTextColor(ColorUtils.getColor(Global.getContext(), R.color.chart_up_light));
            else
                dailyPlView.setTextColor(ColorUtils.getColor(Global.getContext(), R.color.chart_down_light));

        }
    }

    /**
     * Sets the range and step before the amount; nothing is applied when the control is absent.
     */
    @Override
    public void setAmountRange(BigDecimal min, BigDecimal max, BigDecimal step, BigDecimal copyWithAmount) {
        if (amountControl != null) {
            amountControl.setMin(min);
            amountControl.setMax(max);
            amountControl.setStep(step);
            amountControl.setAmount(copyWithAmount);
        }
    }

    @Override
    public void showChartProgress() {
        if (chart != null) {
            // Clears the drawn chart and shows the progress bar until showChart brings new data.
            // As in showChart, only the chart is null-checked.
            chartProgressBar.setVisibility(View.VISIBLE);
            chart.removeChart();
        }
    }

    @Override
    public void setSuccessRate(String valueText) {
        if (successRateView != null) {


            // The same 60% shrink of the last two characters as setDailyPl, without any color
            // change.
            if (valueText != null && valueText.length() >= 2)
                UiHelper.setRelativeSizeText(successRateView, valueText, 0.6f, valueText.length() - 2, valueText.length());
            else
                successRateView.setText(valueText);
        }
    }

    @Override
    public int getScrollAreaHeight() {
        // Returns 0 when the scroll area is absent or has not been laid out yet.
        return scrollArea != null ? scrollArea.getHeight() : 0;
    }

    @Override
    public void setCopyName(String name) {
        // Only the stored name changes; the strategy text keeps the old name until refreshAmount
        // or one of the listeners rebuilds it.
        copyName = name;
    }

    @Override
    public void refreshAmount() {
        if (amountControl != null) {
            // Rebuilds the strategy text from the control's current amount, for example after
            // setCopyName.
            updateCopyStrategy(amountControl.getAmount());
        }
    }

    @Override
    public AmountControlWidget getAmountControl() {
        return amountControl;
    }

    @Override
    public Switch getCopyTypeToggle() {
        return copyTypeToggle;
    }
}
