/*
 * Adapts an Indexed list of identifiable items to an expandable list in which each item is one
 * group. Every child row of a group shows that same item, and the binder decides how many child
 * rows there are. When the data is empty and an empty-group layout is set, a single placeholder
 * group shows the current instrument name instead. Child layouts are picked by indexing
 * mChildrenLayoutIds with the type from the optional ViewTypeResolver. All setters except
 * setChildTypeResolver refresh the list, and lockTrading and unlockTrading only trigger a redraw.
 */
package com.zenredor.sirix.positions.brief;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Identifiable;
import com.zenredor.sirix.model.frontend.providers.TradingElement;
import com.zenredor.sirix.utils.BlockTouchListener;
import com.zenredor.sirix.utils.UiHelper;
import com.shamanland.fonticon.FontIconView;

import xdroid.collections.Indexed;
import xdroid.core.ObjectUtils;

public class PositionsAdapter<D extends Identifiable> extends BaseExpandableListAdapter implements TradingElement {
    /**
     * Null means no groups; an empty list yields the placeholder group only when
     * mEmptyGroupLayoutId is non-zero.
     */
    private Indexed<D> mData;
    private String mCurrentInstrument;

    private int mGroupLayoutId;
    /**
     * Zero means no placeholder is shown for empty data.
     */
    private int mEmptyGroupLayoutId;
    /**
     * Indexed by child view type, so it must have an entry for every type the resolver returns, or
     * for type 0 when there is no resolver.
     */
    private int[] mChildrenLayoutIds;

    private ViewTypeResolver<D> mChildTypeResolver;
    private ItemBinder<D> mBinder;

    public void setData(Indexed<D> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this one does not call notifyDataSetChanged, so the change shows
     * only at the next refresh.
     */
    public void setChildTypeResolver(ViewTypeResolver<D> childTypeResolver) {
        mChildTypeResolver = childTypeResolver;
    }

    public void setBinder(ItemBinder<D> binder) {
        mBinder = binder;
        notifyDataSetChanged();
    }

    public void setGroupLayoutId(int groupLayoutId) {
        this.mGroupLayoutId = groupLayoutId;
        notifyDataSetChanged();
    }

    public void setEmptyGroupLayoutId(int emptyGroupLayoutId) {
        this.mEmptyGroupLayoutId = emptyGroupLayoutId;
        notifyDataSetChanged();
    }

    public void setChildrenLayoutIds(int[] childrenLayoutIds) {
        this.mChildrenLayoutIds = childrenLayoutIds;
        notifyDataSetChanged();
    }

    public void setCurrentInstrument(String instrument) {
        this.mCurrentInstrument = instrument;
        notifyDataSetChanged();
    }

    @Override
    public D getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within one group.
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        if (mChildTypeResolver != null) {
            return mChildTypeResolver.getViewTypeCount();
        }
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (mChildTypeResolver != null) {
            // The resolver gets the child's index, the group's child count and the shared item, so
            // it can style, for example, the last row differently.
            return mChildTypeResolver.getViewType(childPosition, getChildrenCount(groupPosition), getChild(groupPosition, childPosition));
        }
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // onItemSelected runs only when a view is freshly inflated, while bindItemDetails runs on
        // every call so that recycled views are rebound.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(mChildrenLayoutIds[getChildType(groupPosition, childPosition)], parent, false);
            ItemBinder<D> binder = mBinder;
            if (binder != null) {
                binder.onItemSelected(groupPosition, convertView, isLastChild);
            }
        }
        ItemBinder<D> binder = mBinder;
        if (binder != null) {
            binder.bindItemDetails(childPosition, convertView, getChild(groupPosition, childPosition), isLastChild);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Placeholder and out-of-range groups have no item and therefore no children.
        if (getGroup(groupPosition) == null) {
            return 0;
        }
        ItemBinder<D> binder = mBinder;
        // Every real group gets the same number of child rows, as given by the binder.
        return binder.getViewType();
    }

    @Override
    public D getGroup(int groupPosition) {
        Indexed<D> data = mData;
        if (data != null) {
            // With empty data the placeholder group (position 0) has no backing item, so null is
            // returned whether or not a placeholder is configured.
            if ((data.size() < 1) && (mEmptyGroupLayoutId != 0)) {
                return null;
            }
            if (data.size() == 0) {
                return null;
            }
            // Out-of-range positions return null instead of throwing.
            if (groupPosition > (data.size() - 1) || (groupPosition < 0)) {
                return null;
            }
            return data.get(groupPosition);
        }
        return null;

    }

    @Override
    public int getGroupCount() {
        if (mData == null) {
            return 0;
        }
        // For example, empty data with an empty-group layout gives 1 group (the placeholder), and
        // without one gives 0.
        if (mData.size() < 1) {
            if (mEmptyGroupLayoutId == 0) {
                return mData.size();
            }
            return 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        D group = getGroup(groupPosition);
        // Groups without an item get id 0; hasStableIds relies on the Identifiable ids being
        // stable.
        return group == null ? 0 : group.getId();
    }

    @Override
    public int getGroupTypeCount() {
        // Type 0 is the placeholder and type 1 a normal group, so the list never hands a recycled
        // view of one layout to the other.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Null data reports type 0, but getGroupCount then returns 0, so no group view is
        // requested.
        if (mData != null) {
            if ((mData.size() < 1) && (mEmptyGroupLayoutId != 0)) {
                return 0;
            }
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The placeholder path skips the binder, background and indicator handling below.
        if (getGroupType(groupPosition) == 0) {
            return getEmptyGroupView(convertView, parent);
        }

        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(mGroupLayoutId, parent, false);
            ItemBinder<D> binder = mBinder;
            if (binder != null) {
                binder.onNewView(groupPosition, convertView);
            }
        }

        ItemBinder<D> binder = mBinder;
        if (binder != null) {
            binder.onNewData(groupPosition, convertView, getGroup(groupPosition));
        }

        // The indicator is optional; only a FontIconView gets the down or right arrow glyph.
        final View indicator = convertView.findViewById(R.id.group_indicator);

        // changing the background resets the padding, so it is restored afterwards
        final int[] paddings = ObjectUtils.asArray(
                convertView.getPaddingLeft(),
                convertView.getPaddingTop(),
                convertView.getPaddingRight(),
                convertView.getPaddingBottom()
        );

        // Expanded groups take a theme drawable as background, and collapsed ones take the theme's
        // colorPrimaryDark.
        if (isExpanded) {
            convertView.setBackgroundResource(UiHelper.getThemeResourceId(convertView.getContext(),
                    R.attr.expandableItemBackground));

            if (indicator instanceof FontIconView) {
                ((FontIconView) indicator).setText(R.string.ic_angle_down);
            }
        } else {
            convertView.setBackgroundColor(UiHelper.getThemeColor(convertView.getContext(),
                    R.attr.colorPrimaryDark));

            if (indicator instanceof FontIconView) {
                ((FontIconView) indicator).setText(R.string.ic_angle_right);
            }
        }

        convertView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private View getEmptyGroupView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(mEmptyGroupLayoutId, parent, false);
            // The touch listener is attached once, at inflation, so recycled placeholders keep it.
            convertView.setOnTouchListener(BlockTouchListener.getInstance());
        }

        // fillEmptyGroupInstrumentName
        final TextView instrumentTextView = (TextView) convertView.findViewById(R.id.instrument_name);
        if (instrumentTextView != null) {
            // Rewritten on every call, so a recycled placeholder shows the latest instrument set
            // through setCurrentInstrument.
            instrumentTextView.setText(this.mCurrentInstrument);
        }

        return convertView;
    }

    @Override
    public void lockTrading() {
        // Locking and unlocking only redraw; any state change is left to whatever the binder reads
        // during binding.
        notifyDataSetChanged();
    }

    @Override
    public void unlockTrading() {
        notifyDataSetChanged();
    }
}
