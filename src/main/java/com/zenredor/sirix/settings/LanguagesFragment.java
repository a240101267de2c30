/*
 * Shows an expandable picker of languages from the language list service, with the current app
 * language as the selected entry. onCreate loads the list, onViewCreated finds the selection and
 * wires the adapter and click listener, and setSelected saves a choice and recreates the activity
 * when the settings are dirty.
 */
package com.zenredor.sirix.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.utils.LabelInfo;
import com.zenredor.sirix.utils.LanguageList;
import com.zenredor.sirix.utils.ServiceLocator;

import java.util.List;

/**
 * The fragment for the language selection
 */
public class LanguagesFragment extends BaseFragment {
    List<LabelInfo> mLanguages;
    int mSelected;

    public LanguagesFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_languages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLanguages = ServiceLocator.getLanguageList().getLanguages();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The index is looked up when the view is made, so this relies on onCreate having already
        // filled mLanguages.
        mSelected = LanguageList.indexOfLanguage(mLanguages, ServiceLocator.getAppSettings().getLanguage());

        ExpandableListView list = (ExpandableListView) view.findViewById(R.id.languages_list);
        list.setAdapter(new LanguagesAdapter(this));
        list.setOnChildClickListener(new LanguageClickListener(this));
        list.setDivider(null);
        list.setGroupIndicator(null);
    }

    protected void setSelected(int index) {
        mSelected = index;

        ServiceLocator.getAppSettings().setLanguage(mLanguages.get(index).languageCode);

        if (ServiceLocator.getAppSettings().isDirty())
            // require re-creation
            getActivity().recreate();
    }

    protected int convert(int item) {
        // Maps a child position to a full-list index by skipping the selected entry: with
        // mSelected 2, children 0, 1, 2 map to 0, 1, 3.
        return (item >= mSelected) ? item + 1 : item;
    }
}
