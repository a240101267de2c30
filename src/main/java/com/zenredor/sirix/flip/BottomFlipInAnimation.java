package com.zenredor.sirix.flip;

import android.view.View;

import com.nineoldandroids.a.q;

/**
 * Reverse of BottomFlipOutAnimation; depends on the measured height too.
 */
public class BottomFlipInAnimation extends com.b.a.a.a_2 {
    @Override
    protected void a(View target) {
        target.setPivotY(target.getMeasuredHeight());
        b().a(
                q.a(target, "rotationX", new float[]{90.0F, 0.0F}),
                q.a(target, "translationY", new float[]{-target.getMeasuredHeight(), 0.0F}));
    }
}
