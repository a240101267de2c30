/*
 * Shows a list of countries read through a cursor loader from the countries content facade,
 * binding each delivered cursor to a new CountriesCursorAdapter. When the host activity implements
 * CountrySelectionListener it becomes the country listener. Item clicks go to a
 * CountryItemClickListener that is given this fragment.
 */
package com.zenredor.sirix.selfregistration;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.model.content.ContentFacade;

public class ChooseCountryListFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 0;

    /**
     * Null after detach, and also when the activity does not implement CountrySelectionListener.
     */
    CountrySelectionListener mCountryListener;
    CountriesCursorAdapter mAdapter;
    private ListView mListView;

    @Override protected int getLayoutId() {
        return R.layout.f_choose_country;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CountrySelectionListener) {
            mCountryListener = (CountrySelectionListener) activity;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, but results are delivered only once the fragment has started, by
        // which time onViewCreated has set mListView.
        getLoaderManager().initLoader(LOADER_ID, null, this);

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (ListView) view.findViewById(R.id.list);
        mListView.setOnItemClickListener(new CountryItemClickListener(this));
    }

    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ContentFacade.getCountriesContentFacade().getCountries(getContext());
    }

    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every delivered cursor gets a fresh adapter, which replaces the list's previous one.
        mAdapter = new CountriesCursorAdapter(getContext(), data);
        mListView.setAdapter(mAdapter);
    }

    @Override public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override public void onDetach() {
        super.onDetach();
        mCountryListener = null;
    }
}
