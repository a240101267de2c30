/*
 * Builds the view that all positions tabs share. The constructor inflates a content layout that
 * holds a list, an empty view and a progress bar, then inflates the subclass's header layout into
 * its header row. Each subclass's showPositions later picks its trades and calls showList.
 * showList hides the progress bar and either sets a new adapter or shows the empty view. getView
 * returns the content view to the host page, and attachGestures sends list touches to a shared
 * gesture detector.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.fullprofile.c.GestureProvider;
import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.positions.PositionStatus;
import com.zenredor.sirix.social.fullprofile.pages.positions.tabs.adapters.FullProfilePositionsAdapter;
import com.zenredor.sirix.v2.model.trade.TradeBase;
import com.zenredor.sirix.v2.model.trade.TradesResponse;
import com.zenredor.sirix.view.ChartProgressBar;

import java.util.ArrayList;

public abstract class PositionsTabBase implements PageItem<PositionStatus> {
    /**
     * Package-private so that TouchForwarder can reach the list's parent.
     */
    ListView listView;

    private Context context;
    private ChartProgressBar progressBar;
    private TextView emptyView;
    private View contentView;
    private ViewGroup container;

    /**
     * initViews runs here and calls the abstract getHeaderLayoutRes. Subclass overrides therefore
     * run before the subclass constructor finishes, and they must not read subclass fields.
     */
    protected PositionsTabBase(final Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        initViews();
    }

    private void inflateHeader(ViewGroup container) {
        LayoutInflater.from(context).inflate(getHeaderLayoutRes(), container, true);
    }

    private void initViews() {
        // attachToRoot is false: the container only supplies layout params, and the caller adds
        // the view that getView returns.
        contentView = LayoutInflater.from(context).
                inflate(R.layout.v_profile_tab_trades, container, false);
        listView = (ListView) contentView.findViewById(R.id.list);
        listView.setFocusable(false);
        emptyView = (TextView) contentView.findViewById(android.R.id.empty);
        progressBar = (ChartProgressBar) contentView.findViewById(R.id.progress_bar);
        LinearLayout tabHeader = (LinearLayout)contentView.findViewById(R.id.profile_tab_header);
        inflateHeader(tabHeader);
    }

    @Override
    public void attachGestures(GestureProvider gestures) {
        listView.setOnTouchListener(new TouchForwarder(this, gestures));
    }

    public abstract void showPositions(TradesResponse trades);

    protected void showList(ArrayList<TradeBase> trades, PositionStatus tabType) {
        progressBar.setVisibility(View.GONE);
        // A null or empty list hides the list and shows the empty view. Otherwise each call builds
        // a new adapter that replaces the previous one.
        if (trades != null && trades.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            FullProfilePositionsAdapter adapter = new FullProfilePositionsAdapter(context, trades, tabType, getItemLayoutRes());
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void refresh() {

    }

    public abstract int getItemLayoutRes();

    public abstract int getHeaderLayoutRes();

    protected Context getContext() {
        return context;
    }
}
