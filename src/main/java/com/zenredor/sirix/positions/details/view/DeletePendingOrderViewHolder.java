/*
 * Deletion variant of the pending-order editor. It builds an OrderFormFacade with no tool view,
 * labels the action button as delete, and hides the execution-type label instead of setting it up,
 * so mInstantExecution is never assigned.
 */
package com.zenredor.sirix.positions.details.view;

import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.order.OrderFormFacade;

public class DeletePendingOrderViewHolder extends EditPendingOrderViewHolder {

    @Override
    protected void createOrderTool(View view) {
        mOrderTool = new OrderFormFacade(null);
    }

    @Override
    protected String getActionName() {
        return getString(R.string.delete_pending_order);
    }

    @Override
    protected void initInstantExecution(View view) {
        TextView instantExecutionView = (TextView) view.findViewById(R.id.execution_type_text);
        if (instantExecutionView != null) {
            instantExecutionView.setVisibility(View.GONE);
        }
    }

}
