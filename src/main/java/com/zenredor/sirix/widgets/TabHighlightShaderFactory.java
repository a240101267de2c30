package com.zenredor.sirix.widgets;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Vertical gradient for a tab: the start color over the upper part, then a band
 * of the end color with alpha 0xB3 added, then the end color at the very bottom.
 */
class TabHighlightShaderFactory extends ShapeDrawable.ShaderFactory {
    final RadioButtonExt host;
    final int startColor, endColor;

    /**
     * The host is kept so that resize can read its resources and its current height.
     */
    TabHighlightShaderFactory(RadioButtonExt host, int startColor, int endColor) {
        this.host = host;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public Shader resize(int width, int height) {
        // middle sits one pixel above the bottom in gradient units; for height 100 it is 0.99.
        float middle = 1 - 1f / height;
        // The stops must rise in order. The second stop is middle minus the highlight height as a
        // fraction: for height 100 and a 10px highlight, 0.99 - 0.1 = 0.89. If the highlight is
        // taller than about half the height, this stop falls below 0.5.
        float[] positions= new float[] {
                0.5f,
                middle - host.getContext().getResources().getDimension(DimenRes.order_tab_highlight_height) / height,
                middle,
                1f
        };
        // The startColor pair fills the band between 0.5 and the highlight start. Adding
        // 0xB3000000 assumes endColor has alpha zero; if its alpha bits are already set, the sum
        // spills over into a different color.
        int[] corners = new int[] {
                startColor,
                startColor,
                0xB3000000 + endColor,
                endColor
        };
        // The gradient spans the host's current height, not the height argument, so the two must
        // agree or the stops are placed wrongly; REPEAT then tiles it.
        return new LinearGradient(0, 0, 0, host.getHeight(), corners, positions, Shader.TileMode.REPEAT);
    }
}
