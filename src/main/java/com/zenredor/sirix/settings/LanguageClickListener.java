/*
 * On a tap in the language list, maps the visible child row back to its index in the full list,
 * makes that the selected language, and collapses the single group.
 */
package com.zenredor.sirix.settings;

import android.view.View;
import android.widget.ExpandableListView;

class LanguageClickListener implements ExpandableListView.OnChildClickListener {

    final LanguagesFragment fragment;

    LanguageClickListener(LanguagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        fragment.setSelected(fragment.convert(childPosition));

        parent.collapseGroup(0);

        return false;
    }

}
