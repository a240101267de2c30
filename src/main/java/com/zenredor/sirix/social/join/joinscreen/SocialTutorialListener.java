package com.zenredor.sirix.social.join.joinscreen;

/**
 * The callback to start a social tutorial.
 */
public interface SocialTutorialListener {

    /**
     * Start social tutorial.
     */
    void startSocialTutorial();

}
