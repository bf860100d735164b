/*
 * Builds one shared Retrofit client and exposes it as a ToggleApi implementation whose calls
 * return RxJava 2 Observables. Nothing is created until mApi is first read, and every caller then
 * reuses the same OkHttp client and its connection pool.
 */
package com.talviren.ttzc.api

import com.talviren.commonlib.http.manager.JsonConverterFactory
import com.talviren.commonlib.http.manager.LibLoggingInterceptor
import com.talviren.commonlib.http.manager.LibNetworkInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * Api工具
 */

object HttpHp {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build exactly one
     * client.
     */
    val mApi: ToggleApi by lazy {
        // Each timeout is capped at 5 seconds. The logging interceptor runs once per call, while
        // the network interceptor runs for every actual network request, including redirects.
        val okHttpClient = OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(LibLoggingInterceptor())
                .addNetworkInterceptor(LibNetworkInterceptor())
                .build()
        // The base URL is never used by the shown endpoints, because each one has an absolute URL
        // that Retrofit uses instead. Observables from RxJava2CallAdapterFactory.create() run on
        // the subscribing thread, so callers must choose a scheduler.
        Retrofit.Builder()
                .baseUrl("http://toggle.example/")
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(ToggleApi::class.java)
    }
}
