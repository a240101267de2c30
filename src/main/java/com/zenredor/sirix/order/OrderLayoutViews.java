/*
 * Lists the views an order layout host must expose: root, action button, order type radio group,
 * amount control widget, fading scroll view and amount text.
 */
package com.zenredor.sirix.order;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenredor.sirix.view.ActionButton;
import com.zenredor.sirix.view.AmountControlWidget;
import com.zenredor.sirix.view.ScrollViewWithFading;

public interface OrderLayoutViews {

    View getRootView();

    ActionButton getActionButton();

    RadioGroup getOrderTypeRadioGroup();

    AmountControlWidget getAmountControlWidget();

    ScrollViewWithFading getScrollView();

    TextView getAmountText();
}
