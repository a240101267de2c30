/*
 * Shows instrument rates in a carousel and, when isFavoriteVisible allows it, adds a favorites
 * item at the end; it keeps the chosen instrument consistent as new rate lists arrive. Data enters
 * through onNewInstrumentRates and goes into putDataToAdapter, which restores the last choice on
 * the first load after view creation. manageSelectionAfterNewData then re-selects the remembered
 * name or falls back to the first item. User selections arrive in onItemSelected and are broadcast
 * on the event bus. mSendingEvent is set during each broadcast so the fragment ignores the echo of
 * its own event, and mSelectedItemName is the state every selection path reads and writes.
 */
package com.zenredor.sirix.rates;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.utils.SlidingPanelHelper;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.viewpagerindicator.CirclePageIndicator;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;
import xdroid.collections.Prototypes;
import xdroid.core.BundleBuilder;
import xdroid.eventbus.EventBus;

public class RatesCarouselFragment extends AbstractRatesFragment {

    protected CarouselView mCarousel;
    /**
     * True while this fragment is sending an event, or while chooseFavorites forces it; selection
     * callbacks and incoming events check it to avoid re-broadcasting or re-handling.
     */
    protected boolean mSendingEvent;
    /**
     * Set by chooseFavorites so that the next first data load selects favorites instead of
     * restoring the saved instrument; putDataToAdapter clears it once that is done.
     */
    protected boolean mChooseFavorites;
    protected com.viewpagerindicator.c_2 mIndicatorListener;
    private CirclePageIndicator indicator;
    /**
     * Size of the last rate list seen; it starts at 0 and is used to fire the favorites event only
     * when the count changes to zero.
     */
    private int mItemsInCarousel;
    /**
     * Name of the chosen instrument; null means favorites or nothing is chosen.
     */
    protected String mSelectedItemName;
    /**
     * Last position passed to onItemSelected; it starts at -1, so the first callback always counts
     * as a change.
     */
    private int mPosition = -1;
    /**
     * False from view creation until the first non-empty data load has restored a selection.
     */
    private boolean mIsRestored;

    /**
     * Latest rates that arrived while the carousel was scrolling; cleared whenever data is applied
     * directly.
     */
    Indexed<InstrumentRate> mPendingData;
    protected RatesCarouselAdapter mAdapter;

    private String getCurrentSelectedItemName() {
        return getInstrumentNameFromAdapter(mCarousel.getSelectedItemPosition());
    }

    /**
     * Returns null for any position outside 0..itemCount-1, so callers can pass -1 or a stale
     * index without failing.
     */
    final String getInstrumentNameFromAdapter(int position) {
        if (position >= 0 && position < mAdapter.getItemCount()) {
            return mAdapter.getItem(position).getName();
        } else {
            return null;
        }
    }

    /**
     * Copies the rates into a new list and, when favorites are shown, appends a placeholder
     * InstrumentRateItem at the end. For example, 5 rates give 6 items with favorites at index 5,
     * and an empty list still yields 1 item.
     */
    private ArrayListExt<InstrumentRate> getInstruments(Indexed<InstrumentRate> data) {
        ArrayListExt<InstrumentRate> dataCopy = Prototypes.newArrayList();
        dataCopy.addAll(data);
        if (isFavoriteVisible()) {
            dataCopy.add(new InstrumentRateItem());
        }
        return dataCopy;
    }

    final boolean isCarouselScrolling() {
        return mCarousel.isScrolling();
    }

    /**
     * A newPosition of -1, meaning the name was not found, never counts as a match.
     */
    private boolean isNewPositionAndSelectedPositionAreTheSame(int newPosition) {
        return newPosition != -1 &&
                newPosition == mCarousel.getSelectedItemPosition();
    }

    private boolean isNonInstrumentChosen() {
        return mSelectedItemName == null;
    }

    private boolean isPreviousChosenInstrumentHasTheSamePosition() {
        return getCurrentSelectedItemName() != null &&
                getCurrentSelectedItemName().equals(mSelectedItemName);
    }

    private boolean isPreviousChosenInstrumentIsAbsent() {
        return getItemIndex(mSelectedItemName) < 0;
    }

    /**
     * Re-applies the selection after an adapter update. With no chosen name, the last item
     * (favorites) is selected. Otherwise the remembered name is selected again unless it already
     * sits under the carousel. If the new data lacks that name, item 0 becomes the choice; when
     * item 0 is already the carousel's selection, setSelection would trigger no callback, so the
     * instrument event is sent by hand.
     */
    private void manageSelectionAfterNewData() {
        if (isNonInstrumentChosen()) {
            if (isFavoriteVisible()) {
                mCarousel.setSelection(getPositionOfMyFavorites());
            } else {
                com.a.a.h.a("No instrument chosen and no favorites allowed!");
            }
        } else {
            if (isPreviousChosenInstrumentHasTheSamePosition()) {
                return;
            }
            selectInstrument(mSelectedItemName, false);
            if (isPreviousChosenInstrumentIsAbsent()) {
                String itemName = getInstrumentNameFromAdapter(0);
                if (itemName != null) {
                    int newPosition = getItemIndex(itemName);
                    if (isNewPositionAndSelectedPositionAreTheSame(newPosition)) {
                        sendEventOfNewSelectedInstrumentByHand(itemName, newPosition);
                    } else {
                        selectInstrument(itemName, false);
                        return;
                    }
                }
            }
        }
    }

    private void notifyIndicatorListener(int newPosition) {
        if (mIndicatorListener != null) {
            mIndicatorListener.onPageSelected(newPosition);
        }
    }

    /**
     * Only non-empty lists reach the adapter; with favorites shown, the list always holds at least
     * the favorites item. On the first load after view creation, a pending chooseFavorites wins.
     * Otherwise the choice falls to the saved instrument key, then the in-memory name, then the
     * item just before the last one. mIsRestored then blocks this restore until the view is
     * created again.
     */
    private void putDataToAdapter(Indexed<InstrumentRate> data) {
        ArrayListExt<InstrumentRate> dataCopy = getInstruments(data);
        if (dataCopy.size() != 0) {
            mAdapter.setData(dataCopy);
            if (!mIsRestored) {
                if (mChooseFavorites) {
                    chooseFavorites();
                    mChooseFavorites = false;
                    mIsRestored = true;
                    return;
                }
                String prevItemKey = restoreLastInstrument();
                if (prevItemKey != null) {
                    selectInstrument(prevItemKey, false);
                } else if (mSelectedItemName != null) {
                    selectInstrument(mSelectedItemName, false);
                } else if (mAdapter.getItemCount() > 1) {
                    selectInstrumentLeftFromFavorites();
                }
                mIsRestored = true;
            }
        }
    }

    /**
     * With favorites last, position itemCount-2 is the rightmost real instrument; for 6 items that
     * is index 4. Passing true also saves the choice, because selectInstrument hands its flag to
     * selectItem as isSave.
     */
    private void selectInstrumentLeftFromFavorites() {
        int position = mAdapter.getItemCount() - 2;
        if (position >= 0) {
            selectInstrument(getInstrumentNameFromAdapter(position), true);
        }
    }

    /**
     * isForce moves the carousel itself and is false when the carousel has already moved, as after
     * a user scroll. isSave stores the name as the last chosen instrument. Out-of-range positions
     * leave the name null.
     */
    private void selectItem(int position, boolean isForce, boolean isSave) {
        if (isForce) {
            mCarousel.setSelection(position);
        }
        String instrumentName = getInstrumentNameFromAdapter(position);
        setSelectedItemName(instrumentName);
        if (isSave) {
            saveInstrument(instrumentName);
        }
    }

    /**
     * The flag is cleared in finally so that a failing send cannot leave the fragment ignoring
     * incoming events and selections afterwards.
     */
    private void sendEvent(Bundle evt) {
        try {
            mSendingEvent = true;
            EventBus.send(getContext(), evt);
        } finally {
            mSendingEvent = false;
        }
    }

    /**
     * Used when the carousel position will not change, so no selection callback will broadcast;
     * the event carries the name read back from the adapter at goodPosition.
     */
    private void sendEventOfNewSelectedInstrumentByHand(String instrument, int goodPosition) {
        setSelectedItemName(instrument);
        sendEvent(EventBus.prepare(R.id.ev_instrument_selected,
                new BundleBuilder("data", mAdapter.getItem(goodPosition).getName()).get()));
    }

    /**
     * Fires favorites-selected only when the count changes to zero; -1 (null data) is ignored.
     * Starting from 0, a first empty list sends nothing, and sizes 3, 0, 0 send the event once.
     */
    private void sentFavoriteSelectedEventIfDataEmpty(int size) {
        if (mItemsInCarousel != size && size != -1) {
            mItemsInCarousel = size;
            if (mItemsInCarousel == 0) {
                setSelectedItemName(null);
                sendEvent(EventBus.prepare(R.id.ev_favorites_selected));
            }
        }
    }

    private void setSelectedItemName(String s) {
        mSelectedItemName = s;
    }

    public void chooseFavorites() {
        chooseFavorites(false);
    }

    /**
     * mChooseFavorites stays set so that a later first data load also picks favorites; with no
     * carousel yet, only that flag changes. During setSelection, mSendingEvent takes the value of
     * forceSentEvent, so any onItemSelected call made meanwhile skips its broadcast when the value
     * is true and sends it when false. The previous value is restored afterwards.
     */
    public void chooseFavorites(boolean forceSentEvent) {
        mChooseFavorites = true;
        if (mCarousel != null) {
            boolean save = mSendingEvent;
            mSendingEvent = forceSentEvent;
            setSelectedItemName(null);
            mCarousel.setSelection(getPositionOfMyFavorites());
            mSendingEvent = save;
        }
    }

    public void chooseFirst() {
        if (mCarousel != null) {
            mCarousel.setSelection(0);
        }
    }

    /**
     * Linear scan that returns the first item with this name; it returns -1 when there is no
     * adapter, the name is null or nothing matches.
     */
    protected int getItemIndex(String name) {
        if (mAdapter != null && name != null) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (name.equals(mAdapter.getData().get(i).getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_rates_carousel;
    }

    /**
     * Favorites is the last item; an empty adapter yields 0 rather than -1.
     */
    public int getPositionOfMyFavorites() {
        return mAdapter.getItemCount() < 1 ? 0 : mAdapter.getItemCount() - 1;
    }

    public int getSelection() {
        if (mCarousel != null) {
            return mCarousel.getSelectedItemPosition();
        } else {
            return -1;
        }
    }

    protected boolean isFavoriteVisible() {
        return true;
    }

    protected void notifyIndicatorScroll(int position, float offset) {
        if (mIndicatorListener != null) {
            mIndicatorListener.onPageScrolled(position, offset, 0);
        }
    }

    /**
     * Swapping in EmptyAdapter makes the carousel unregister from mAdapter, and EmptyAdapter keeps
     * no observers of its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCarousel != null) {
            mCarousel.setAdapter(EmptyAdapter.INSTANCE);
        }
    }

    /**
     * Applies a selection made elsewhere: the first item with that name is selected in the
     * carousel and saved, and an unknown name changes nothing. Nothing happens while this fragment
     * is sending, so its own event is not applied twice.
     */
    protected void onInstrumentSelected(Bundle data) {
        if (!mSendingEvent) {
            String instrument = data.getString("data");
            int count = mAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                InstrumentRate rate = mAdapter.getItem(i);
                if (rate != null && instrument.equals(rate.getName())) {
                    selectItem(i, true, true);
                    return;
                }
            }
            return;
        }

    }

    /**
     * Repeated calls for the same position are ignored, and mPosition is updated even while
     * sending. enableAnimation also decides whether the choice is saved. When favorites are shown,
     * the last position sends favorites-selected and any other position sends its instrument name;
     * for example, with 6 items position 5 is favorites and position 2 sends item 2's name.
     */
    protected void onItemSelected(CarouselView parent, int position, boolean enableAnimation) {
        if (mPosition != position) {
            mPosition = position;
            if (!mSendingEvent) {
                selectItem(position, false, enableAnimation);
                Bundle evt;
                if (isFavoriteVisible() && position == parent.getAdapter().getItemCount() - 1) {
                    evt = EventBus.prepare(R.id.ev_favorites_selected);
                } else {
                    evt = EventBus.prepare(R.id.ev_instrument_selected,
                            new BundleBuilder("data", mAdapter.getItem(position).getName()).get());
                }
                sendEvent(evt);
                return;
            }
        }
    }

    @Override
    protected boolean onNewEvent(int reason, Bundle data) {
        // While sending, events go to the base class instead, so the echo of this fragment's own
        // instrument event is not treated as an outside selection.
        if (mSendingEvent) {
            return super.onNewEvent(reason, data);
        }
        switch (reason) {
            case R.id.ev_instrument_selected:
                onInstrumentSelected(data);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onNewInstrumentRates(Indexed<InstrumentRate> data) {
        // The favorites-on-empty check runs first, even while the carousel is scrolling.
        sentFavoriteSelectedEventIfDataEmpty(data != null ? data.size() : -1);
        if (!mCarousel.isScrolling()) {
            mPendingData = null;
            // Items are not swapped mid-scroll; only the newest pending list is kept, and each new
            // arrival overwrites it.
            putDataToAdapter(data);
            manageSelectionAfterNewData();
            return;
        }
        // Keep the data while the carousel is scrolling
        mPendingData = data;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onViewCreated can restore this adapter instead of building a fresh one.
        outState.putParcelable("adapter", mAdapter);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Analytics are tracked only when the sliding panel is not expanded. Positions before the
        // last item count as Home and the last one as Favorites; for example, with 6 items
        // position 5 is not below 5, so it is Favorites.
        if (mCarousel != null && SlidingPanelHelper.isPanelNotExpanded(getActivity())) {
            Analytics.setDebug(false);
            int position = mCarousel.getSelectedItemPosition();
            int size = mCarousel.getAdapter().getItemCount();
            if (size > 0 && position >= 0) {
                Analytics.trackAction(position < --size ? "Home" : "Favorites");
            }
        }
    }

    /**
     * Builds or restores the adapter, wires the listeners and the indicator, and on restore
     * re-selects the saved instrument key. mIsRestored is reset last so that the first data load
     * runs the restore logic again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCarousel = (CarouselView) view.findViewById(R.id.eco_gallery);
        mCarousel.setHasFixedSize(true);
        mCarousel.setOnItemSelectedListener(new RatesCarouselListener(this));
        mCarousel.setOnItemClickListener(new RatesItemClickListener(this));
        if (savedInstanceState != null) {
            mAdapter = savedInstanceState.getParcelable("adapter");
        } else {
            mAdapter = new RatesCarouselAdapter();
            mAdapter.setLayoutId(R.layout.v_rate_carousel_item);
        }
        mCarousel.setAdapter(mAdapter);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(new RatesIndicatorAdapter(this));
        if (savedInstanceState != null) {
            String selected = restoreLastInstrument();
            if (selected != null) {
                selectInstrument(selected, false);
            }
        }
        mIsRestored = false;
    }

    protected String restoreLastInstrument() {
        return UiHelper.getLastChosenInstrumentKey();
    }

    protected void saveInstrument(String instrument) {
        UiHelper.saveLastChosenInstrumentKey(instrument);
    }

    /**
     * With an adapter, selects the named item and returns false if it is absent. Before the
     * adapter exists, it only remembers the name, saving it when enableAnimation is true, and
     * returns true.
     */
    public boolean selectInstrument(String itemName, boolean enableAnimation) {
        if (mAdapter != null) {
            int position = getItemIndex(itemName);
            if (position >= 0) {
                selectItem(position, true, enableAnimation);
                return true;
            }
            return false;
        }
        setSelectedItemName(itemName);
        if (!enableAnimation) {
            return true;
        }
        saveInstrument(itemName);
        return true;
    }

    // Adapter without items that ignores data observers
    protected static class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.ViewHolder> {
        protected final static EmptyAdapter INSTANCE = new EmptyAdapter();

        protected EmptyAdapter() {
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        /**
         * Never reached while getItemCount returns 0.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        }

        public static class ViewHolder extends CarouselView.ViewHolder {
            public ViewHolder(View itemView, CarouselView parent) {
                super(itemView, parent);
            }
        }
    }
}
