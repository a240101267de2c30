package com.zenredor.sirix.flip;

import android.view.View;

import com.nineoldandroids.a.q;

/**
 * Reverse of FlipInAnimation, pivoting on the top edge.
 */
public class FlipOutAnimation extends com.b.a.a.a_2 {
    @Override
    protected void a(View target) {
        target.setPivotY(0.0F);
        b().a(
                q.a(target, "rotationX", new float[]{0.0F, -90.0F}),
                q.a(target, "translationY", new float[]{0.0F, target.getHeight()}));
    }
}
