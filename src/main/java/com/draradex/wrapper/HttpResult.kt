/*
 * Server response envelope; code 200 means success, 211 or 214 expired login.
 */
package com.draradex.wrapper

data class HttpResult<T>(val code: Int, val data: T?, val msg: String) {

    fun isSuccess(): Boolean {
        return code == 200
    }

    fun loginExpired(): Boolean {
        return code == 211 || code == 214
    }
}
