/*
 * Declares the Barite HTTP endpoints as a Retrofit interface that returns RxJava Observables, each
 * wrapping its payload in BaseResponse. BariteApi creates the proxy against the Barite base URL
 * and adds unwrapping and scheduling. Relative paths resolve under the base URL, while paths
 * starting with "/" resolve from the host root.
 */
package com.bs.trade.barite.net;

import com.bs.trade.insurance.model.bean.PolicyBody;
import com.bs.trade.main.bean.APKInfo;
import com.bs.trade.main.bean.AccessBean;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.FollowAssetIdsBean;
import com.bs.trade.main.bean.FundAccountListBean;
import com.bs.trade.main.bean.InformationApiBean;
import com.bs.trade.main.bean.LogConfigBean;
import com.bs.trade.main.bean.SkimBody;
import com.bs.trade.main.bean.StatementBody;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.bean.UpdateBean;
import com.bs.trade.main.bean.UploadLogFlagApiBean;
import com.bs.trade.main.model.bean.AdResult;
import com.bs.trade.mine.model.bean.CheckTypeBody;
import com.bs.trade.mine.model.bean.CountryCodeBody;
import com.bs.trade.trade.model.bean.RepaymentInfoResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

@SuppressWarnings("all")
public interface BariteService {

    @FormUrlEncoded
    @POST("mark/reciveUsMarketAccess")
    Observable<BaseResponse<Object>> markAccessReceived(@Field("is_click") String isClick);


    /**
     * Because of the leading slash, Retrofit resolves this path against the host root and drops
     * any path in the base URL, so the /barite prefix is written out.
     */
    @FormUrlEncoded
    @POST("/barite/app/info")
    Observable<BaseResponse<APKInfo>> getApkInfo(@Field("system_id") String system_id, @Field("version_number") String version_number);

    @FormUrlEncoded
    @POST("app/update_info")
    Observable<BaseResponse<UpdateBean>> checkUpdate(@Field("version_number") String version_number, @Field("system_id")
        String system_id, @Field("channel") String channel);

    /**
     * Absolute GET that sends all four values as query parameters; BariteApi does not wrap it, so
     * callers use getService directly.
     */
    @GET("/barite/account/repayGuide")
    Observable<BaseResponse<RepaymentInfoResult>> getRepayGuide(@Query("money_type") String moneyType, @Query("cust_no") String custNo,
                            @Query("fund_account") String fund_account, @Query("asset_prop") String asset_prop);

    /**
     * Takes the whole form body as a map, which BariteApi.transferFunds builds.
     */
    @FormUrlEncoded
    @POST("app/fundExchangeOrTransfer")
    Observable<BaseResponse<Object>> transferFunds(@FieldMap Map<String, String> fields);

    @GET("account/passwd_flag")
    Observable<BaseResponse<Map<String,String>>> getPasswordFlag();

    /**
     * The old password is sent in passwd and the new one in newPasswd.
     */
    @FormUrlEncoded
    @POST("account/passwd_mdy")
    Observable<BaseResponse<Map<String,String>>> changePassword(@Field("passwd") String oldPassword, @Field("newPasswd") String newPassword);

    @FormUrlEncoded
    @POST("account/stock/as")
    Observable<BaseResponse<Object>> addStock(@Field("stock_name") String name, @Field("stock_code") String asset_id, @Field("stock_type") String stock_type);

    @GET("mark/info")
    Observable<BaseResponse<AccessBean>> getAccessInfo();

    /**
     * count and flag are sent as int query values; last_artid is passed through as given.
     */
    @GET("account/stock/groupStockNews")
    Observable<BaseResponse<InformationApiBean>> getGroupStockNews(@Query("group_id") String groupId, @Query("last_artid") String lastArtId,
                                                                   @Query("count") int count, @Query("flag") int flag);

    @GET("account/stock/gs")
    Observable<BaseResponse<SkimBody>> getSkimList();

    @GET("mark/message")
    Observable<BaseResponse<TipBean>> getTipMessage(@Query("business_position") String business_position);

    @FormUrlEncoded
    @POST("app/queryAccountFlag")
    Observable<BaseResponse<UploadLogFlagApiBean>> queryUploadLogFlag(@Field("cust_no") String custNo);

    @FormUrlEncoded
    @POST("app/uploadLogUrl")
    Observable<BaseResponse<Object>> reportLogUrl(@Field("cust_no") String custNo, @Field("log_url") String log_url);

    /**
     * Declared with a raw BaseResponse, so no payload type is parsed from the reply.
     */
    @FormUrlEncoded
    @POST("app/sendSettlement")
    Observable<BaseResponse> sendSettlement(@Field("url") String url, @Field("type") String type, @Field("date") String date);

    @GET("qiniu/universalToken")
    Observable<BaseResponse<Map<String, String>>> getUniversalToken();

    @GET("app/getLogConfig")
    Observable<BaseResponse<LogConfigBean>> getLogConfig();

    @GET("account/stock/query")
    Observable<BaseResponse<FollowAssetIdsBean>> getFollowAssetIds();

    /**
     * Both settlement queries take count as a string; BariteApi sends "30" for day and "24" for
     * month.
     */
    @GET("settlement/getDaySettlement")
    Observable<BaseResponse<StatementBody>> getDaySettlement(@Query("count") String count);

    @GET("settlement/getMonthSettlement")
    Observable<BaseResponse<StatementBody>> getMonthSettlement(@Query("count") String count);

    @GET("app/regions")
    Observable<BaseResponse<CountryCodeBody>> getRegions(@Query("from") String from); // 获取手机区域码

    @GET("auth/authList")
    Observable<BaseResponse<CheckTypeBody>> getAuthList(); // 获取验证类型列表

    /**
     * Unlike validateAuthCode, this is a GET with query parameters; both send the same type,
     * account and region_code values.
     */
    @GET("auth/authCode")
    Observable<BaseResponse<Object>> requestAuthCode(
        @Query("type") String type,
        @Query("account") String mobile,
        @Query("region_code") String regionCode
    ); // 申请手机验证码

    @FormUrlEncoded
    @POST("auth/validateCode")
    Observable<BaseResponse<Object>> validateAuthCode(
        @Field("type") String type,
        @Field("account") String mobile,
        @Field("authCode") String code,
        @Field("region_code") String regionCode
    ); // 校验验证码

    /**
     * The field map comes from UserDeviceInfo.toParams in BariteApi.reportUserDev.
     */
    @FormUrlEncoded
    @POST("app/userDev")
    Observable<BaseResponse<Object>> reportUserDev(@FieldMap Map<String, String> fields); // 上报设备信息

    @GET("account/cashAccounts")
    Observable<BaseResponse<FundAccountListBean>> getCashAccounts();

    /* 获取广告 */
    @FormUrlEncoded
    @POST("/barite/v2/advertise/fetchAdInfo")
    Observable<BaseResponse<AdResult>> fetchAdInfo(@Field("positionCode") String positionCode);

    /**
     * Another absolute path under /barite; like getRepayGuide, BariteApi does not wrap it.
     */
    @GET("/barite/base/getInsurancePolicy")
    Observable<BaseResponse<PolicyBody>> getInsurancePolicy();
}
