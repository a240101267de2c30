/*
 * Binds rows of the watched-traders list on top of the base adapter. Every row shows a watch
 * button, and BrandConfig.tradeEnabled decides whether a copy action button is shown.
 * onItemClicked receives the tapped view id and the row's CopierInfo. The action button becomes
 * onCopyClicked, the watch button becomes onUnwatchClicked with the session's current nickname,
 * and any other view becomes onCardClicked.
 */
package com.zenredor.sirix.social.lists.iwatchlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.social.lists.BaseTradersCopyingAndWatchingAdapter;
import com.zenredor.sirix.social.lists.BaseTradersCopyingAndWatchingAdapter.ViewHolder;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.CopierInfo;

public class TradersIWatchListAdapter extends BaseTradersCopyingAndWatchingAdapter {

    private TradersIWatchListener tradersIWatchListener;

    public TradersIWatchListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Both listeners are set before the trade check, so the action button has a listener even
        // when hidden.
        viewHolder.mActionButton.setOnClickListener(mOnClickListener);
        viewHolder.mWatchButton.setOnClickListener(mOnClickListener);
        viewHolder.mWatchButton.setVisibility(View.VISIBLE);
        // The watch button is tagged on every bind so that a recycled row points at its current
        // item.
        viewHolder.mWatchButton.setTag(mMastersData.get(position));

        // With trading off, the copy button is removed and the watch button gets the branded
        // button background from AppTheme; requestLayout asks for a fresh layout pass after the
        // change.
        if (!BrandConfig.tradeEnabled) {
            viewHolder.mActionButton.setVisibility(View.GONE);
            viewHolder.mWatchButton.requestLayout();
            viewHolder.mWatchButton.setBackground(
                    UiHelper.getThemeDrawable(R.style.AppTheme, R.attr.actionBrandedButtonBackground)
            );
        } else {
            // Only this branch sets the action button's text and tag.
            viewHolder.mActionButton.setText(mContext.getString(R.string.copy));
            viewHolder.mActionButton.setTag(mMastersData.get(position));

        }
    }

    @Override
    protected void onItemClicked(int viewId, CopierInfo item) {

        switch (viewId) {

            case R.id.action_button: {
                if (tradersIWatchListener != null) {
                    tradersIWatchListener.onCopyClicked(item.nickname);
                }
                break;
            }

            case R.id.watch_button: {
                if (tradersIWatchListener != null) {
                    // The session nickname is read at tap time, so it reflects the context current
                    // then; getContext() must return a non-null value here.
                    String contextKey = OrderSession.getInstance().getContext().getNickname();
                    tradersIWatchListener.onUnwatchClicked(item.nickname, contextKey);
                }
                break;
            }

            default: {
                // Any view id other than the two buttons counts as a tap on the card.
                if (tradersIWatchListener != null) {
                    tradersIWatchListener.onCardClicked(item.nickname);
                }
                break;
            }
        }
    }

    public void setOnTradersIWatchListener(TradersIWatchListener tradersIWatchListener) {
        this.tradersIWatchListener = tradersIWatchListener;
    }
}
