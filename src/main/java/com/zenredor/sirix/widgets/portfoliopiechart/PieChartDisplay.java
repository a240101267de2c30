/*
 * Chart view operations; SectorTouchListener calls selectSector on views implementing this.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import java.util.List;

public interface PieChartDisplay {
    void draw(List<PortfolioBreakdown> breakdowns);
    void selectSector(int sectorIndex);

    void show();
    void hide();
}
