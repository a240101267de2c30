package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;

/**
 * A ScrollView with vertical fading edges of a configurable color.
 */
public class ScrollViewWithFading extends ScrollView {

    private int mFadingColor;

    /**
     * Initialize a newly created object.
     * @param context      The context.
     */
    public ScrollViewWithFading(final Context context) {
        super(context);
    }

    /**
     * Initialize a newly created object.
     * @param context      The context.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     */
    public ScrollViewWithFading(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor skips initialize, so fading, focus and the touch listener
        // are set up only when inflated from XML.
        initialize(context, attrs, R.attr.scrollViewWithFading);
    }

    /**
     * Initialize a newly created object.
     * @param context      The context.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not look
     *                     for defaults.
     */
    public ScrollViewWithFading(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, R.attr.scrollViewWithFading);
    }

    private void initialize(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        if (attrs != null) {
            final TypedArray a = context
                    .obtainStyledAttributes(attrs, StyleableAttrs.ScrollViewWithFading,
                            defStyleAttr, 0);
            try {
                // Color 0 when unset. getSolidColor is used as the fade color, so a non-zero value
                // fades to that solid color.
                mFadingColor = a.getColor(0, 0);
            } finally {
                a.recycle();
            }
        }

        setFadingEdgeLength(getContext().getResources()
                .getDimensionPixelOffset(R.dimen.space_micro));
        setVerticalFadingEdgeEnabled(true);
        // The scroll view takes focus before its children and can take it on touch, so the touch
        // listener can move focus to it.
        setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(new ScrollFocusTouchListener(this));
    }

    @Override
    public int getSolidColor() {
        return mFadingColor;
    }
}
