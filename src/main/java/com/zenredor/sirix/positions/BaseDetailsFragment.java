/*
 * Keeps a loader on one open or pending position, whose id comes from the subclass's getData, and
 * finishes the hosting activity once the query returns no rows. The loader is requested on every
 * resume; initLoader with the same id reuses an existing loader instead of making a new one.
 */
package com.zenredor.sirix.positions;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.model.backend.data.Identifiable;
import com.zenredor.sirix.model.content.ContentFacade;

public abstract class BaseDetailsFragment<T extends Identifiable> extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 0;

    private void initLoader() {
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    protected abstract T getData();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ContentFacade.getPositionsContentFacade().loadOpenAndPendingPositionWithGivenId(getContext(), getData().getId());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty cursor means the position is neither open nor pending any more; isAdded keeps
        // getActivity from being used after the fragment has left its activity.
        if (data.getCount() == 0 && isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    @Override
    public void onResume() {
        super.onResume();
        initLoader();
    }
}
