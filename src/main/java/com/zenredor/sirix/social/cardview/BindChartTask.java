/*
 * Builds a social card's profit-and-loss chart off the UI thread. The background step deserializes
 * daily P/L entries from the first byte array, turns them into running totals, and packs the last
 * value as a formatted percent, the period and a time series into ChartData. When nothing was
 * read, it charts a flat zero series instead. The UI-thread step hands the result to the card body
 * unless the task was cancelled.
 */
package com.zenredor.sirix.social.cardview;

import android.os.AsyncTask;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.utils.Serializer;
import com.zenredor.sirix.social.cardview.cardviews.SocialCard;
import com.zenredor.sirix.social.fullprofile.FullProfileUtils;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.model.DailyProfitLoss;
import com.zenredor.sirix.v2.model.PerformanceResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class BindChartTask extends AsyncTask<byte[], Void, ChartData> {

    private SocialCard mSocialCardView;
    private String mChartPeriod;

    public BindChartTask(SocialCard socialCardView, String chartPeriod) {
        mSocialCardView = socialCardView;
        mChartPeriod = chartPeriod;
    }

    /**
     * Fallback of two zero points, one millisecond apart and both taken from the current time, so
     * the chart still gets two points.
     */
    private List<DailyProfitLoss> getDefaultRawPls() {
        DailyProfitLoss endPL = getRawPL(System.currentTimeMillis(), BigDecimal.ZERO);
        DailyProfitLoss beforeEndPL = getRawPL(System.currentTimeMillis() + 1, BigDecimal.ZERO);

        List<DailyProfitLoss> rawPls = new ArrayList<>();
        rawPls.add(endPL);
        rawPls.add(beforeEndPL);
        return rawPls;
    }

    /**
     * Formats the final entry's multiplier as a percent; a null or empty list yields an empty
     * string.
     */
    private String getLastChartValue(List<DailyProfitLoss> rawPLs) {
        if (rawPLs == null || rawPLs.size() <= 0) {
            return "";
        }

        return UiHelper.formatPercent(String.valueOf(rawPLs.get(rawPLs.size() - 1).getMultiplier()), false);
    }

    private DailyProfitLoss getRawPL(long timeInMillis, BigDecimal multiplier) {
        Calendar min = CommonUtils.getCalendar();
        min.setTimeInMillis(timeInMillis);
        PerformanceResponse response = new PerformanceResponse();

        DailyProfitLoss rawPL = new DailyProfitLoss(Objects.requireNonNull(response));
        rawPL.date = min;
        rawPL.setMultiplier(multiplier);
        return rawPL;
    }

    /**
     * Each entry becomes one point: x is its date in epoch milliseconds, and y is its multiplier
     * as a double.
     */
    private org.achartengine.model.ValueSeries getXySeries(List<DailyProfitLoss> rawPLs) {
        org.achartengine.model.ValueSeries series = new org.achartengine.model.TimeSeries("unused");
        for (DailyProfitLoss rawPL : rawPLs) {
            series.add(rawPL.date.getTimeInMillis(), rawPL.getMultiplier().doubleValue());
        }
        return series;
    }

    /**
     * An empty varargs array or a failing read throws inside the try and is swallowed. A task
     * cancelled before reading keeps the empty list.
     */
    @Override
    protected ChartData doInBackground(byte[]... data) {
        List<DailyProfitLoss> weeklyPls = new ArrayList<>();
        if (data != null) {
            try {
                if (!this.isCancelled()) {
                    weeklyPls = (List<DailyProfitLoss>) Serializer.deserialize(data[0]);
                    weeklyPls = FullProfileUtils.computeRunningTotals(weeklyPls);
                }
            } catch (Exception e) {
                // unreadable data: the chart uses what was read, or the default series
            }
        }

        // Computed before the fallback swap, so a chart with no data gets an empty value text
        // rather than a zero percent.
        String chartValue = getLastChartValue(weeklyPls);
        List<DailyProfitLoss> rawPls = weeklyPls.isEmpty() ? getDefaultRawPls() : weeklyPls;
        org.achartengine.model.ValueSeries series = getXySeries(rawPls);
        return new ChartData(chartValue, mChartPeriod, series);
    }

    @Override
    protected void onPostExecute(ChartData chartData) {
        // Draws only for a task that was not cancelled, through the card body's showChart.
        if (!this.isCancelled()) {
            mSocialCardView.getBody().showChart(chartData);
        }
    }
}
