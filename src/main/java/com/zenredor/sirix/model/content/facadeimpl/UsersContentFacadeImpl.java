/*
 * Converts raw social-network beans into ContentValues rows for the users content provider, writes
 * loading flags and messages to the loading provider, and builds CursorLoaders and service
 * requests for that data. Converters are anonymous fields that flatten one bean into column/value
 * pairs, and some merge the output of another converter into their own. Most writes are updates
 * matched on "nickname=?" or "isMe=?" that also set "_state" to READY. Only saveUserDetails and
 * saveMostProfitable fall back to an insert when no row matched. Server fetches only start a
 * request on a service client from ApiServiceHelper and return nothing.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.util.Pair;

import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.rawdata.social.RawInterestingTrader;
import com.zenredor.sirix.model.backend.rawdata.social.RawMostProfitable;
import com.zenredor.sirix.model.backend.rawdata.social.RawPlAndStats;
import com.zenredor.sirix.model.backend.rawdata.social.RawSocialUser;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserMeasures;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserProfile;
import com.zenredor.sirix.model.backend.rawdata.social.community.FriendDetails;
import com.zenredor.sirix.model.backend.rawdata.social.community.TraderFollowingDetails;
import com.zenredor.sirix.model.backend.utils.Serializer;
import com.zenredor.sirix.model.content.BaseContentFacade.State;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.UsersContentFacade;
import com.zenredor.sirix.model.content.UsersContentFacade.CommunityColumn;
import com.zenredor.sirix.model.content.providers.UsersContentProvider;
import com.zenredor.sirix.model.content.providers.loading.LoadingColumnName;
import com.zenredor.sirix.model.content.providers.loading.LoadingContentProvider;
import com.zenredor.sirix.model.content.services.ApiServiceHelper;
import com.zenredor.sirix.model.content.services.ISocialUserProfileService;
import com.zenredor.sirix.model.content.services.IUserDetailsService;
import com.zenredor.sirix.model.content.services.SocialAccountService;
import com.zenredor.sirix.model.content.services.SocialUserProfileService;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import xdroid.core.Global;

/**
 * Gathers the users-table write paths behind the UsersContentFacade interface; getTradersList is
 * the only public method here that is not an interface override.
 */
public class UsersContentFacadeImpl extends BaseContentFacadeImpl implements UsersContentFacade {

    /**
     * Tag used when serializing a blob column fails and the error is logged with Log.wtf.
     */
    private static final String LOG_TAG = UsersContentFacadeImpl.class.getSimpleName();

    /**
     * Maps a social user bean to the users-table columns; saveSocialUser uses it directly and the
     * profile converter merges its result into its own.
     */
    BeanToContentValuesConverter<RawSocialUser> mRawSocialUserToContentValuesConverter = new BeanToContentValuesConverter<RawSocialUser>() {
        @Override
        public ContentValues toContentValues(RawSocialUser data) {
            ContentValues cv = getContentValuesFactory().newInstance();

            put(cv, "nickname", data.getNickname());
            put(cv, "isEnabled", data.getIsEnabled());
            put(cv, "avatar", data.getAvatar());
            put(cv, "country", data.getCountry());
            put(cv, "joinDate", data.getJoinDate());
            put(cv, "metaJoinDate", data.getMetaJoinDate());
            put(cv, "proficiencyLevel", data.getProficiencyLevel());
            put(cv, "riskLevel", data.getRiskLevel());
            put(cv, "personalDescription", data.getPersonalDescription());
            put(cv, "strategyDescription", data.getStrategyDescription());
            put(cv, "isCopyAllowed", data.getIsCopyAllowed());

            return cv;
        }
    };

    /**
     * Maps a user profile to copy and relationship columns, plus the nested social user columns
     * when present.
     */
    private BeanToContentValuesConverter<RawUserProfile> mRawUserProfileToContentValuesConverter = new BeanToContentValuesConverter<RawUserProfile>() {
        @Override
        public ContentValues toContentValues(RawUserProfile data) {
            ContentValues contentValues = getContentValuesFactory().newInstance();

            put(contentValues, "friendRelationshipType", data.getFriendRelationshipType());
            put(contentValues, "amount", data.getAmount());
            put(contentValues, "defaultEquityAllocationAmount", data.getDefaultEquityAllocationAmount());
            put(contentValues, "minimumEquityAllocationAmount", data.getMinimumEquityAllocationAmount());
            put(contentValues, "maximumCopyByFixedLotAmount", data.getMaximumCopyByFixedLotAmount());
            put(contentValues, "copyType", data.getCopyType());
            put(contentValues, "followersCount", data.getFollowersCount());
            put(contentValues, "copiersCount", data.getCopiersCount());
            put(contentValues, "rank", data.getRank());

            // The nested keys share no names with the profile keys above, so putAll only adds
            // columns. This block is also the only place a profile gets its "nickname", which
            // saveUserDetails later matches on.
            if (data.getUserDetails() != null) {
                ContentValues socialUserContentValues = mRawSocialUserToContentValuesConverter.toContentValues(data.getUserDetails());
                contentValues.putAll(socialUserContentValues);
            }

            return contentValues;
        }
    };

    /**
     * Writes the bean's cumulative P&L and success rate into the "monthly" columns, and its join
     * date time into the same "joinDate" column that the social user converter fills.
     */
    private BeanToContentValuesConverter<RawMostProfitable> mRawMostProfitableToContentValuesConverter = new BeanToContentValuesConverter<RawMostProfitable>() {
        @Override
        public ContentValues toContentValues(RawMostProfitable data) {
            ContentValues contentValues = getContentValuesFactory().newInstance();

            put(contentValues, "nickname", data.getNickname());
            put(contentValues, "copiersCount", data.getCopiersCount());
            put(contentValues, "country", data.getCountry());
            put(contentValues, "joinDate", data.getJoinDateTime());
            put(contentValues, "monthlyCumulativePnl", data.getCumulativePnl());
            put(contentValues, "monthlySuccessRate", data.getSuccessRate());

            return contentValues;
        }
    };

    //Yearly measures
    BeanToContentValuesConverter<RawUserMeasures> mYearlyRawUserMeasuresToContentValuesConverter = new BeanToContentValuesConverter<RawUserMeasures>() {
        @Override
        public ContentValues toContentValues(RawUserMeasures data) {
            // Every key carries a "yearly" prefix so these measures can sit in the same row as the
            // "oneMonth" set without overwriting it.
            ContentValues contentValues = getContentValuesFactory().newInstance();

            put(contentValues, "yearlyCumulativePnl", data.getCumulativePnl());
            put(contentValues, "yearlyWinRatio", data.getWinRatio());
            put(contentValues, "yearlyMaxSingleTradeProfit", data.getMaxSingleTradeProfit());
            put(contentValues, "yearlyMaxSingleTradeLoss", data.getMaxSingleTradeLoss());
            put(contentValues, "yearlyAvgDailyReturn", data.getAvgDailyReturn());
            put(contentValues, "yearlyAvgMonthlyReturn", data.getAvgMonthlyReturn());
            put(contentValues, "yearlyMaxDrawDown", data.getMaxDrawDown());
            put(contentValues, "yearlyAverageCopySlippage", data.getAverageCopySlippage());
            put(contentValues, "yearlyCopySlippageRank", data.getCopySlippageRank());

            return contentValues;
        }
    };

    /**
     * Used for every timeframe that saveUserPlAndStats does not handle as ONE_MONTH or reject as
     * ONE_WEEK, so three-, six- and twelve-month data all land in the yearly columns.
     */
    private BeanToContentValuesConverter<RawPlAndStats> mYearlyRawPlAndStatsToContentValuesConverter = new BeanToContentValuesConverter<RawPlAndStats>() {
        @Override
        public ContentValues toContentValues(RawPlAndStats data) {
            ContentValues contentValues = getContentValuesFactory().newInstance();

            // The daily P&L list is stored as one serialized blob; a null list leaves the column
            // out of the update.
            putBlobIntoContentValue("yearlyPlBreakdown", contentValues, data.getDailyPLs());

            RawUserMeasures userMeasures = data.getUserMeasures();

            if (userMeasures != null) {
                ContentValues userMeasuresContentValues = mYearlyRawUserMeasuresToContentValuesConverter.toContentValues(userMeasures);
                contentValues.putAll(userMeasuresContentValues);
            }

            return contentValues;
        }
    };

    //1-month measures
    private BeanToContentValuesConverter<RawPlAndStats> mOneMonthRawPlAndStatsToContentValuesConverter = new BeanToContentValuesConverter<RawPlAndStats>() {
        @Override
        public ContentValues toContentValues(RawPlAndStats data) {
            // Holds a smaller set than the yearly converter: the breakdown blob plus four
            // measures, written inline under "oneMonth" names instead of going through the
            // measures converter.
            ContentValues contentValues = getContentValuesFactory().newInstance();

            putBlobIntoContentValue("oneMonthPlBreakdown", contentValues, data.getDailyPLs());

            RawUserMeasures userMeasures = data.getUserMeasures();

            // With no measures, only the breakdown blob is written and the stored one-month
            // measures stay as they were.
            if (userMeasures != null) {
                put(contentValues, "oneMonthCumulativePnl", userMeasures.getCumulativePnl());
                put(contentValues, "oneMonthWinRatio", userMeasures.getWinRatio());
                put(contentValues, "oneMonthMaxSingleTradeProfit", userMeasures.getMaxSingleTradeProfit());
                put(contentValues, "oneMonthAvgDailyReturn", userMeasures.getAvgDailyReturn());
            }

            return contentValues;
        }
    };

    /**
     * Builds the row for one explore-list card. "exploreList" is set to 1 on each row so those
     * rows can be told apart from other users. The card-only fields go to the MINI_CARD_ columns.
     */
    private BeanToContentValuesConverter<RawInterestingTrader> mRawInterestingTraderBeanToContentValuesConverter = new BeanToContentValuesConverter<RawInterestingTrader>() {
        @Override
        public ContentValues toContentValues(RawInterestingTrader bean) {
            ContentValues contentValues = getContentValuesFactory().newInstance();
            put(contentValues, "exploreList", 1);
            put(contentValues, "nickname", bean.getNickname());
            put(contentValues, "avatar", bean.getAvatar());
            put(contentValues, "MINI_CARD_JOIN_DATE", bean.getJoinDate());
            put(contentValues, "country", bean.getCountry());
            put(contentValues, "copiersCount", bean.getCopiers());
            put(contentValues, "profit", bean.getProfit());
            put(contentValues, "MINI_CARD_RANK", bean.getRank());
            put(contentValues, "MINI_CARD_WIN_RATIO", bean.getWinRatio());
            put(contentValues, "MINI_CARD_MAX_SINGLE_TRADE_PROFIT", bean.getMaxSingleTradeProfit());
            put(contentValues, "MINI_CARD_AVERAGE_DAILY", bean.getAverageDaily());
            put(contentValues, "MINI_CARD_AVERAGE_COPY_SLIPPAGE", bean.getAverageCopySlippage());
            put(contentValues, "MINI_CARD_COPY_SLIPPAGE_RANK", bean.getCopySlippageRank());
            put(contentValues, "MINI_CARD_BADGE", bean.getBadge());

            return contentValues;
        }
    };

    public UsersContentFacadeImpl() {
        super();
    }

    /**
     * Maps a timeframe to the column that holds the serialized portfolio breakdown. Any other
     * value, ONE_WEEK for example, throws IllegalArgumentException, and a null timeFrame throws
     * NullPointerException at the switch.
     */
    private String getPortfolioBreakdownName(TimeFrame timeFrame) {
        String portfolioBreakdownName;
        switch (timeFrame) {
            case ONE_MONTH:
                portfolioBreakdownName = "one_month_portfolio_breakdown";
                break;
            case THREE_MONTHS:
                portfolioBreakdownName = "three_month_portfolio_breakdown";
                break;
            case SIX_MONTHS:
                portfolioBreakdownName = "six_month_portfolio_breakdown";
                break;
            case ONE_YEAR:
                portfolioBreakdownName = "one_year_portfolio_breakdown";
                break;
            default:
                throw new IllegalArgumentException();
        }
        return portfolioBreakdownName;
    }

    /**
     * first is the breakdown blob column and second is its "loaded" flag column. Both come from
     * the same kind of switch, so an unsupported timeframe throws here before anything is written.
     */
    private Pair<String, String> getPortfolioColumnNames(TimeFrame timeFrame) {

        return new Pair<String, String>(getPortfolioBreakdownName(timeFrame), getPortfolioDownloadName(timeFrame));
    }

    /**
     * Companion flag column for the breakdown, for example ONE_MONTH gives
     * "one_month_portfolio_loaded"; it accepts the same timeframes as getPortfolioBreakdownName.
     */
    private String getPortfolioDownloadName(TimeFrame timeFrame) {
        String portfolioDownloadName;
        switch (timeFrame) {
            case ONE_MONTH:
                portfolioDownloadName = "one_month_portfolio_loaded";
                break;
            case THREE_MONTHS:
                portfolioDownloadName = "three_month_portfolio_loaded";
                break;
            case SIX_MONTHS:
                portfolioDownloadName = "six_month_portfolio_loaded";
                break;
            case ONE_YEAR:
                portfolioDownloadName = "one_year_portfolio_loaded";
                break;
            default:
                throw new IllegalArgumentException();
        }
        return portfolioDownloadName;
    }

    /**
     * Serializes a list into one byte-array column. A null list or a failed serialization leaves
     * the column absent, so an update keeps the stored blob while the other columns in
     * contentValues are still written.
     */
    final <T> void putBlobIntoContentValue(String columnName, ContentValues contentValues, List<T> itemsList) {
        if (itemsList != null) {
            try {
                byte[] byteArray = Serializer.serialize(itemsList);
                contentValues.put(columnName, byteArray);
            } catch (IOException e) {
                Log.wtf(LOG_TAG, e);
            }
        }
    }

    /**
     * Upserts a user row and marks its profile as loaded by adding "user_profile_loaded" to the
     * caller's ContentValues. The current user is matched on isMe=1 whatever nickname is in the
     * values; any other user is matched on the "nickname" key in the values.
     */
    private void saveUserDetails(Context context, ContentValues contentValues, boolean isMe) {
        contentValues.put("user_profile_loaded", 1);

        int rows;
        if (isMe) {
            rows = context.getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                    "isMe=?", new String[]{"1"});
        } else {
            rows = context.getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                    "nickname=?",
                    new String[]{contentValues.getAsString("nickname")});
        }

        // Insert only when the update touched nothing. For example, the first save of a nickname
        // updates 0 rows and inserts; a second save updates 1 row and adds no duplicate.
        if (rows == 0) {
            context.getContentResolver().insert(UsersContentProvider.USER_URI, contentValues);
        }
    }

    /**
     * Sets one community status flag on a user row, 1 from the "Loaded" methods and 0 from the
     * "Cleared" ones, and marks the row READY. It is an update only, so with no row for the
     * nickname nothing is stored.
     */
    private void setCommunityColumnStatus(String nickname, CommunityColumn column, int val) {
        ContentValues cv = new ContentValues();
        cv.put(column.columnName, val);
        cv.put("_state", State.READY.toString());
        Global.getContext().getContentResolver().update(UsersContentProvider.USER_URI, cv,
                "nickname=?", new String[]{nickname});
    }

    /**
     * The column comes from the argument, but the insert always goes to the explore-list-loaded
     * URI; the only caller here passes EXPLORE_LIST_LOADED.
     */
    private void setLoadingColumnStatus(LoadingColumnName columnName) {
        ContentValues loadingContentValues = new ContentValues();
        loadingContentValues.put(columnName.columnName, 1);
        Global.getContext().getContentResolver().insert(LoadingContentProvider.EXPLORE_LIST_LOADED_URI, loadingContentValues);
    }

    /**
     * Writes one int column plus READY state for the given nickname by going through the facade
     * returned by ContentFacade and the global context, which ends in updateContentValuesForUser.
     */
    private void updateColumnValue(String columnName, int copyStatus, String masterNickname) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_state", State.READY.toString());
        contentValues.put(columnName, copyStatus);

        ContentFacade.getUsersContentFacade().updateContentValuesForUser(contentValues, Global.getContext(), masterNickname);
    }

    /**
     * Always inserts, with no update-by-nickname first, so matching against existing rows is left
     * to the provider's bulkInsert. A null list writes nothing; an empty list still calls
     * bulkInsert with an empty array.
     */
    @Override
    public void saveInterestingTraders(List<RawInterestingTrader> rawInterestingTraders) {
        if (rawInterestingTraders != null) {
            // The array is sized from the list and filled in iteration order, so each index holds
            // the row for the trader at the same position.
            ContentValues[] cvList = new ContentValues[rawInterestingTraders.size()];
            int i = 0;
            for (RawInterestingTrader interestingTrader : rawInterestingTraders) {
                ContentValues cvs = mRawInterestingTraderBeanToContentValuesConverter.toContentValues(interestingTrader);
                cvList[i] = cvs;
                i++;
            }
            Context context = Global.getContext();
            context.getContentResolver().bulkInsert(UsersContentProvider.USER_URI, cvList);
        }
    }

    /**
     * Upsert by nickname. The update marks the row READY, and the insert path drops "_state"
     * first, so a newly inserted row gets whatever the provider stores when that column is
     * missing.
     */
    @Override
    public void saveMostProfitable(Context applicationContext, RawMostProfitable rawMostProfitable) {
        if (rawMostProfitable != null) {
            ContentValues contentValues = mRawMostProfitableToContentValuesConverter.toContentValues(rawMostProfitable);

            contentValues.put("_state", State.READY.toString());
            int rows = applicationContext.getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                    "nickname=?", new String[]{contentValues.getAsString("nickname")});

            if (rows == 0) {
                contentValues.remove("_state");
                applicationContext.getContentResolver().insert(UsersContentProvider.USER_URI, contentValues);
            }
        }
    }

    /**
     * Inserts a row holding only the nickname and returns the Uri the provider reports for it.
     */
    @Override
    public Uri addUser(Context context, String nickName) {
        ContentValues cv = getContentValuesFactory().newInstance();
        cv.put("nickname", nickName);

        return context.getContentResolver().insert(UsersContentProvider.USER_URI, cv);
    }

    /**
     * Same as addUser, but the row is also flagged with IS_TRADER_MASTER = 1.
     */
    @Override
    public Uri addTraderMaster(Context context, String masterNickname) {
        ContentValues cv = getContentValuesFactory().newInstance();
        cv.put("nickname", masterNickname);
        cv.put("IS_TRADER_MASTER", 1);

        return context.getContentResolver().insert(UsersContentProvider.USER_URI, cv);
    }

    /**
     * The nickname goes into the loading provider under its own URI, not into the users table.
     */
    @Override
    public void saveAutoGeneratedNickname(String nickname) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(LoadingColumnName.AUTO_GENERATED_NICKNAME.columnName, nickname);

        Global.getContext().getContentResolver().insert(LoadingContentProvider.AUTO_GENERATED_NICKNAME_URI, contentValues);
    }

    /**
     * Passes the image bytes to the users provider's "saveAvatar" call, keyed by nickname under
     * "avatarName"; storage is up to the provider.
     */
    @Override
    public void saveCustomAvatar(Context applicationContext, String nickname, byte[] avatarBytes) {
        Bundle data = new Bundle();
        data.putString("avatarName", nickname);
        data.putByteArray("avatarBytes", avatarBytes);

        applicationContext.getContentResolver().call(UsersContentProvider.USER_URI, "saveAvatar", null, data);
    }

    /**
     * Reads the bytes back through the provider's "loadAvatar" call. The result Bundle is used
     * without a null check, and getByteArray gives null when the provider sets no "avatarBytes".
     */
    @Override
    public byte[] loadCustomAvatar(Context applicationContext, String nickname) {
        Bundle data = new Bundle();
        data.putString("avatarName", nickname);

        Bundle result = applicationContext.getContentResolver().call(UsersContentProvider.USER_URI,
                "loadAvatar", null, data);

        return result.getByteArray("avatarBytes");
    }

    /**
     * Stores the given nickname string in the avatar column of the current user's row (isMe=1) and
     * marks it READY; nothing is inserted if that row does not exist.
     */
    @Override
    public void saveAvatar(String nickname) {
        ContentValues contentValues = getContentValuesFactory().newInstance();
        contentValues.put("avatar", nickname);
        contentValues.put("_state", State.READY.toString());

        Global.getContext().getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                "isMe=?", new String[]{"1"});
    }

    @Override
    public void saveSocialUser(Context applicationContext, RawSocialUser rawSocialUser,
                               boolean isMe) {
        // A null bean is saved only for the current user, as a placeholder row with isEnabled 0
        // and a blank nickname. A null bean for anyone else is ignored.
        if (rawSocialUser != null || isMe) {
            ContentValues contentValues;
            if (rawSocialUser != null) {
                contentValues = mRawSocialUserToContentValuesConverter.toContentValues(rawSocialUser);
            } else {
                contentValues = getContentValuesFactory().newInstance();
                contentValues.put("isEnabled", 0);
                contentValues.put("nickname", "");
            }

            contentValues.put("_state", State.READY.toString());
            contentValues.put("isMe", isMe ? 1 : 0);

            // The current user's row is matched by isMe=1, and any other user's row is matched by
            // nickname.
            saveUserDetails(applicationContext, contentValues, isMe);
        }
    }

    /**
     * Profiles are always saved on the non-me path, so the row is matched on the nickname taken
     * from the profile's nested user details.
     */
    @Override
    public void saveUserProfile(Context applicationContext, RawUserProfile rawUserProfile) {
        if (rawUserProfile != null) {
            ContentValues contentValues = mRawUserProfileToContentValuesConverter.toContentValues(rawUserProfile);

            contentValues.put("_state", State.READY.toString());
            saveUserDetails(applicationContext, contentValues, false);
        }
    }

    /**
     * Update only: marks the P&L chart of an existing row as loaded; a missing row is not created.
     */
    @Override
    public void saveUserPlChartLoadedStatus(Context applicationContext, String nickname) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_pl_chart_loaded", 1);
        contentValues.put("_state", State.READY.toString());

        applicationContext.getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                "nickname=?", new String[]{nickname});
    }

    /**
     * Null arguments make it return without writing and ONE_WEEK throws. The write is an update by
     * nickname, so the row has to exist already, for example through addUser or saveSocialUser.
     */
    @Override
    public void saveUserPlAndStats(Context applicationContext, String nickname, RawPlAndStats rawPlAndStats, TimeFrame timeFrame) {

        if (nickname == null || rawPlAndStats == null || timeFrame == null) {
            return;
        }

        if (timeFrame == TimeFrame.ONE_WEEK) {
            throw new IllegalArgumentException("One weak is not supported. Tried to save " + timeFrame);
        }

        ContentValues contentValues;

        // ONE_MONTH fills the oneMonth columns and sets oneMonthPlBreakdownLoaded. Any other
        // allowed frame, for example THREE_MONTHS, goes through the yearly converter and sets
        // yearlyPlBreakdownLoaded.
        if (timeFrame == TimeFrame.ONE_MONTH) {
            contentValues = mOneMonthRawPlAndStatsToContentValuesConverter.toContentValues(rawPlAndStats);
            contentValues.put("oneMonthPlBreakdownLoaded", 1);
        } else {
            contentValues = mYearlyRawPlAndStatsToContentValuesConverter.toContentValues(rawPlAndStats);
            contentValues.put("yearlyPlBreakdownLoaded", 1);
        }

        contentValues.put("_state", State.READY.toString());

        applicationContext.getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                "nickname=?", new String[]{nickname});
    }

    /**
     * Update only, by nickname. An unsupported timeframe throws from getPortfolioColumnNames
     * before the update.
     */
    @Override
    public void savePortfolioBreakdown(Context applicationContext, String nickName,
                                       List<Object> resultPortfolio, TimeFrame timeFrame) {

        if (nickName == null || timeFrame == null) {
            return;
        }

        ContentValues contentValues = getContentValuesFactory().newInstance();
        Pair<String, String> portfolioColumnNames = getPortfolioColumnNames(timeFrame);

        // The flag is set after serialization in the same try. A null list still sets the loaded
        // flag and keeps the old blob. A serialization failure writes neither blob nor flag, but
        // the READY state below is still written.
        try {
            if (resultPortfolio != null) {
                byte[] byteArray = Serializer.serialize(resultPortfolio);
                contentValues.put(portfolioColumnNames.first, byteArray);
            }
            contentValues.put(portfolioColumnNames.second, 1);
        } catch (IOException e) {
            Log.wtf(LOG_TAG, e);
        }

        contentValues.put("_state", State.READY.toString());

        applicationContext.getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                "nickname=?", new String[]{nickName});
    }

    /**
     * Two updates in sequence: first the "start_uncopying_master" flag with READY state, then the
     * amount stored as the string form of BigDecimal.ONE and the UNCOPY copy type.
     */
    @Override
    public void uncopyFollower(Context context, String nickname) {
        updateColumnValue("start_uncopying_master", 1, nickname);

        ContentValues contentValues = new ContentValues();
        contentValues.put("amount", BigDecimal.ONE.toString());
        contentValues.put("copyType", CopyType.UNCOPY.typeValue);

        updateContentValuesForUser(contentValues, context, nickname);
    }

    /**
     * Like uncopyFollower, but sets "start_unwatching_master" first and then only the copy type,
     * to UN_FOLLOWED; the amount is left as it was.
     */
    @Override
    public void removeFollower(Context context, String nickname) {
        updateColumnValue("start_unwatching_master", 1, nickname);

        ContentValues contentValues = getContentValuesFactory().newInstance();
        contentValues.put("copyType", CopyType.UN_FOLLOWED.typeValue);

        updateContentValuesForUser(contentValues, context, nickname);
    }

    @Override
    public void setExploreListLoaded() {
        setLoadingColumnStatus(LoadingColumnName.EXPLORE_LIST_LOADED);
    }

    /**
     * Shared nickname-matched update; the count of changed rows is discarded, so an unknown
     * nickname passes silently.
     */
    @Override
    public void updateContentValuesForUser(ContentValues contentValues, Context context,
                                           String nickname) {
        context.getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                "nickname=?",
                new String[]{nickname});
    }

    /**
     * The four "Loaded" setters each write 1 to one community status column; the four "Cleared"
     * setters below write 0 to the same columns.
     */
    @Override
    public void setCommunityCopyingStatusLoaded(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_TRADERS_IS_COPYING_STATUS, 1);
    }

    @Override
    public void setCommunityWatchingStatusLoaded(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_TRADER_IS_FOLLOWING_STATUS, 1);
    }

    @Override
    public void setCommunityCopiersStatusLoaded(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_COPY_TRADER_STATUS, 1);
    }

    @Override
    public void setCommunityWatchersStatusLoaded(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_FOLLOW_TRADER_STATUS, 1);
    }

    /**
     * Clearing writes 0 and still marks the row READY, the same way as loading.
     */
    @Override
    public void setCommunityCopyingStatusCleared(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_TRADERS_IS_COPYING_STATUS, 0);
    }

    @Override
    public void setCommunityWatchingStatusCleared(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_TRADER_IS_FOLLOWING_STATUS, 0);
    }

    @Override
    public void setCommunityCopiersStatusCleared(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_COPY_TRADER_STATUS, 0);
    }

    @Override
    public void setCommunityWatchersStatusCleared(String nickname) {
        setCommunityColumnStatus(nickname, CommunityColumn.USER_FRIENDS_FOLLOW_TRADER_STATUS, 0);
    }

    @Override
    public void startSocial() {
        // The client obtained for SocialAccountService is cast to IUserDetailsService; the other
        // account methods below get their client the same way.
        IUserDetailsService socialAccountService = (IUserDetailsService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialAccountService.class);
        socialAccountService.startSocial();
    }

    /**
     * Reads from the cursor's current position without moving it, so the caller must position the
     * cursor first. Returns null when the cursor has no error-message column.
     */
    @Override
    public String getJoinedErrorMessage(Cursor cursor) {
        String joinedErrorMessage = null;

        int columnIndex = cursor.getColumnIndex(LoadingColumnName.JOINING_ERROR_MESSAGE.columnName);
        if (columnIndex != -1) {
            joinedErrorMessage = cursor.getString(columnIndex);
        }

        return joinedErrorMessage;
    }

    /**
     * Clears the message by inserting a null value into the loading provider rather than deleting;
     * the insert URI decides how that is stored.
     */
    @Override
    public void cleanJoinedErrorMessage() {
        ContentValues loadingContentValues = new ContentValues();
        loadingContentValues.putNull(LoadingColumnName.JOINING_ERROR_MESSAGE.columnName);
        Global.getContext().getContentResolver().insert(LoadingContentProvider.JOINING_ERROR_MESSAGE_URI, loadingContentValues);
    }

    /**
     * Same URI and column as cleanJoinedErrorMessage, so a saved message replaces or follows the
     * cleared value as that provider's insert handles it.
     */
    @Override
    public void saveJoiningErrorMessage(String errorMessage) {
        ContentValues loadingContentValues = new ContentValues();
        loadingContentValues.put(LoadingColumnName.JOINING_ERROR_MESSAGE.columnName, errorMessage);
        Global.getContext().getContentResolver().insert(LoadingContentProvider.JOINING_ERROR_MESSAGE_URI, loadingContentValues);
    }

    /**
     * The friends list is serialized into one of four blob columns picked by the request type, and
     * a null list writes no blob. traderFollowingDetails is dereferenced without a check. Returns
     * true only when exactly one row matched the master's nickname.
     */
    @Override
    public boolean saveFriends(String masterNickName,
                               FriendsRequest friendsRequest,
                               List<FriendDetails> friendsList, final TraderFollowingDetails traderFollowingDetails) {

        ContentValues contentValues = getContentValuesFactory().newInstance();

        switch (friendsRequest) {
            case FOLLOWING:
                putBlobIntoContentValue(CommunityColumn.USER_FRIENDS_TRADER_IS_FOLLOWING.columnName, contentValues, friendsList);
                break;
            case FOLLOWER:
                putBlobIntoContentValue(CommunityColumn.USER_FRIENDS_FOLLOW_TRADER.columnName, contentValues, friendsList);
                break;
            case COPYING:
                putBlobIntoContentValue(CommunityColumn.USER_FRIENDS_TRADERS_IS_COPYING.columnName, contentValues, friendsList);
                break;
            case COPIER:
                putBlobIntoContentValue(CommunityColumn.USER_FRIENDS_COPY_TRADER.columnName, contentValues, friendsList);
                break;
            default:
                break;
        }

        // These four relationship values are written on every call, whichever request type filled
        // the blob above.
        put(contentValues, CommunityColumn.COPY_TRADER.columnName, traderFollowingDetails.getCopyTrader());
        put(contentValues, CommunityColumn.TRADERS_IS_COPYING.columnName, traderFollowingDetails.getTraderIsCopying());
        put(contentValues, CommunityColumn.FOLLOW_TRADER.columnName, traderFollowingDetails.getFollowTrader());
        put(contentValues, CommunityColumn.TRADER_IS_FOLLOWING.columnName, traderFollowingDetails.getTraderIsFollowing());

        contentValues.put("_state", State.READY.toString());

        return Global.getContext().getContentResolver().update(UsersContentProvider.USER_URI, contentValues,
                "nickname=?", new String[]{masterNickName}) == 1;

    }

    /**
     * Moves the cursor to its first row and reads isEnabled there. Returns -1 when the column is
     * not in the projection or the cursor is empty, so -1 differs from the stored 0 and 1 values.
     */
    @Override
    public int isSocialEnabled(Cursor cursor) {
        int isJustJoined = -1;

        final int columnIndex = cursor.getColumnIndex("isEnabled");

        if (columnIndex >= 0 && cursor.moveToFirst()) {
            isJustJoined = cursor.getInt(columnIndex);
        }

        return isJustJoined;
    }

    /**
     * Loads nickname, avatar and isEnabled of the current user's row by going through
     * getTradersList with the isMe=1 filter.
     */
    @Override
    public CursorLoader getSocialMe(Context context) {
        String[] projection = new String[]{"nickname", "avatar", "isEnabled"};
        String selection = "isMe=?";
        String[] selectionArgs = new String[]{String.valueOf(1)};


        return getTradersList(context, projection, selection, selectionArgs, null);
    }

    /**
     * Thin wrapper that turns its arguments into a CursorLoader on the users URI; a null sortOrder
     * leaves ordering to the provider.
     */
    public CursorLoader getTradersList(Context applicationContext,
                                       String[] projection, String selection,
                                       String[] selectionArgs, String sortOrder) {
        return new CursorLoader(applicationContext, UsersContentProvider.USER_URI,
                projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Projects only isEnabled for the current user, which is the column isSocialEnabled reads from
     * the cursor.
     */
    @Override
    public CursorLoader getSocialModeLoader(Context applicationContext) {
        String[] projection = new String[]{"isEnabled"};
        String isMe = "isMe=?";
        String[] selectionArgs = new String[]{String.valueOf(1)};
        return new CursorLoader(applicationContext, UsersContentProvider.USER_URI,
                projection, isMe, selectionArgs, null);
    }

    /**
     * Watches the single joining-error column of the loading provider, the one written by
     * saveJoiningErrorMessage and cleanJoinedErrorMessage.
     */
    @Override
    public CursorLoader getJoiningErrorMessageLoader() {
        return new CursorLoader(Global.getContext(), LoadingContentProvider.JOINING_ERROR_MESSAGE_URI,
                new String[]{LoadingColumnName.JOINING_ERROR_MESSAGE.columnName},
                null, null, null);
    }

    @Override
    public void loadCommunityFromServer(String nickname, FriendsRequest friendsRequest,
                                        String country, int page, TimeFrame period) {
        // Forwards all paging and filter arguments unchanged to the profile service.
        ISocialUserProfileService profileService = (ISocialUserProfileService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialUserProfileService.class);

        profileService.retrieveCommunity(nickname, friendsRequest, country, page, period);
    }

    @Override
    public void loadExploreList() {
        // Only starts the request with the argument 30; explore rows are written separately by
        // saveInterestingTraders and the loaded flag by setExploreListLoaded.
        ISocialUserProfileService service = (ISocialUserProfileService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialUserProfileService.class);

        service.retrieveInterestingTraders(30);
    }

    @Override
    public void joinUser(String nickname, String alias) {
        // Starts the join request and returns at once; a joining error is stored apart from this
        // call through saveJoiningErrorMessage.
        IUserDetailsService accountService = (IUserDetailsService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialAccountService.class);

        accountService.joinUser(nickname, alias);
    }

    @Override
    public void getAutoGeneratedNickname() {
        // Returns nothing; saveAutoGeneratedNickname is the method here that writes such a
        // nickname to the loading provider.
        ISocialUserProfileService service = (ISocialUserProfileService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialUserProfileService.class);

        service.retrieveAutoGeneratedNickname();
    }

    @Override
    public void getTradeLinksFromSocialServer() {
        // Only starts the trade-link request through the account service; nothing is written here.
        IUserDetailsService accountService = (IUserDetailsService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialAccountService.class);

        accountService.obtainTradeLinks();
    }

    @Override
    public void updateAvatar(String nickname, String avatarId) {
        // Sends the avatar change to the server; the local avatar column is written separately by
        // saveAvatar.
        IUserDetailsService facadeHelper = (IUserDetailsService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialAccountService.class);

        facadeHelper.updateAvatar(nickname, avatarId);
    }

    @Override
    public void leaveCommunity() {
        // Only starts the leave request; no local row is changed in this method.
        IUserDetailsService socialAccountService = (IUserDetailsService) ApiServiceHelper.getServiceClient(Global.getContext(), SocialAccountService.class);

        socialAccountService.leaveCommunity();
    }

}
