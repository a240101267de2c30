/*
 * Package-private contract whose one method takes an instrument name, a period, a count, a flag
 * for including the current value, and a failure callback.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.OnFailureListener;

/**
 * Requests chart history from the server for one instrument and period.
 */
interface LoadChartListener {

	void loadChartHistory(String pInstrumentName, ChartPeriod pChartPeriod, int pCount, boolean pIncludeCurrent,
						  OnFailureListener pOnFailureListener);
}
