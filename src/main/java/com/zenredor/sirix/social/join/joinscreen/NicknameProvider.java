package com.zenredor.sirix.social.join.joinscreen;

/**
 * The interface for a class providing nickname for social instance to join
 * to.
 */
public interface NicknameProvider {

    /**
     * Gets nickname to use as a default social nickname.
     * @return nickname to use as a social
     */
    String getNickname();

    /**
     * Returns information whether user changed nickname on suggested one.
     * @return true if nickname changed, false otherwise
     */
    boolean isDefaultNicknameChanged();

    /**
     * Gets the information if entered by the user nickname is valid or not.
     * @return true if nickname is valid and false otherwise
     */
    boolean isNicknameValid();
}
