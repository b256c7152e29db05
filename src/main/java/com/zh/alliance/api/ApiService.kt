/*
 * Retrofit declaration of the app's backend calls. Each method POSTs a caller-built RequestBody to
 * a path relative to the client's base URL. Each returns an RxJava Observable of BaseResponse
 * wrapping the typed payload. Under Retrofit's RxJava adapter the request is sent only when the
 * Observable is subscribed, so callers own threading and disposal. Several endpoints share payload
 * types, so one bean class serves several related calls.
 */
package com.zh.alliance.api

import com.zh.alliance.mvp.model.bean.qiandaoBean
import com.zh.alliance.net.BaseResponse
import com.zh.alliance.ui.home.bean.CommodityBean
import com.zh.alliance.ui.home.bean.DetailBean
import com.zh.alliance.ui.home.bean.HomeBean
import com.zh.alliance.ui.home.bean.HongBaoBean
import com.zh.alliance.ui.home.bean.NewsBean
import com.zh.alliance.ui.home.bean.PageUrlBean
import com.zh.alliance.ui.login.bean.LoginBean
import com.zh.alliance.ui.luck.LuckBean
import com.zh.alliance.ui.mine.bean.BankInfoBean
import com.zh.alliance.ui.mine.bean.ListBean
import com.zh.alliance.ui.mine.bean.MailBean
import com.zh.alliance.ui.mine.bean.MyproductBean
import com.zh.alliance.ui.mine.bean.Record
import com.zh.alliance.ui.mine.bean.SafeInfoBean
import com.zh.alliance.ui.mine.bean.TeamBean
import com.zh.alliance.ui.mine.bean.UserInfoBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * <p>文件描述：okhttp网络请求接口
 */
interface ApiService {
    /**
     * Request fields are not declared in this interface; each caller encodes them into the
     * RequestBody, so the keys the server expects live with the callers.
     */
    @POST("login")
    fun Login(@Body requestBody: RequestBody): Observable<BaseResponse<LoginBean>>
    /**
     * register, upload and the other write calls return a plain String payload rather than a bean.
     */
    @POST("register")
    fun register(@Body requestBody: RequestBody): Observable<BaseResponse<String>>
    @POST("upload")
    fun upload(@Body requestBody: RequestBody): Observable<BaseResponse<String>>
    @POST("home")
    fun home(@Body requestBody: RequestBody): Observable<BaseResponse<HomeBean>>
    /**
     * company_group and page both decode into the nested HomeBean.Home type, not the full HomeBean
     * that home returns.
     */
    @POST("company_group")
    fun company(@Body requestBody: RequestBody): Observable<BaseResponse<HomeBean.Home>>
    @POST("goods")
    fun goods(@Body requestBody: RequestBody): Observable<BaseResponse<CommodityBean>>
    /**
     * goods_detail, the three payment calls and withdrawal_url all decode into LuckBean, so a
     * field change there affects each of them.
     */
    @POST("goods_detail")
    fun goodsDetail(@Body requestBody: RequestBody): Observable<BaseResponse<LuckBean>>
//    支付接口
    @POST("order")
    fun order(@Body requestBody: RequestBody): Observable<BaseResponse<LuckBean>>
//    类型支付
    @POST("wx_order")
    fun orderType(@Body requestBody: RequestBody): Observable<BaseResponse<LuckBean>>
//    余额和钻石一起支付
    @POST("balancePay")
    fun balancePay(@Body requestBody: RequestBody): Observable<BaseResponse<LuckBean>>

//    用户信息
    @POST("my_team")
    fun myTeam(@Body requestBody: RequestBody): Observable<BaseResponse<TeamBean>>
    @POST("user_info")
    fun userInfo(@Body requestBody: RequestBody): Observable<BaseResponse<UserInfoBean>>
    /**
     * notice and news share NewsBean for their lists and DetailBean for their detail calls.
     */
    @POST("notice")
    fun notice(@Body requestBody: RequestBody): Observable<BaseResponse<NewsBean>>
    @POST("notice_detail")
    fun notice_detail(@Body requestBody: RequestBody): Observable<BaseResponse<DetailBean>>
    @POST("news")
    fun news(@Body requestBody: RequestBody): Observable<BaseResponse<NewsBean>>
    @POST("news_detail")
    fun news_detail(@Body requestBody: RequestBody): Observable<BaseResponse<DetailBean>>

    @POST("page")
    fun page(@Body requestBody: RequestBody): Observable<BaseResponse<HomeBean.Home>>
    /**
     * ListBean is generic, so myproduct and mail reuse one list wrapper with different item types.
     */
    @POST("myproduct")
    fun myproduct(@Body requestBody: RequestBody): Observable<BaseResponse<ListBean<MyproductBean>>>
    @POST("safe_info")
    fun safeinfo(@Body requestBody: RequestBody): Observable<BaseResponse<SafeInfoBean>>
    @POST("bank_info")
    fun bankInfo(@Body requestBody: RequestBody): Observable<BaseResponse<BankInfoBean>>
//    添加或修改密保
    @POST("user_safe")
    fun usersafe(@Body requestBody: RequestBody): Observable<BaseResponse<String>>
    @POST("user_bank")
    fun userbank(@Body requestBody: RequestBody): Observable<BaseResponse<String>>
    @POST("withdrawal")
    fun withdrawal(@Body requestBody: RequestBody): Observable<BaseResponse<String>>
    @POST("withdrawal_bonus")
    fun withdrawalBonus(@Body requestBody: RequestBody): Observable<BaseResponse<String>>
    /**
     * withdrawal_log and turnplate_log both decode into Record.
     */
    @POST("withdrawal_log")
    fun withdrawalLog(@Body requestBody: RequestBody): Observable<BaseResponse<Record>>
    @POST("turnplate_log")
    fun turnplateLog(@Body requestBody: RequestBody): Observable<BaseResponse<Record>>
    @POST("hongbao")
    fun hongbao(@Body requestBody: RequestBody): Observable<BaseResponse<HongBaoBean>>
    @POST("page_url")
    fun pageUrl(@Body requestBody: RequestBody): Observable<BaseResponse<PageUrlBean>>
    /**
     * checkin returns qiandaoBean, the only bean here from the mvp.model package.
     */
    @POST("checkin")
    fun checkin(@Body requestBody: RequestBody): Observable<BaseResponse<qiandaoBean>>
    @POST("withdrawal_url")
    fun withdrawal_url(@Body requestBody: RequestBody): Observable<BaseResponse<LuckBean>>
    @POST("mail")
    fun mail(@Body requestBody: RequestBody): Observable<BaseResponse<ListBean<MailBean>>>

}
