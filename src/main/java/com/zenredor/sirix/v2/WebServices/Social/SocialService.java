/*
 * Process-wide entry point for the social web service. Each public method fills in the user name
 * and account number from ClientConfig where the endpoint takes them, enqueues the Retrofit call,
 * and hands the reply to a callback class that converts it for the caller's listener. Every method
 * first checks retrofit and does nothing when the base constructor left it null, not even calling
 * the listener. Calls are asynchronous through enqueue, so each method returns before its result
 * arrives.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.config.ClientConfig;
import com.zenredor.sirix.v2.session.callback.ActionListener;
import com.zenredor.sirix.v2.session.callback.FeedCallback;
import com.zenredor.sirix.v2.session.callback.ListCallback;
import com.zenredor.sirix.v2.session.callback.OperationCallback;
import com.zenredor.sirix.v2.session.callback.ProfileUpdateCallback;
import com.zenredor.sirix.v2.session.callback.ResultListener;
import com.zenredor.sirix.v2.session.callback.StringResultCallback;
import com.zenredor.sirix.v2.session.callback.TradeCallback;
import com.zenredor.sirix.v2.session.callback.TradesLoadCallback;
import com.zenredor.sirix.v2.model.CopyType2;

public class SocialService extends SocialServiceBase {
    /**
     * Shared instance, created lazily by buildGson and dropped by clearInstance.
     */
    private static SocialService instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; that instance's
     * Retrofit setup is read from ClientConfig at the moment it is built.
     */
    public static synchronized SocialService buildGson() {
        if (instance == null)
            instance = new SocialService();
        return instance;
    }

    /**
     * The int argument is sent as the nickname form field.
     */
    public void loadInterestingTraders(int i, com.zenredor.sirix.callbacks.ResultCallback listener) {
        if (retrofit != null)
            api.loadInterestingTraders(i, ClientConfig.getInstance().getUserName(),
                    ClientConfig.getInstance().getAccountNumber()).enqueue(new InterestingTradersCallback(this, listener));
    }

    /**
     * copyType is sent as its getCode() value, so a null copyType throws before any request is
     * made.
     */
    public void addFollower(OperationCallback listener, String masterNickName, CopyType2 copyType, double amount) {
        if (retrofit != null)
            api.addFollower(ClientConfig.getInstance().getUserName(),
                    ClientConfig.getInstance().getAccountNumber(),
                    masterNickName,
                    copyType.getCode(),
                    amount).enqueue(new AddFollowerCallback(this, listener));
    }

    public void leaveSocial(StringResultCallback listener) {
        if (retrofit != null)
            api.leaveSocial(ClientConfig.getInstance().getUserName(),
                    ClientConfig.getInstance().getAccountNumber()).enqueue(new LeaveCallback(this, listener));
    }

    public void unwatchTrader(ResultListener listener, String masterNickName) {
        if (retrofit != null)
            api.unwatchTrader(ClientConfig.getInstance().getUserName(),
                    ClientConfig.getInstance().getAccountNumber(), masterNickName).enqueue(new UnwatchCallback(this, listener));
    }

    /**
     * Always sends the FOLLOW copy type's code, whatever type the caller had in mind.
     */
    public void updateFollower(ActionListener listener, String mastrerNickName) {
        if (retrofit != null)
            api.updateFollower(ClientConfig.getInstance().getUserName(),
                    ClientConfig.getInstance().getAccountNumber(), mastrerNickName, CopyType2.FOLLOW.getCode()).
                    enqueue(new UpdateFollowerCallback(this, listener));
    }

    public void getCurrentUserData(ProfileUpdateCallback listener) {
        if (retrofit != null)
            api.getCurrentUserData(ClientConfig.getInstance().getUserName(),
                    ClientConfig.getInstance().getAccountNumber()).enqueue(new CurrentUserDataCallback(this, listener));
    }

    /**
     * follMax and foolMax go to the folowersMax and followingMax fields; no session fields are
     * sent to this endpoint.
     */
    public void loadUserProfile(String nickName, int follMax, int foolMax, TradeCallback listener) {
        if (retrofit != null)
            api.loadUserProfile(nickName, follMax, foolMax).enqueue(new UserProfileCallback(this, listener));
    }

    public void loadTraderPositions(String nickName, int timeFrame, TradesLoadCallback listener) {
        if (retrofit != null)
            api.loadTraderPositions(nickName, timeFrame, ClientConfig.getInstance().getUserName(),
                    ClientConfig.getInstance().getAccountNumber()).enqueue(new ChecksResponseCallback(this, listener));
    }

    /**
     * loadToCache is passed to FriendsCallback, which then loads the returned copiers into
     * OrderSession.
     */
    public void getFriends(String nickname, int kind, String startUserNickname, long length, Integer timeFrame, boolean loadToCache, ListCallback listener) {
        if (retrofit != null)
            api.getFriends(nickname, kind, startUserNickname, length, timeFrame,
                    ClientConfig.getInstance().getUserName(), ClientConfig.getInstance().getAccountNumber()).enqueue(new FriendsCallback(this, listener, loadToCache));
    }

    /**
     * Sends only nickname and timeFrame. PlAndStatsCallback reads them back from the form body by
     * position, so their order must match the API declaration.
     */
    public void loadPlAndStats(String nickname, int timeFrame, boolean loadToCache, FeedCallback listener) {
        if (retrofit != null)
            api.loadPlAndStats(nickname, timeFrame).enqueue(new PlAndStatsCallback(this, loadToCache, listener));
    }

    /**
     * After this call, the next buildGson call constructs a new service and reads ClientConfig
     * again; the object this is called on keeps working.
     */
    public void clearInstance() {
        instance = null;
    }
}
