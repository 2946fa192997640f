/*
 * Declares the app's backend HTTP endpoints as a Retrofit service, where each method maps to one
 * path and returns an RxJava Observable of the decoded response. Most responses come wrapped in
 * YBResult, but feedback uses SplashAdResult and version checks use VerUpdateResult. Inputs travel
 * as query strings, form fields or a JSON-style body, depending on the annotations. Some methods
 * add a url_name request header with values such as channelConfig, ad, unionIdOrDevice or
 * updateVersion, which sets those calls apart from the rest. Endpoints marked with a "恢图" comment
 * take a udid and channelId.
 */
package com.dralelio.drama.api;

import com.eldatix.yblib.network.SplashAdResult;
import com.eldatix.yblib.network.VerUpdateResult;
import com.eldatix.yblib.network.YBResult;
import com.dralelio.drama.model.AgreementsBean;
import com.dralelio.drama.model.ArtistDetail;
import com.dralelio.drama.model.ArtistList;
import com.dralelio.drama.model.ChannelInfo;
import com.dralelio.drama.model.ColumnInfo;
import com.dralelio.drama.model.CommConfigList;
import com.dralelio.drama.model.EpisodeBean;
import com.dralelio.drama.model.GuideOperaLabelBean;
import com.dralelio.drama.model.HaotuCategoryBean;
import com.dralelio.drama.model.HaotuOperaBean;
import com.dralelio.drama.model.HaotuUserBehaviourBody;
import com.dralelio.drama.model.HaotuVideoDetailBean;
import com.dralelio.drama.model.HomeInfo;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.LogoutInfo;
import com.dralelio.drama.model.OperaBean;
import com.dralelio.drama.model.OperaFeedbackBody;
import com.dralelio.drama.model.OperaTitle;
import com.dralelio.drama.model.OperaTopDetail;
import com.dralelio.drama.model.OperaTopic;
import com.dralelio.drama.model.SearchBean;
import com.dralelio.drama.model.UnionIdBean;
import com.dralelio.drama.model.UnlockReportBean;
import com.dralelio.drama.model.UserBehaviourBody;
import com.dralelio.drama.model.UserLabelBean;
import com.dralelio.drama.model.UserLikes;
import com.dralelio.drama.model.UserReq;
import com.dralelio.drama.model.VerUpdateBean;
import com.dralelio.drama.model.VideoDetail;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DramaApi {

    //获取渠道号包时
    @GET("mobileInstallChannel/getChannelAndTime")
    @Headers({"url_name:channelConfig"})
    Observable<YBResult<ChannelInfo>> getChannelInfo(@QueryMap Map<String, String> maps);

    //反馈
    @GET("Feedback/SaveFeedBack")
    @Headers({"url_name:ad"})
    Observable<SplashAdResult<String>> saveFeedback(@QueryMap Map<String, String> maps);

    //获取unionId
    @Headers({"url_name:unionIdOrDevice"})
    @FormUrlEncoded
    @POST("device/uid")
    Observable<YBResult<UnionIdBean>> getDeviceUnionId(@FieldMap Map<String, Object> maps);

    //获取用户信息
    @GET("user/userInfo")
    Observable<YBResult<LoginBean>> getUserInfo();

    //判断版本更新
    @GET("Report/GetVerUp")
    @Headers({"url_name:updateVersion"})
    Observable<VerUpdateResult<List<VerUpdateBean>>> getVersionUpdate(@Query("packageName") String packageName);

    //获取 首页 信息
    @GET("home/index")
    Observable<YBResult<HomeInfo>> getHomeInfo(@Query("dataType") int dataType,
                                               @Query("page") Integer page,
                                               @Query("limit") Integer limit,
                                               @Query("artistLimit") int artistLimit,
                                               @Query("randomParam") String randomParam,
                                               @Query("hotVideoType") Integer hotVideoType);

    //获取 分类剧推荐列表
    @GET("recommend/opera")
    Observable<YBResult<List<OperaBean>>> listRecommendOperas(@Query("page") Integer page);

    //获取 短视频列表
    @GET("video/more")
    Observable<YBResult<List<OperaBean>>> listMoreVideos();

    //获取 视频信息
    @GET("video/detail")
    Observable<YBResult<VideoDetail>> getVideoDetail(@Query("categoryId") Integer categoryId,
                                                     @Query("artistId") Integer artistId,
                                                     @Query("operaId") Integer operaId,
                                                     @Query("px") int px,
                                                     @Query("page") int page,
                                                     @Query("limit") int limit);

    //获取 短剧信息
    @GET("episode/play")
    Observable<YBResult<VideoDetail>> getEpisodePlay(@Query("operaId") Integer operaId,
                                                     @Query("episodeId") Integer episodeId,
                                                     @Query("px") int px,
                                                     @Query("page") int page,
                                                     @Query("limit") int limit);

    //获取 恢图信息列表-混合
    @GET("hotVideo/mix")
    Observable<YBResult<List<HaotuOperaBean>>> listHotVideoMix(
            @Query("page") Integer page,
            @Query("udid") String udid,
            @Query("load_type") int loadType,
            @Query("channelId") int channelId,
            @Query("tabType") int tabType);

    //获取 分类信息列表
    @GET("category/list")
    Observable<YBResult<List<GuideOperaLabelBean>>> listCategories();

    //获取 搜索前无关键词信息
    @GET("search/before/keyword")
    Observable<YBResult<List<OperaTitle>>> listBeforeSearchKeywords();

    //获取 搜索后联想关键词信息
    @GET("search/after/keyword")
    Observable<YBResult<List<String>>> listAfterSearchKeywords();

    //搜索
    @GET("search/keyword")
    Observable<YBResult<SearchBean>> searchOperas(@Query("keyword") String keyword,
                                                  @Query("page") Integer page,
                                                  @Query("artistPage") Integer artistPage,
                                                  @Query("limit") Integer limit);

    //语音搜索
    @GET("search/voice")
    Observable<YBResult<List<OperaBean>>> searchVoice(@Query("keyword") String keyword,
                                                      @Query("page") Integer page,
                                                      @Query("limit") Integer limit);

    //获取 剧的播放列表
    @GET("artist/detail")
    Observable<YBResult<ArtistDetail>> getArtistDetail(@Query("categoryId") Integer categoryId,
                                                       @Query("artistId") int artistId,
                                                       @Query("dataType") int dataType,
                                                       @Query("page") Integer page,
                                                       @Query("limit") Integer limit,
                                                       @Query("px") int px);

    //获取 剧的列表信息
    @GET("artist/list")
    Observable<YBResult<ArtistList>> listArtists(@Query("categoryId") int categoryId,
                                                 @Query("page") Integer page,
                                                 @Query("limit") Integer limit);

    //获取 更多合集 全部
    @GET("operaTopic/all")
    Observable<YBResult<List<OperaTopic>>> listOperaTopics(@Query("page") Integer page,
                                                           @Query("limit") Integer limit,
                                                           @Query("dataType") int dataType);

    //获取 更多合集 详情
    @GET("operaTopic/find")
    Observable<YBResult<OperaTopDetail>> findOperaTopic(@Query("id") int id);

    //获取 剧的短剧列表
    @GET("category/episode/list")
    Observable<YBResult<List<EpisodeBean>>> listCategoryEpisodes(@Query("categoryId") int categoryId,
                                                                 @Query("page") Integer page,
                                                                 @Query("limit") Integer limit);

    //获取 短剧详情
    @GET("v2/episode/detail")
    Observable<YBResult<EpisodeBean>> getEpisodeDetail(@Query("episodeId") int episodeId,
                                                       @Query("page") Integer page,
                                                       @Query("limit") Integer limit);

    //获取 剧名称的短剧列表
    @GET("episode/detail")
    Observable<YBResult<List<OperaBean>>> getEpisodeOperas(@Query("episodeId") Integer episodeId);

    //获取 短剧信息列表
    @GET("episode/list")
    Observable<YBResult<List<EpisodeBean>>> listEpisodes(
            @Query("page") int page,
            @Query("limit") int limit);

    //获取 搜索短剧列表
    @GET("search/keyword/episode")
    Observable<YBResult<List<EpisodeBean>>> searchEpisodes(@Query("keyword") String keyword,
                                                           @Query("page") Integer page,
                                                           @Query("limit") Integer limit);

    //获取 用户标签信息
    @GET("user/userLabel")
    Observable<YBResult<List<UserLabelBean>>> getUserLabels(@Query("imei") String imei,
                                                            @Query("manufacture") String manufacture);

    //用户登录
    @POST("user/login")
    Observable<YBResult<LoginBean>> loginUser(@Body UserReq userReq);

    //用户退出登录
    @POST("user/logout")
    Observable<YBResult<LoginBean>> logoutUser(@Body UserReq userReq);

    //用户注销
    @POST("user/cancellation")
    Observable<YBResult<LogoutInfo>> cancelUser(@Body UserReq userReq);

    //绑定手机号
    @GET("user/bindingPhone")
    Observable<YBResult<LoginBean>> bindPhone(@Query("phone") String phone);

    //添加用户归属偏好
    @POST("favorite/category/save")
    Observable<YBResult<String>> saveFavoriteCategories(@Body List<Integer> integerList);

    //保存用户头像
    @POST("user/uploadAvatar")
    Observable<YBResult<String>> uploadAvatar(@Body Map<String, String> stringMap);

    //添加 短剧 收藏
    @POST("favorite/opera/save")
    Observable<YBResult<Object>> saveOperaFavorite(@Body Map<String, Integer> integerMap);

    //取消 短剧 收藏
    @POST("favorite/opera/cancel")
    Observable<YBResult<Object>> cancelOperaFavorite(@Body Map<String, List<Integer>> integerListMap);

    //获取 短剧 收藏列表
    @POST("favorite/opera/list")
    Observable<YBResult<List<OperaBean>>> listOperaFavorites(@Query("page") Integer page,
                                                             @Query("limit") Integer limit);

    //保存 短剧 反馈
    @POST("operaFeedback/save")
    Observable<YBResult<Object>> saveOperaFeedback(@Body OperaFeedbackBody operaFeedbackBody);

    //用户上报
    @POST("userBehaviour/report")
    Observable<YBResult<Object>> reportUserBehaviour(@Body UserBehaviourBody userBehaviourBody);

    //用户视频上报
    @POST("video/report")
    Observable<YBResult<String>> reportVideo(@Body UserLikes userLikes);

    //用户短剧解锁上报
    @POST("episode/report")
    Observable<YBResult<Object>> reportEpisodeUnlock(@Body UnlockReportBean unlockReportBean);

    //获取全部协议
    @GET("agreement/agreements")
    Observable<YBResult<AgreementsBean>> getAgreements();

    //获取栏目数据
    @GET("categoryColumn/data")
    Observable<YBResult<ColumnInfo>> getCategoryColumnData(
            @Query("categoryId") int categoryId,
            @Query("dataType") int dataType,
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("artistLimit") int artistLimit,
            @Query("hotVideoType") Integer hotVideoType);

    //获取公共配置
    @GET("commonConfig/getCommonConfig")
    Observable<YBResult<CommConfigList>> getCommonConfig();

    //上报设备信息
    @FormUrlEncoded
    @Headers({"url_name:unionIdOrDevice"})
    @POST("device/system")
    Observable<YBResult<String>> reportDeviceSystem(@FieldMap Map<String, Object> maps);

    //获取 美食页面标签列表
    @GET("meishi/pageTab/list")
    Observable<YBResult<List<HaotuCategoryBean>>> listMeishiPageTabs(@Query("type") int type);

    //获取 恢图信息列表-混合
    @GET("haotuVideo/ugcfeed")
    Observable<YBResult<List<HaotuVideoDetailBean>>> listUgcFeed(
            @Query("udid") String udid,
            @Query("load_type") int loadType,
            @Query("channelId") int channelId,
            @Query("tabType") int tabType);

    //获取 恢图信息详情
    @GET("haotuVideo/play")
    Observable<YBResult<List<HaotuVideoDetailBean>>> getHaotuVideoPlay(
            @Query("udid") String udid,
            @Query("channelId") Integer channelId,
            @Query("id") String id);

    //获取 相关最热
    @GET("haotuVideo/relation")
    Observable<YBResult<List<HaotuVideoDetailBean>>> listHaotuRelations(@Query("udid") String udid, @Query("id") String id);

    //接口：恢图上报
    @POST("haotuVideo/report/event")
    Observable<YBResult<Object>> reportHaotuEvent(@Body HaotuUserBehaviourBody haotuUserBehaviourBody);

    //接口：修改用户信息
    @POST("user/editUserInfo")
    Observable<YBResult<LoginBean>> editUserInfo(@Body LoginBean loginBean);

}
