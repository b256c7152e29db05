/*
 * Turns typed Kotlin arguments into the field names the service methods expect and renames several
 * of them on the way, such as recommend becoming code in register. Each returned Observable is the
 * service call with only the ioToMain() transformer composed onto it. No state is held: every call
 * builds a fresh map, so calls share nothing and may be made in any order. getService() is
 * inherited from RetrofitManager. Response types differ by call: several order and payment calls
 * reuse LuckBean, and the two list calls wrap their items in ListBean.
 */
package com.zh.alliance.mvp.model

import com.zh.alliance.mvp.model.bean.qiandaoBean
import com.zh.alliance.net.BaseResponse
import com.zh.alliance.net.RetrofitManager
import com.zh.alliance.rx.scheduler.SchedulerUtils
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
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each method puts its request fields in a string-keyed map, sends it through getService() as a
 * JSON body and composes SchedulerUtils.ioToMain(). Methods without parameters still send a body
 * built from an empty map; upload() sends its file as a multipart body instead.
 */
class MineModel : RetrofitManager() {

    /**
     * Both arguments go under the keys username and password as given, with no trimming or checks,
     * so empty strings are sent unchanged.
     */
    fun Login( username :String, password :String): Observable<BaseResponse<LoginBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("username",username)
        map.put("password",password)
        return getService().Login(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * The keys differ from the parameter names: user is sent as username and recommend as code,
     * while phone and password keep their names.
     */
    fun register( user :String, phone :String, password :String,recommend :String): Observable<BaseResponse<String>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("username",user)
        map.put("phone",phone)
        map.put("password",password)
        map.put("code",recommend)
        return getService().register(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Unlike the other calls whose map starts empty, home() always sends a type field set to the
     * integer 1.
     */
    fun home(): Observable<BaseResponse<HomeBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("type",1)
        return getService().home(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun hongbao(): Observable<BaseResponse<HongBaoBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().hongbao(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Returns the nested HomeBean.Home type, the same type that page() returns, rather than
     * HomeBean.
     */
    fun company(): Observable<BaseResponse<HomeBean.Home>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().company(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun news(): Observable<BaseResponse<NewsBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().news(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Here the id is a String, while goodsDetail() takes an Int; both are sent under the key id.
     */
    fun news_detail(id :String): Observable<BaseResponse<DetailBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("id",id)
        return getService().news_detail(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun notice(): Observable<BaseResponse<NewsBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().notice(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * The Kotlin name is camel case, but it calls the service method notice_detail.
     */
    fun noticeDetail(id :String): Observable<BaseResponse<DetailBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("id",id)
        return getService().notice_detail(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * The result is wrapped as qiandaoBean, and no fields are sent.
     */
    fun checkin(): Observable<BaseResponse<qiandaoBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().checkin(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun goods(): Observable<BaseResponse<CommodityBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().goods(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun userInfo(): Observable<BaseResponse<UserInfoBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().userInfo(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun myTeam(): Observable<BaseResponse<TeamBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().myTeam(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun bankInfo(): Observable<BaseResponse<BankInfoBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().bankInfo(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Each key matches its parameter name one for one, and no value is checked before sending.
     */
    fun userbank(payee :String,bank_name :String,bank_card :String): Observable<BaseResponse<String>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("payee",payee)
        map.put("bank_name",bank_name)
        map.put("bank_card",bank_card)
        return getService().userbank(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun safeinfo(): Observable<BaseResponse<SafeInfoBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().safeinfo(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * All eight fields are always put in the map, even when empty. name becomes real_name and
     * idcard becomes card_id, while the other six keep their parameter names, so a call with an
     * empty address still sends address as an empty string.
     */
    fun usersafe(name :String,idcard :String,address :String,login_pass :String,login_pass_repeat :String,pay_pass :String,pay_pass_repeat :String,current_pass :String): Observable<BaseResponse<String>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("real_name",name)
        map.put("card_id",idcard)
        map.put("address",address)
        map.put("login_pass",login_pass)
        map.put("login_pass_repeat",login_pass_repeat)
        map.put("pay_pass",pay_pass)
        map.put("pay_pass_repeat",pay_pass_repeat)
        map.put("current_pass",current_pass)
        return getService().usersafe(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * money is put into the map as a Float, so 12.5f goes in as 12.5, and it is sent in the same
     * body as password.
     */
    fun withdrawal(money :Float,password :String): Observable<BaseResponse<String>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("money",money)
        map.put("password",password)
        return getService().withdrawal(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Same two keys as withdrawal(), but it goes to the service method withdrawalBonus.
     */
    fun withdrawalBonus(money :Float,password :String): Observable<BaseResponse<String>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("money",money)
        map.put("password",password)
        return getService().withdrawalBonus(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * page and type are passed through unchanged; nothing here decides whether page numbering
     * starts at 0 or 1.
     */
    fun withdrawalLog(page:Int,type: String): Observable<BaseResponse<Record>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("page",page)
        map.put("type",type)
        return getService().withdrawalLog(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Paged like withdrawalLog(), but with no type field.
     */
    fun turnplateLog(page:Int): Observable<BaseResponse<Record>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("page",page)
        return getService().turnplateLog(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Despite its name, the String parameter page is sent under the key type, so page(x) sends a
     * single field named type with value x.
     */
    fun page(page:String): Observable<BaseResponse<HomeBean.Home>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("type",page)
        return getService().page(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * The camel-case method calls the service's withdrawal_url, and its result is wrapped as
     * LuckBean.
     */
    fun withdrawalUrl(): Observable<BaseResponse<LuckBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().withdrawal_url(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun pageUrl(): Observable<BaseResponse<PageUrlBean>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().pageUrl(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * goods_id and num are both Ints and go in under their own names, with no range check, so a
     * zero or negative num is sent as given.
     */
    fun order(goods_id:Int,num:Int): Observable<BaseResponse<LuckBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("goods_id",goods_id)
        map.put("num",num)
        return getService().order(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Sends the same two fields as order(), but to the wx_order endpoint.
     */
    fun orderType(goods_id:Int,num:Int): Observable<BaseResponse<LuckBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("goods_id",goods_id)
        map.put("num",num)
        return getService().orderType(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * Sends the Int id under the key id, and the result is wrapped as LuckBean like the order
     * calls.
     */
    fun goodsDetail(id:Int): Observable<BaseResponse<LuckBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("id",id)
        return getService().goodsDetail(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    /**
     * The parameter id is sent under the key goods_id, the same key that order() and orderType()
     * use.
     */
    fun balancePay(id:Int): Observable<BaseResponse<LuckBean>> {
        val map :MutableMap<String, Any> = HashMap()
        map.put("goods_id",id)
        return getService().balancePay(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }
    fun upload(imgUrl : File): Observable<BaseResponse<String>> {
        // The whole file becomes the part's body, labelled multipart/form-data rather than an
        // image type; OkHttp reads the file when the request body is written, not at this point.
        var requestImag = RequestBody.create(MediaType.parse("multipart/form-data"),imgUrl)
        // The form field is named image, and the filename sent is the file's own name, for example
        // a.jpg for a path ending in /a.jpg.
        var multilat = MultipartBody.Part.createFormData("image", imgUrl.name,requestImag)
        // The FORM type is set explicitly, and the body holds only this one part.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addPart(multilat).build()
        return getService().upload(body).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The items come back wrapped in ListBean<MyproductBean>, and the request carries no fields.
     */
    fun myproduct(): Observable<BaseResponse<ListBean<MyproductBean>>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().myproduct(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Built like myproduct(), but the items are MailBean, and it calls the service's mail method.
     */
    fun mail(): Observable<BaseResponse<ListBean<MailBean>>> {
        val map :MutableMap<String, Any> = HashMap()
        return getService().mail(map.toJsonBody()).compose(SchedulerUtils.ioToMain())
    }

}
