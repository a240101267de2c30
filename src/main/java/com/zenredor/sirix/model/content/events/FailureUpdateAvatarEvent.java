/*
 * Immutable event holding a nickname and an avatar name; ContentEventListener passes them, in that
 * order, to onFailUpdateAvatar.
 */
package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

public class FailureUpdateAvatarEvent implements IUiEvent {
    private final String mNickname;
    private final String mAvatarName;

    /**
     * The custonAvatar argument is stored as the avatar name.
     */
    public FailureUpdateAvatarEvent(String nickname, String custonAvatar) {
        mNickname = nickname;
        mAvatarName = custonAvatar;
    }

    public String getAvatarName() {
        return mAvatarName;
    }

    public String getNickname() {
        return mNickname;
    }
}
