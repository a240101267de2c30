/*
 * Join screen view for a user who rejoins with an existing nickname, which arrives through
 * setRejoinedNickname instead of being typed. The nickname always counts as valid and unchanged,
 * and the view inflates the rejoin layout.
 */
package com.zenredor.sirix.social.join.joinscreen;

import android.content.Context;
import android.util.AttributeSet;

import com.hxfx.mobile.R;

public class RejoinScreenView extends CommonJoinScreenView implements RejoinedNicknameListener {

    /** default view style */
    private static final int DEFAULT_STYLE = 0;

    /** nickname */
    private String mNickname;

    public RejoinScreenView(final Context context) {
        // Both shorter constructors lead to the three-argument one, with a null attribute set and
        // style 0.
        this(context, null);
    }

    public RejoinScreenView(final Context context, final AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE);
    }

    public RejoinScreenView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_rejoin_screen;
    }

    @Override
    public boolean isNicknameValid() {
        return true;
    }

    @Override
    public String getNickname() {
        return mNickname;
    }

    @Override
    protected void init(final Context context, final AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    public void setRejoinedNickname(final String nickname) {
        mNickname = nickname;
        // A null nickname is still stored, so getNickname returns null, but the controller keeps
        // its previous nickname.
        if (nickname != null) {
            mJoinViewController.setNickname(nickname);
        }
    }

    @Override
    public boolean isDefaultNicknameChanged() {
        return false;
    }
}
