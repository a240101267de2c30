/*
 * Edits a pending order's details. The view holder builds a NewPendingOrder from the edited
 * fields. Done sends it through the base executor with an UpdatePendingOrderCallback, which
 * carries the view model's stop loss and take profit. On success, handleOnResultOk returns the
 * pending order to the calling activity as a RESULT_OK intent under the "data" key. Each resume
 * records the screen with Analytics.
 */
package com.zenredor.sirix.positions.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.pendingorder.PendingOrderCallback;
import com.zenredor.sirix.pendingorder.UpdatePendingOrderCallback;
import com.zenredor.sirix.positions.details.view.BaseOrderViewHolder;
import com.zenredor.sirix.positions.details.view.EditPendingOrderViewHolder;

import xdroid.core.BundleBuilder;
import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventBus;

public class EditPendingOrderDetailsFragment extends BasePendingFragment {

    public static final String SCREEN_NAME = "Edit Pending";

    @Override
    protected BaseOrderViewHolder getEditOrderViewHolder(View view) {
        return new EditPendingOrderViewHolder(getContext());
    }

    @Override
    protected int getScrolledLayout() {
        return R.layout.f_pending_order_edit;
    }

    protected PendingOrderCallback<OrderExecutionResult> getUpdatePendingOrderExecutorListener() {
        return new UpdatePendingOrderCallback<>(this, mPendingOrder, getViewModel().getStopLoss(), getViewModel().getTakeProfit());
    }

    @Override
    protected void handleOnResultOk() {
        // getActivity is only usable while the fragment is added, so a result arriving after
        // detachment is ignored.
        if (isAdded()) {
            Intent intentResult = EventBus.prepare(null, R.id.ev_edit_position_details_result, new BundleBuilder("data", mPendingOrder).get());
            getActivity().setResult(Activity.RESULT_OK, intentResult);
            setProcessing(null);
        }
    }

    @Override
    protected void onDoneClicked() {
        NewPendingOrder orderItem = (NewPendingOrder) mEditOrderViewHolder.createOrder(mPendingOrder);
        // Close only if a new order is created correctly.
        if (orderItem != null) {
            // The order is sent and the activity finishes before the processing state and the
            // button analytics are recorded. The result is handled through the callback.
            getExecutor().execute(orderItem, getUpdatePendingOrderExecutorListener());
            getActivity().finish();
            setProcessing(orderItem);
            Analytics.getEvents().trackUpdatePendingOrderButtonClick();
        }
    }

    @Override
    public void onResume() {
        Analytics.trackAction(SCREEN_NAME);
        super.onResume();
    }

    @Override
    protected void restore(Bundle savedInstanceState) {
        // Saved state wins over the arguments. Either bundle must hold the PendingOrder under
        // "data", the same key used in the result intent.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : ObjectUtils.notNull(getArguments());
        PendingOrder position = (PendingOrder) bundle.getSerializable("data");
        mEditOrderViewHolder.restore(position);
    }
}
