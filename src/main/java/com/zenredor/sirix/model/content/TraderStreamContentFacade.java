/*
 * Saves a list of raw social events as the social stream of the trader with the given account id.
 */
package com.zenredor.sirix.model.content;

import android.content.Context;

import com.zenredor.sirix.model.backend.rawdata.social.RawSocialEvent;

import java.util.List;

public interface TraderStreamContentFacade extends BaseContentFacade {

    void saveTraderSocialStream(Context context, String traderAccountId, List<RawSocialEvent> socialEvents);
}
