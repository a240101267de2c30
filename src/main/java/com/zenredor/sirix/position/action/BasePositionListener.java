/*
 * Base for order-result listeners, giving subclasses getString2, which formats a string resource
 * through the global application context, so a callback needs no Context of its own.
 */
package com.zenredor.sirix.position.action;

import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;

import xdroid.core.Global;

public abstract class BasePositionListener<T extends OrderExecutionResult> implements OnSuccessExtendedListener<T> {
    public final String getString2(int id, Object... arguments) {
        return Global.getContext().getResources().getString(id, arguments);
    }
}
