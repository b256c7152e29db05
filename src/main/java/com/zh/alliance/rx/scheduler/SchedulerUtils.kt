/*
 * Gives a transformer for compose that subscribes on the io scheduler and delivers every item and
 * error on the Android main thread, so subscribers may touch views.
 */
package com.zh.alliance.rx.scheduler

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerUtils {

    /**
     * 在 io 线程请求，在主线程回调
     */
    fun <T> ioToMain(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
