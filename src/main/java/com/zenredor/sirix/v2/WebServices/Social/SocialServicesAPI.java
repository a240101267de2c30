/*
 * Retrofit interface for the social service endpoints; Retrofit generates the implementation, and
 * the Gson converter set up in SocialServiceBase parses the replies. GET methods send their
 * arguments as URL query parameters, and @FormUrlEncoded POST methods send them as form fields in
 * declaration order. Retrofit omits null @Query and @Field values, so passing null for a boxed
 * Integer, Long or Boolean parameter leaves it out. Paths without a leading slash resolve relative
 * to the base URL.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.zenredor.sirix.v2.model.AllocationLimitResponse;
import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.model.CopiersListResponse;
import com.zenredor.sirix.v2.model.CopiersResponse;
import com.zenredor.sirix.v2.model.PerformanceResponse;
import com.zenredor.sirix.v2.model.SuitabilityResponse;
import com.zenredor.sirix.v2.model.UserProfile;
import com.zenredor.sirix.v2.model.ValueResponse;
import com.zenredor.sirix.v2.model.response.ApiResponse;
import com.zenredor.sirix.v2.model.trade.TradesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SocialServicesAPI {

    /**
     * The reply is read as Object, so Gson yields generic maps, lists or primitives rather than a
     * model class.
     */
    @GET("Registration/AbandonSuitabilityTest")
    Call<Object> abandonSuitabilityTest(@Query("sessionID") String sessionID,
                                               @Query("webServerAddress") String webServerAddress);

    /**
     * Session-only GET; sessionID and webServerAddress are the query keys shared by most endpoints
     * here.
     */
    @GET("UserData/AcceptCopySuspended")
    Call<ValueResponse> acceptCopySuspended(@Query("sessionID") String sessionID,
                                            @Query("webServerAddress") String webServerAddress);

    /**
     * Same session-only query shape as acceptCopySuspended.
     */
    @GET("UserData/AcceptDiversityExceeded")
    Call<ValueResponse> acceptDiversityExceeded(@Query("sessionID") String sessionID,
                                              @Query("webServerAddress") String webServerAddress);

    /**
     * SocialService fills sessionID and webServerAddress from ClientConfig's user name and account
     * number. copyType is the numeric code of a CopyType2, and the reply is parsed as CopierInfo,
     * whose success flag AddFollowerCallback checks.
     */
    @FormUrlEncoded
    @POST("Following/AddFollower")
    Call<CopierInfo> addFollower(@Field("sessionID") String sessionID,
                                 @Field("webServerAddress") String webServerAddress,
                                 @Field("masterNickname") String masterNickname,
                                 @Field("copyType") int copyType,
                                 @Field("amount") double amount);

    /**
     * Each Boolean is written as its text true or false, and any null argument drops that
     * parameter from the query.
     */
    @GET("Registration/CalculateSuitabilityTestScore")
    Call<ValueResponse> calculateSuitabilityTestScore(@Query("sessionID") String sessionID,
                                                @Query("webServerAddress") String webServerAddress,
                                                @Query("tradingExperienceLevel")Integer tradingExperienceLevel,
                                                @Query("tradingKnowledgeLevel") Integer tradingKnowledgeLevel,
                                                @Query("incomeLevel") Integer incomeLevel,
                                                @Query("incomeSource") Integer incomeSource,
                                                @Query("netWorthLevel") Integer netWorthLevel,
                                                @Query("investmentAmount") Integer investmentAmount,
                                                @Query("tradingPurpose") Integer tradingPurpose,
                                                @Query("tradingStrategy") Integer tradingStrategy,
                                                @Query("riskAttitudeLevel") Integer riskAttitudeLevel,
                                                @Query("tradedStocks") Boolean tradedStocks,
                                                @Query("tradedCurrencies") Boolean tradedCurrencies,
                                                @Query("tradedCommodities") Boolean tradedCommodities,
                                                @Query("tradedIndices") Boolean tradedIndices);

    @GET("Registration/FinishSuitabilityTest")
    Call<ValueResponse> finishSuitabilityTest(@Query("sessionID") String sessionID,
                                                      @Query("webServerAddress") String webServerAddress);

    /**
     * Sent as a POST form rather than a query; CurrentUserDataCallback receives the UserProfile
     * reply.
     */
    @FormUrlEncoded
    @POST("UserData/GetUserDataBySessionID")
    Call<UserProfile> getCurrentUserData(@Field("sessionID") String sessionID,
                                         @Field("webServerAddress") String webServerAddress);

    /**
     * masterNickname comes first in the query string, ahead of the session parameters.
     */
    @GET("UserProfile/GetDataForCopy")
    Call<AllocationLimitResponse> getDataForCopy(@Query("masterNickname") String masterNickName,
                                                 @Query("sessionID") String sessionID,
                                                 @Query("webServerAddress") String webServerAddress);

    /**
     * Field order matters outside this interface. FriendsCallback reads the second encoded field
     * back from the request as its filter, which is kind while nickname is non-null, so moving
     * kind or nickname changes that filter. length is a Long so that passing null can leave it
     * out.
     */
    @FormUrlEncoded
    @POST("UserProfile/GetFriends")
    Call<CopiersResponse> getFriends(@Field("nickname") String nickName,
                                 @Field("kind") Integer kind,
                                 @Field("startUserNickname") String startUserNickname,
                                 @Field("length") Long length,
                                 @Field("timeFrame") Integer timeFrame,
                                 @Field("sessionID") String sessionID,
                                 @Field("webServerAddress") String webServerAddress);


    @GET("Registration/GetSuitabilityTestResults")
    Call<SuitabilityResponse> getSuitabilityTestResults(@Query("sessionID") String sessionID,
                                                        @Query("webServerAddress") String webServerAddress);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative paths elsewhere.
     */
    @FormUrlEncoded
    @POST("/Registration/Leave")
    Call<ApiResponse> leaveSocial(@Field("sessionID") String sessionID,
                                 @Field("webServerAddress") String webServerAddress);

    /**
     * nickname is declared as an int, so the value from SocialService.loadInterestingTraders is
     * sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("UserProfile/GetInterestingTraders")
    Call<CopiersListResponse> loadInterestingTraders(@Field("nickname") int nickname,
                                                     @Field("sessionID") String sessionID,
                                                     @Field("webServerAddress") String webServerAddress);

    /**
     * The only fields are nickname and timeFrame. PlAndStatsCallback reads them back as form
     * values 0 and 1, so a null nickname would move timeFrame to position 0 and leave no position
     * 1.
     */
    @FormUrlEncoded
    @POST("UserProfile/GetPlAndStats")
    Call<PerformanceResponse> loadPlAndStats(@Field("nickname") String nickname,
                                             @Field("timeFrame") Integer timeFrame);

    /**
     * Replies are parsed into TradesResponse, and SocialService hands them to
     * ChecksResponseCallback.
     */
    @FormUrlEncoded
    @POST("UserProfile/GetPositions")
    Call<TradesResponse> loadTraderPositions(@Field("nickname") String nickname,
                                             @Field("timeFrame") Integer timeFrame,
                                             @Field("sessionID") String sessionID,
                                             @Field("webServerAddress") String webServerAddress);

    /**
     * The field name folowersMax is sent exactly as spelled, so renaming it changes the parameter
     * on the wire.
     */
    @FormUrlEncoded
    @POST("UserProfile/GetUserProfilePage")
    Call<UserProfile> loadUserProfile(@Field("nickname") String nickname,
                                       @Field("folowersMax") Integer folowersMax,
                                       @Field("followingMax") Integer followingMax);

    /**
     * Removing a follower is exposed as unwatchTrader; UnwatchCallback checks the ValueResponse
     * success flag.
     */
    @FormUrlEncoded
    @POST("Following/RemoveFollower")
    Call<ValueResponse> unwatchTrader(@Field("sessionID") String sessionID,
                                      @Field("webServerAddress") String webServerAddress,
                                      @Field("masterNickname") String masterNickname);

    /**
     * copyType is an int code, and SocialService always passes CopyType2.FOLLOW's code.
     */
    @FormUrlEncoded
    @POST("Following/UpdateFollower")
    Call<ValueResponse> updateFollower(@Field("sessionID") String sessionID,
                                       @Field("webServerAddress") String webServerAddress,
                                       @Field("masterNickname") String masterNickname,
                                       @Field("copyType") int copyType);

    /**
     * Takes the same fifteen query parameters as calculateSuitabilityTestScore, in the same order,
     * but the reply is parsed as a SuitabilityResponse.
     */
    @GET("Registration/UpdateSuitabilityTestResults")
    Call<SuitabilityResponse> updateSuitabilityTestResults(@Query("sessionID") String sessionID,
                                                @Query("webServerAddress") String webServerAddress,
                                                @Query("tradingExperienceLevel")Integer tradingExperienceLevel,
                                                @Query("tradingKnowledgeLevel") Integer tradingKnowledgeLevel,
                                                @Query("incomeLevel") Integer incomeLevel,
                                                @Query("incomeSource") Integer incomeSource,
                                                @Query("netWorthLevel") Integer netWorthLevel,
                                                @Query("investmentAmount") Integer investmentAmount,
                                                @Query("tradingPurpose") Integer tradingPurpose,
                                                @Query("tradingStrategy") Integer tradingStrategy,
                                                @Query("riskAttitudeLevel") Integer riskAttitudeLevel,
                                                @Query("tradedStocks") Boolean tradedStocks,
                                                @Query("tradedCurrencies") Boolean tradedCurrencies,
                                                @Query("tradedCommodities") Boolean tradedCommodities,
                                                @Query("tradedIndices") Boolean tradedIndices);

}
