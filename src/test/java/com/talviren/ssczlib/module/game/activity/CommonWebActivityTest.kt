/*
 * Robolectric tests for the web-page screen: each test starts it through its static start helper
 * from a host activity, then checks the title, WebView settings, what was loaded, the progress
 * bar, the full-screen flag and back handling.
 */
package com.talviren.ssczlib.module.game.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.webkit.WebSettings
import kotlinx.android.synthetic.main.s_activity_common_web.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {
    private val url = "http://example.com/"

    private fun open(intent: Intent) = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()

    /**
     * Calls start with a plain host, takes the intent it fired from the host's shadow and builds
     * the screen from it, so the extras the helper writes are what gets tested.
     */
    private fun launch(start: (Context) -> Unit): CommonWebActivity {
        val host = Robolectric.setupActivity(Activity::class.java)
        start(host)
        return open(shadowOf(host).nextStartedActivity)
    }

    private fun CommonWebActivity.web() = shadowOf(mWebView)

    @Test
    fun opensAddress() {
        val a = launch { CommonWebActivity.start(it, url) }
        val s = a.mWebView.settings
        assertEquals("详情", a.title)
        assertTrue(s.javaScriptEnabled && s.allowContentAccess && s.domStorageEnabled && a.web().webViewClient != null)
        // The two-argument start must leave file access, zoom controls and full screen off.
        assertFalse(s.allowFileAccess || s.builtInZoomControls || a.window.attributes.flags and FLAG_FULLSCREEN != 0)
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, s.mixedContentMode)
        assertEquals(url, a.web().lastLoadedUrl)
    }

    @Test
    fun titleOrFallback() {
        assertEquals("标题", launch { CommonWebActivity.start(it, url, "标题") }.title)
        assertEquals("详情", launch { CommonWebActivity.start(it, url, "") }.title)
    }

    @Test
    fun rendersLocalHtml() = with(launch { CommonWebActivity.start(it, "<p>hi</p>", false, isLocalData = true) }.web()) {
        assertEquals("<p>hi</p>", lastLoadDataWithBaseURL.data)
        assertNull(lastLoadedUrl)
    }

    @Test
    fun fullScreen() = assertNotEquals(0, launch { CommonWebActivity.start(it, url, true) }.window.attributes.flags and FLAG_FULLSCREEN)

    @Test
    fun progressShownThenHidden() = with(launch { CommonWebActivity.start(it, url) }) {
        // Progress below 100 shows the bar with that value; reaching 100 hides it.
        web().webChromeClient.onProgressChanged(mWebView, 50)
        assertEquals(View.VISIBLE to 50, progressBar.visibility to progressBar.progress)
        web().webChromeClient.onProgressChanged(mWebView, 100)
        assertEquals(View.INVISIBLE, progressBar.visibility)
    }

    @Test
    fun backStepsThroughHistoryThenCloses() = with(launch { CommonWebActivity.start(it, url) }) {
        // After three pushed entries the current page is url3; ivBack and the back key each step
        // back once, reaching url1, and with no earlier entry the next back finishes the screen.
        for (page in 1..3) web().pushEntryToHistory("$url$page")
        ivBack.performClick()
        onBackPressed()
        assertEquals(url + 1, mWebView.originalUrl)
        assertFalse(isFinishing)
        onBackPressed()
        assertTrue(isFinishing)
        // Without history, ivBack closes the screen at once.
        assertTrue(launch { CommonWebActivity.start(it, url) }.apply { ivBack.performClick() }.isFinishing)
    }

    @Test
    fun noAddressSetsTitleOnly() {
        // An empty address and an intent with no extras both get only the fallback title.
        for (a in listOf(launch { CommonWebActivity.start(it, "") }, open(Intent(RuntimeEnvironment.getApplication(), CommonWebActivity::class.java)))) {
            assertEquals("详情", a.title)
            assertNull(a.web().lastLoadedUrl)
        }
    }
}
