/*
 * Holds one BaseOrderParentLayout reference, fixed at construction; its finalize override has an
 * empty body.
 */
package com.zenredor.sirix.order;

class LayoutHolder {

    final BaseOrderParentLayout layout;

    LayoutHolder(BaseOrderParentLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void finalize() throws Throwable {
    }
}
