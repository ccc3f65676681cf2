/*
 * Checks Convert.formatJson in two cases. An object's fields come out under snake_case names with
 * pretty-printed spacing, and text that is not valid JSON comes back unchanged.
 */
package app.image.editor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConvertTest {
    class User(val userName: String)

    @Test
    fun formatJsonPrintsSnakeCaseNames() {
        assertTrue(Convert.formatJson(User("li")).contains("\"user_name\": \"li\""))
    }

    @Test
    fun formatJsonReturnsTextThatIsNotJsonUnchanged() {
        assertEquals("{oops", Convert.formatJson("{oops"))
    }
}
