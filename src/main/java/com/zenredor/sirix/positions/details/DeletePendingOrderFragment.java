/*
 * Asks the user to confirm deleting a pending order. Confirming passes mPendingOrder to the
 * delete-order executor with a DeletePendingOrderCallback and closes the activity at once. The
 * result is handled through that callback. Each resume records the screen with Analytics.
 */
package com.zenredor.sirix.positions.details;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.pendingorder.DeletePendingOrderCallback;
import com.zenredor.sirix.pendingorder.PendingOrderCallback;
import com.zenredor.sirix.positions.details.view.BaseOrderViewHolder;
import com.zenredor.sirix.positions.details.view.DeletePendingOrderViewHolder;
import com.zenredor.sirix.utils.ServiceLocator;

public class DeletePendingOrderFragment extends BasePendingFragment {

    public static final String SCREEN_NAME = "Delete Pending";

    /**
     * Places the confirmation message. In portrait its bottom margin is one tenth of the screen
     * height, so a 1920-pixel-tall screen gives 192. In landscape the space_normal dimension is
     * used. The cast requires the message to sit in a LinearLayout, and requestLayout applies the
     * new margin.
     */
    private void setConfirmTextBottomMargin(View view) {
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        TextView tvDeletePendingMessage = (TextView) view.findViewById(R.id.delete_pending_message);
        tvDeletePendingMessage.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                tvDeletePendingMessage.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.bottomMargin = heightPixels / 10;
        } else {
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_normal);
        }
        tvDeletePendingMessage.requestLayout();
    }

    @Override
    protected BaseOrderViewHolder getEditOrderViewHolder(View view) {
        return new DeletePendingOrderViewHolder();
    }

    @Override
    protected int getScrolledLayout() {
        return R.layout.f_pending_order_delete;
    }

    protected PendingOrderCallback<OrderExecutionResult> getUpdatePendingOrderExecutorListener() {
        return new DeletePendingOrderCallback<>(this, mPendingOrder);
    }

    @Override
    protected void handleOnResultOk() {

    }

    @Override
    protected void onDoneClicked() {
        // The activity finishes without waiting for the delete to complete. Only the callback sees
        // the outcome.
        ServiceLocator.getDeletePendingOrderExecutor().execute(mPendingOrder, getUpdatePendingOrderExecutorListener());
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackAction(SCREEN_NAME);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setConfirmTextBottomMargin(view);
    }
}
