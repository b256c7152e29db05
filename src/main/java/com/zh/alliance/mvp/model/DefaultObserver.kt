/*
 * Adapts an RxJava Observer of BaseResponse values into two abstract callbacks. Each emitted
 * response goes straight to onSuccess without being inspected. Any error is sorted by exception
 * type into an integer code and a message for onException. The Disposable received in onSubscribe
 * is kept so that onComplete can release it.
 */
package com.zh.alliance.mvp.model

import com.google.gson.JsonParseException
import com.zh.alliance.net.BaseResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.text.ParseException
import org.json.JSONException
import retrofit2.HttpException

abstract class DefaultObserver<T> : Observer<BaseResponse<T>> {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: BaseResponse<T>) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        // Cases are matched top to bottom: an HttpException with status 404 gives code 100 and a
        // message starting "[HTTP-404]", an IOException gives 2, the three parse exceptions give
        // 1, and anything else gives 0 with its message, or toString() when the message is null.
        when (e) {
            is HttpException -> {
                onException(100, "[HTTP-" + e.code() + "]" + e.message)
            }
            is IOException -> {
                onException(2, "网络连接出现了问题")
            }
            is JsonParseException
            , is JSONException
            , is ParseException -> {
                onException(1, "数据解析出现了问题")
            }
            else -> onException(0, e.message ?: e.toString())
        }
    }

    override fun onComplete() {
        // Disposal happens only here, after a subscription was recorded and only if it is not
        // already disposed; onError leaves the disposable untouched.
        if (null != disposable) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    /**
     * 成功回调
     *
     * @param result
     */
    abstract fun onSuccess(result: BaseResponse<T>)


    /**
     * 统一失败处理
     *
     * @param code
     * @param eMsg
     */
    abstract fun onException(code: Int, eMsg: String)
}
