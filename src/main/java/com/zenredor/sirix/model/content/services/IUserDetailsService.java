/*
 * Request methods with no return values: joinUser and updateAvatar both take a nickname and an
 * avatar name, and the others take nothing.
 */
package com.zenredor.sirix.model.content.services;

/**
 * The user's own social account: start social, join, leave, avatar and trade links. Called
 * through the ApiService proxy, so parameters are Serializable object types.
 */
public interface IUserDetailsService {

    void startSocial();

    void joinUser(String nickName, String avatarName);

    void leaveCommunity();

    void obtainTradeLinks();

    void updateAvatar(String nickName, String avatarName);
}
