/*
 * Supplies the pending-order views to a PendingOrderToolHost. The constructor inflates the pending
 * layout into the given container. Each getter then looks up its view by id in that container on
 * every call, with no caching, so it returns null when the id is absent and relies on the cast
 * matching the view's type.
 */
package com.zenredor.sirix.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.ActionButton;
import com.zenredor.sirix.view.AmountControlWidget;
import com.zenredor.sirix.view.PendingOrderToolView;
import com.zenredor.sirix.view.ScrollViewWithFading;

class PendingOrderLayout implements PendingOrderToolHost {

    private ViewGroup container;

    public PendingOrderLayout(ViewGroup container) {
        this.container = container;
        // Passing the container as parent attaches the inflated views directly to it.
        View.inflate(container.getContext(), R.layout.v_new_pending, container);
    }

    @Override
    public PendingOrderToolView getPendingOrderToolView() {
        return (PendingOrderToolView) container.findViewById(R.id.pending_order_tools);
    }

    @Override
    public AmountControlWidget getAmountControlWidget() {
        return (AmountControlWidget) container.findViewById(R.id.amount_control_widget);
    }

    @Override
    public RadioGroup getOrderTypeRadioGroup() {
        return (RadioGroup) container.findViewById(R.id.action_group);
    }

    @Override
    public TextView getAmountText() {
        return (TextView) container.findViewById(R.id.execution_type_text);
    }

    @Override
    public ActionButton getActionButton() {
        // The action button is looked up under the bottom actions container id.
        return (ActionButton) container.findViewById(R.id.bottom_actions_container);
    }

    @Override
    public ScrollViewWithFading getScrollView() {
        return (ScrollViewWithFading) container.findViewById(R.id.scroll_view);
    }

    @Override
    public View getRootView() {
        // Returns the select-amount container, not the container passed to the constructor.
        return container.findViewById(R.id.select_amount_container);
    }
}
