package app.image.editor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Idles the main looper until [done] holds, five seconds at most: what worker threads and
 * coroutines post lands there.
 */
fun waitUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** The activity that [intent] names, created, started and resumed. */
fun open(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

/** The next activity that [activity] started, once one is started. */
fun nextStarted(activity: Activity): Intent? {
    var next: Intent? = null
    waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
    return next
}

/** The texts that [view] and its visible children show. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

/** The texts of the latest dialog, such as a QMUITipDialog's tip. */
fun latestDialogTexts(): List<String> = texts(ShadowDialog.getLatestDialog().window!!.decorView)
