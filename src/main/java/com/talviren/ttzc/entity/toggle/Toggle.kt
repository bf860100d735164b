/*
 * Types for JSON replies: the first toggle reply and share data as open string-keyed maps, the
 * second toggle reply as a nullable list of maps, and a nested address lookup result.
 */
package com.talviren.ttzc.entity.toggle

class FirstToggleResponse : HashMap<String, Any>()

class ShareData : HashMap<String, Any>()

class SecondToggleResponse(val results: List<Map<String, Any>>?)

class BaiduAddress(val status: Int, val address: String?, val content: Content?) {
    class Content(val address: String?, val address_detail: AddressDetail?, val point: Point?)

    class AddressDetail(
        val city: String?, val city_code: Int, val district: String?,
        val province: String?, val street: String?, val street_number: String?
    )

    class Point(val x: String?, val y: String?)
}
