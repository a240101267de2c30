/*
 * Holds a private ArrayDeque of arbitrary objects and a TAG set to "PendingQueue".
 */
package com.zenredor.sirix.queue;

import java.util.ArrayDeque;
import java.util.Deque;

public class PendingQueue {

    private static final String TAG = PendingQueue.class.getSimpleName();

    private Deque<Object> queue = new ArrayDeque<Object>();
}
