/*
 * Converts a cursor into an indexed collection of positions on a background thread, then hands the
 * result to the closed positions fragment on the UI thread. Both steps delegate to overridable
 * methods, so a subclass can change the loading or the delivery on its own.
 */
package com.zenredor.sirix.positions.brief;

import android.database.Cursor;
import android.os.AsyncTask;

import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.content.ContentFacade;

import xdroid.collections.Indexed;

class PositionsLoadTask extends AsyncTask<Cursor, Void, Indexed<Position>> {
    final ClosedPositionsFragment fragment;

    PositionsLoadTask(ClosedPositionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Indexed<Position> doInBackground(Cursor... cursor) {
        return loadPositions(cursor);
    }

    protected Indexed<Position> loadPositions(Cursor... cursor) {
        // Only the first cursor is read, and an empty argument array throws here.
        return ContentFacade.getPositionsContentFacade().getPositionsFromCursor(cursor[0]);
    }

    @Override
    protected void onPostExecute(Indexed<Position> positions) {
        deliverPositions(positions);
    }

    /**
     * Called from onPostExecute, so the fragment receives the positions on the UI thread.
     */
    protected void deliverPositions(Indexed<Position> positions) {
        fragment.onNewClosedPositions(positions);
    }
}
