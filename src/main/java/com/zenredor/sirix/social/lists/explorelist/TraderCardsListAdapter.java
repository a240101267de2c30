/*
 * RecyclerView adapter for trader cards that hands item count, view types, binding, holder
 * creation and removal to a MiniCardAdapter. It also acts as that manager's CardContainer, so the
 * manager can ask for single-item or whole-list refreshes. Each card is a mini card layout whose
 * scroll area holds a chart or a copy-type toggle, depending on view type. In regulated sessions,
 * binding an INFO card that has a nickname also asks SocialDataRepository to fetch that trader's
 * copy data.
 */
package com.zenredor.sirix.social.lists.explorelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.cardview.CardContainer;
import com.zenredor.sirix.social.cardview.CardEventListener;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.cardview.adapter.CardItem;
import com.zenredor.sirix.social.cardview.adapter.MiniCardAdapter;
import com.zenredor.sirix.social.cardview.cardviews.SocialViewHolder;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierProfile;
import com.zenredor.sirix.v2.session.callback.SocialDataRepository;

import java.util.ArrayList;

public class TraderCardsListAdapter extends RecyclerView.Adapter<SocialViewHolder> implements CardContainer {

    /**
     * Owns the card items; this adapter keeps no list of its own, so every count and position
     * comes from here.
     */
    private MiniCardAdapter mExploreListCardDataManager;

    public TraderCardsListAdapter(Context context, boolean showFooter) {
        // Passes this adapter as the container, so the manager calls back into notifyCardChanged
        // and refreshData.
        mExploreListCardDataManager = new MiniCardAdapter(context, this, showFooter);
    }

    @Override
    public int getItemCount() {
        return mExploreListCardDataManager.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The same integer is later used as an index into CardViewType.values() and to pick the
        // scroll-area layout in onCreateViewHolder.
        return mExploreListCardDataManager.getModeValue(position);
    }

    public ArrayList<CardItem> getTradersList() {
        return mExploreListCardDataManager.getItems();
    }

    @Override
    public void notifyCardChanged(int index) {
        notifyItemChanged(index);
    }

    @Override
    public void notifyCardChanged(CardViewType viewType) {

    }

    public void notifyCardRemoved(int index) {
        notifyItemRemoved(index);
    }

    @Override
    public void onBindViewHolder(SocialViewHolder holder, int position) {
        // The position is checked against the manager's count before the item list is read.
        if (OrderSession.getInstance().getContext().isRegulated() && position < mExploreListCardDataManager.getCount()) {
            CardItem item = mExploreListCardDataManager.getItems().get(position);
            if (item != null) {
                // Runs on every bind of such a card, so rebinding the same card fetches again.
                if (!TextUtils.isEmpty(item.trader.nickname) && holder.getViewType() == CardViewType.INFO) {
                    SocialDataRepository.getInstance().fetchCopyData(item.trader.nickname);
                }
            }
        }

        mExploreListCardDataManager.bindView(holder, position);
    }

    @Override
    public SocialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        int miniCardId = R.layout.v_social_mini_card;
        View cardView = layoutInflater.inflate(miniCardId, parent, false);

        // Type 0 gets the daily PL chart layout and type 1 the copy-type toggle.
        int scrollableChildId = 0;
        switch (viewType) {
            case 0:
                scrollableChildId = R.layout.v_experience_daily_pl_chart;
                break;
            case 1:
                scrollableChildId = R.layout.v_copy_type_toggle;
                break;
        }
        // attachToRoot is true, so the content is added straight into the card's scroll area
        // container.
        layoutInflater.inflate(scrollableChildId, (ViewGroup) cardView.findViewById(R.id.social_card_scroll_area), true);


        // viewType must be a valid CardViewType ordinal; the manager builds the holder for that
        // type.
        CardViewType cardType = CardViewType.values()[viewType];
        return mExploreListCardDataManager.createHolder(cardView, cardType);
    }

    @Override
    public void refreshData() {
        // Full redraw requested by the manager through CardContainer.
        notifyDataSetChanged();
    }

    public void removeItem(String nickname) {
        // A negative index means no card had that nickname, and nothing is notified. Otherwise
        // only that position is reported removed, which lets an item animator run its remove
        // animation.
        int index = mExploreListCardDataManager.removeByNickname(nickname);
        if (index >= 0) {
            notifyCardRemoved(index);
        }
    }

    public void setData(ArrayList<CopierProfile> copierProfiles) {
        mExploreListCardDataManager.setData(copierProfiles, null, null);
        // A full data-set change redraws every row without per-item animations.
        notifyDataSetChanged();
    }

    public void setSocialCardListener(CardEventListener listener) {
        mExploreListCardDataManager.setCardListener(listener);
    }
}
