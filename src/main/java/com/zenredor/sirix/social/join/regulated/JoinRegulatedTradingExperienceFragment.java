/*
 * Hosts the trading experience step, whose three inputs are filled in order: a linear seek bar, a
 * three-button view and a five-button multi-selection view. init finds the views, enables only the
 * seek bar and attaches a selection listener to each control. When the view state is restored,
 * answers already in the order session's snapshot are written back into the controls. Each later
 * control is enabled only if the one before it had an answer, and fragmentFilledOutListener is
 * told once all three are answered.
 */
package com.zenredor.sirix.social.join.regulated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.NetWorthRange;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.model.TradingFrequency;
import com.zenredor.sirix.view.FiveButtonsMultiSelectionView;
import com.zenredor.sirix.view.ThreeButtonsToolTipView;
import com.zenredor.sirix.view.seekbar.LinearSeekBar;

import java.util.ArrayList;

public class JoinRegulatedTradingExperienceFragment extends JoinRegulatedBaseFragment {
    ThreeButtonsToolTipView threeButtonsToolTipView;
    FiveButtonsMultiSelectionView fiveButtonsMultiSelectionView;
    private LinearSeekBar linearSeekBar;

    public JoinRegulatedTradingExperienceFragment() {
        // Required empty public constructor
    }

    @Override
    protected String getCurrentFragmentTitle() {
        return "Trading Experience";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.f_join_regulated_trading_experience, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        linearSeekBar = (LinearSeekBar) view.findViewById(R.id.linearSeekBar);
        threeButtonsToolTipView = (ThreeButtonsToolTipView) view.findViewById(R.id.threeButtonsTooltipView);
        fiveButtonsMultiSelectionView = (FiveButtonsMultiSelectionView) view.findViewById(R.id.fiveButtonsMultiSelectionView);
        // The linear seek bar is the first in the frame,
        // so it is enabled immediately
        linearSeekBar.enableView();
        linearSeekBar.setOnValueSelectedListener(new TradingExperienceSelectionListener(this));
        // Set the callback for the investment experience:
        threeButtonsToolTipView.setOnValueSelectedListener(new InvestmentExperienceSelectionListener(this));
        // Set the callback for the investment goals
        fiveButtonsMultiSelectionView.setOnValueSelectedListener(new InvestmentGoalsSelectionListener(this));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        SuitabilityResponse suitabilityObject = OrderSession.getInstance().getSnapshot();
        if(suitabilityObject != null)
        {
            // The chain stops at the first unanswered question, leaving the later controls as they
            // are.
            if(setLinearSeekBarInitValues(suitabilityObject))
            {
                // Next is now enabled
                threeButtonsToolTipView.enableView();
                if(setThreeButtonsInitValues(suitabilityObject))
                {
                    // Next is now enabled
                    fiveButtonsMultiSelectionView.enableView();
                    if(setFiveButtonsInitValues(suitabilityObject))
                    {
                        // The listener is optional, so a fragment that nobody watches still
                        // restores its values.
                        if(fragmentFilledOutListener != null)
                        {
                            fragmentFilledOutListener.onFragmentFilledOut();
                        }
                    }
                }

            }
        }
    }

    private boolean setLinearSeekBarInitValues(SuitabilityResponse suitabilityObject)
    {
        // The seek bar position comes from the enum ordinal, so NetWorthRange's declaration order
        // must match the seek bar's steps. The method returns whether an answer existed.
        NetWorthRange answer = suitabilityObject.getAnswer();
        if(answer != null)
        {
            linearSeekBar.setInitValue(answer.ordinal());
        }
        return (answer != null);
    }

    private boolean setThreeButtonsInitValues(SuitabilityResponse suitabilityObject)
    {
        // Same pattern for the frequency answer on the three-button view.
        TradingFrequency answer = suitabilityObject.getFrequency();
        if(answer != null)
        {
            threeButtonsToolTipView.setSelectionValue(answer.ordinal());
        }
        return (answer != null);
    }

    private boolean setFiveButtonsInitValues(SuitabilityResponse suitabilityObject)
    {
        // The four flags are Boolean objects, so each can be true, false or unset.
        Boolean isSkipped = suitabilityObject.isSkipped();
        Boolean isReviewed = suitabilityObject.isReviewed();
        Boolean isCompleted = suitabilityObject.isCompleted();
        Boolean isApproved = suitabilityObject.isApproved();

        // Indices 0 to 3 mark the flags that are set, in the order skipped, reviewed, completed,
        // approved.
        ArrayList<Integer> fiveButtonsTrue = new ArrayList<>();
        if(Boolean.TRUE.equals(isSkipped))
        {
            fiveButtonsTrue.add(0);
        }
        if(Boolean.TRUE.equals(isReviewed))
        {
            fiveButtonsTrue.add(1);
        }
        if(Boolean.TRUE.equals(isCompleted))
        {
            fiveButtonsTrue.add(2);
        }
        if(Boolean.TRUE.equals(isApproved))
        {
            fiveButtonsTrue.add(3);
        }
        // Index 4 is added only when all four flags are present and false. For example, all four
        // false gives [4], while skipped true with the rest false gives [0].
        if(isSkipped != null && !isSkipped && isReviewed != null && !isReviewed && isCompleted != null && !isCompleted && isApproved != null && !isApproved)
        {
            fiveButtonsTrue.add(4);
        }
        // The selection is applied even when some flags are unset. The return value is true only
        // if no flag is null, so a partly answered question does not count as filled.
        fiveButtonsMultiSelectionView.setSelectionValue(fiveButtonsTrue);
        return !(isSkipped == null || isReviewed == null || isCompleted == null || isApproved == null);
    }
}
