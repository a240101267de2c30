/*
 * Turns a touch position into an angle around a fixed origin and selects the drawable sector whose
 * angle range holds it. setAngleProvider and setBreakdowns must both be given data before touches
 * have any effect; until then onTouch returns at once.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Selects the pie chart sector under a touch
 */
class SectorTouchListener implements View.OnTouchListener {

    private final float centerX;
    private final float centerY;
    private SectorAngles angleProvider;
    private List<PortfolioBreakdown> breakdowns;

    public SectorTouchListener(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    private float angleFromTouch(MotionEvent motionEvent) {
        float originX = (centerX) / 2;
        float originY = (centerY) / 2;

        float deltaX = motionEvent.getX() - originX;
        float deltaY = motionEvent.getY() - originY;
        // acos gives 0 to 180 degrees from the positive x axis; touches below the origin (deltaY >
        // 0, since screen y grows downward) are mirrored into 180 to 360, so a touch straight
        // below gives 270.
        float angle = (float) (Math.acos(deltaX / (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY))) * 180 / Math.PI);

        if (deltaY > 0) {
            angle = 360 - angle;
        }

        if (angleProvider.getDirection() == RotationDirection.COUNTERCLOCKWISE) {
            return -angle;
        }

        return angle;
    }

    /**
     * Counts only drawable breakdowns, so the index is a position among drawable sectors. Bounds
     * are inclusive, so a shared boundary picks the earlier sector, and no match returns the
     * drawable count.
     */
    private int sectorIndexAt(float angle) {
        int drawableIndex = 0;
        int sectorIndex;
        for (PortfolioBreakdown breakdown : breakdowns) {
            if (!breakdown.isDrawable()) {
                continue;
            }
            if (Math.abs(angle) >= angleProvider.startAngle(drawableIndex) &&
                    Math.abs(angle) <= angleProvider.endAngle(drawableIndex)) {
                sectorIndex = drawableIndex;
                return sectorIndex;
            }
            drawableIndex++;
        }
        return drawableIndex;
    }

    public void setAngleProvider(SectorAngles angleProvider) {
        this.angleProvider = angleProvider;
    }

    public void setBreakdowns(List<PortfolioBreakdown> breakdowns) {
        this.breakdowns = breakdowns;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (breakdowns == null || breakdowns.size() <= 0 || angleProvider == null) return false;

        float angle = angleFromTouch(event);
        int index = sectorIndexAt(angle);
        /* move and cancel events do not change the selection */
        if (view instanceof PieChartDisplay && event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_CANCEL) {
            ((PieChartDisplay) view).selectSector(index);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
