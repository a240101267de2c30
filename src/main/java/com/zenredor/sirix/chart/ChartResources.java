package com.zenredor.sirix.chart;

/**
 * Container of the chart module resource ids
 */
public final class ChartResources {
}
