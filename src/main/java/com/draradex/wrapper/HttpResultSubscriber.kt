/*
 * Sends each HttpResult to one of three paths: success, expired login, or an error hint. A success
 * with null data still reaches onSuccess when the subclass's type argument can be built through a
 * no-argument constructor. Error hints and network failures show toasts, and any exceptions from
 * the toasts are swallowed.
 */
package com.draradex.wrapper

import com.draradex.apparms.utils.ToastUtil
import com.draradex.network.HttpSubscriber

import io.reactivex.disposables.Disposable

import java.lang.reflect.ParameterizedType

abstract class HttpResultSubscriber<T> : HttpSubscriber<HttpResult<T>>() {

    override fun onNext(result: HttpResult<T>) {
        if (result.isSuccess()) {
            if (result.data != null) {
                onSuccess(result.data)
            } else {
                // No payload: instantiate the subclass's type argument instead
                val type = this.javaClass.genericSuperclass
                var e: T? = null
                // This requires the runtime class to directly extend HttpResultSubscriber with a
                // concrete type argument, or the cast fails. Generic arguments are reduced to
                // their raw class. If construction fails, that failure is ignored, and onSuccess
                // is then skipped.
                for (argument in (type as ParameterizedType).actualTypeArguments) {
                    try {
                        e = ((if (argument is ParameterizedType) argument.rawType else argument) as Class<T>).newInstance()
                    } catch (ignored: Exception) {
                    }
                }
                if (e != null) {
                    onSuccess(e)
                }
            }
        } else if (result.loginExpired()) {
            sendTokenExpiredBroadcast(result)
        } else {
            onProcessErrorHint(result)
        }
    }

    private fun sendTokenExpiredBroadcast(result: HttpResult<T>) {
    }

    protected open fun onProcessErrorHint(result: HttpResult<T>) {
        try {
            ToastUtil.showToast(result.msg)
        } catch (ignored: Exception) {
        }
    }

    protected abstract fun onSuccess(data: T)

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * This runs the base handling first and then shows a fixed network-failure toast.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        try {
            ToastUtil.showToast("网络不给力")
        } catch (ignored: Exception) {
        }

    }
}
