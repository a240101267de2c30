/*
 * Reacts when the trading purpose fragment reports it is filled. It unregisters itself from that
 * fragment, asks the shared adapter to set its next fragment, and enables the activity's next
 * button, in that order.
 */
package com.zenredor.sirix.social.join.regulated;

class TradingPurposeFilledListener implements FragmentFilledOutListener
{
    final JoinRegulatedActivity activity;
    final JoinRegulatedTradingPurposeFragment fragment;
    final ContentFragmentAdapter adapter;

    TradingPurposeFilledListener(JoinRegulatedActivity joinRegulatedActivity,
                                 JoinRegulatedTradingPurposeFragment joinRegulatedTradingPurposeFragment,
                                 ContentFragmentAdapter joinAdapter)
    {
        activity = joinRegulatedActivity;
        fragment = joinRegulatedTradingPurposeFragment;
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
