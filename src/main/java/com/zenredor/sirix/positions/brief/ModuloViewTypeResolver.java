/*
 * Cycles view types by position modulo the divisor. With divisor 3, positions 0 to 5 give types 0,
 * 1, 2, 0, 1, 2.
 */
package com.zenredor.sirix.positions.brief;

public class ModuloViewTypeResolver<T> implements ViewTypeResolver<T> {
    private final int divisor;

    /**
     * The divisor must be positive, because zero makes getViewType divide by zero.
     */
    public ModuloViewTypeResolver(int i) {
        this.divisor = i;
    }

    @Override
    public int getViewTypeCount() {
        return divisor;
    }

    @Override
    public int getViewType(int position, int dataSetSize, T data) {
        return position % divisor;
    }
}
