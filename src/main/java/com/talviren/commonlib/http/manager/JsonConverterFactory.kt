/*
 * Hands out Retrofit converter factories that use Gson's default configuration.
 */
package com.talviren.commonlib.http.manager

import retrofit2.converter.gson.GsonConverterFactory

object JsonConverterFactory {
    fun create(): GsonConverterFactory = GsonConverterFactory.create()
}
