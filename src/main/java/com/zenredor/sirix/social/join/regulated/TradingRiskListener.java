/*
 * Receives the selected position from the five-radio risk view and stores it in the order
 * session's snapshot as a SentimentLevel. An index that fromValue does not map to a level is not
 * stored. Even so, the fragment's fill-out listener is notified whenever it is set, so any risk
 * selection completes the step.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.SentimentLevel;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.view.ValueCallback;

class TradingRiskListener implements ValueCallback<Integer>
{
    final JoinRegulatedTradingPurposeFragment fragment;

    TradingRiskListener(JoinRegulatedTradingPurposeFragment joinRegulatedTradingPurposeFragment)
    {
        fragment = joinRegulatedTradingPurposeFragment;
    }

    @Override
    public void onValue(Integer value)
    {
        SentimentLevel setValue = SentimentLevel.fromValue(value);
        if(setValue != null)
        {
            SuitabilityResponse suitabilityObject = OrderSession.getInstance().getSnapshot();
            suitabilityObject.setRiskTolerance(setValue);
        }
        if(fragment.fragmentFilledOutListener != null)
        {
            fragment.fragmentFilledOutListener.onFragmentFilledOut();
        }
    }

}
