package com.zenredor.sirix.model.backend.data;

import com.zenredor.sirix.model.frontend.utils.InternalUtils;

/**
 * TimeConverter is used for converting local time to server time.
 */
public class TimeConverter implements ITimeConverter {

    /**
     * Difference between server and local time.
     */
    final long diffWithServerTime;

    /**
     * <p>Constructor for the {@code TimeConverter}.</p>
     *
     * @param diffWithServerTime a {@code long} value of difference between server and local time.
     */
    public TimeConverter(long diffWithServerTime) {
        // The offset is fixed when the object is built; a new server offset needs a new converter.
        this.diffWithServerTime = diffWithServerTime;
    }

    /** {@inheritDoc} */
    @Override
    public long convertToServerTime(long value) {
        // The arithmetic applying the offset is done by InternalUtils, not here.
        return InternalUtils.convertToServerTime(value, this.diffWithServerTime);
    }
}
