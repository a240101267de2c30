/*
 * Follower event that also records which change happened: copy, uncopy or watch.
 */
package com.zenredor.sirix.model.content.events;

public class UpdateFollowerEvent extends BaseFollowerEvent {

    /**
     * Null if the constructor receives null, in which case ContentEventListener ignores the event.
     */
    private UpdateType mUpdateType;

    public enum UpdateType {
        COPY, UN_COPY, WATCH
    }

    public UpdateFollowerEvent(String masterNickName, CopyActionResult copyActionResult, UpdateType updateType) {
        super(masterNickName, copyActionResult);
        this.mUpdateType = updateType;
    }

    public UpdateType getUpdateType() {
        return mUpdateType;
    }
}
