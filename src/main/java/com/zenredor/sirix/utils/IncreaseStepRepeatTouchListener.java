package com.zenredor.sirix.utils;

/**
 * A touch listener that increases size of a numeric value while finger is over view.
 * 
 * The value size is increased after reaching some number of repeat cycle.
 * 
 */
public abstract class IncreaseStepRepeatTouchListener extends IncreaseSpeedRepeatTouchListener {

    private static final int SPEED_INCREASING_FACTOR_DEFAULT = 5;
    private static final int INCREASING_THRESHOLD_DEFAULT = 10;
    private static final int STEP_INCREASING_FACTOR_DEFAULT = 10;

    private final int mIncreasingThreshold;
    private final int mIncreasingStepFactor;

    /**
     * Default constructor.
     */
    public IncreaseStepRepeatTouchListener() {
        this(INCREASING_THRESHOLD_DEFAULT, STEP_INCREASING_FACTOR_DEFAULT);
    }

    /**
     * Extended constructor that allows to define number of repeat cycles until
     * the step is increased and the increased step size.
     * 
     * @param increasingThreshold Number of repeat cycles before the step is increased
     * @param increasingStepFactor Step used once the threshold is reached
     */
    public IncreaseStepRepeatTouchListener(final int increasingThreshold,
            final int increasingStepFactor) {
        // The speed threshold reuses the step threshold, while the speed factor stays at 5.
        super(increasingThreshold, SPEED_INCREASING_FACTOR_DEFAULT);

        mIncreasingThreshold = increasingThreshold;
        mIncreasingStepFactor = increasingStepFactor;
    }

    @Override
    public void onRepeat(final int repeatIndex) {

        // Step 1 is used while repeatIndex is below the threshold; from then on the step factor is
        // used. With the defaults, repeats 0 to 9 use 1 and repeats from 10 on use 10.
        int step = Math.round((mIncreasingThreshold > repeatIndex) ? 1.0f : mIncreasingStepFactor);

        onRepeat(repeatIndex, step);
    }

    /**
     * Receives the repeat index and the step chosen for it.
     */
    public abstract void onRepeat(int repeatIndex, int factor);

}
