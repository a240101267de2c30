/*
 * Classifies a comparison's sign as down, none or up; for example, a compareTo result of 3 gives
 * CHANGES_UP.
 */
package com.zenredor.sirix.model.backend.domain;

public enum Changes {
	CHANGES_DOWN, 
	CHANGES_NONE, 
	CHANGES_UP;

	public static Changes fromCompareResult(int compareResult) {
		return compareResult > 0 ? CHANGES_UP : (compareResult == 0 ? CHANGES_NONE : CHANGES_DOWN);
	}
}
