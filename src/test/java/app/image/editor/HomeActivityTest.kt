/*
 * Robolectric tests of the home screen. Every click is followed by idling the main looper, so
 * fragment transactions and posted work have finished before anything is asserted. The tests cover
 * the editor tile, switching tabs, fragment views being rebuilt, and the rows of the 我的 page.
 */
package app.image.editor

import android.view.View
import app.image.editor.activity.HomeActivity
import app.image.editor.activity.YijianActivity
import app.image.editor.fragment.HomeFragment
import app.image.editor.fragment.MyFragment
import com.xinlan.imageeditlibrary.temporary.EditImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * setup() takes the activity through create, start and resume. The tests rely on
     * HomeActivity's add-and-hide transaction having been applied by then.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun click(id: Int) {
        home.findViewById<View>(id).performClick()
        // commit() is asynchronous, so idling here makes the show/hide transaction take effect
        // before the assertions.
        shadowOf(home.mainLooper).idle()
    }

    @Test
    fun tileOpensTheEditor() {
        click(R.id.Fun5)
        // nextStartedActivity removes the intent it returns, so each started activity can be read
        // only once.
        assertEquals(EditImageActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun tabsSwitchBetweenHomeAndMy() {
        // The fragments are found by type, not by their position in the manager's list.
        val (homeFragment, my) = home.supportFragmentManager.fragments.let { f -> f.first { it is HomeFragment } to f.first { it is MyFragment } }
        click(R.id.mMyTab)
        assertTrue(homeFragment.isHidden)
        // isShown needs this view and all its ancestors to be visible, so this proves that showing
        // MyFragment really made its rows appear.
        assertTrue(my.view!!.findViewById<View>(R.id.mGuanyuTv).isShown)
        click(R.id.mHomeTab)
        assertFalse(homeFragment.isHidden)
        assertTrue(my.isHidden)
    }

    @Test
    fun pagesComeBackAfterTheirViewsAreDestroyed() {
        for (page in home.supportFragmentManager.fragments) {
            // commitNow applies each step at once. Detach destroys the fragment's view and attach
            // builds it again, and the new view must sit back inside mHomeFl.
            home.supportFragmentManager.beginTransaction().detach(page).commitNow()
            home.supportFragmentManager.beginTransaction().attach(page).commitNow()
            assertTrue(page.view!!.parent === home.findViewById<View>(R.id.mHomeFl))
        }
    }

    @Test
    fun myPageRows() {
        click(R.id.mMyTab)
        click(R.id.mYijianfankuiTv)
        assertEquals(YijianActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        click(R.id.mJianchagengxinTv)
        // 检查更新 first shows a 请稍后 tip dialog. The 当前是最新版本 toast comes later, so the test polls for
        // it.
        assertEquals(listOf("请稍后"), latestDialogTexts())
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "当前是最新版本" })
        click(R.id.mHuancunqingliTv)
        // 缓存清理 follows the same pattern: a 清理中 tip right away, then a 清理完成 toast that the test
        // waits for.
        assertEquals(listOf("清理中"), latestDialogTexts())
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "清理完成" })
    }
}
