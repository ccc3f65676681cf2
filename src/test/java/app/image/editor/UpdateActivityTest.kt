/*
 * Tests the update screen. The download URL comes in the intent extra and the test taps the update
 * button. The outcomes covered are an empty URL, a served APK that is saved and handed to the
 * installer, and a server error shown as a toast.
 */
package app.image.editor

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import app.image.editor.activity.UpdateActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** Opens the update screen for [url] and taps 立即更新. */
    private fun update(url: String): UpdateActivity {
        // The URL arrives through IntentKey.URL, the same extra SplashActivity sets.
        val update = Robolectric.buildActivity(UpdateActivity::class.java, Intent().putExtra(IntentKey.URL, url)).setup().get()
        // The click is made without idling, so the tests below poll wherever the result arrives
        // later.
        update.findViewById<View>(R.id.mUpdateBtn).performClick()
        return update
    }

    @Test
    fun emptyUrlFails() {
        update("")
        // Read without waiting, so the toast is expected to appear during the click itself.
        assertEquals("更新失败，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadsIntoTheApkFolderAndInstalls() {
        server.enqueue(MockResponse().setBody("apk bytes"))
        val update = update(server.url("/app.apk").toString())
        val progress = update.findViewById<ProgressBar>(R.id.mUpdatePb)
        // Visible right after the click, before the download has finished.
        assertEquals(View.VISIBLE, progress.visibility)
        // Waiting for the install intent also waits for the download, which completes before the
        // install is started.
        val install = nextStarted(update)!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is shared through the app's FileProvider under the apk path name. The next line
        // checks the matching file under external storage.
        assertEquals("content://app.image.editor.fileprovider/apk/mtw/apk/meituwang.apk", install.data.toString())
        assertEquals("apk bytes", File(Environment.getExternalStorageDirectory(), "mtw/apk/meituwang.apk").readText())
        // The bar ends at 100 once every byte of the body has been written.
        assertEquals(100, progress.progress)
    }

    @Test
    fun serverErrorGivesAToastAndNoInstall() {
        server.enqueue(MockResponse().setResponseCode(500))
        val update = update(server.url("/app.apk").toString())
        // Exactly one toast is expected, the error, with nothing shown before it.
        assertTrue(waitUntil { ShadowToast.shownToastCount() == 1 })
        assertNull(shadowOf(update).nextStartedActivity)
        // The text is the status code plus the reason phrase, built by the request for any status
        // that is not successful.
        assertEquals("500 Server Error", ShadowToast.getTextOfLatestToast())
    }
}
