/*
 * Concrete pending-order form view. Each constructor installs a PendingOrderLayout as the layout
 * builder right after super, which runs the parent's init.
 */
package com.zenredor.sirix.order;

import android.content.Context;
import android.util.AttributeSet;

public class NewPendingLayout extends BaseNewPendingLayout {

    public NewPendingLayout (Context context) {
        super(context);
        setLayoutBuilder(new PendingOrderLayout(this));
    }

    public NewPendingLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutBuilder(new PendingOrderLayout(this));
    }

    public NewPendingLayout (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutBuilder(new PendingOrderLayout(this));
    }

}
