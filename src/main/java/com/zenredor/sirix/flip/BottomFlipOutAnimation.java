package com.zenredor.sirix.flip;

import android.view.View;

import com.nineoldandroids.a.q;

/**
 * Pivots on the bottom edge and lifts the view by its measured height, so it must be measured
 * first.
 */
public class BottomFlipOutAnimation extends com.b.a.a.a_2 {
    @Override
    protected void a(View target) {
        target.setPivotY(target.getMeasuredHeight());
        b().a(
                q.a(target, "rotationX", new float[]{0.0F, 90.0F}),
                q.a(target, "translationY", new float[]{0.0F, -target.getMeasuredHeight()}));
    }
}
