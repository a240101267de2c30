package com.zenredor.sirix.social.join.joinscreen;

/**
 * The callbacks of the join screens.
 */
public interface JoinEventListener {

    /** Starts social tutorial. */
    void startSocialTutorial();

    /**
     * On joined.
     *
     * @param nickname the nickname
     * @param avatar the avatar
     */
    void onJoined(String nickname, String avatar);

    /** On terms of use. */
    void onTermsOfUse();
}
