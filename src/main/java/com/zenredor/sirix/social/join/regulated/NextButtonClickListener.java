/*
 * Handles the activity's next button by comparing the pager's current item with the adapter's
 * fragment count. Before the last page it moves forward one page. On the last page it opens the
 * summary only when checkDepositNetWorth passes, and otherwise shows a dialog with an OK button.
 */
package com.zenredor.sirix.social.join.regulated;

import android.view.View;

import com.hxfx.mobile.R;

class NextButtonClickListener implements View.OnClickListener
{
    final JoinRegulatedActivity activity;

    NextButtonClickListener(JoinRegulatedActivity joinRegulatedActivity)
    {
        activity = joinRegulatedActivity;
    }

    @Override
    public void onClick(View v)
    {
        // If this is the last fragment:
        if(activity.viewPager.getCurrentItem() == ((ContentFragmentAdapter)activity.viewPager.getAdapter()).getAllFragmentsCount()-1 )
        {
            if(activity.checkDepositNetWorth())
            {
                activity.startSummaryActivity();
            }
            else
            {
                activity.openRegulatedDialog(activity.getString(R.string.join_social_oops_dialog_title), activity.getString(R.string.join_social_deposit_vs_networth_dialog_msg1), null, null, activity.getString(R.string.ok), false, false);
            }
        }
        else
        {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem()+1);
        }
    }

}
