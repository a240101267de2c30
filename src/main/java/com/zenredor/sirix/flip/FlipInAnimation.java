package com.zenredor.sirix.flip;

import android.view.View;

import com.nineoldandroids.a.q;

/**
 * Flips the view down into place around its top edge.
 */
public class FlipInAnimation extends com.b.a.a.a_2 {
    @Override
    protected void a(View target) {
        // Pivot at the top edge so the rotation hinges there.
        target.setPivotY(0.0F);
        b().a(
                q.a(target, "rotationX", new float[]{-90.0F, 0.0F}),
                q.a(target, "translationY", new float[]{target.getHeight(), 0.0F}));
    }
}
