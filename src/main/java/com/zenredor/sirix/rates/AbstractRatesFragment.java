/*
 * Base fragment for rate lists that ties a lazily built RatesViewModel to the fragment lifecycle
 * and to selection callbacks. onResume selects the fragment, which registers the rate listener and
 * starts loading rates, and then starts a cursor loader of opened positions. onPause deselects the
 * fragment, which unregisters the listener and stops loading. Loaded positions are pushed into the
 * same view model, and subclasses receive rate updates through onNewInstrumentRates.
 */
package com.zenredor.sirix.rates;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.model.frontend.viewmodels.rates.RatesViewModel;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.widgets.SelectionListener;

import xdroid.collections.Indexed;
import xdroid.eventbus.EventBus;
import xdroid.eventbus.EventDispatcher;

public abstract class AbstractRatesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, SelectionListener {

    /**
     * Argument key for the favorites filter. When the arguments or this key are missing, the
     * filter defaults to on.
     */
    public static final String FILTER_BY_FAVORITES = "filter.by.favorites";
    /**
     * Because the same id is used on every resume, LoaderManager.initLoader reuses an existing
     * loader instead of creating a new one.
     */
    private static final int LOADER_ID = 0;

    private RatesViewModel mRatesViewModel;

    /**
     * Registered on the view model in onSelected and removed in onDeselected, so rate updates
     * arrive only while the fragment is selected.
     */
    private final IDataProvider.OnNewListDataListener<InstrumentRate> mOnNewRateListener = new RatesDataListener(this);

    protected abstract void onNewInstrumentRates(Indexed<InstrumentRate> instruments);

    @Override
    protected abstract int getLayoutId();

    /**
     * The view model is built on first use with providers from ServiceLocator and the favorites
     * flag read at that moment. Later changes to the arguments do not affect an existing view
     * model.
     */
    protected RatesViewModel getViewModel() {
        if (mRatesViewModel == null) {
            mRatesViewModel = new RatesViewModel(ServiceLocator.getRatesProvider(), ServiceLocator.getInstrumentsProvider(),
                    ServiceLocator.getFavoritesProvider(), 500L, isFilterByFavorites());
        }
        return mRatesViewModel;
    }

    protected void initLoader() {
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    protected boolean isFilterByFavorites() {
        return getArguments() == null || getArguments().getBoolean(FILTER_BY_FAVORITES, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers a FragmentEventDispatcher as a custom service keyed by EventDispatcher's class
        // name.
        putCustomService(EventDispatcher.class.getName(), new FragmentEventDispatcher(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader id and args are ignored; every loader lists all opened positions.
        return ContentFacade.getPositionsContentFacade().loadAllOpenedPositions(getContext());
    }

    @Override
    public void onDeselected() {
        getViewModel().setRateUpdateListener(null);
        getViewModel().stopLoadRates();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty cursor still passes this check, so an empty position list replaces the previous
        // one. A cursor with rows passes once it is positioned at its first row.
        if (data.moveToFirst() || data.getCount() == 0) {
            getViewModel().setOpenedPositions(ContentFacade.getPositionsContentFacade().getPositionsFromCursor(data));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    protected boolean onNewEvent(int type, Bundle params) {
        // Forwards the event to the hosting activity's EventBus and returns that call's result.
        return EventBus.send(getActivity(), type, params);
    }

    @Override
    public void onPause() {
        super.onPause();
        onDeselected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rates start before the positions loader is initialised.
        onSelected();

        initLoader();
    }

    @Override
    public void onSelected() {
        getViewModel().setRateUpdateListener(mOnNewRateListener);
        getViewModel().startLoadRates();
    }

    protected void setSort(int id) {
        getViewModel().setSort(id);
    }
}
