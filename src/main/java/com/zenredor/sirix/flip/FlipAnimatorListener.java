/*
 * Builds pairs of YoYo flip animations that swap two views, each wrapped in a
 * FlipAnimatorListener. buildFlipInPair flips view1 out around its bottom edge and view2 in around
 * its top, leaving view2 visible and view1 invisible; buildFlipOutPair does the reverse. Each
 * wrapper makes its view visible at the start. At the end it resets the animator on the view and
 * sets the final visibility. It then passes every event to the optional caller listener, which is
 * shared by both animations and so gets each event twice, once per view.
 */
package com.zenredor.sirix.flip;

import android.view.View;

public class FlipAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    private final View view;
    private final com.daimajia.androidanimations.library.BaseViewAnimator animator;
    private final boolean visibleOnEnd;
    private final com.nineoldandroids.animation.Animator.AnimatorListener listener;

    private FlipAnimatorListener(View view, com.daimajia.androidanimations.library.BaseViewAnimator animator, boolean visibleOnEnd,
                                 com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        this.view = view;
        this.animator = animator;
        this.visibleOnEnd = visibleOnEnd;
        this.listener = listener;
    }

    /**
     * playOn starts the animation on the view and returns its handle, so both animations of a pair
     * begin together.
     */
    private static com.daimajia.androidanimations.library.YoYo.YoYoString createFlipAnimator(View view, com.daimajia.androidanimations.library.BaseViewAnimator animator, boolean visibleOnEnd,
                                                  int duration, com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        return com.daimajia.androidanimations.library.YoYo.with(animator)
                .withListener(new FlipAnimatorListener(view, animator, visibleOnEnd, listener))
                .duration(duration)
                .playOn(view);
    }

    public static com.daimajia.androidanimations.library.YoYo.YoYoString[] buildFlipInPair(View view1, View view2, int duration,
                                                com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        return new com.daimajia.androidanimations.library.YoYo.YoYoString[]{
                createFlipAnimator(view1, new BottomFlipOutAnimation(), false, duration, listener),
                createFlipAnimator(view2, new FlipInAnimation(), true, duration, listener)
        };
    }

    public static com.daimajia.androidanimations.library.YoYo.YoYoString[] buildFlipOutPair(View view1, View view2, int duration,
                                                 com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        return new com.daimajia.androidanimations.library.YoYo.YoYoString[]{
                createFlipAnimator(view1, new BottomFlipInAnimation(), true, duration, listener),
                createFlipAnimator(view2, new FlipOutAnimation(), false, duration, listener)
        };
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The reset clears the flip's rotation and translation before the final visibility is set,
        // so the view is untransformed when shown again; INVISIBLE keeps its layout space.
        animator.reset(view);
        view.setVisibility(visibleOnEnd ? View.VISIBLE : View.INVISIBLE);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        // A view that was invisible before its flip-in must become visible first, or the animation
        // would not be seen.
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }
}
