package com.zenredor.sirix.model.backend.data;

/**
 * TradeMode The trade mode.
 * <p>
 * <ul>
 * <li>{@link #NO} - Trade is disabled for the position</li>
 * <li>{@link #CLOSE} - Only close is allowed for the position</li>
 * <li>{@link #FULL} - Trade is allowed for the position</li>
 * <li>{@link #DISABLED} - Trade is disabled for the symbol</li>
 * </ul>
 */
public enum TradeMode {
    /**{@code NO} - Trade is disabled for the position**/
    NO,
    /**{@code CLOSE} - Only close is allowed for the position**/
    CLOSE,
    /**{@code FULL} - Trade is allowed for the position**/
    FULL,
    /**{@code DISABLED} - Trade is disabled for the symbol**/
    DISABLED;

    /**
     * Returns enum value by its index
     * @param index the index of value
     * @return trade mode enum
     */
    public static TradeMode valueOf(int index) {
        // The wire ids do not follow ordinal order: DISABLED is -1 although it is declared last,
        // so ordinal() must not be used to encode a mode.
        switch (index) {
            case 0:
                return TradeMode.NO;
            case 1:
                return TradeMode.CLOSE;
            case 2:
                return TradeMode.FULL;
            case -1:
                return TradeMode.DISABLED;
            // Any id outside -1..2 throws instead of being mapped to a fallback mode.
            default:
                throw new IllegalArgumentException("Unknown tradeMode id: " + index);
        }
    }
}
