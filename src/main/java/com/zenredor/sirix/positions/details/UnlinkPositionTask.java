/*
 * Unlinks a trade link off the UI thread, then closes the hosting screen. The background step
 * loads the link whose id is the first parameter, marks it UPDATING, passes it to the facade's
 * unlink call and saves the link that call returns. On completion the fragment's activity is
 * finished.
 */
package com.zenredor.sirix.positions.details;

import android.os.AsyncTask;

import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.PositionsContentFacade;

class UnlinkPositionTask extends AsyncTask<Long, Void, Void> {

    final UnlinkPositionFragment fragment;

    UnlinkPositionTask(UnlinkPositionFragment uUnlinkPositionFragment) {
        fragment = uUnlinkPositionFragment;
    }

    @Override
    protected Void doInBackground(Long... params) {
        PositionsContentFacade contentFacade = ContentFacade.getPositionsContentFacade();
        TradeLink tradeLink = contentFacade.getTradeLink(fragment.getContext(), params[0]);
        tradeLink.setLocalState(BaseContentFacade.State.UPDATING);
        TradeLink unlinkedTradeLink = contentFacade.unlink(tradeLink);
        contentFacade.saveTradeLink(fragment.getContext(), unlinkedTradeLink);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // getActivity is null once the fragment is detached, so finishing happens only while it is
        // still attached.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
