/*
 * Retrofit interface whose methods all take the full request URL through @Url and return RxJava
 * Observables. getUrl and getPCUrl return raw page text and differ only in the User-Agent header,
 * while bankList and getAddress return server data wrapped in HttpResult.
 */
package com.draradex.wrapper

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface Apic {
    @Headers("Accept-Encoding: ",
            "loan-version: ",
            "loan-channel: ",
            "User-Agent: ",
            "loan-market: ")
    @GET
    fun getUrl(@Url url: String): Observable<String>


    /**
     * The desktop browser User-Agent here is what separates this call from getUrl.
     */
    @Headers("Accept-Encoding: ",
            "loan-version: ",
            "loan-channel: ",
            "User-Agent:Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.110 Safari/537.36",
            "loan-market: ")
    @GET
    fun getPCUrl(@Url url: String): Observable<String>


    @GET
    fun bankList(@Url url: String): Observable<HttpResult<ArrayList<SupportBank>>>


    @GET
    fun getAddress(@Url url: String): Observable<HttpResult<ArrayList<AreaData>>>

    companion object {
        const val HOST = "https://www.rong360.com"
    }
}
