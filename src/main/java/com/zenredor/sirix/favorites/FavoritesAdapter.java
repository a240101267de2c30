/*
 * Instrument adapter whose Filter chooses the rows. A blank query gives the fragment's
 * selected-group instruments, and any other query gives the provider's filtered instruments. The
 * result replaces the adapter's data.
 */
package com.zenredor.sirix.favorites;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.adapter.AdapterExt;
import xdroid.collections.ArrayListExt;

/**
 * Instruments of the favourites screen. Its filter shows the instruments whose name contains the
 * query, or the instruments of the selected group when the query is empty.
 */
class FavoritesAdapter extends AdapterExt<Instrument, View> implements Filterable {

    final ManageFavoritesFragment fragment;

    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs on the Filter's worker thread, so both providers are called
            // off the UI thread.
            FilterResults results = new FilterResults();
            // A query of only spaces counts as blank. A non-blank one is passed untrimmed and
            // without the selected group, so " eur" reaches getFilteredInstruments with its space.
            results.values = constraint == null || constraint.toString().trim().length() == 0
                    ? fragment.getGroupInstruments()
                    : ServiceLocator.getInstrumentsProvider().getFilteredInstruments(constraint.toString());
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The cast expects whichever list was put in values above.
            setData((ArrayListExt<Instrument>) results.values);
        }
    };

    FavoritesAdapter(ManageFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
