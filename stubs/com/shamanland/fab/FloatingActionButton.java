package com.shamanland.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for shamanland's FloatingActionButton: an ImageButton on a round background of one
 * colour (the theme accent until setColor), raised by a shadow unless setShadow(false).
 */
public class FloatingActionButton extends ImageButton {
    private static final float SHADOW_DP = 6f;

    private int color;
    private boolean shadow = true;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the theme accent and the setters give the colour in this stub; the button's own
        // colour and shadow attributes in attrs are not read, unlike shamanland's class.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        color = a.getColor(0, Color.GRAY);
        a.recycle();
        initBackground();
    }

    public void setColor(int color) {
        this.color = color;
        initBackground();
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        initBackground();
    }

    /** Rebuilds the round background and the shadow from the current colour and shadow flag. */
    public void initBackground() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackgroundDrawable(circle);
        ViewCompat.setElevation(this, shadow ? SHADOW_DP * getResources().getDisplayMetrics().density : 0f);
    }
}
