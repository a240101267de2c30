/*
 * Reacts when the main source of income fragment reports it is filled. It first unregisters itself
 * from that fragment, then calls setNextFragment on the shared adapter, and finally enables the
 * activity's next button.
 */
package com.zenredor.sirix.social.join.regulated;

class SourceOfIncomeFilledListener implements FragmentFilledOutListener
{
    final JoinRegulatedActivity activity;
    final JoinRegulatedMainSourceOfIncomeFragment fragment;
    final ContentFragmentAdapter adapter;

    SourceOfIncomeFilledListener(JoinRegulatedActivity joinRegulatedActivity,
                                 JoinRegulatedMainSourceOfIncomeFragment joinRegulatedSourceOfIncomeFragment,
                                 ContentFragmentAdapter joinAdapter)
    {
        activity = joinRegulatedActivity;
        fragment = joinRegulatedSourceOfIncomeFragment;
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
