package com.zenredor.sirix.positions.brief;

public interface ViewTypeResolver<D> {


    /**
     * Number of distinct view types the resolver can return.
     */
    public int getViewTypeCount();

    /**
     * Resolve view type for an item
     *
     * @param position position in collection of items
     * @param dataSetSize size of overall collection
     * @param data item data
     * @return view type index, must be between 0 and {@link #getViewTypeCount()}
     */
    public int getViewType(int position, int dataSetSize, D data);

}
