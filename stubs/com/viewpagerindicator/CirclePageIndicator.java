package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the modified ViewPagerIndicator's CirclePageIndicator: one dot per page of the
 * pager given to setViewPager(f), the current page filled (sliding while the pager scrolls); a
 * tap on a dot moves the pager there.
 */
public class CirclePageIndicator extends View implements c_2 {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private f pager;
    private int current;
    private float offset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius and colours are fixed in this stub, and attrs are not read;
        // ViewPagerIndicator's CirclePageIndicator takes its radius and its fill, page and stroke
        // colours from styled attributes.
        radius = 3f * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = a.getColor(0, Color.GRAY);
        a.recycle();
        currentPaint.setColor(color);
        pagePaint.setColor(color);
        pagePaint.setAlpha(Color.alpha(color) / 3);
    }

    public void setViewPager(f pager) {
        this.pager = pager;
        pager.a(this);
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        offset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    private int count() {
        return pager == null ? 0 : pager.a().a();
    }

    /** X of the first dot's centre; dots are 3 radii apart, centred in the view. */
    private float firstX(int count) {
        float step = 3f * radius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * step) / 2f;
        return left + step / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(count() * 3f * radius);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2f * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float x = firstX(count);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * 3f * radius, y, radius, pagePaint);
        }
        canvas.drawCircle(x + (Math.min(current, count - 1) + offset) * 3f * radius, y, radius, currentPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int page = Math.round((event.getX() - firstX(count)) / (3f * radius));
            if (page >= 0 && page < count && page != current) {
                pager.a(page);
                onPageSelected(page);
            }
        }
        return true;
    }
}
