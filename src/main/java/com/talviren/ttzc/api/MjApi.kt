/*
 * Declares Retrofit endpoints with absolute URLs, matching ToggleApi one for one. HttpHp builds a
 * ToggleApi, not this interface. Callers get the JSON-converted toggle and share data, a Baidu IP
 * location, and a Bmob class query. Public IP and server time come back as raw bodies.
 */
package com.talviren.ttzc.api

import com.talviren.ttzc.entity.toggle.BaiduAddress
import com.talviren.ttzc.entity.toggle.FirstToggleResponse
import com.talviren.ttzc.entity.toggle.SecondToggleResponse
import com.talviren.ttzc.entity.toggle.ShareData
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface MjApi {
    @GET("http://toggle.example/3h45gj/ka9f/api/forward/4X8Yb1QLVwZG1nQG")
    fun getFirstToggleData(): Observable<FirstToggleResponse>

    /**
     * The ip value is appended after the fixed ak and coor parameters.
     */
    @GET("http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll")
    fun getIpAddress(@Query("ip") ip: String): Observable<BaiduAddress>

    /**
     * Both headers go on every call to this endpoint.
     */
    @Headers("X-Bmob-Application-Id: YOUR_BMOB_APP_ID", "X-Bmob-REST-API-Key:YOUR_BMOB_REST_API_KEY")
    @GET("https://api.bmob.cn/1/classes/Erchong")
    fun getSecondToggleData(@Query("where") json: String): Observable<SecondToggleResponse>

    @GET("http://share.example/Home/Outs/index/mchid/58ed71815bc96.html")
    fun getShareData(): Observable<ShareData>

    /**
     * A raw ResponseBody is returned, which the caller must read and close itself.
     */
    @GET("http://pv.sohu.com/cityjson?ie=utf-8")
    fun getIp(): Observable<ResponseBody>

    @GET("http://time.beijing-time.org/time.asp")
    fun getSeverTime(): Observable<ResponseBody>
}
