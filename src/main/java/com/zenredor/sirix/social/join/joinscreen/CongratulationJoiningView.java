/*
 * Inflates the congratulation layout and fills its avatar image and nickname text on request, with
 * a button that the host wires to start the tutorial.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.social.avatar.AvatarImageLoaderImpl;
import com.zenredor.sirix.utils.UiHelper;

/**
 * Congratulation joining view. Shows nickname and avatar of joined social user.
 */
public class CongratulationJoiningView extends RelativeLayout {

    private Button mStartTutorialButton;
    private TextView mNickname;
    private ImageView mAvatarView;

    /**
     * Only the XML-inflation constructor exists, so the view is created from a layout.
     */
    public CongratulationJoiningView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        View.inflate(context, R.layout.v_join_congrats_screen, this);
        mAvatarView = (ImageView) findViewById(R.id.avatar);
        mNickname = (TextView) findViewById(R.id.master_nickname);

        mStartTutorialButton = (Button) findViewById(R.id.action_button);
        // A clickable view consumes touches, so taps on its empty areas do not reach views
        // underneath.
        setClickable(true);

    }

    public void setStartTutorialButtonClickListener(final OnClickListener listener) {
        mStartTutorialButton.setOnClickListener(listener);
    }

    /**
     * Null arguments leave the current avatar or nickname untouched; the loader is obtained with
     * the social avatar background from UiHelper.
     */
    public void show(final String nickname, final String avatarFileName) {
        if (avatarFileName != null) {
            AvatarImageLoaderImpl loader = AvatarImageLoaderImpl.getInstance(UiHelper.getSocialAvatarBackground(getContext()));
            loader.loadAvatar(mAvatarView, getContext(), avatarFileName, null);
        }
        if (nickname != null) {
            mNickname.setText(nickname);
        }
    }
}
