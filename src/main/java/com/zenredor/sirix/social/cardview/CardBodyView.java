/*
 * Contract for the lower part of a social card. It covers the P/L chart and its progress state,
 * and the experience, daily P/L and success-rate texts. It also covers the copy amount control
 * with its range and listener, the copy-type switch, the group indicator's tags, click listener
 * and visibility, and scrolling of the card's scroll area.
 */
package com.zenredor.sirix.social.cardview;

import android.view.View;
import android.widget.Switch;

import com.zenredor.sirix.view.AmountControlWidget;

import java.math.BigDecimal;

public interface CardBodyView {

    void hideGroupIndicator();
    void scrollTo(int y);
    void setIndicatorTag(int key, Object tag);
    void setIndicatorClickListener(View.OnClickListener listener);
    void setAmountChangeListener(AmountChangeListener listener);
    void showChart(ChartData chartData);
    void setViewType(CardViewType value);
    void setExperience(String experience);
    void setDailyPl(String dailyPl, double multiplier);
    void setAmountRange(BigDecimal min, BigDecimal max, BigDecimal step, BigDecimal amount);
    void showChartProgress();
    void setSuccessRate(String successRate);
    int getScrollAreaHeight();
    void setCopyName(String name);
    void refreshAmount();

    AmountControlWidget getAmountControl();

    Switch getCopyTypeToggle();
}
