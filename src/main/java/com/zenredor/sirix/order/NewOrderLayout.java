/*
 * Concrete new-order form view. Each constructor installs an OrderFormHolder as the layout builder
 * right after super, which runs the parent's init.
 */
package com.zenredor.sirix.order;

import android.content.Context;
import android.util.AttributeSet;

public class NewOrderLayout extends BaseNewOrderLayout {


    public NewOrderLayout (Context context) {
        super(context);
        setLayoutBuilder(new OrderFormHolder(this));
    }

    public NewOrderLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutBuilder(new OrderFormHolder(this));
    }

    public NewOrderLayout (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutBuilder(new OrderFormHolder(this));
    }

}
