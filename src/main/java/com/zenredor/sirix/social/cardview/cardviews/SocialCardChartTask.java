/*
 * Builds a time series of compounded profit/loss multipliers from a list of daily entries on a
 * background thread, then stores it in the OrderSession singleton under the card's nickname and
 * time-frame key. Null or empty input is replaced by a flat two-point series of zeros. After the
 * background step, onPostExecute passes only the nickname to the optional ChartLoadListener. The
 * series itself is handed over only through OrderSession, so the listener must be set before the
 * task completes.
 */
package com.zenredor.sirix.social.cardview.cardviews;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.DailyProfitLoss;
import com.zenredor.sirix.v2.model.PerformanceResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.achartengine.model.ValueSeries;

public class SocialCardChartTask extends AsyncTask<ArrayList<DailyProfitLoss>, Void, Void> {

    private String mNickName;
    private String mTimeFrameNum;
    private ChartLoadListener chartFinishedLoadedListener;

    public SocialCardChartTask(String nickName, String timeFrameNum) {
        mNickName = nickName;
        mTimeFrameNum = timeFrameNum;
    }

    @NonNull
    private ArrayList<DailyProfitLoss> getDefaultRawPls() {
        DailyProfitLoss rawPL1 = getRawPL(System.currentTimeMillis(), new BigDecimal(0));
        DailyProfitLoss rawPL2 = getRawPL(System.currentTimeMillis() + 1, new BigDecimal(0));
        ArrayList<DailyProfitLoss> listPLs = new ArrayList<>();
        listPLs.add(rawPL1);
        listPLs.add(rawPL2);
        return listPLs;
    }

    @NonNull
    private DailyProfitLoss getRawPL(long date, BigDecimal multiplier) {
        Calendar calendar = CommonUtils.getCalendar();
        calendar.setTimeInMillis(date);

        DailyProfitLoss rawPL = new DailyProfitLoss(Objects.requireNonNull(new PerformanceResponse()));
        rawPL.date = calendar;
        rawPL.setMultiplier(multiplier);
        return rawPL;
    }


    @NonNull
    private ValueSeries getXySeries(List<DailyProfitLoss> plList) {
        ValueSeries dataSet = new org.achartengine.model.TimeSeries("unused");
        for (DailyProfitLoss rawPL : plList) {
            dataSet.add(rawPL.date.getTimeInMillis(), rawPL.getMultiplier().doubleValue());
        }
        return dataSet;
    }

    @Override
    protected Void doInBackground(ArrayList<DailyProfitLoss>[] params) {
        ArrayList<DailyProfitLoss> rawPls = params[0];

        if (rawPls == null || rawPls.size() == 0) {
            rawPls = getDefaultRawPls();
        } else {
            int size = rawPls.size();
            BigDecimal prevMultiplier = BigDecimal.ONE;

            // With 30 or fewer entries the first entry is left untouched
            boolean isFirstIteration = size <= 30;
            for (int i = 0; i < size; ++i) {
                DailyProfitLoss pl = rawPls.get(i);
                if (!isFirstIteration) {
                    prevMultiplier = prevMultiplier.multiply(pl.normalizedPl.add(BigDecimal.ONE));
                    pl.setMultiplier(prevMultiplier.subtract(BigDecimal.ONE));
                }
                isFirstIteration = false;
            }
        }

        ValueSeries series = getXySeries(rawPls);
        OrderSession.getInstance().updateQuoteData(mNickName, mTimeFrameNum, series);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (chartFinishedLoadedListener != null) {
            chartFinishedLoadedListener.onChartFinished(mNickName);
        }
    }

    public void setChartFinishedLoadedListener(ChartLoadListener chartFinishedLoadedListener) {
        this.chartFinishedLoadedListener = chartFinishedLoadedListener;
    }
}
