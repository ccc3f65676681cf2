/*
 * Tests the registration screen. Each attempt types into the account and password fields, clicks
 * the button and idles the looper, then checks the resulting toasts, tip dialogs, started activity
 * and finishing state.
 */
package app.image.editor

import android.view.View
import android.widget.EditText
import app.image.editor.activity.HomeActivity
import app.image.editor.activity.RegActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegActivityTest {
    private val reg = Robolectric.buildActivity(RegActivity::class.java).setup().get()

    private fun register(account: String, password: String) {
        reg.findViewById<EditText>(R.id.mOverallLoginAccountEt).setText(account)
        reg.findViewById<EditText>(R.id.mOverallLoginPasswordEt).setText(password)
        reg.findViewById<View>(R.id.mOverallLoginBtn).performClick()
        // Idling lets toasts and dialogs posted by the click appear before they are read.
        shadowOf(reg.mainLooper).idle()
    }

    @Test
    fun invalidInputGivesItsToastAndStays() {
        // Each triple is an account, a password and the toast expected. All three run in order on
        // the same activity. 1380013800 has ten digits, while the valid 13800138000 has eleven, so
        // it fails the phone check.
        for ((account, password, toast) in listOf(
            Triple("", "secret", "请输入账号"),
            Triple("1380013800", "secret", "请正确输入手机号码"),
            Triple("13800138000", "", "请输入密码"))) {
            register(account, password)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // None of the invalid inputs closes the screen or opens another one.
        assertFalse(reg.isFinishing)
        assertNull(shadowOf(reg).nextStartedActivity)
    }

    @Test
    fun validPairRegistersAndOpensHome() {
        register("13800138000", "secret")
        assertEquals(listOf("注册成功"), latestDialogTexts())
        // nextStarted polls, because HomeActivity may be started only after a delay.
        assertEquals(HomeActivity::class.java.name, nextStarted(reg)!!.component!!.className)
        assertTrue(reg.isFinishing)
        // Both the loading dialog and the 注册成功 dialog must be dismissed, not just hidden behind
        // another window.
        assertTrue("loading and success tips close", waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } })
    }

    @Test
    fun closeFinishes() {
        // No idling is needed here, because finish() sets isFinishing immediately.
        reg.findViewById<View>(R.id.finisIv).performClick()
        assertTrue(reg.isFinishing)
    }
}
