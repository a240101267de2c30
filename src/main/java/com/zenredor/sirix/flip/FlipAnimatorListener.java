package com.zenredor.sirix.flip;

import android.view.View;

/**
 * Wraps a flip animation so the view is visible while it runs and has the requested visibility
 * once it ends.
 */
public class FlipAnimatorListener implements com.nineoldandroids.a.b_2 {

    private final View view;
    private final com.b.a.a.a_2 animator;
    private final boolean visibleOnEnd;
    private final com.nineoldandroids.a.b_2 listener;

    private FlipAnimatorListener(View view, com.b.a.a.a_2 animator, boolean visibleOnEnd,
                                 com.nineoldandroids.a.b_2 listener) {
        this.view = view;
        this.animator = animator;
        this.visibleOnEnd = visibleOnEnd;
        this.listener = listener;
    }

    /**
     * Wraps the animator in this listener, sets the duration and plays it on the view.
     */
    private static com.b.a.a.e createFlipAnimator(View view, com.b.a.a.a_2 animator, boolean visibleOnEnd,
                                                  int duration, com.nineoldandroids.a.b_2 listener) {
        return com.b.a.a.b_2.a(animator)
                .a(new FlipAnimatorListener(view, animator, visibleOnEnd, listener))
                .a(duration)
                .a(view);
    }

    /**
     * Flip in: the first view leaves from the bottom and the second enters from the top, both at
     * the same duration.
     */
    public static com.b.a.a.e[] buildFlipInPair(View view1, View view2, int duration,
                                                com.nineoldandroids.a.b_2 listener) {
        return new com.b.a.a.e[]{
                createFlipAnimator(view1, new BottomFlipOutAnimation(), false, duration, listener),
                createFlipAnimator(view2, new FlipInAnimation(), true, duration, listener)
        };
    }

    /**
     * Reverse of buildFlipInPair: the first view returns and the second leaves.
     */
    public static com.b.a.a.e[] buildFlipOutPair(View view1, View view2, int duration,
                                                 com.nineoldandroids.a.b_2 listener) {
        return new com.b.a.a.e[]{
                createFlipAnimator(view1, new BottomFlipInAnimation(), true, duration, listener),
                createFlipAnimator(view2, new FlipOutAnimation(), false, duration, listener)
        };
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.a.a_2 animation) {
        // Resets the view before visibility is set, so an invisible view keeps no leftover
        // rotation or offset.
        animator.c(view);
        // INVISIBLE rather than GONE keeps layout space, so sizes stay stable for the next flip.
        view.setVisibility(visibleOnEnd ? View.VISIBLE : View.INVISIBLE);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.a.a_2 animation) {
        // The view must be visible before the first frame, or a hidden view would animate unseen.
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.a.a_2 animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
