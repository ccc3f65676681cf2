/*
 * Tests the static methods of SharedPreferencesUtils. getInstance in @Before binds them to the
 * application's SHARED_NAME file, and every test relies on that running first.
 */
package app.image.editor

import app.image.editor.entity.Jiekou2
import app.image.editor.util.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesUtilsTest {
    /**
     * Holds the fields read back in two places: url after a putData round trip, and appId after a
     * saveBean2Sp round trip.
     */
    private val config = Jiekou2().apply { appId = "app"; status = 1; url = "http://localhost/app.apk" }

    @Before
    fun init() = SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication(), SharedPreferencesUtils.SHARED_NAME)

    @Test
    fun valuesRoundTrip() {
        // Each value is read back with a default of the same type, and the test expects the
        // default's type to choose how the stored value is read.
        for ((value, default) in listOf("text" to "", true to false, 7 to 0, 7L to 0L, 1.5f to 0f)) {
            SharedPreferencesUtils.putData("key", value)
            assertEquals(value, SharedPreferencesUtils.getData("key", default))
        }
        SharedPreferencesUtils.putData("bean", config)
        assertEquals("http://localhost/app.apk", (SharedPreferencesUtils.getData("bean", Jiekou2()) as Jiekou2).url)
        // Order is kept, so 3, 1, 2 reads back unsorted. An empty list reads back as an empty
        // list, not null.
        SharedPreferencesUtils.putListData("list", listOf(3, 1, 2))
        assertEquals(listOf(3, 1, 2), SharedPreferencesUtils.getListData("list", Int::class.javaObjectType))
        SharedPreferencesUtils.putListData("list", emptyList<Int>())
        assertEquals(emptyList<Int>(), SharedPreferencesUtils.getListData("list", Int::class.javaObjectType))
        // saveBean2Sp and getBeanFromSp are a separate pair from putData with a bean, so both
        // paths are checked.
        SharedPreferencesUtils.saveBean2Sp(config, "serialized")
        assertEquals("app", SharedPreferencesUtils.getBeanFromSp<Jiekou2>("serialized").appId)
    }

    @Test
    fun removeMismatchAndNull() {
        SharedPreferencesUtils.putData("count", 3)
        // Reading the stored int 3 with a String default gives null, not the default and not "3".
        assertNull(SharedPreferencesUtils.getData("count", ""))
        // A null value is refused with false and leaves the stored 3 in place, as the next line
        // checks.
        assertFalse(SharedPreferencesUtils.putData("count", null))
        assertEquals(3, SharedPreferencesUtils.getData("count", 0))
        SharedPreferencesUtils.remove("count")
        // After remove, the default 0 is returned.
        assertEquals(0, SharedPreferencesUtils.getData("count", 0))
    }
}
