package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.XYChart;
import org.achartengine.renderer.ChartScale;
import org.achartengine.tools.Pan;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

/**
 * Stand-in for the chart library's chart view: draws its chart over the whole view; unless the
 * chart sits in a scrolling parent, a one-finger drag pans and a two-finger pinch zooms the X
 * range, as the chart's ChartScale allows, and the pan and zoom listeners are told.
 */
public class GraphicalView extends View {
    private final Paint paint = new Paint();
    private final List<PanListener> panListeners = new ArrayList<>();
    private final List<ZoomListener> zoomListeners = new ArrayList<>();
    private XYChart chart;
    private Pan pan;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public GraphicalView(Context context) {
        super(context);
    }

    public void setChart(XYChart chart) {
        this.chart = chart;
        pan = new Pan(chart);
        invalidate();
    }

    public void addPanListener(PanListener listener) {
        panListeners.add(listener);
    }

    /** The listener hears pinch zooms if onPinch; this view has no zoom buttons for onButtons. */
    public void addZoomListener(ZoomListener listener, boolean onButtons, boolean onPinch) {
        if (onPinch) {
            zoomListeners.add(listener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chart != null) {
            chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chart == null || chart.getChartScale().isInScroll()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on panning from the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                lastSpan = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0 && span > 0) {
                        zoom(lastSpan / span, (event.getX(0) + event.getX(1)) / 2);
                    }
                    lastSpan = span;
                } else if (pan.apply(lastX, lastY, event.getX(), event.getY())) {
                    double[] range = chart.getXRange();
                    for (PanListener listener : panListeners) {
                        listener.panRangeChanged(range[0], range[1], 0);
                        listener.panApplied();
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static float span(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }

    /** Scales the X range by factor about the screen X focusX, within the ChartScale's range limits. */
    private void zoom(float factor, float focusX) {
        ChartScale s = chart.getChartScale();
        double[] range = chart.getXRange();
        double width = range[1] - range[0];
        // This stub never zooms the Y range, whereas achartengine's pinch zoom also scales Y when
        // the renderer enables Y zoom.
        if (!s.isZoomXEnabled() || !(width > 0)) {
            return;
        }
        double newWidth = width * factor;
        if (s.getMinXRange() > 0) {
            newWidth = Math.max(newWidth, s.getMinXRange());
        }
        if (s.getMaxXRange() > 0) {
            newWidth = Math.min(newWidth, s.getMaxXRange());
        }
        double focus = chart.toRealPoint(focusX, 0)[0];
        double min = focus - (focus - range[0]) * newWidth / width;
        s.setXAxisMin(min);
        s.setXAxisMax(min + newWidth);
        for (PanListener listener : panListeners) {
            listener.zoomRangeChanged(min, min + newWidth, 0);
        }
        ZoomEvent zoomEvent = new ZoomEvent(newWidth < width, width / newWidth);
        for (ZoomListener listener : zoomListeners) {
            listener.zoomApplied(zoomEvent);
        }
    }
}
