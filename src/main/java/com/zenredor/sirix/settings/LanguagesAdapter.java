/*
 * Presents the language list as one expandable group: the group row shows the currently selected
 * language with an arrow icon, and the child rows show every other language. Child positions skip
 * the selected entry through the fragment's convert, so the fragment's list and selection index
 * are the shared state that both kinds of row read.
 */
package com.zenredor.sirix.settings;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.utils.LabelInfo;
import com.zenredor.sirix.utils.UiHelper;
import com.shamanland.fonticon.FontIconDrawable;

class LanguagesAdapter extends BaseExpandableListAdapter {

    final LanguagesFragment fragment;

    LanguagesAdapter(LanguagesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fills a row's name and flag from the language at this index of the full list, so callers
     * must pass a full-list index, not a raw child position.
     */
    private void bindLanguage(int position, View view) {
        LabelInfo item = fragment.mLanguages.get(position);

        ((TextView) view.findViewById(R.id.name)).setText(item.name);
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(item.flagResId);
    }

    /**
     * The group position is ignored; there is only one group, and it always shows the selected
     * language.
     */
    public LabelInfo getSelectedLanguage(int groupPosition) {
        return fragment.mLanguages.get(fragment.mSelected);
    }

    public LabelInfo getLanguage(int groupPosition, int childPosition) {
        return fragment.mLanguages.get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getLanguage(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = fragment.getLayoutInflater(null).inflate(R.layout.v_languages_item, parent, false);
        }

        bindLanguage(fragment.convert(childPosition), convertView);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One fewer than the full list, because the selected language is shown as the group rather
        // than as a child.
        return fragment.mLanguages.size() - 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getSelectedLanguage(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0L;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = fragment.getLayoutInflater(null).inflate(R.layout.v_languages_item, parent, false);
            {
                TextView name = (TextView) convertView.findViewById(R.id.name);
                name.setTag(FontIconDrawable.inflate(convertView.getContext(), R.xml.ic_group_indicator));
                name.setAlpha(1.0f);
            }
            {
                View flag = convertView.findViewById(R.id.flag);
                flag.setAlpha(1.0f);
            }
        }

        // The arrow points down when expanded, otherwise toward the end of the line: left in
        // right-to-left layouts, right in all others.
        int direction;
        if (isExpanded)
            direction = R.string.ic_angle_down;
        else if (CommonUtils.isRtlLayout())
            direction = R.string.ic_angle_left;
        else
            direction = R.string.ic_angle_right;

        {
            TextView name = (TextView) convertView.findViewById(R.id.name);
            FontIconDrawable icon = (FontIconDrawable) name.getTag();
            icon.setText(convertView.getResources().getString(direction));
            // Relative compound drawables exist only from API 17, so older versions place the
            // arrow on the right explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                name.setCompoundDrawables(null, null, icon, null);
            } else {
                name.setCompoundDrawablesRelative(null, null, icon, null);
            }
        }

        // An expanded group takes the theme's secondary color; a collapsed one passes 0 instead of
        // an attribute.
        convertView.setBackgroundColor(UiHelper.getThemeColor(convertView.getContext(), isExpanded ? R.attr.colorSecondary : 0));

        bindLanguage(fragment.mSelected, convertView);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable (int groupPosition, int childPosition) {
        return true;
    }

}
