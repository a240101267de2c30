/*
 * Advances one blink step on the handler's thread: an odd tick count fades forward and an even one
 * reverses, each over 250 ms, so ticks 1, 2, 3 go forward, back, forward.
 */
package com.zenredor.sirix.view.blinking;

class BlinkingTick implements Runnable {

    final BlinkingTimerTask task;

    BlinkingTick(BlinkingTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.ticks ++;
        if (task.ticks % 2 == 1){
            task.drawable.startTransition(250);
        }else {
            task.drawable.reverseTransition(250);
        }
    }
}
