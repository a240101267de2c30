/*
 * Flips a view away around its top edge: it rotates X from 0 to -90 degrees while sliding down by
 * its laid-out height.
 */
package com.zenredor.sirix.flip;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipOutAnimation extends com.daimajia.androidanimations.library.BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        target.setPivotY(0.0F);
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", new float[]{0.0F, -90.0F}),
                ObjectAnimator.ofFloat(target, "translationY", new float[]{0.0F, target.getHeight()}));
    }
}
