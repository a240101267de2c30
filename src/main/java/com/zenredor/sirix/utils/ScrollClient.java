/*
 * Notified after a target view moves into the static or the scrollable parent.
 */
package com.zenredor.sirix.utils;

import android.view.View;
import android.view.ViewGroup;

public interface ScrollClient {

	void onMovedToStatic(View target, ViewGroup newParent);
	
	void onMovedToScrollable(View target, ViewGroup newParent);
}
