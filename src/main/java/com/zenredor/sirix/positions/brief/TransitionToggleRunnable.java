/*
 * Flips the drawable on each run. Odd counts start the 250 ms transition and even counts reverse
 * it, so the first run goes forward and the second goes back.
 */
package com.zenredor.sirix.positions.brief;

class TransitionToggleRunnable implements Runnable {
    final TransitionBlinkTask task;

    TransitionToggleRunnable(TransitionBlinkTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.blinkCount++;
        if (task.blinkCount % 2 == 1) {
            task.drawable.startTransition(250);
        } else {
            task.drawable.reverseTransition(250);
        }
    }
}
