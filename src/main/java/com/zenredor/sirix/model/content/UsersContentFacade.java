/*
 * Declares the content contract for social-trading user data, extending BaseContentFacade. Its
 * constants fix column names, cursor projections and selection values shared by implementers and
 * callers. Its methods fall into groups: CursorLoader factories the UI reads from, save methods
 * that take raw server objects (users, profiles, profit-and-loss stats, portfolio breakdowns),
 * server-load triggers, and paired Loaded and Cleared status setters keyed by a master's nickname.
 * Any field declared here is implicitly public, static and final, so every implementer shares one
 * copy.
 */
package com.zenredor.sirix.model.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.rawdata.social.RawInterestingTrader;
import com.zenredor.sirix.model.backend.rawdata.social.RawMostProfitable;
import com.zenredor.sirix.model.backend.rawdata.social.RawPlAndStats;
import com.zenredor.sirix.model.backend.rawdata.social.RawSocialUser;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserProfile;
import com.zenredor.sirix.model.backend.rawdata.social.community.FriendDetails;
import com.zenredor.sirix.model.backend.rawdata.social.community.TraderFollowingDetails;

import java.util.List;

public interface UsersContentFacade extends BaseContentFacade {

    /**
     * Maps each community list to the column name string held in columnName. The first eight
     * constants split into a friends group (prefixed USER_FRIENDS) and a followers group, each
     * with a following pair and a copying pair. The last four repeat the friends names with a
     * Status suffix, so USER_FRIENDS_COPY_TRADER's UserFriendsCopyTrader becomes
     * UserFriendsCopyTraderStatus.
     */
    enum CommunityColumn {
        // Friends
        // Traders I right Following
        USER_FRIENDS_TRADER_IS_FOLLOWING("UserFriendsTraderIsFollowing"),
        USER_FRIENDS_FOLLOW_TRADER("UserFriendsFollowTrader"),
        // Traders I right Copying
        USER_FRIENDS_TRADERS_IS_COPYING("UserFriendsTraderIsCopying"),
        USER_FRIENDS_COPY_TRADER("UserFriendsCopyTrader"),

        // Followers
        // Followers following me
        TRADER_IS_FOLLOWING("TraderIsFollowing"),
        FOLLOW_TRADER("FollowTrader"),
        // Followers copying me
        TRADERS_IS_COPYING("TraderIsCopying"),
        COPY_TRADER("CopyTrader"),

        USER_FRIENDS_TRADER_IS_FOLLOWING_STATUS("UserFriendsTraderIsFollowingStatus"),
        USER_FRIENDS_FOLLOW_TRADER_STATUS("UserFriendsFollowTraderStatus"),
        USER_FRIENDS_TRADERS_IS_COPYING_STATUS("UserFriendsTraderIsCopyingStatus"),
        USER_FRIENDS_COPY_TRADER_STATUS("UserFriendsCopyTraderStatus");

        /**
         * Holds the string given to the constructor, which differs from the constant's own name
         * (USER_FRIENDS_TRADERS_IS_COPYING holds UserFriendsTraderIsCopying), so code that needs
         * the column string must read this field rather than name().
         */
        public String columnName;

        CommunityColumn(String columnName) {
            this.columnName = columnName;
        }
    }

    /**
     * Column list for trader rows: identity and rank fields, average daily returns and win ratios
     * for one month, six months and a year, profit-and-loss breakdowns with their loaded flags,
     * copy settings, and transient per-action flags. When used as a query projection, the cursor's
     * columns follow this order, so index-based reads depend on it.
     */
    public static final String[] TRADERS_LIST_VIEW = new String[]{
            "_id",
            "nickname",
            "avatar",
            "copiersCount",
            "rank",
            "metaJoinDate",
            "yearlyAvgDailyReturn",
            "sixMonthAvgDailyReturn",
            "oneMonthAvgDailyReturn",
            "yearlyWinRatio",
            "sixMonthWinRatio",
            "oneMonthWinRatio",
            "yearlyPlBreakdown",
            "is_pl_chart_loaded",
            "oneMonthPlBreakdown",
            "oneMonthPlBreakdownLoaded",
            "yearlyPlBreakdownLoaded",
            "isMe",
            /* follow settings -----*/
            "copyType",
            "minimumEquityAllocationAmount",
            "defaultEquityAllocationAmount",
            "riskLevel",
            "yearlyAverageCopySlippage",
            /* transient actions error info  ----*/
            "server_error_status",
            "start_uncopying_master",
            "start_watching_master",
            "start_unwatching_master",
            "user_profile_loaded"};

    /**
     * Names only four columns: id, avatar, nickname and copier count.
     */
    public static final String[] TRADERS_I_COPY_LIST_VIEW = new String[]{
            "_id",
            "avatar",
            "nickname",
            "copiersCount"};

    /**
     * Five values kept as strings, the type Android query selection arguments take: 1, the numeric
     * values of three CopyType constants, then 1 again. Selection arguments bind to placeholders
     * by position, so this array and the selection it is paired with must change together.
     */
    public static final String[] EXPLORE_SELECTION_ARGS = new String[]{
            String.valueOf(1),
            String.valueOf(CopyType.COPY_BY_MARGINAL_LOCATION.typeValue),
            String.valueOf(CopyType.COPY_BY_FIX_LOTS.typeValue),
            String.valueOf(CopyType.FOLLOW.typeValue),
            String.valueOf(1)
    };

    /**
     * Column list for explore rows, mixing trader columns with MINI_CARD_ prefixed summary fields
     * such as rank, win ratio and badge.
     */
    public static final String[] EXPLORE_LIST_VIEW = new String[]{
            "_id",
            "avatar",
            "nickname",
            "copiersCount",
            "country",
            "profit",
            "MINI_CARD_RANK",
            "minimumEquityAllocationAmount",
            "defaultEquityAllocationAmount",
            "oneMonthPlBreakdown",
            "oneMonthPlBreakdownLoaded",
            "yearlyPlBreakdown",
            "yearlyPlBreakdownLoaded",
            "MINI_CARD_JOIN_DATE",
            "MINI_CARD_RANK",
            "MINI_CARD_WIN_RATIO",
            "MINI_CARD_MAX_SINGLE_TRADE_PROFIT",
            "MINI_CARD_AVERAGE_DAILY",
            "MINI_CARD_AVERAGE_COPY_SLIPPAGE",
            "MINI_CARD_COPY_SLIPPAGE_RANK",
            "MINI_CARD_BADGE"};

    /**
     * Returns a CursorLoader, which runs its query off the main thread and delivers results
     * through loader callbacks.
     */
    CursorLoader getSocialModeLoader(Context context);

    CursorLoader getSocialMe(Context context);

    void startSocial();

    /**
     * Reads the social flag from a cursor the caller supplies and returns it as an int, not a
     * boolean.
     */
    int isSocialEnabled(Cursor socialMeCursor);

    boolean saveFriends(String traderIsFollowing, FriendsRequest friendsRequest, List<FriendDetails> friendDetailList, TraderFollowingDetails details);

    void leaveCommunity();

    /**
     * The four Cleared setters and the four Loaded setters below cover the same four lists,
     * copying, copiers, watching and watchers, each keyed by the master's nickname.
     */
    void setCommunityCopyingStatusCleared(String masterNickName);

    void setCommunityCopiersStatusCleared(String masterNickName);

    void setCommunityWatchingStatusCleared(String masterNickName);

    void setCommunityWatchersStatusCleared(String masterNickName);


    void loadCommunityFromServer(String masterNickName, FriendsRequest friendsRequest, String action, int copyType, TimeFrame timeFrame);

    Uri addUser(Context context, String username);

    void setCommunityCopyingStatusLoaded(String masterNickName);

    void setCommunityCopiersStatusLoaded(String masterNickName);

    void setCommunityWatchingStatusLoaded(String masterNickName);

    void setCommunityWatchersStatusLoaded(String masterNickName);

    void getTradeLinksFromSocialServer();

    void saveSocialUser(Context context, RawSocialUser rawUser, boolean saveNewUserPropsOnly);

    void joinUser(String nickname, String custonAvatar);

    void getAutoGeneratedNickname();

    void saveAutoGeneratedNickname(String autoGeneratedNickname);

    void saveAvatar(String autoGeneratedAvatar);

    /*---- User Profile ----*/

    void saveMostProfitable(Context context, RawMostProfitable rawMostProfitable);

    void saveUserProfile(Context context, RawUserProfile rawUserProfile);

    void saveInterestingTraders(List<RawInterestingTrader> interestingTraders);

    void saveJoiningErrorMessage(String errorMessage);

    void saveCustomAvatar(Context context, String nickname, byte[] avatar);

    /**
     * Pairs with saveCustomAvatar: both key avatar bytes by nickname.
     */
    byte[] loadCustomAvatar(Context context, String nickname);

    CursorLoader getJoiningErrorMessageLoader();

    void cleanJoinedErrorMessage();

    /*---- Explore ---- */
    void loadExploreList();

    void setExploreListLoaded();
    /*---- Social mini charts ---- */

    void updateContentValuesForUser(ContentValues cv, Context context, String nickname);

    void saveUserPlAndStats(Context context, String nickname, RawPlAndStats rawPlAndStats, TimeFrame timeFrame);

    /**
     * first user who should be copied/watched input
     */
    Uri addTraderMaster(Context context, String traderToCopy);

    void removeFollower(Context context, String traderToRemove);

    void saveUserPlChartLoadedStatus(Context context, String traderToCopy);

    void savePortfolioBreakdown(Context context, String traderToCopy, List<Object> portfolioBreakdownList, TimeFrame timeFrame);

    void updateAvatar(String nickname, String avatarByte);

    void uncopyFollower(Context context, String traderToCopy);

    String getJoinedErrorMessage(Cursor cursor);
}
