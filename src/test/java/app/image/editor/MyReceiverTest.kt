/*
 * Tests the push receiver that the manifest registers. Each test sends one broadcast limited to
 * this app's package, then checks which activity, if any, the broadcast started.
 */
package app.image.editor

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Sends a push broadcast to the receivers the manifest registers. */
    private fun push(action: String): Intent? {
        // setPackage limits delivery to this app's receivers. The "{}" extra lets the test check
        // that the extra is copied onto the started intent.
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("cn.jpush.android.EXTRA", "{}"))
        shadowOf(app.mainLooper).idle()
        // Returns null when the broadcast started no activity.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun openedNotificationStartsSplashWithItsExtras() {
        val started = push("cn.jpush.android.intent.NOTIFICATION_OPENED")!!
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals("{}", started.getStringExtra("cn.jpush.android.EXTRA"))
        // The flags are compared exactly, so the started intent must carry NEW_TASK and CLEAR_TOP
        // and nothing else. NEW_TASK is required whenever an activity is started from a receiver's
        // context, which is not an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
    }

    @Test
    fun receivedMessageStartsNothing() {
        assertNull(push("cn.jpush.android.intent.MESSAGE_RECEIVED"))
    }
}
