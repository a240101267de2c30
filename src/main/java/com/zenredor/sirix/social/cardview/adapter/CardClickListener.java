/*
 * One instance serves every clickable part of a bound card: onClick dispatches on the pressed
 * view's id, reads the adapter's current listener and the item captured at bind time, and flips
 * faces through adapter.showFace. MiniCardAdapter.bindButtons fixes the position when it builds
 * the listener, so a change to the list needs a rebind.
 */
package com.zenredor.sirix.social.cardview.adapter;

import android.view.View;
import android.widget.Switch;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.social.cardview.CardEventListener;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.cardview.cardviews.SocialViewHolder;
import com.zenredor.sirix.view.AmountControlWidget;

/**
 * Turns the presses on one bound card into card events. The card screens treat onUncopy as "open
 * the profile" and onOpenFullProfile as "uncopy", and are called accordingly.
 */
class CardClickListener implements View.OnClickListener {

    final MiniCardAdapter adapter;
    final SocialViewHolder holder;
    final CardItem item;
    final int position;

    CardClickListener(MiniCardAdapter adapter, SocialViewHolder holder, CardItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CardEventListener listener = adapter.listener;
        String nickname = item.trader.nickname;
        int id = v.getId();
        // The indicator toggles the face even when no listener is set: COPY goes to INFO, and any
        // other face goes to COPY.
        if (id == R.id.group_indicator) {
            adapter.showFace(item, position, item.viewType == CardViewType.COPY ? CardViewType.INFO : CardViewType.COPY);
        } else if (listener == null) {
            return;
        } else if (id == R.id.watch_button) {
            // FOLLOW means the trader is watched, so the button unwatches; any other copy type
            // watches, with 0 as the second argument.
            if (item.copyType == CopyType.FOLLOW) {
                listener.onUnwatch(nickname);
            } else {
                listener.onWatch(nickname, 0);
            }
        } else if (id == R.id.copy_button) {
            // A press the host handles itself (e.g. a demo account prompt) keeps the info face.
            if (!listener.onCopyPressed(nickname, nickname)) {
                adapter.showFace(item, position, CardViewType.COPY);
            }
        } else if (id == R.id.action_button) {
            // On the copy face, the amount widget and the fixed-lots switch come from the action
            // button's tags; a missing widget sends a null amount, and a missing or unchecked
            // switch picks COPY_BY_MARGINAL_LOCATION.
            if (item.viewType == CardViewType.COPY) {
                AmountControlWidget amount = (AmountControlWidget) holder.getActionButtonTag(R.id.amount_key);
                Switch fixedLots = (Switch) holder.getActionButtonTag(R.id.switcher_key);
                listener.onCopy(nickname, amount != null ? amount.getAmount() : null,
                        fixedLots != null && fixedLots.isChecked() ? CopyType.COPY_BY_FIX_LOTS : CopyType.COPY_BY_MARGINAL_LOCATION);
            } else {
                listener.onOpenFullProfile(nickname);
            }
        } else {
            // Presses on the avatar and the card body, and any id not matched above, end here.
            listener.onUncopy(nickname);
        }
    }
}
