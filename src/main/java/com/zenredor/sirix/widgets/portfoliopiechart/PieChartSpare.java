/*
 * Empty package-private class with no fields or methods.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

class PieChartSpare {
}
