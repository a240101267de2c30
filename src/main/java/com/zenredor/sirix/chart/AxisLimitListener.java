package com.zenredor.sirix.chart;

/**
 * Entries for listening axis limits in Chart
 */
public interface AxisLimitListener {

	/**
	 * This method is called when X axis min limit is changed
	 */
	void onMinChanged(double newValue);

	/**
	 * This method is called when X axis max limit is changed
	 */
	void onMaxChanged(double newValue);
}
