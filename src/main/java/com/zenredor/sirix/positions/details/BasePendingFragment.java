/*
 * Base fragment for acting on one pending order. onCreate reads the order and any in-flight
 * request from the saved state or the arguments. onViewCreated has the subclass build its view
 * holder, wires the action button and then calls restore. onResume and onPause attach and detach
 * the holder's listeners and the rate listener as a pair. Request outcomes come back through the
 * OrderCallbackListener methods, which either hand over to handleOnResultOk or clear the
 * processing state and refresh the menu.
 */
package com.zenredor.sirix.positions.details;

import android.os.Bundle;
import android.view.View;

import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.providers.RatesProvider;
import com.zenredor.sirix.model.frontend.providers.order.INewOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.INewPendingOrderExecutor;
import com.zenredor.sirix.model.frontend.providers.order.IUpdatePendingOrderExecutor;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.pendingorder.OrderCallbackListener;
import com.zenredor.sirix.positions.BaseDetailsFragment;
import com.zenredor.sirix.positions.details.view.BaseOrderViewHolder;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;

/**
 * Template of the screens that act on one pending order (edit, delete). The order comes under
 * "data" from the arguments or the saved state; the form is run by the view holder of the
 * subclass, which is refreshed on every new rate of the order's instrument.
 */
public abstract class BasePendingFragment extends BaseDetailsFragment<PendingOrder> implements OrderCallbackListener {

    /**
     * Must be present in the bundle, because getViewModel and the view holder read its instrument,
     * side and values.
     */
    PendingOrder mPendingOrder;
    /**
     * Created by the subclass in onViewCreated, so onResume and onPause rely on the view having
     * been built first.
     */
    BaseOrderViewHolder mEditOrderViewHolder;
    /**
     * The request in flight, or null when there is none; it is saved and restored so the menu
     * still shows the request after the fragment is recreated.
     */
    private NewPendingOrder mProcessingOrder;
    /**
     * Built on first use by getViewModel and never reset, so it keeps the instrument and side of
     * the first order it saw.
     */
    private NewOrderViewModel mViewModel;

    /**
     * Called once per onViewCreated, and the result is kept in mEditOrderViewHolder.
     */
    protected abstract BaseOrderViewHolder getEditOrderViewHolder(View view);

    /**
     * getLayoutId forwards to this, so it names the layout the base class inflates.
     */
    protected abstract int getScrolledLayout();

    /**
     * Called once the request succeeded.
     */
    protected abstract void handleOnResultOk();

    protected abstract void onDoneClicked();

    @Override
    protected int getLayoutId() {
        return getScrolledLayout();
    }

    @Override
    protected PendingOrder getData() {
        return mPendingOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so after recreation the order saved in
        // onSaveInstanceState wins over the one first passed in.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : ObjectUtils.notNull(getArguments());
        mPendingOrder = (PendingOrder) bundle.getSerializable("data");
        // Null unless a request was running when the state was saved.
        mProcessingOrder = (NewPendingOrder) bundle.getSerializable("processing");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEditOrderViewHolder = getEditOrderViewHolder(view);
        // getViewModel is first called here, so the model is created and already set to the
        // order's instrument and side before the holder uses it.
        mEditOrderViewHolder.initialize(view, getViewModel(), mPendingOrder);
        // The listener wraps this fragment, so a press on the holder's action button calls back
        // into it.
        mEditOrderViewHolder.setOnActionButtonClickListener(new PendingDoneClickListener(this));
        // Runs last, after the holder is initialized, so subclasses can write saved values into a
        // form that already exists.
        restore(savedInstanceState);
    }

    /**
     * Puts values back into the form after it was built; nothing to do by default.
     */
    protected void restore(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mEditOrderViewHolder.onResume(mPendingOrder);
        // Listeners attached here are removed in onPause, so the form reacts only while the
        // fragment is in the foreground.
        mEditOrderViewHolder.subscribeListeners(getView(), getViewModel(), mPendingOrder);
        // New rates of the order's instrument reach the fragment through this listener until
        // onPause removes it.
        getViewModel().setNewRateListener(new PendingRateListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the attachments made in onResume, so no callbacks arrive while the fragment is
        // paused.
        mEditOrderViewHolder.unSubscribeListeners();
        mEditOrderViewHolder.hideKeyboard(getContext());
        getViewModel().removeNewRateListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are Serializable and stored under the same keys that onCreate reads.
        outState.putSerializable("data", mPendingOrder);
        outState.putSerializable("processing", mProcessingOrder);
    }

    @Override
    public void onSuccess() {
        // The processing state is not cleared here; the subclass decides what happens after a
        // successful request.
        handleOnResultOk();
    }

    @Override
    public void onFailed() {
        // Only while attached: setProcessing calls getActivity(), which returns null once the
        // fragment is detached.
        if (isAdded()) {
            setProcessing(null);
        }
    }

    @Override
    public void onSilentRelogin() {
        // A silent re-login is handled like a failure: the in-flight request is dropped and the
        // menu is reset.
        onFailed();
    }

    protected void setProcessing(NewPendingOrder order) {
        // Callers must be attached, because getActivity() below is used without a null check.
        mProcessingOrder = order;
        // The menu reflects whether a request is in progress.
        getActivity().supportInvalidateOptionsMenu();
    }

    protected IUpdatePendingOrderExecutor getExecutor() {
        // Overridable; by default it looks up IUpdatePendingOrderExecutor in the shared container.
        return getSingleton(IUpdatePendingOrderExecutor.class);
    }

    /**
     * Created on first use, for the order's instrument and side.
     */
    protected NewOrderViewModel getViewModel() {
        if (mViewModel == null) {
            // Every dependency comes from the container, and mPendingOrder must already be set by
            // onCreate, since the next two lines read it.
            mViewModel = new NewOrderViewModel(getSingleton(RatesProvider.class), getSingleton(InstrumentsProvider.class),
                    getSingleton(DataFormatter.class), getSingleton(INewOrderExecutor.class),
                    getSingleton(INewPendingOrderExecutor.class));
            mViewModel.setCurrentInstrument(mPendingOrder.getInstrumentName());
            // The side is taken from the order type's isBuy.
            mViewModel.setBuy(mPendingOrder.getType().isBuy());
        }
        return mViewModel;
    }

    private static <E> E getSingleton(Class<E> clazz) {
        // Each lookup goes through the global Container, so the fragment always gets whatever the
        // container currently holds for that class.
        return Global.getSingleton(Container.class).get(clazz);
    }
}
