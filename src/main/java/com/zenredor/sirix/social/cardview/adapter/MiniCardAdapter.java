/*
 * Keeps an ordered list of CardItems, which setData fills and removeByNickname trims, and binds
 * one item at a time into a SocialViewHolder: header, stats, chart, amount controls on the copy
 * face, then buttons. Session data is read from the OrderSession, ModelCache and ClientConfig
 * singletons at bind time. Every bind gives the buttons a new CardClickListener, which reports
 * presses to the listener from setCardListener and calls showFace to flip a card, after which the
 * container is told to redraw.
 */
package com.zenredor.sirix.social.cardview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.utils.Serializer;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.social.cardview.CardBodyView;
import com.zenredor.sirix.social.cardview.CardContainer;
import com.zenredor.sirix.social.cardview.CardEventListener;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.cardview.cardviews.SocialViewHolder;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.cache.ModelCache;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.config.ClientConfig;
import com.zenredor.sirix.v2.model.AllocationLimitResponse;
import com.zenredor.sirix.v2.model.CopierProfile;
import com.zenredor.sirix.v2.model.PerformanceResponse;
import com.zenredor.sirix.v2.model.UserProfile;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Holds the trader cards of a list and binds them to SocialViewHolders. An info face offers watch
 * and copy (or uncopy while copying); a copy face offers the amount controls and a copy button.
 */
public class MiniCardAdapter {

    final Context context;
    final CardContainer container;
    /**
     * Without trading the copy button is hidden and only watching is offered.
     */
    final boolean tradeEnabled;
    /**
     * getItems returns this list itself, so a caller that changes it changes the adapter's cards.
     */
    final ArrayList<CardItem> items = new ArrayList<>();
    /**
     * May stay null; CardClickListener then handles only the face indicator.
     */
    CardEventListener listener;

    public MiniCardAdapter(Context context, CardContainer container, boolean tradeEnabled) {
        this.context = context;
        this.container = container;
        this.tradeEnabled = tradeEnabled;
    }

    public int getCount() {
        return items.size();
    }

    public ArrayList<CardItem> getItems() {
        return items;
    }

    public int getModeValue(int position) {
        return items.get(position).viewType.value;
    }

    /**
     * Returns the index the card had, or -1 when no card shows that trader.
     */
    public int removeByNickname(String nickname) {
        // Only the first matching card is removed; TextUtils.equals also matches two null
        // nicknames.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).trader.nickname, nickname)) {
                items.remove(i);
                return i;
            }
        }
        return -1;
    }

    public void setCardListener(CardEventListener listener) {
        this.listener = listener;
    }

    /**
     * A null copy type takes each trader's order from OrderSession; a null view type shows the info
     * face.
     */
    public void setData(ArrayList<CopierProfile> traders, CopyType copyType, CardViewType viewType) {
        // The old cards are dropped first, so a null trader list leaves the adapter empty.
        items.clear();
        if (traders != null) {
            for (CopierProfile trader : traders) {
                // With copyType null, each trader's mode from OrderSession is mapped through
                // CopyType.getByTypeValue, so cards in one list can differ.
                CopyType type = copyType != null ? copyType
                        : CopyType.getByTypeValue(OrderSession.getInstance().getOrderMode(trader.nickname));
                items.add(new CardItem(trader, type, viewType != null ? viewType : CardViewType.INFO));
            }
        }
    }

    public SocialViewHolder createHolder(View view, CardViewType viewType) {
        return new SocialViewHolder(view, viewType);
    }

    /**
     * Does nothing before the card's trader is loaded.
     */
    public void bindView(SocialViewHolder holder, int position) {
        if (position >= items.size()) {
            return;
        }
        CardItem item = items.get(position);
        CopierProfile trader = item.trader;
        // The holder takes the item's face before any field is filled; the face also decides below
        // whether amount controls are bound and which buttons show.
        holder.setViewType(item.viewType);

        holder.getHeader().setUsername(trader.nickname);
        holder.getHeader().setCopiers(context.getString(R.string.num_copiers, trader.copiers));
        ImageView avatar = holder.getHeader().getAvatar();
        if (avatar != null) {
            AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(context))
                    .loadAvatar(avatar, context, trader.avatar, UiHelper.getCurrentSession());
        }

        CardBodyView body = holder.getBody();
        body.setCopyName(trader.nickname);
        // Experience is whole days since joining, truncated: a join 3.5 days ago shows 3, and no
        // join date shows an empty string.
        body.setExperience(trader.joinDate == null ? ""
                : String.valueOf(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - trader.joinDate.getTimeInMillis())));
        // A missing average counts as zero, shown as 0 percent and passed as 0.0 alongside the
        // text.
        BigDecimal daily = trader.averageDaily != null ? trader.averageDaily : BigDecimal.ZERO;
        body.setDailyPl(UiHelper.formatPercent(daily.toPlainString(), false), daily.doubleValue());
        body.setSuccessRate(UiHelper.formatPercent(String.valueOf(trader.winRatio), false));
        holder.bindChart(getDailyPls(trader.nickname), context.getString(R.string.yearly_pl));
        if (item.viewType == CardViewType.COPY) {
            bindAmount(holder, trader.nickname);
        }
        // Buttons are bound last and on every bind, since each bind builds a listener holding this
        // item and position.
        bindButtons(holder, item, position);
    }

    /**
     * The one-year P&L cached by a profile load, serialized for the chart task; null (a flat chart)
     * when none is cached.
     */
    private byte[] getDailyPls(String nickname) {
        // The cache key is the ONE_YEAR ordinal as a string, so only a one-year load can feed the
        // chart.
        PerformanceResponse quote = OrderSession.getInstance().getQuote(nickname, String.valueOf(TimeFrame.ONE_YEAR.ordinal()));
        try {
            return quote != null && quote.getDailyPls() != null ? Serializer.serialize(quote.getDailyPls()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The amount runs from the profile's minimum allocation to the trader's allocation limit when
     * known, else to the balance; it starts at the profile's default allocation.
     */
    private void bindAmount(SocialViewHolder holder, String nickname) {
        UserProfile me = OrderSession.getInstance().getContext();
        BigDecimal min = toDecimal(me.getMinimumEquityAllocationAmount());
        AllocationLimitResponse limit = ModelCache.getInstance().getModel(nickname);
        BigDecimal max = limit != null && limit.getAllocationMaximum() != null
                ? toDecimal(limit.getAllocationMaximum()) : ClientConfig.getInstance().getUpperLimit();
        // An unknown or too-small maximum collapses the range to the minimum: a minimum of 100 and
        // a limit of 40 give a range from 100 to 100.
        if (max == null || max.compareTo(min) < 0) {
            max = min;
        }
        // The default is clamped into the range: with min 100 and max 5000, a default of 50 gives
        // 100 and a default of 8000 gives 5000.
        BigDecimal amount = toDecimal(me.getDefaultEquityAllocationAmount()).max(min).min(max);
        holder.getBody().setAmountRange(min, max, BigDecimal.ONE, amount);
        holder.getBody().refreshAmount();

        // With too little balance, the below-minimum notice replaces the amount picker.
        boolean belowMinimum = isBelowMinimumBalance();
        setVisible(holder.getBelowMinimumAmountLinearLayout(), belowMinimum);
        setVisible(holder.getSelectAmountLinearLayout(), !belowMinimum);
    }

    private void bindButtons(SocialViewHolder holder, CardItem item, int position) {
        CardClickListener clicks = new CardClickListener(this, holder, item, position);
        // Only the two copy-by types count as copying; FOLLOW, UN_FOLLOWED and null do not.
        boolean copying = item.copyType == CopyType.COPY_BY_FIX_LOTS || item.copyType == CopyType.COPY_BY_MARGINAL_LOCATION;
        if (item.viewType == CardViewType.COPY || copying) {
            holder.hideWatchCopyButtons();
            holder.showActionButton();
            // On the copy face the button copies; on the info face of a copied trader it reads
            // uncopy.
            holder.setActionButtonText(context.getString(item.viewType == CardViewType.COPY ? R.string.copy : R.string.uncopy));
            if (holder.getActionButton() != null) {
                // A low balance blocks only the copy action; uncopy stays enabled.
                holder.getActionButton().setEnabled(item.viewType != CardViewType.COPY || !isBelowMinimumBalance());
            }
        } else {
            holder.showWatchCopyButtons();
            holder.hideActionButton();
            holder.setWatchButtonText(context.getString(item.copyType == CopyType.FOLLOW ? R.string.watching : R.string.label_watch));
            // Without trading, the copy button is disabled as well as hidden along with its
            // container.
            if (tradeEnabled) {
                holder.enableCopyButton();
            } else {
                holder.disableCopyButton();
            }
            setVisible(holder.getCopyContainer(), tradeEnabled);
        }
        holder.setOnWatchButtonClickListener(clicks);
        holder.setOnCopyButtonClickListener(clicks);
        holder.setOnActionButtonClickListener(clicks);
        holder.setAvatarClickListener(clicks);
        holder.setCardClickListener(clicks);
        holder.getBody().setIndicatorClickListener(clicks);
    }

    /**
     * Flips a card's face; a list redraws that row, a full profile swaps its card body.
     */
    void showFace(CardItem item, int position, CardViewType viewType) {
        // The face is stored on the item before notifying, so a redraw binds the new face.
        item.viewType = viewType;
        container.notifyCardChanged(position);
        container.notifyCardChanged(viewType);
    }

    /**
     * True when the balance is below the smallest amount a copy may allocate.
     */
    public boolean isBelowMinimumBalance() {
        // A missing upper limit never counts as below minimum, and a missing minimum counts as
        // zero, so no balance of zero or more is below it.
        BigDecimal balance = ClientConfig.getInstance().getUpperLimit();
        return balance != null && balance.compareTo(toDecimal(OrderSession.getInstance().getContext().getMinimumEquityAllocationAmount())) < 0;
    }

    private static BigDecimal toDecimal(Double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 becomes 0.1 rather
        // than its binary expansion; null becomes zero.
        return value != null ? BigDecimal.valueOf(value) : BigDecimal.ZERO;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
