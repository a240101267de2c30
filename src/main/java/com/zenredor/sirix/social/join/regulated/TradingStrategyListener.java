/*
 * Receives the selected position from the strategy buttons and converts it with
 * TradingStrategy.fromValue. When that yields a value, it is stored in the snapshot through
 * setKnowledge. The risk radio view is enabled after every selection, mapped or not, so the step
 * always moves on to its last control.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.model.TradingStrategy;
import com.zenredor.sirix.view.ValueCallback;

class TradingStrategyListener implements ValueCallback<Integer>
{
    final JoinRegulatedTradingPurposeFragment fragment;

    TradingStrategyListener(JoinRegulatedTradingPurposeFragment joinRegulatedTradingPurposeFragment)
    {
        fragment = joinRegulatedTradingPurposeFragment;
    }

    @Override
    public void onValue(Integer value)
    {
        TradingStrategy setValue = TradingStrategy.fromValue(value);
        if(setValue != null)
        {
            SuitabilityResponse suitabilityObject = OrderSession.getInstance().getSnapshot();
            suitabilityObject.setKnowledge(setValue);
        }
        // Next is now enabled
        fragment.fiveRadioButtonsView.enableView();
    }

}
