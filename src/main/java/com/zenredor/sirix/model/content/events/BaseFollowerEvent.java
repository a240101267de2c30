/*
 * Base UI event for follower actions, pairing a master's nickname with whether the action
 * succeeded; RemoveFollowerEvent and UpdateFollowerEvent extend it.
 */
package com.zenredor.sirix.model.content.events;

import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

public class BaseFollowerEvent implements IUiEvent {

    // nickname of the master of the copied/watched follower
    private String mMasterNickName;
    private CopyActionResult mCopyActionResult;

    /**
     * Passed unchanged to every follower callback of ContentEventListener.Listener.
     */
    public enum CopyActionResult{
        SUCCESS, FAILED
    }
    public BaseFollowerEvent(String masterNickName, CopyActionResult copyActionResult) {
        this.mMasterNickName = masterNickName;
        this.mCopyActionResult = copyActionResult;
    }
    public CopyActionResult getCopyActionResult() {
        return mCopyActionResult;
    }

    public String getMasterNickName() {
        return mMasterNickName;
    }
}
