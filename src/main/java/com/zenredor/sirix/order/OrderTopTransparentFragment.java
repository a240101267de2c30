/*
 * Base for one order page. Subclasses supply the layout, validator, bundle keys and submit logic,
 * while this class wires a lazily created NewOrderViewModel into that layout and drives it through
 * the fragment lifecycle. onViewCreated restores model state, builds the layout and attaches the
 * submit listener. onResume subscribes the layout, registers for trading lock state and rates, and
 * loads the instrument from the arguments once; onPause undoes those registrations. An order
 * restored from a popup is read in onCreate, applied to the next instrument loaded and then
 * cleared.
 */
package com.zenredor.sirix.order;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.common.HitTestable;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.providers.TradingElement;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.model.frontend.viewmodels.order.OrderValidator;
import com.zenredor.sirix.utils.ServiceLocator;

import java.math.BigDecimal;

/**
 * Contains all the things to display at the top part of the order fragment.
 * It is a re-usable base class for the pages of the order fragment.
 *
 * @see OrderFragment
 */
public abstract class OrderTopTransparentFragment extends BaseFragment implements HitTestable,
        TradingElement, TabShownListener {
    /**
     * This constant is used in saving\restoring instance bundle and is about to
     * remember that current fragment was recreated.
     */
    private static final String IS_RECREATED = "is_fragment_recreated";

    /**
     * Area over the rates carousel that hitTest measures; null lets every touch through.
     */
    private View mCover;

    /**
     * Given to the layout's action button in onViewCreated.
     */
    protected final View.OnClickListener mOnSubmitClickListener = new OrderSubmitListener(this);

    /**
     * Built by the subclass in onViewCreated, so methods that use it without a null check need the
     * view to exist.
     */
    NewOrderLayout2 mLayout;

    /**
     * Becomes true after the first resume loads the arguments' instrument, so later resumes skip
     * that load.
     */
    private boolean mIsFirstResume;

    /**
     * Created once in onCreate and refilled on each hitTest call.
     */
    private Rect mRect;

    /**
     * Instrument currently loaded into the layout.
     */
    protected Instrument mSelectedInstrument;

    /**
     * Is current page visible for user.
     */
    private boolean mIsVisible;

    /**
     * Read from the arguments in onCreate and passed to the layout on the next instrument load,
     * after which the order is cleared.
     */
    private OrderInfo mRestoredOrder;
    private BigDecimal mRestoredAmount;

    private NewOrderViewModel mViewModel;

    private void checkRadioBtn(Instrument instrument) {
        if (mRestoredOrder == null) {
            // isCheck is true for the first instrument or when the same one is set again; nothing
            // is checked while a restored order is pending.
            mLayout.checkSellBuyRadioBtn(mSelectedInstrument == null || mSelectedInstrument.equals(instrument), getViewModel());
        }
    }

    /**
     * Clear the restored order from the popup if present.
     */
    private void clearRestoredOrder() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Nulling the key means restoreOrderFromPopup finds nothing if this fragment is
            // created again from the same arguments.
            arguments.putSerializable(getRestoreOrderBundleKey(), null);
        }

        mRestoredOrder = null;
    }

    /**
     * @return is current page selected by user.
     */
    final boolean isPageVisible() {
        return mIsVisible;
    }

    /**
     * @return `true` if layoutUI is valid to submit, `false` otherwise
     */
    final boolean isValidate(OrderValidator validator) {
        // A null validator fails. Otherwise stop loss and take profit must be valid, and the
        // amount must be within bounds and on a valid step, checked in that order.
        return validator != null &&
                mLayout.isStopLossTakeProfitValid() &&
                !validator.isAmountOutOfBounds() &&
                !validator.isIncorrectAmountStep();
    }

    /**
     * Load the instrument passed in the arguments on the first resume.
     */
    private void loadSentInstrument() {
        if (!mIsFirstResume) {
            mIsFirstResume = true;
            Instrument instrument = null;
            if (getArguments() != null) {
                instrument = (Instrument) getArguments().getSerializable("instrument");
            }
            if (instrument != null) {
                setInstrument(instrument);
            }
        }
    }

    /**
     * Check if the {@link #OrderTopTransparentFragment} was started with a restored order
     * after popup restoration.
     */
    private void restoreOrderFromPopup() {
        Bundle arguments = getArguments();
        // Both values are read only when an order is stored under the subclass's key; the amount
        // may still be null.
        if (arguments != null &&
                arguments.getSerializable(getRestoreOrderBundleKey()) != null) {

            mRestoredOrder = restoreOrder(arguments);
            mRestoredAmount = (BigDecimal)arguments.getSerializable(getRestoreSelectAmountBundleKey());
        }
    }

    private void setLayoutVisibility(boolean isVisible) {
        if (mLayout != null) {
            mLayout.setVisibilityStatus(isVisible);
        }
    }

    /**
     * Reloads {@link #mSelectedInstrument} from the instruments provider when it has changed
     * and resets the amount selection.
     */
    final void updateSelectAmountWidget() {
        if (mSelectedInstrument != null) {
            final String name = mSelectedInstrument.getName();
            Instrument inst = ServiceLocator.getInstrumentsProvider().getInstrument(name);
            // The provider is asked by name. The layout, the model and a zero amount are applied
            // only when it returns an instrument with that name that no longer equals the held
            // one.
            if (inst != null && name.equals(inst.getName())) {
                if (!mSelectedInstrument.equals(inst)) {
                    mLayout.setInstrument(inst);
                    mSelectedInstrument = inst;
                    getViewModel().setCurrentInstrument(mSelectedInstrument.getName());
                    mLayout.setAmountWidgetSelection(BigDecimal.ZERO);
                }
            }
        }
    }

    protected abstract NewOrderLayout2 getLayout(View rootView);

    protected abstract OrderValidator getOrderValidator(OrderInfo orderInfo);

    protected BigDecimal getPendingPriceRate() {
        return mLayout.getPendingPriceRate();
    }

    protected abstract String getRestoreOrderBundleKey();

    protected abstract String getRestoreSelectAmountBundleKey();

    protected abstract OnSuccessExtendedListener<OrderExecutionResult> getSuccessExtendedListener(OrderInfo orderInfo,
                                                                                                  int selectedAmountWidgetId,
                                                                                                  BigDecimal selectedAmount);

    protected NewOrderViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new NewOrderViewModel(
                    ServiceLocator.getRatesProvider(),
                    ServiceLocator.getInstrumentsProvider(),
                    ServiceLocator.getDataFormatter(),
                    ServiceLocator.getNewOrderExecutor(),
                    ServiceLocator.getNewPendingOrderExecutor());

            // The subclass's isOrder sets the model's mode before its first use.
            mViewModel.setIsOrder(isOrder());
        }

        return mViewModel;
    }

    @Override
    public boolean hitTest(float x, float y) {
        // A touch passes when there is no cover, the cover isn't visible, or y exceeds the cover's
        // visible height. With a 200 px tall cover, y = 250 returns true and y = 150 returns
        // false.
        return mCover == null ||
                !mCover.getGlobalVisibleRect(mRect) ||
                mRect.bottom - mRect.top < y;
    }

    protected abstract boolean isOrder();

    protected abstract void onSubmit(OrderInfo orderInfo, OnSuccessExtendedListener<OrderExecutionResult> successExtendedListener);

    /**
     * Loads instrument into the layout.
     *
     * @param instrument {@link com.zenredor.sirix.model.backend.domain.Instrument} instance that
     *                   was chosen to change to.
     */
    protected void loadInstrument(Instrument instrument) {
        // The model gets the new name before the layout reads it along with any restored order and
        // amount.
        getViewModel().setCurrentInstrument(instrument.getName());
        mLayout.onNewInstrument(instrument, getViewModel(), mRestoredOrder, mRestoredAmount);
    }

    protected abstract OrderInfo restoreOrder(Bundle restoreBundle);

    @Override
    public void lockTrading() {
        if (mLayout != null) {
            // Disables submitting while trading is locked; unlockTrading enables it again.
            mLayout.setActionButtonEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRect = new Rect();
        // Runs before onViewCreated, so a restored order is ready for the first instrument load.
        restoreOrderFromPopup();
    }

    @Override
    public void onNewTabShown() {
        if (mLayout != null) {
            mLayout.scrollContentDown();
        }
    }

    @Override
    public void onPause() {
        // Each removal here undoes a registration made in onResume.
        getViewModel().removeNewRateListener();
        super.onPause();

        ServiceLocator.getTradeabilityProvider().removeTradingElement(this);

        if (mLayout != null) {
            mLayout.unSubscribeListeners();
            mLayout.hideKeyboard();
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // onViewCreated calls this first, so the restored model state exists before
        // initWithViewModel runs.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            getViewModel().onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mLayout.subscribeListeners(getViewModel());

        ServiceLocator.getTradeabilityProvider().addTradingElement(this);
        getViewModel().setNewRateListener(new RateDataListener(this));
        // Clears the flag that onViewCreated may have set, so only the first pass after a restore
        // sees it.
        mLayout.setRecreating(false);
        mLayout.onResume();

        // Runs last, once the listeners and rate updates are in place.
        loadSentInstrument();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getViewModel().onSaveInstanceState(outState);
        // Always written, so a restored bundle marks the next view creation as a recreation.
        outState.putBoolean(IS_RECREATED, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        mCover = view.findViewById(R.id.rates_carousel_cover);
        mLayout = getLayout(view);
        mLayout.setRecreating(savedInstanceState != null && savedInstanceState.getBoolean(IS_RECREATED, false));

        mLayout.initWithViewModel(getViewModel());
        mLayout.setOnActionButtonClickListener(mOnSubmitClickListener);

        // setMenuVisibility may run before the layout exists, so the stored flag is applied now.
        setLayoutVisibility(mIsVisible);

        View executionTypeContainer = view.findViewById(R.id.execution_type_container);
        if (executionTypeContainer != null) {
            // Only views that contain this container get the touch listener.
            executionTypeContainer.setOnTouchListener(new TransparentTouchListener(this));
        }
    }

    public void setInstrument(Instrument instrument) {
        // Ignored on a page that isn't visible unless no instrument has been loaded yet.
        if (isPageVisible() || mSelectedInstrument == null) {
            checkRadioBtn(instrument);

            if (mSelectedInstrument == null ||
                    (!mSelectedInstrument.equals(instrument))) {
                // The load runs before the restored order is cleared, so that order is used once,
                // for this load.
                loadInstrument(instrument);
                clearRestoredOrder();
                mSelectedInstrument = instrument;
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // The stored flag gates setInstrument and is applied to the layout if one exists.
        mIsVisible = visible;
        setLayoutVisibility(mIsVisible);
    }

    @Override
    public void unlockTrading() {
        if (mLayout != null) {
            mLayout.setActionButtonEnabled(true);
        }
    }
}
