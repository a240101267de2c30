/*
 * Clamps a decimal to optional bounds, or else snaps it to the nearest multiple of step counted
 * from min.
 */
package com.zenredor.sirix.utils;

import java.math.BigDecimal;

public class PriceStepUtils {
	
	/**
	 * Equals BigDecimal's int code for half-up rounding, used with the int overloads below.
	 */
	private static final int ROUND_HALF_UP = 4;

	public static BigDecimal clampToStep(BigDecimal value, BigDecimal min, BigDecimal max, BigDecimal step) {
		// clamp to max and min
		if (min != null && (value == null || value.compareTo(min) < 0)) {
			min = min;
		} else if (max != null && (value == null || value.compareTo(max) > 0)) {
			min = max;
		} else if (value == null) {
			min = null;
		} else {
			if (min == null)
				min = BigDecimal.ZERO;
			// Step must be non-null and non-zero here. Example: value 10.37, min null, step 0.25
			// gives 10.37/0.25 = 41.48 at scale 2, rounded to 41, times 0.25 is 10.25.
			min = value.subtract(min).divide(step, ROUND_HALF_UP).setScale(0, ROUND_HALF_UP).multiply(step).add(min);
		}
		return min;
	}
}
