/*
 * ONE_WEEK is sent as 0 and ONE_YEAR as 4, so new periods belong at the end.
 */
package com.zenredor.sirix.model.backend.data.social;

/**
 * Period of social statistics; requests send the ordinal, so the order must not change.
 */
public enum TimeFrame {
    ONE_WEEK, ONE_MONTH, THREE_MONTHS, SIX_MONTHS, ONE_YEAR
}
