/*
 * Hosts the bottom panel's two child fragments, a horizontal balance strip and a positions list,
 * and forwards panel selection and positions commands to them. onViewCreated adds both children on
 * first creation, or looks them up by container id after a restore. The two fields it sets are the
 * only route for selectGroup and setPositionsFragmentSocialMode to reach the list, so those calls
 * do nothing before the view exists. onSelected and onDeselected notify whatever fragment sits in
 * the positions container, then tell both children that the panel slid up or down.
 */
package com.zenredor.sirix.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.balance.BalanceHorizontalFragment;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;
import com.zenredor.sirix.positions.brief.PositionType;
import com.zenredor.sirix.positions.brief.PositionsFragment;
import com.zenredor.sirix.widgets.SelectionListener;

public class HomeBottomFragment extends BaseFragment implements SelectionListener {

    private BalanceHorizontalFragment mBalanceHorizontalFragment;
    private PositionsFragment mPositionsFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.f_home_bottom;
    }

    @Override
    public void onDeselected() {
        ScreenLifecycleLogger.deselectFragment(this);
        // The container is looked up through the fragment manager rather than through
        // mPositionsFragment, so the fragment there is notified even while the field is null. If
        // that fragment is the same PositionsFragment and implements SelectionListener, it
        // receives both this call and the slide call below.
        Fragment fragment = getFm().findFragmentById(R.id.all_positions_container);
        if (fragment instanceof SelectionListener) {
            ((SelectionListener) fragment).onDeselected();
        }
        if (mBalanceHorizontalFragment != null) {
            mBalanceHorizontalFragment.onSlidedDown();
        }
        if (mPositionsFragment != null) {
            mPositionsFragment.onSlideDown();
        }
    }

    @Override
    public void onSelected() {
        ScreenLifecycleLogger.selectFragment(this);
        Fragment fragment = getFm().findFragmentById(R.id.all_positions_container);
        if (fragment instanceof SelectionListener) {
            ((SelectionListener) fragment).onSelected();
        }
        if (mBalanceHorizontalFragment != null) {
            mBalanceHorizontalFragment.onSlidedUp();
        }
        if (mPositionsFragment != null) {
            mPositionsFragment.onSlideUp();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getFm();
        // A null state means first creation, so both children are created and added. After a
        // restore, the fragment manager has already re-added them, and adding again would
        // duplicate them. Instead they are read back from their containers.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.balance_container,
                    mBalanceHorizontalFragment = (BalanceHorizontalFragment)
                            instantiate(getContext(), BalanceHorizontalFragment.class.getName()))
                    .commit();
            fm.beginTransaction().add(R.id.all_positions_container,
                    mPositionsFragment = (PositionsFragment)
                            instantiate(getContext(), PositionsFragment.class.getName()))
                    .commit();
        } else {
            mBalanceHorizontalFragment = (BalanceHorizontalFragment)
                    fm.findFragmentById(R.id.balance_container);
            mPositionsFragment = (PositionsFragment)
                    fm.findFragmentById(R.id.all_positions_container);
        }
    }

    public void selectGroup(PositionType positionType, long parentPositionId) {
        if (mPositionsFragment != null) {
            mPositionsFragment.selectGroup(positionType, parentPositionId);
        }
    }

    public void setPositionsFragmentSocialMode(boolean socialMode) {
        if (mPositionsFragment != null) {
            mPositionsFragment.setPositionsFragmentSocialMode(socialMode);
        }
    }

}
