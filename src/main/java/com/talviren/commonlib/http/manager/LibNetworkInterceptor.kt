/*
 * OkHttp interceptor that logs the outgoing request's URL and headers, then passes the request on
 * and returns the response untouched.
 */
package com.talviren.commonlib.http.manager

import com.talviren.commonlib.kotlin.log
import okhttp3.Interceptor
import okhttp3.Response

class LibNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        log("--> ${request.url()}\n${request.headers()}")
        return chain.proceed(request)
    }
}
