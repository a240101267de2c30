/*
 * Base fragment for acting on one open position. onCreate reads the position from the saved state
 * or the arguments. onCreateView inflates the base layout plus the position panel and the optional
 * extra layout, and onViewCreated labels and wires the done button. onActivityCreated does the
 * first fill of the panel, and setPositionData refills it whenever a new position arrives while
 * the view exists. Helpers look up the formatter and the instruments in the global Container and
 * read the master's stop loss and take profit from the trade link.
 */
package com.zenredor.sirix.positions.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.positions.BaseDetailsFragment;
import com.zenredor.sirix.positions.brief.PositionBinder;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.ActionButton;

import java.math.BigDecimal;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;

/**
 * Template of the screens that act on one open position (close, edit SL/TP, unlink). The
 * position comes under "data" from the arguments or the saved state; the layout gets the
 * position panel and the optional additional layout, the execution text and the done button.
 */
public abstract class BasePositionFragment extends BaseDetailsFragment<Position> {

    /**
     * May be null; the helpers check for that, except formatRate, which needs it set.
     */
    protected Position mPositionData;
    /**
     * Found in onCreateView; findViewById gives null when the layout has no execution_type_text
     * view.
     */
    protected TextView mExecutionType;
    /**
     * Null when the layout lacks the bottom_actions_container view, a case onViewCreated checks
     * for.
     */
    protected ActionButton mDone;
    /**
     * The inflated panel; notifyDataChanged binds the position into it and does nothing while it
     * is null.
     */
    private View mPanel;

    /**
     * Return -1 when the screen needs no extra layout, and onCreateView then inflates nothing into
     * that container.
     */
    protected abstract int getAdditionalLayoutId();

    protected abstract String getButtonText();

    @Override
    protected abstract int getLayoutId();

    /**
     * Inflated into position_panel_container, which must exist in the layout returned by
     * getLayoutId.
     */
    protected abstract int getPositionPanelLayoutId();

    protected abstract String getScreenName();

    protected abstract void onDoneClicked();

    @Override
    protected Position getData() {
        return mPositionData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = savedInstanceState != null ? savedInstanceState : ObjectUtils.notNull(getArguments());
        // Goes through setPositionData, but no view exists yet, so only the field is set here.
        setPositionData((Position) bundle.getSerializable("data"));
    }

    /**
     * Inflates getLayoutId(), then the position panel and, unless it is -1, the additional layout
     * into their containers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates getLayoutId(), and the containers looked up below must be part
        // of that layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup panelContainer = (ViewGroup) view.findViewById(R.id.position_panel_container);
        // attachToRoot is false and addView follows, so mPanel holds the panel itself rather than
        // its container.
        mPanel = inflater.inflate(getPositionPanelLayoutId(), panelContainer, false);
        panelContainer.addView(mPanel);
        if (getAdditionalLayoutId() != -1) {
            // Here attachToRoot is true and the return value is ignored, since the extra layout
            // needs no field.
            inflater.inflate(getAdditionalLayoutId(), (ViewGroup) view.findViewById(R.id.additional_layout_container), true);
        }
        mExecutionType = (TextView) view.findViewById(R.id.execution_type_text);
        mDone = (ActionButton) view.findViewById(R.id.bottom_actions_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when the layout has no done button.
        if (mDone != null) {
            mDone.setActionName(getButtonText());
            mDone.setOnClickListener(new PositionDoneClickListener(this));
        }
    }

    /**
     * Runs after the subclasses' onViewCreated, so the first fill sees all their views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fill uses the restored position; later changes arrive through setPositionData.
        notifyDataChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", mPositionData);
    }

    protected void setPositionData(Position position) {
        mPositionData = position;
        // Before onCreateView has returned there is no view, and onActivityCreated fills the panel
        // later instead.
        if (getView() != null) {
            notifyDataChanged();
        }
    }

    /**
     * Fills the position panel (instrument, side, amount, open rate, profit) from the position.
     */
    protected void notifyDataChanged() {
        if (mPanel != null && mPositionData != null) {
            // A fresh binder is created on each call, and the first argument is always 0 here.
            new PositionBinder().bindPosition(0, mPanel, mPositionData);
        }
    }

    /**
     * Shows the link icon, the master's nickname and, after the first layout, his avatar.
     */
    protected void manageLinkTypeIcon(View view) {
        TradeLink link = mPositionData != null ? mPositionData.getTradeLink() : null;
        // Positions without a trade link leave these views as they are.
        if (link == null) {
            return;
        }
        TextView icon = (TextView) view.findViewById(R.id.unlinkIcon);
        if (icon != null) {
            // Linked positions get the link icon and all others the unlink icon, as
            // UiHelper.isLinked decides.
            icon.setText(UiHelper.isLinked(mPositionData) ? R.string.ic_social_link : R.string.ic_social_unlink);
        }
        TextView nickname = (TextView) view.findViewById(R.id.master_nickname);
        if (nickname != null) {
            nickname.setText(link.getMasterNickname());
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.master_logo);
        // Nothing happens when the master has no avatar; otherwise each call adds another layout
        // listener that holds this fragment and the view.
        if (avatar != null && link.getMasterAvatar() != null) {
            avatar.addOnLayoutChangeListener(new AvatarLayoutListener(this, avatar));
        }
    }

    protected DataFormatter getDataFormatter() {
        return getSingleton(DataFormatter.class);
    }

    protected InstrumentsProvider getInstrumentProvider() {
        return getSingleton(InstrumentsProvider.class);
    }

    protected <E> E getSingleton(Class<E> clazz) {
        // Resolves through the global Container on every call, and nothing is cached in the
        // fragment.
        return Global.getSingleton(Container.class).get(clazz);
    }

    /**
     * Null until the instruments are loaded.
     */
    protected Instrument getInstrument() {
        // Also null when no position is set.
        return mPositionData != null ? getInstrumentProvider().getInstrument(mPositionData.getInstrumentName()) : null;
    }

    protected int getExecutionType(Instrument instrument) {
        // Needs a non-null instrument, so check the result of getInstrument first.
        return instrument.isMarketExecution() ? R.string.market_execution : R.string.instant_execution;
    }

    protected String formatRate(BigDecimal rate) {
        // Formats the rate for the position's own instrument, so mPositionData must be set.
        return getDataFormatter().getRatesFormatter().format(mPositionData.getInstrumentName(), rate);
    }

    protected BigDecimal getMasterStopLoss(TradeLink tradeLink) {
        // Gives null for a position without a trade link, so callers need no separate check.
        return tradeLink != null ? tradeLink.getMasterStopLossRate() : null;
    }

    protected BigDecimal getMasterTakeProfit(TradeLink tradeLink) {
        return tradeLink != null ? tradeLink.getMasterTakeProfitRate() : null;
    }
}
