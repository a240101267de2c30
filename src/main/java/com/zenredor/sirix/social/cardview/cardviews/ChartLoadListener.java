/*
 * Callback that reports which nickname's chart has finished loading.
 */
package com.zenredor.sirix.social.cardview.cardviews;

public interface ChartLoadListener {
    void onChartFinished(String nickname);
}
