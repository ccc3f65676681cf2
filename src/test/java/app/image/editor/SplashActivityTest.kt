/*
 * Tests the three outcomes of the splash screen. A config JSON is served from MockWebServer on
 * port 8080, the address the tests assume config_url points to. Alternatively nothing is served,
 * so the splash must route on its own.
 */
package app.image.editor

import android.content.Intent
import app.image.editor.activity.HomeActivity
import app.image.editor.activity.UpdateActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** Starts the app with [config] served at the config address (none: unreachable). */
    private fun start(config: String?): Intent {
        if (config != null) {
            server.enqueue(MockResponse().setBody(config))
            // The server starts only when there is a config. With null, nothing listens on 8080,
            // so the request fails and the splash takes its onError path.
            server.start(8080)
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStarted polls for up to five seconds. The !! fails the test if the splash started
        // nothing in that time.
        val next = nextStarted(splash)!!
        assertTrue(splash.isFinishing)
        return next
    }

    @Test
    fun safeModeOpensHome() {
        // code 0 with status 1 is not the update case, because both fields must be 0 for that.
        val next = start("""{"code":0,"status":1,"url":"http://localhost/app.apk"}""")
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun operatingOpensUpdateWithTheUrl() {
        val next = start("""{"code":0,"status":0,"url":"http://localhost/app.apk"}""")
        assertEquals(UpdateActivity::class.java.name, next.component!!.className)
        assertEquals("http://localhost/app.apk", next.getStringExtra(IntentKey.URL))
    }

    @Test
    fun unreachableConfigOpensHome() {
        assertEquals(HomeActivity::class.java.name, start(null).component!!.className)
    }
}
