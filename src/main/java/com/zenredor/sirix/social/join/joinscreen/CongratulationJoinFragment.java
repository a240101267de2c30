/*
 * Fragment that stores a nickname and an avatar file name in its arguments. Once its view exists,
 * it passes them to the congratulation view and wires that view's start-tutorial button to a
 * CongratulationClickListener.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;

/**
 * Fragment that shows a message about successful join into social
 */
public class CongratulationJoinFragment extends Fragment {

    private static final String NICKNAME = "nickname";
    private static final String AVATAR_FILE_NAME = "avatar_file_name";

    /**
     * Arguments survive fragment recreation, unlike constructor parameters; either value may be
     * null, and the view then ignores it.
     */
    public static CongratulationJoinFragment getInstance(String nickname, String avatarFileName) {
        CongratulationJoinFragment fragment = new CongratulationJoinFragment();
        Bundle args = new Bundle();
        args.putString(NICKNAME, nickname);
        args.putString(AVATAR_FILE_NAME, avatarFileName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_congratulation_join_view, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CongratulationJoiningView congratulationView = (CongratulationJoiningView) view.findViewById(R.id.congratulation_joining_screen);

        // Without arguments the view keeps its layout defaults, but the button listener is still
        // attached below.
        if (getArguments() != null) {
            congratulationView.show(getArguments().getString(NICKNAME), getArguments().getString(AVATAR_FILE_NAME));
        }

        congratulationView.setStartTutorialButtonClickListener(new CongratulationClickListener(this));

    }

}
