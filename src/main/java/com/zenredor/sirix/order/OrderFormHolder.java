/*
 * Inflates the new-order form layout into a given container and exposes its widgets to
 * StopLossTakeProfitHost callers. Each getter looks its view up by id on every call, so nothing is
 * cached and the result is whatever view currently holds that id under the root.
 */
package com.zenredor.sirix.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.ActionButton;
import com.zenredor.sirix.view.AmountControlWidget;
import com.zenredor.sirix.view.ScrollViewWithFading;
import com.zenredor.sirix.view.StopLossTakeProfitView;

class OrderFormHolder implements StopLossTakeProfitHost {

	private ViewGroup root;

	public OrderFormHolder(ViewGroup container) {
		this.root = container;
		// Inflating with the container as parent attaches the form to it, so later lookups on root
		// find the form's views.
		View.inflate(container.getContext(), R.layout.v_new_order, container);
	}

	@Override
	public StopLossTakeProfitView getStopLossTakeProfitView() {
		// findViewById returns null when no view has the id, and a view of another type makes the
		// cast throw ClassCastException.
		return (StopLossTakeProfitView) root.findViewById(R.id.stop_loss_take_profit_container);
	}

	@Override
	public AmountControlWidget getAmountControlWidget() {
		return (AmountControlWidget) root.findViewById(R.id.amount_control_widget);
	}

	@Override
	public RadioGroup getOrderTypeRadioGroup() {
		return (RadioGroup) root.findViewById(R.id.action_group);
	}

	@Override
	public TextView getAmountText() {
		return (TextView) root.findViewById(R.id.execution_type_text);
	}

	@Override
	public ActionButton getActionButton() {
		return (ActionButton) root.findViewById(R.id.bottom_actions_container);
	}

	@Override
	public ScrollViewWithFading getScrollView() {
		return (ScrollViewWithFading) root.findViewById(R.id.scroll_view);
	}

	@Override
	public View getRootView() {
		return root.findViewById(R.id.select_amount_container);
	}
}
