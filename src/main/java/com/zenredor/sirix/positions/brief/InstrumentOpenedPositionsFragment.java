/*
 * Lists open positions on one instrument. The loader starts only once an instrument is known.
 * setInstrument stores the instrument, passes it to the adapter when one exists and restarts the
 * loader if the fragment is resumed, so the list follows the newly chosen instrument.
 */
package com.zenredor.sirix.positions.brief;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.content.ContentFacade;

public class InstrumentOpenedPositionsFragment extends OpenedPositionsFragment {
    private String mInstrument;

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.v_positions_opened_item_empty;
    }

    @Override
    protected void initLoader() {
        if (mInstrument != null) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String currentInstrument = null;
        if (mInstrument != null) {
            currentInstrument = mInstrument;
        }

        // An instrument that is still unset reaches the query as null.
        return ContentFacade.getPositionsContentFacade().loadAllOpenedPositionsSortedByOpenTime(this.getContext(), currentInstrument);
    }

    @Override
    public void onPanelCollapsed() {

    }

    @Override
    public void onPanelExpanded() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Selection follows the pause and resume lifecycle.
        onDeselected();
    }

    @Override
    public void onResume() {
        super.onResume();
        onSelected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instrument is restored here only if none was set before the view existed.
        if (mInstrument == null) {
            mInstrument = restoreLastInstrument();
        }
    }

    public void setInstrument(String instrument) {
        mInstrument = instrument;

        PositionsAdapter<Position> positionPositionsAdapter = getAdapter();

        if (positionPositionsAdapter != null) {
            // The adapter gets the instrument as well as the query, so the rows and the adapter's
            // current instrument stay in step.
            positionPositionsAdapter.setCurrentInstrument(instrument);
        }

        if (isResumed()) {
            // The restart runs only while resumed; otherwise the new instrument is simply stored
            // in mInstrument and used by the next query the loader builds.
            getLoaderManager().restartLoader(0, null, this);
        }
    }
}
