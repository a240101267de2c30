package com.zenredor.sirix.widgets.riskslippage;

/**
 * Simple listener notified when the level of the chart changes.
 */
public interface RiskLevelListener {
    /**
     * Triggered when the chart's level has changed.
     * @param isAtTop true if the chart is at its maximum level
     */
    void chartChanged(boolean isAtTop);
}
