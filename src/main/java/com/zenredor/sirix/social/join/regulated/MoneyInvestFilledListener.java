/*
 * Completes the form when the money-invest fragment reports it is filled. It unregisters itself
 * from that fragment, enables the activity's next button and sets allFormsFilled. Unlike the other
 * fill-out listeners, it does not call setNextFragment on the adapter.
 */
package com.zenredor.sirix.social.join.regulated;

class MoneyInvestFilledListener implements FragmentFilledOutListener
{
    final JoinRegulatedActivity activity;
    final JoinRegulatedMoneyInvestFragment fragment;

    MoneyInvestFilledListener(JoinRegulatedActivity joinRegulatedActivity,
                              JoinRegulatedMoneyInvestFragment joinRegulatedMoneyInvestFragment)
    {
        activity = joinRegulatedActivity;
        fragment = joinRegulatedMoneyInvestFragment;
    }

    @Override
    public void onFragmentFilledOut()
    {
        fragment.setOnFragmentFilledOutListener(null);
        activity.nextButton.setEnabled(true);
        activity.allFormsFilled = true;
    }

}
