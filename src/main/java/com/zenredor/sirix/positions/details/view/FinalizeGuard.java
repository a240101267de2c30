package com.zenredor.sirix.positions.details.view;

/**
 * Holds a reference to its owning view holder and overrides finalize with an empty body.
 */
class FinalizeGuard {

    final BaseOrderViewHolder owner;

    FinalizeGuard(BaseOrderViewHolder owner) {
        this.owner = owner;
    }

    @Override
    protected void finalize() throws Throwable {
    }

}
