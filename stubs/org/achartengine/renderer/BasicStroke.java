package org.achartengine.renderer;

/**
 * Stand-in for the chart library's line stroke (shortened to org.achartengine.d.a_2, whose
 * constant a is SOLID): series lines are drawn solid, the only stroke the app asks for.
 */
public enum BasicStroke {
    /**
     * Only SOLID exists here; AChartEngine's BasicStroke also defines DASHED and DOTTED.
     */
    SOLID
}
