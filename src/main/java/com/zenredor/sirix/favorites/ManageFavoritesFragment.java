/*
 * Fragment that lists instruments filtered by a group from a horizontal chooser and by a search
 * query, and toggles favourites on row taps. onViewCreated wires the chooser, query field and list
 * to listener classes that call back into it. onResume registers for rates and rebuilds the
 * groups, and onPause unregisters. Every list change goes through updateData: a reload runs the
 * adapter's filter on the query text, while a rebind only redraws the rows. mSelectedGroup decides
 * what getGroupInstruments hands to that filter.
 */
package com.zenredor.sirix.favorites;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.view.HorizontalChooser;
import com.zenredor.sirix.view.LinearLayoutOnSizeChanged;
import com.zenredor.sirix.widgets.ViewUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;
import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;
import xdroid.viewholder.ViewHolder;

/**
 * Favourites screen: a chooser of groups (favourites, all, the instrument groups), a search query
 * and the list of instruments with their rates. Tapping a row stars or unstars the instrument; a
 * newly starred row offers "got it", which selects the instrument. Rates refresh the rows.
 */
public class ManageFavoritesFragment extends BaseFragment implements IDataProvider.OnNewListDataListener<InstrumentRate> {

    /**
     * Its filter reads getGroupInstruments back from this fragment.
     */
    FavoritesAdapter mAdapter;
    View mChooserContainer;
    EditText mChooserQuery;
    ListView mListView;
    /**
     * Read only by isContentBusy; nothing in this class sets it.
     */
    boolean mScrollingToBottom;
    /**
     * While true, updateData(false) skips the redraw, so rows do not rebind under a press. This
     * class never sets it.
     */
    boolean mTouching;

    /**
     * The list's own scroll listener: the keyboard goes away once the user scrolls the list.
     */
    final AbsListView.OnScrollListener mOnScrollViewSwitcher = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a scroll started by a finger hides the keyboard; flings and the idle state do
            // not.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                CommonUtils.hideKeyboard(getContext(), mChooserQuery);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private HorizontalChooser mChooser;
    /** FavoritesFilter.FAVORITES, FavoritesFilter.ALL, then the instrument group names. */
    private final List<Object> mGroups = new ArrayList<>();
    /**
     * Holds FavoritesFilter.FAVORITES, FavoritesFilter.ALL or a group name string.
     * getGroupInstruments compares the first two by identity.
     */
    private Object mSelectedGroup = FavoritesFilter.FAVORITES;
    /** Instruments starred or unstarred on this screen and not selected since. */
    private final Set<String> mModified = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.f_manage_favorites;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mChooserContainer = view.findViewById(R.id.favorites_label_container);
        // Touches on the label container go to SelectAllTouchListener.
        mChooserContainer.setOnTouchListener(new SelectAllTouchListener(this));
        ((LinearLayoutOnSizeChanged) view.findViewById(R.id.favorites_chooser_bar)).setOnSizeChangedListener(new ChooserHeightListener(this));
        mChooser = (HorizontalChooser) view.findViewById(R.id.horizontal_chooser);
        mChooser.setOnItemSelectedListener(new GalleryGroupListener(this));
        mChooser.setOnTouchListener(new HideKeyboardTouchListener(this));

        View clear = view.findViewById(R.id.favorites_query_clear);
        clear.setOnClickListener(new ClearQueryClickListener(this));
        mChooserQuery = (EditText) view.findViewById(R.id.favorites_query);
        mChooserQuery.addTextChangedListener(new SearchTextWatcher(this, clear));
        mChooserQuery.setOnEditorActionListener(new SearchActionListener(this));
        mChooserQuery.setOnFocusChangeListener(new QueryFocusListener(this));

        mAdapter = new FavoritesAdapter(this);
        mAdapter.setLayoutId(R.layout.v_favorites_item);
        // Row binding is left to InstrumentViewBinder, which is given this fragment.
        mAdapter.setBinder(new InstrumentViewBinder(this));
        mListView = (ListView) view.findViewById(R.id.favorites_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mOnScrollViewSwitcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only between onResume and onPause, so rates that arrive while
        // paused never trigger a refresh.
        ServiceLocator.getRatesProvider().addOnNewDataListener(this);
        // Groups are rebuilt before the reload, so a group that vanished while the screen was away
        // has already fallen back to FAVORITES when filtering runs.
        updateGroups(null);
        updateData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.getRatesProvider().removeOnNewDataListener(this);
        CommonUtils.hideKeyboard(getContext(), mChooserQuery);
    }

    @Override
    public void onNewData(Indexed<InstrumentRate> rates) {
        // The refresh is handed to RefreshRunnable through post rather than touching the list
        // inside the provider callback.
        post(new RefreshRunnable(this));
    }

    @Override
    public void onFailed(RequestFailedInfo info) {
    }

    /**
     * Rebuilds the groups from the instruments and selects the given one: SEARCH focuses the
     * query, null keeps the current group.
     */
    public void updateGroups(FavoritesFilter select) {
        // groups and titles are built in step, so one chooser position indexes both. For example,
        // groups [FAVORITES, ALL, "Forex"] and titles [my favourites, all, "Forex"] put "Forex" at
        // position 2.
        List<Object> groups = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        groups.add(FavoritesFilter.FAVORITES);
        titles.add(getString(R.string.my_favorites));
        groups.add(FavoritesFilter.ALL);
        titles.add(getString(R.string.favorites_group_all));
        for (String group : ServiceLocator.getInstrumentsProvider().getGroups()) {
            groups.add(group);
            titles.add(group);
        }
        // List.equals compares element by element in order, so the chooser adapter is replaced
        // only when the groups or their order changed. Otherwise the chooser keeps its position.
        if (!groups.equals(mGroups)) {
            mGroups.clear();
            mGroups.addAll(groups);
            mChooser.setAdapter(new ArrayAdapter<>(getContext(), R.layout.v_simple_horizontal_chooser_item, android.R.id.text1, titles));
            // A selected group name that no longer exists falls back to FAVORITES.
            if (!mGroups.contains(mSelectedGroup)) {
                mSelectedGroup = FavoritesFilter.FAVORITES;
            }
            mChooser.setSelection(mGroups.indexOf(mSelectedGroup));
        }
        if (select == FavoritesFilter.SEARCH) {
            // SEARCH leaves mSelectedGroup unchanged and only focuses the query after 100 ms.
            ViewUtils2.focusDelayed(mChooserQuery, 100L);
        } else if (select != null) {
            mSelectedGroup = select;
            // Any other value becomes the selection and reloads at once, even when the groups were
            // just rebuilt.
            mChooser.setSelection(mGroups.indexOf(select));
            updateData(true);
        }
    }

    /**
     * Instruments of the selected group, starred or not.
     */
    ArrayListExt<Instrument> getGroupInstruments() {
        Object group = mSelectedGroup;
        // Identity comparison covers the two filter constants; every other value is taken as a
        // group name.
        if (group == FavoritesFilter.FAVORITES) {
            return ServiceLocator.getInstrumentsProvider().getFavoritesInstruments();
        } else if (group == FavoritesFilter.ALL) {
            return ServiceLocator.getInstrumentsProvider().getAllInstruments();
        }
        return ServiceLocator.getInstrumentsProvider().getInstrumentsByGroup((String) group);
    }

    /**
     * Reloads the rows for the group and query, or only rebinds them (rates, stars) while no row
     * is pressed.
     */
    public void updateData(boolean reload) {
        if (reload) {
            // Filtering is asynchronous, so the rows change only when publishResults runs.
            mAdapter.getFilter().filter(mChooserQuery.getText());
        } else if (!mTouching) {
            // No refiltering here: rows keep their membership from the last reload.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A selected group shows its instruments and drops the query; a scroll of the chooser only
     * hides the keyboard.
     */
    public void onGroupChanged(int position, boolean selected) {
        // The keyboard is hidden on every chooser change, whether or not the item was selected.
        CommonUtils.hideKeyboard(getContext(), mChooserQuery);
        // A position of -1 or past the end, or the group that is already selected, does nothing
        // more.
        if (selected && position >= 0 && position < mGroups.size() && !mGroups.get(position).equals(mSelectedGroup)) {
            mSelectedGroup = mGroups.get(position);
            // With a query, the text is cleared instead of reloading here, and that change reaches
            // the SearchTextWatcher attached in onViewCreated.
            if (mChooserQuery.length() > 0) {
                mChooserQuery.setText(null);
            } else {
                updateData(true);
            }
            // The scroll to top is posted, so it runs after the current change has been handled.
            post(new ScrollToTopRunnable(this));
        }
    }

    /**
     * Stars or unstars the row's instrument.
     */
    public void onItemClicked(ViewHolder holder) {
        String name = holder.get(Instrument.class).getName();
        // The favourite state is read from the provider on each tap, so a second tap undoes the
        // first.
        if (ServiceLocator.getFavoritesProvider().isFavoriteInstrument(name)) {
            ServiceLocator.getFavoritesProvider().removeFavoriteInstrument(name);
        } else {
            ServiceLocator.getFavoritesProvider().addFavoriteInstrument(name);
        }
        // The row stays until the next reload, so a slip can be undone in place.
        mModified.add(name);
        updateData(false);
    }

    public void onSelectAll() {
        // Adds each instrument of the full list, whether already starred or not.
        for (Instrument instrument : ServiceLocator.getInstrumentsProvider().getAllInstruments()) {
            ServiceLocator.getFavoritesProvider().addFavoriteInstrument(instrument.getName());
        }
        updateData(true);
    }

    public void onSelectNone() {
        // Iterates over a copy, so removing names from the provider never alters the collection
        // being walked.
        for (String name : new ArrayList<>(ServiceLocator.getFavoritesProvider().getFavoriteInstruments())) {
            ServiceLocator.getFavoritesProvider().removeFavoriteInstrument(name);
        }
        // Neither bulk action clears mModified.
        updateData(true);
    }

    public boolean isModified(String instrumentName) {
        // The set ignores repeated taps on the same name, and an entry leaves it only through
        // selectInstrument.
        return mModified.contains(instrumentName);
    }

    /**
     * Busy while the list scrolls back before a selection.
     */
    public boolean isContentBusy() {
        // Reflects mScrollingToBottom, which is set outside this class.
        return mScrollingToBottom;
    }

    public InstrumentRate getRate(String instrumentName) {
        return ServiceLocator.getRatesProvider().getRate(instrumentName);
    }

    public void moveListToTop() {
        // Jumps straight to the first row without a smooth scroll.
        mListView.setSelection(0);
    }

    /**
     * Makes the instrument the current one of the home screen.
     */
    public void selectInstrument(String instrumentName) {
        // Removed from mModified first, so the rebind shows the row as no longer modified before
        // the event is sent.
        mModified.remove(instrumentName);
        updateData(false);
        // The instrument name travels under the key "data" with ev_instrument_selected to the
        // hosting activity.
        EventBus.send(getActivity(), R.id.ev_instrument_selected, new BundleBuilder("data", instrumentName).get());
    }
}
