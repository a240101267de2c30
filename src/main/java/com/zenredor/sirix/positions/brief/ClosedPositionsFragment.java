/*
 * Lists closed positions for a chosen period and shows a blinking period button while the list
 * reloads. A period change stores the new period, requests the closed-position history if it is
 * not yet loaded, restarts the cursor loader and starts the blink; loaded rows go to
 * PositionsLoadTask, and onNewClosedPositions ends the blink. The loader query reads mPeriod, so
 * the period must be set before any restart. The period survives recreation as an enum ordinal in
 * the saved state.
 */
package com.zenredor.sirix.positions.brief;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.data.ClosedPositionPeriod;
import com.zenredor.sirix.model.frontend.viewmodels.positions.ListPositionsViewModel;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import java.util.Timer;
import java.util.TimerTask;

import xdroid.collections.Indexed;
import xdroid.core.BundleBuilder;
import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventBus;

public class ClosedPositionsFragment extends ListPositionsFragment<Position> implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int ANIMATION_LENGTH = 250;
    private static final int LOADER_ID = 0;
    private static final ClosedPositionPeriod DEFAULT_PERIOD = ClosedPositionPeriod.DAYS_7;
    public static final int TYPE = 3;
    public static final String SCREEN_NAME = "Closed Positions";
    private ClosedPositionPeriod mPeriod;
    ClosedPositionsListener mClosedPositionsFragmentListener;
    /**
     * Set from setMenuVisibility; volatile so a write on one thread is seen by reads on another.
     */
    volatile boolean mIsVisible;
    private boolean mIsSelected;
    private RadioGroup mPerioRadiodGroup;
    /**
     * Timer behind the blink; it is cancelled both when the blink stops and on detach.
     */
    private Timer mPeriodAnimation;
    /**
     * Original background of the blinking period button, kept so it can be restored; null whenever
     * no blink has replaced a background.
     */
    private Drawable mPeriodBackground;

    /**
     * purge after cancel drops the cancelled tasks from the timer's queue.
     */
    private void cancelTimer() {
        if (mPeriodAnimation != null) {
            mPeriodAnimation.cancel();
            mPeriodAnimation.purge();
        }
    }

    private long getEndTime() {
        // 86,400,000 ms is 24 hours, so the result is one day past the current server time.
        return getServerTime() + 86400000L;
    }

    private View getPeriodControl(ClosedPositionPeriod period) {
        int periodId = UiHelper.getPeriodResId(period);
        return getView() != null ? getView().findViewById(periodId) : null;
    }

    private long getServerTime() {
        long deviceTime = System.currentTimeMillis();
        // Device time is converted so period bounds match the server's clock.
        return ServiceLocator.getAccountProvider().convertToServerTime(deviceTime);
    }

    private long getStartTime(ClosedPositionPeriod period) {
        return period.calcStartTimeMillis(getServerTime());
    }

    final void onNewClosedPositions(Indexed<Position> newClosedPositions) {
        notifyPositionListener(newClosedPositions);
        onNewData(newClosedPositions);
        // New rows mean loading has finished, so the blink stops after the data is shown.
        stopPeriodAnimation();
    }

    private void setPeriodRadioGroupEnabled(boolean isEnabled) {
        if (mPerioRadiodGroup != null) {
            for (int i = 0; i < mPerioRadiodGroup.getChildCount(); ++i) {
                mPerioRadiodGroup.getChildAt(i).setEnabled(isEnabled);
            }
        }
    }

    private void startPeriodAnimation() {
        // Stops any earlier blink first, so there is never more than one timer and the first saved
        // background is not overwritten.
        stopPeriodAnimation();

        // The blink is shown only while the fragment is visible; otherwise the period buttons stay
        // enabled.
        if (mIsVisible) {
            View periodControl = getPeriodControl(mPeriod);
            TransitionDrawable transitionDrawable = (TransitionDrawable) getActivity().getResources().getDrawable(R.drawable.branded_button_small_light_transition);
            transitionDrawable.setCrossFadeEnabled(true);

            if (periodControl != null) {
                // The current background is saved before the swap so that stopPeriodAnimation can
                // put it back.
                mPeriodBackground = periodControl.getBackground();
                periodControl.setBackground(transitionDrawable);
            }

            TimerTask timerTask = new TransitionBlinkTask(this, transitionDrawable);
            mPeriodAnimation = new Timer();
            // The blink task runs at once and then every 250 ms.
            mPeriodAnimation.schedule(timerTask, 0, ANIMATION_LENGTH);
            // Period buttons are disabled while the list reloads.
            setPeriodRadioGroupEnabled(false);
        }
    }

    private void stopPeriodAnimation() {
        cancelTimer();
        // The background is restored only if a blink saved one; the buttons are re-enabled either
        // way.
        if (mPeriodBackground != null) {
            View periodControl = getPeriodControl(mPeriod);
            if (periodControl != null) {
                periodControl.setBackground(mPeriodBackground);
            }
            mPeriodBackground = null;
        }
        setPeriodRadioGroupEnabled(true);
    }


    @Override
    protected ItemBinder<Position> getBinder() {
        return new OpenedPositionBinder(new ClosedPositionsAvatarListener(this));
    }

    @Override
    protected ViewTypeResolver<Position> getChildTypeResolver() {
        return new ModuloViewTypeResolver<>(3);
    }

    @Override
    protected int getColumnIndexBySort(int sortType) {
        // Maps a sort type to its column index and is undone by getSortColumnByIndex: for example
        // sort 5 gives index 4, and index 4 gives sort 5 again. Sort type 4 and any other value
        // outside 1, 2, 3, 5, 6 throw.
        switch (sortType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 4;
            case 6:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected int getItemChildrenLayoutArrayId() {
        return R.array.expandable_position_closed_ids;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.v_positions_closed_item_even;
    }

    @Override
    protected int getListHeaderLayoutId() {
        return R.layout.v_positions_closed_header;
    }

    @Override
    protected int getNoItemsStringId() {
        return R.string.no_closed_positions;
    }

    @Override
    protected int getPositionType() {
        return TYPE;
    }

    @Override
    protected int getSortColumnByIndex(int index) {
        switch (index) {
            case 0:
                return 6;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected int getUniqueId() {
        return R.id.closed_positions;
    }

    @Override
    protected ListPositionsViewModel getViewModel() {
        return null;
    }

    @Override
    protected boolean isSocial(PositionsAdapter<Position> adapter, int position) {
        Position opened = adapter.getGroup(position);
        // A position counts as social when it carries a trade link; a missing group row gives
        // false.
        return opened != null && opened.getTradeLink() != null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ClosedPositionsListener.
        mClosedPositionsFragmentListener = (ClosedPositionsListener)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The period comes back from its saved ordinal, falling back to the default period's
            // ordinal if the key is missing.
            mPeriod = ClosedPositionPeriod.valueOf(savedInstanceState.getInt("period", DEFAULT_PERIOD.ordinal()));
        } else {
            mPeriod = DEFAULT_PERIOD;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // ALL_TIME loads with no lower bound; every other period passes its start time, computed
        // from the current server time.
        return
                mPeriod == ClosedPositionPeriod.ALL_TIME ?
                ContentFacade.getPositionsContentFacade().loadAllClosedPositionsSortedByCloseTime(this.getContext()) :
                ContentFacade.getPositionsContentFacade().loadAllClosedPositionsSortedByCloseTime(this.getContext(), getStartTime(mPeriod));
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        mIsSelected = false;
    }

    @Override
    public void onDetach() {
        mClosedPositionsFragmentListener = null;
        // Cancelling here stops the blink timer once the fragment has no activity.
        cancelTimer();
        super.onDetach();
    }

    @Override
    protected void onItemClicked(AdapterView view, int position) {
        Position selectedPosition = (Position)view.getAdapter().getItem(position);
        if (selectedPosition != null)
        {
            // The chosen position goes under the key "data" in the event bundle.
            EventBus.send(getContext(), R.id.ev_show_position_details, new BundleBuilder("data", selectedPosition).get());
        }
    }

    @Override
    protected boolean onItemLongClicked(AdapterView<?> parent, View view, int position) {
        return false;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        boolean isClosedPositionsHistoryLoaded =
                ContentFacade.getPositionsContentFacade().isClosedPositionsHistoryLoaded(getContext());
        // Rows are ignored until the closed-position history has loaded, so the blink keeps
        // running until then; moveToFirst also puts the cursor on its first row before it is
        // handed to the load task.
        if (isClosedPositionsHistoryLoaded && (data.moveToFirst() || data.getCount() == 0)) {
            new PositionsLoadTask(this).execute(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    protected void onPeriodChanged(ClosedPositionPeriod period) {
        // The period is set first because the restarted loader builds its query from mPeriod.
        setPeriod(period);
        trackGAEvent();
        if (!ContentFacade.getPositionsContentFacade().isClosedPositionsHistoryLoaded(getContext())) {
            ContentFacade.getPositionsContentFacade().loadClosedPositionsHistory(getContext());
        }
        getLoaderManager().restartLoader(LOADER_ID, null, this);
        // The blink starts after the restart and lasts until onNewClosedPositions receives the
        // reloaded rows.
        startPeriodAnimation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as an ordinal to match how onCreate reads it back.
        outState.putInt("period", mPeriod.ordinal());
    }

    @Override
    public void onSelected() {
        super.onSelected();
        mIsSelected = true;
        // The history is requested on selection only while it is still missing.
        if (!ContentFacade.getPositionsContentFacade().isClosedPositionsHistoryLoaded(getContext())) {
            ContentFacade.getPositionsContentFacade().loadClosedPositionsHistory(getContext());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Loader<Cursor> dataLoader = getLoaderManager().getLoader(LOADER_ID);
        // When a loader already exists, as after a configuration change, it is reused and no new
        // blink starts.
        if (dataLoader == null) {
            getLoaderManager().initLoader(LOADER_ID, null, this);
            startPeriodAnimation();
        }

        mPerioRadiodGroup = (RadioGroup) view.findViewById(R.id.period_group);
        mPerioRadiodGroup.setOnCheckedChangeListener(new PeriodCheckedChangeListener(this));

        if (savedInstanceState != null) {
            // A restored period checks its own button; a fresh start checks the seven-day button,
            // matching the default period.
            mPerioRadiodGroup.check(UiHelper.getPeriodResId(mPeriod));
        } else {
            mPerioRadiodGroup.check(R.id.days_7);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Records whether the fragment is shown to the user; startPeriodAnimation reads this.
        mIsVisible = menuVisible;
    }

    public void setPeriod(ClosedPositionPeriod period) {
        mPeriod = ObjectUtils.notNull(period);
    }

    @Override
    protected void trackGAEvent() {
        // Reports the time frame of the period currently selected.
        Analytics.getEvents().myAccountClosedPositionsShown(mPeriod.mTimeFrameString);
    }
}
