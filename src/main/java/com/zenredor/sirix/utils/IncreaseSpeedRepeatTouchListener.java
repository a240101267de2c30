package com.zenredor.sirix.utils;

/**
 * A touch listener that repeats action when finger is over view.
 */
public abstract class IncreaseSpeedRepeatTouchListener extends RepeatTouchListener {

    /**
     * Default threshold used by the no-argument constructor.
     */
    private static final int SPEED_INCREASING_THRESHOLD_DEFAULT = 8;
    private static final int SPEED_INCREASING_FACTOR_DEFAULT = 5;

    private final int mIncreasingThreshold;
    private final int mIncreasingFactor;

    /**
     * Default constructor.
     */
    public IncreaseSpeedRepeatTouchListener() {
        // The no-argument constructor uses threshold 8 and factor 5.
        this(SPEED_INCREASING_THRESHOLD_DEFAULT, SPEED_INCREASING_FACTOR_DEFAULT);
    }
    
    /**
     * Extended constructor that allows to define the increasing threshold
     * and the increasing factor.
     * 
     * @param increasingThreshold Increasing threshold
     * @param increasingFactor Increasing factor
     */
    public IncreaseSpeedRepeatTouchListener(final int increasingThreshold,
            final int increasingFactor) {

        mIncreasingThreshold = increasingThreshold;
        mIncreasingFactor = increasingFactor;
    }

    @Override
    protected int getRepeatInterval() {
        return super.getRepeatInterval();
    }
    
}
