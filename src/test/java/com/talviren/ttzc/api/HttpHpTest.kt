/*
 * Runs the shared API client against a local stub server, started once per class as a Python
 * process, and checks each call's decoded reply by blocking on its first emission. The stub
 * process is destroyed after all tests.
 */
package com.talviren.ttzc.api

import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.*

@RunWith(RobolectricTestRunner::class)
class HttpHpTest {
    companion object {
        private lateinit var stub: Process

        @BeforeClass @JvmStatic
        fun start() {
            stub = ProcessBuilder("python3", "stubs/server.py").start()
            // Blocks until the stub prints its first line, then turns each space-separated
            // -Dkey=value token into a system property, so this must finish before the client
            // below is touched.
            for (setting in stub.inputStream.bufferedReader().readLine().split(" ")) setting.removePrefix("-D").split("=").let { System.setProperty(it[0], it[1]) }
        }

        @AfterClass @JvmStatic
        fun stop() = stub.destroy()
    }

    private val api = HttpHp.mApi

    @Test
    fun firstToggle() = assertEquals("1", api.getFirstToggleData().blockingFirst()["isshow"])

    @Test
    fun ipAddress() = with(api.getIpAddress("202.96.128.86").blockingFirst()) { assertEquals(0 to "广州市", status to content?.address_detail?.city) }

    @Test
    fun secondToggle() = assertEquals(listOf(mapOf("appid" to "ttzc", "isshow" to true)), api.getSecondToggleData("""{"appid":"ttzc"}""").blockingFirst().results)

    @Test
    fun shareData() = assertEquals("分享", api.getShareData().blockingFirst()["title"])

    @Test
    fun ip() = assertEquals("""var returnCitySN = {"cip": "127.0.0.1"};""", api.getIp().blockingFirst().string())

    @Test
    fun serverTime() {
        // The expected prefix uses UTC+8 wall time; nwday maps ISO Sunday 7 to 0, while Monday 1
        // stays 1.
        val now = ZonedDateTime.now(ZoneOffset.ofHours(8))
        assertTrue(api.getSeverTime().blockingFirst().string().startsWith(
            "nyear=${now.year}; nmonth=${now.monthValue}; nday=${now.dayOfMonth}; nwday=${now.dayOfWeek.value % 7}; nhrs=${now.hour};"))
    }

    @Test
    fun harmlessMistakes() {
        assertNotEquals(0, api.getIpAddress("1.2.3").blockingFirst().status)
        assertEquals(0, api.getSecondToggleData("""{"appid":"none"}""").blockingFirst().results?.size)
    }
}
