package com.zenredor.sirix.chart;

/**
 * Notify of new data in chart
 */
public interface ChartDataListener {

    /**
     * Invoked an after new data set, or data was cleaned
     * @param isCleared <code>true</code> if data set was cleaned,
     *                  <code>false</code> if set a new data set
     */
    void onDataChanged(boolean isCleared);
    /**
     * Invoked on update of last bar
     */
    void onLastCandleUpdated();

    /**
     * Invoked on adding new last bar
     */
    void onLastCandleAdded();


}
