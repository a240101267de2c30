package com.zenredor.sirix.social.join.joinscreen;

/**
 * Interface that specifies methods to be able to navigate
 * between screens instancies within join screen bundle.
 */
public interface JoinScreenNavigator {

    /**
     * Shows join screen.
     * @param type type of join screen to be shown
     */
    void showJoinScreen(final JoinScreenType type);

    /**
     * Shows join screen.
     *
     * @param type type of join screen to be shown
     * @param nickname copied or watched nickname
     */
    void showJoinScreen(final JoinScreenType type, final String nickname);

    /**
     * Shows rejoin screen
     *
     * @param rejoinScreenType  type of rejoin
     * @param nickname          rejoined nickname
     * @param avatarUrl         url of the avatar
     * @param sharedNickname    copied or watched nickname
     */
    void showRejoinScreen(final JoinScreenType rejoinScreenType, final String nickname,
                          final String avatarUrl, final String sharedNickname);

    /**
     * Shows rejoin screen
     *
     * @param avatarUrl url of the avatar
     * @param nickname  rejoined nickname
     */
    void showRejoinScreen(final String avatarUrl, final String nickname);
}
