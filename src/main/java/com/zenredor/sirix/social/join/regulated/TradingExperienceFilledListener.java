/*
 * Reacts when the trading experience fragment reports it is filled, with the same three steps as
 * SourceOfIncomeFilledListener. It unregisters itself from the fragment, calls setNextFragment on
 * the shared adapter, then enables the activity's next button.
 */
package com.zenredor.sirix.social.join.regulated;

class TradingExperienceFilledListener implements FragmentFilledOutListener
{
    final JoinRegulatedActivity activity;
    final JoinRegulatedTradingExperienceFragment fragment;
    final ContentFragmentAdapter adapter;

    TradingExperienceFilledListener(JoinRegulatedActivity joinRegulatedActivity,
                                    JoinRegulatedTradingExperienceFragment joinRegulatedTradingExperienceFragment,
                                    ContentFragmentAdapter joinAdapter)
    {
        activity = joinRegulatedActivity;
        fragment = joinRegulatedTradingExperienceFragment;
        adapter = joinAdapter;
    }

    @Override
    public void onFragmentFilledOut()
    {
        fragment.setOnFragmentFilledOutListener(null);
        adapter.setNextFragment();
        activity.nextButton.setEnabled(true);
    }

}
