package com.zenredor.sirix.social.join.joinscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hxfx.mobile.R;

/**
 * Fragment for the rejoin screens; it always reports itself as a rejoin screen and fills the view
 * with the nickname and avatar already owned by the user.
 */
public class RejoinFragment extends BaseJoinFragment {

    /** rejoined nickname argument key */
    private static final String REJOINED_NICKNAME = "rejoined_nickname";

    /** rejoined avatar argument key */
    private static final String REJOINED_AVATAR = "rejoined_avatar";

    /**
     * Gets instance of {@link RejoinFragment}.
     *
     * @param type         join type
     * @param nickname     rejoined nickname
     * @param avatar       rejoined avatar
     * @param sharedNickName copied or watched nickname
     * @return the instance
     */
    public static Fragment getInstance(final JoinScreenType type, final String nickname, final String avatar, final String sharedNickName) {
        final RejoinFragment fragment = new RejoinFragment();
        final Bundle args = new Bundle();
        args.putSerializable(JOIN_SCREEN_TYPE, type);
        args.putString(REJOINED_NICKNAME, nickname);
        args.putString(REJOINED_AVATAR, avatar);
        // The shared nickname goes under the base class key, so the base fragment hands it to the
        // view in onViewCreated.
        args.putString(COPIED_OR_WATCHED_NICKNAME, sharedNickName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gets instance of {@link RejoinFragment} for the welcome back rejoin screen
     *
     * @param nickname nickname
     * @param avatar   avatar
     * @return the instance
     */
    public static Fragment getInstance(final String nickname, final String avatar) {
        final RejoinFragment fragment = new RejoinFragment();
        final Bundle args = new Bundle();
        // This overload sets no shared nickname, so the view receives null from the base fragment
        // for it.
        args.putSerializable(JOIN_SCREEN_TYPE, JoinScreenType.REJOIN_WELCOME_BACK);
        args.putString(REJOINED_NICKNAME, nickname);
        args.putString(REJOINED_AVATAR, avatar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Transfers data from {@code bundle} into {@link RejoinScreenView}
     *
     * @param args arguments
     */
    private void transferRejoinDataToView(final Bundle args) {
        // Runs from initSpecialViews, before the base fragment copies the shared nickname and
        // screen type into the view.
        final String nickname = args.getString(REJOINED_NICKNAME);
        //CHECKSTYLE IGNORE LineLength FOR NEXT 1 LINE
        ((RejoinedNicknameListener) mJoinScreenView).setRejoinedNickname(nickname);

        final String avatar = args.getString(REJOINED_AVATAR);
        mJoinScreenView.setAvatarFileName(avatar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_rejoin_screen;
    }

    @Override
    protected int getScreenViewId() {
        return R.id.rejoin_screen;
    }

    @Override
    protected void initSpecialViews() {
        super.initSpecialViews();
        // getArguments() is not null-checked here, unlike in the base class, so this fragment must
        // be created through getInstance.
        transferRejoinDataToView(getArguments());
    }

    @Override
    protected boolean isRejoinScreen() {
        return true;
    }

}
