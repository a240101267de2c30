/*
 * Flips a view into place around its top edge: it rotates X from -90 to 0 degrees while sliding up
 * from one laid-out height below.
 */
package com.zenredor.sirix.flip;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipInAnimation extends com.daimajia.androidanimations.library.BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        target.setPivotY(0.0F);
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", new float[]{-90.0F, 0.0F}),
                ObjectAnimator.ofFloat(target, "translationY", new float[]{target.getHeight(), 0.0F}));
    }
}
