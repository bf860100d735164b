/*
 * OkHttp interceptor that lets the request run through the rest of the chain, then logs its
 * method, URL and response status code.
 */
package com.talviren.commonlib.http.manager

import com.talviren.commonlib.kotlin.log
import okhttp3.Interceptor
import okhttp3.Response

class LibLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        log("${request.method()} ${request.url()} -> ${response.code()}")
        return response
    }
}
