/*
 * Hosts the trading purpose step, whose three controls are answered in order: purpose buttons,
 * strategy buttons and a five-radio risk view. init enables only the purpose buttons and attaches
 * a listener to each control. TradingStrategyListener stores the strategy and enables the risk
 * view, and TradingRiskListener stores the risk tolerance and notifies fragmentFilledOutListener.
 * onViewStateRestored replays stored snapshot answers through the public setters, enabling each
 * next control only when the one before had an answer.
 */
package com.zenredor.sirix.social.join.regulated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.SentimentLevel;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.model.TradingPurpose;
import com.zenredor.sirix.v2.model.TradingStrategy;
import com.zenredor.sirix.view.FiveRadioButtonsView;
import com.zenredor.sirix.view.ThreeButtonsToolTipView;

public class JoinRegulatedTradingPurposeFragment extends JoinRegulatedBaseFragment {
    private ThreeButtonsToolTipView tradingPurposeThreeButtons;
    ThreeButtonsToolTipView tradingStrategyThreeButtons;
    FiveRadioButtonsView fiveRadioButtonsView;

    public JoinRegulatedTradingPurposeFragment() {
        // Required empty public constructor
    }

    @Override
    protected String getCurrentFragmentTitle() {
        return "Trading Purpose";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.f_join_regulated_trading_purpose, container, false);
        init(view);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        SuitabilityResponse suitabilityObject = OrderSession.getInstance().getSnapshot();
        if(suitabilityObject != null)
        {
            // Each setter returns false on a missing answer, which stops the cascade at that
            // point.
            if(setTradingPurposeValue(suitabilityObject))
            {
                // Next is now enabled
                tradingStrategyThreeButtons.enableView();
                if(setTradingStrategyValue(suitabilityObject))
                {
                    // Next is now enabled
                    fiveRadioButtonsView.enableView();
                    if(setTradingRiskValue(suitabilityObject))
                    {
                        if(fragmentFilledOutListener != null)
                        {
                            fragmentFilledOutListener.onFragmentFilledOut();
                        }
                    }
                }
            }
        }
    }

    private void init(View view) {
        tradingPurposeThreeButtons = (ThreeButtonsToolTipView) view.findViewById(R.id.tradingPurposeThreeButtons);
        tradingStrategyThreeButtons = (ThreeButtonsToolTipView) view.findViewById(R.id.tradingStrategyThreeButtons);
        fiveRadioButtonsView = (FiveRadioButtonsView) view.findViewById(R.id.tradingPurposeFiveRadioButtonsView);
        // Trading Purpose is the first in the frame,
        // so it is enabled immediately
        tradingPurposeThreeButtons.enableView();
        // The purpose buttons use TradingStrategyListener2, a separate class from the strategy
        // buttons' TradingStrategyListener.
        tradingPurposeThreeButtons.setOnValueSelectedListener(new TradingStrategyListener2(this));
        tradingStrategyThreeButtons.setOnValueSelectedListener(new TradingStrategyListener(this));
        fiveRadioButtonsView.setOnValueSelectedListener(new TradingRiskListener(this));
    }

    public boolean setTradingPurposeValue(SuitabilityResponse suitabilityObject)
    {
        // Selects the button at the TradingPurpose ordinal, so the enum's declaration order must
        // match the buttons. It returns false when no objective is stored.
        TradingPurpose answer = suitabilityObject.getObjective();
        if(answer != null)
        {
            tradingPurposeThreeButtons.setSelectionValue(answer.ordinal());
        }
        return (answer != null);
    }

    public boolean setTradingStrategyValue(SuitabilityResponse suitabilityObject)
    {
        // Same as above for the strategy, which is read with getKnowledge.
        TradingStrategy answer = suitabilityObject.getKnowledge();
        if(answer != null)
        {
            tradingStrategyThreeButtons.setSelectionValue(answer.ordinal());
        }
        return (answer != null);
    }

    public boolean setTradingRiskValue(SuitabilityResponse suitabilityObject)
    {
        // Same as above for the risk tolerance on the radio view, whose five positions follow
        // SentimentLevel's ordinal.
        SentimentLevel answer = suitabilityObject.getRiskTolerance();
        if(answer != null)
        {
            fiveRadioButtonsView.setSelectionValue(answer.ordinal());
        }
        return (answer != null);
    }
}
