/*
 * Static helpers for the full-profile screens: layout direction and compounded daily profit
 * multipliers.
 */
package com.zenredor.sirix.social.fullprofile;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.v2.model.DailyProfitLoss;

import java.math.BigDecimal;
import java.util.List;

public class FullProfileUtils {

    public static LayoutDirection getLayoutDirection() {
        return CommonUtils.isRtlLayout() ? LayoutDirection.RTL : LayoutDirection.LTR;
    }

    /**
     * Compounds daily returns in place: each multiplier is the previous one times (1 +
     * normalizedPl). For example, 0.10 then -0.05 gives 1.10, then 1.10 × 0.95 = 1.045. The list
     * must be in day order, since each item reads its predecessor's result. An empty list is
     * returned unchanged. The same list instance is returned, with its items mutated.
     */
    public static List<DailyProfitLoss> computeRunningTotals(List<DailyProfitLoss> list) {
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            DailyProfitLoss item = list.get(i);
            if (i == 0) {
                BigDecimal multiplier = item.normalizedPl.add(BigDecimal.ONE);
                item.setMultiplier(multiplier);
            } else {
                BigDecimal prevMultiplier = list.get(i - 1).getMultiplier();
                BigDecimal plMultiplier = prevMultiplier.multiply(item.normalizedPl.add(BigDecimal.ONE));
                item.setMultiplier(plMultiplier);
            }
        }
        return list;
    }
}
