/*
 * Tests the feedback screen. After publish is tapped, the thank-you toast is polled for with
 * waitUntil, because the test expects it only after a wait.
 */
package app.image.editor

import android.view.View
import app.image.editor.activity.YijianActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class YijianActivityTest {
    @Test
    fun publishThanksAfterTheWait() {
        val yijian = Robolectric.buildActivity(YijianActivity::class.java).setup().get()
        yijian.findViewById<View>(R.id.mPublishTv).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "我们会在第一时间联系您" })
    }
}
