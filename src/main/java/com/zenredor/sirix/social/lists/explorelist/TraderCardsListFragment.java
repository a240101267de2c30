/*
 * Fragment showing either one trader's full profile card or the explore list of traders, chosen on
 * attach by whether a nickname argument is present. It passes its lifecycle to that SocialPageView
 * state. Attach wires the host's action listener and join navigator; onCreateView and
 * onViewCreated build and bind the view; resume shows and pause releases; detach unwires and
 * hides. In list mode, each resume reloads up to 100 interesting traders, which
 * InterestingTradersCallback hands to the list state.
 */
package com.zenredor.sirix.social.lists.explorelist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.social.cardscreens.FullProfileCardFragment;
import com.zenredor.sirix.social.cardscreens.SocialActionListener;
import com.zenredor.sirix.social.cardscreens.SocialPageView;
import com.zenredor.sirix.social.cardscreens.TraderListFragment;
import com.zenredor.sirix.social.cardview.CardViewType;
import com.zenredor.sirix.social.join.joinscreen.JoinScreenNavigator;
import com.zenredor.sirix.v2.session.callback.SocialApiFacade;

import xdroid.eventbus.EventBus;

public class TraderCardsListFragment extends Fragment {

    private static final String NICKNAME = "nickname";
    private static final String BACK_STACK_MODE = "back_stack_mode";
    private static final String IS_COMMUNITY = "is_community";

    /**
     * Result count sent with each interesting-traders request.
     */
    public static final int INTERESTING_TRADERS_NUM_RESULT = 100;

    /**
     * Read only when the profile state is built in onAttach, so setInitialParams must be called
     * before attach to take effect.
     */
    private CopyType mInitialCopyType;
    private CardViewType mInitialViewType;
    private SocialPageView mState;

    final SocialPageView getState() {
        return mState;
    }

    private SocialPageView initState() {
        // Called on every attach, so a reattached fragment gets a new state object.
        return getNickname() != null ? new FullProfileCardFragment(getActivity(), getArguments().getString(NICKNAME), mInitialCopyType, mInitialViewType)
                : new TraderListFragment();
    }

    public static TraderCardsListFragment newInstance(String nickname, AppMode appMode, boolean isCommunity) {
        // nickname and appMode must be both null or both set; either one alone throws.
        if (nickname != null && appMode == null) {
            throw new IllegalArgumentException("backStackMode should be not null if nickname is not null");
        }
        if (appMode != null && nickname == null) {
            throw new IllegalArgumentException("nickname should be not null if backStackMode is not null");
        }
        TraderCardsListFragment traderCardsListFragment = new TraderCardsListFragment();
        Bundle arguments = new Bundle();
        // Without a nickname the bundle stays empty, so getNickname returns null, isCommunity
        // returns false and the list state is chosen.
        if (nickname != null) {
            arguments.putString(NICKNAME, nickname);
            arguments.putInt(BACK_STACK_MODE, appMode.ordinal());
            arguments.putBoolean(IS_COMMUNITY, isCommunity);
        }
        traderCardsListFragment.setArguments(arguments);
        return traderCardsListFragment;
    }

    private void setState(SocialPageView state) {
        mState = state;
    }

    public AppMode getBackStackMode() {
        if (getArguments() != null) {
            // An empty bundle yields 0 and so the first AppMode, not null. Null comes only when no
            // arguments are set at all.
            return AppMode.values()[getArguments().getInt(BACK_STACK_MODE)];
        } else {
            return null;
        }
    }

    public String getNickname() {
        if (getArguments() != null) {
            return getArguments().getString(NICKNAME);
        } else {
            return null;
        }
    }

    public boolean isCommunity() {
        if (getArguments() != null) {
            return getArguments().getBoolean(IS_COMMUNITY);
        }
        return false;
    }

    public void loadInterestingTradersList() {
        SocialApiFacade.getInstance().loadInterestingTraders(INTERESTING_TRADERS_NUM_RESULT, new InterestingTradersCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setState(initState());
        // Each optional interface is checked on its own; a host implementing neither leaves the
        // state without listeners.
        if (getActivity() instanceof SocialActionListener) {
            getState().setActionListener((SocialActionListener) activity);
        }
        if (getActivity() instanceof JoinScreenNavigator) {
            getState().setJoinScreenNavigator((JoinScreenNavigator) activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach runs before onCreateView, so the state is already set here.
        return getState().createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears both references to the host activity set in onAttach, then hides the state.
        getState().setActionListener(null);
        getState().setJoinScreenNavigator(null);
        getState().onHide();
    }

    @Override
    public void onPause() {
        super.onPause();
        getState().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the social-mode event to the activity's bus on every resume, in both modes.
        EventBus.send(getActivity(), R.id.ev_social_mode);
        getState().onShow();
        // Only the list state triggers a trader load; the profile state loads nothing here.
        if (mState instanceof TraderListFragment) {
            loadInterestingTradersList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getState().bindView(view, savedInstanceState);
    }

    public void setInitialParams(CopyType copyType, CardViewType cardViewType) {
        mInitialCopyType = copyType;
        mInitialViewType = cardViewType;
    }

    public void updateFullProfileState(CopyType copyType, CardViewType cardViewType) {
        // Has no effect in list mode.
        if (getState() instanceof FullProfileCardFragment) {
            ((FullProfileCardFragment) getState()).updateCopySettings(copyType, cardViewType);
        }
    }
}
