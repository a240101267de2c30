/*
 * Flips a view into place around its bottom edge: it rotates X from 90 to 0 degrees while sliding
 * from one measured height above back to its position.
 */
package com.zenredor.sirix.flip;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class BottomFlipInAnimation extends com.daimajia.androidanimations.library.BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        target.setPivotY(target.getMeasuredHeight());
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", new float[]{90.0F, 0.0F}),
                ObjectAnimator.ofFloat(target, "translationY", new float[]{-target.getMeasuredHeight(), 0.0F}));
    }
}
