/*
 * Robolectric tests of the HTTP callback path. Each test queues one MockWebServer response and
 * runs a GET through OkGo. The request finishes on a worker thread and delivers on the main
 * looper, so each test then polls with waitUntil until the callback has seen a result.
 */
package app.image.editor

import android.app.Activity
import app.galtevex.cn.http.callback.JsonCallback
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Type

@RunWith(RobolectricTestRunner::class)
class CallbackTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, and stop shuts it
     * down afterwards.
     */
    private val server = MockWebServer()
    /**
     * A bare resumed Activity is enough, because JsonCallback only needs an activity to be
     * constructed.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    class Item {
        var name: String? = null
    }

    /** Records the response that reaches onSuccess or onError. */
    open class Recorder<T>(activity: Activity, type: Type? = null, clazz: Class<T>? = null) : JsonCallback<T>(activity, type, clazz) {
        /**
         * Stays null until onSuccess or onError runs, which is the condition waitUntil polls for.
         */
        var result: Response<T>? = null
        /**
         * super runs first and the response is recorded afterwards, so result is set only once
         * JsonCallback's own handling is done.
         */
        override fun onSuccess(response: Response<T>) = super.onSuccess(response).also { result = response }
        override fun onError(response: Response<T>) = super.onError(response).also { result = response }
    }

    /** Serves [response] once and gets it through [callback]. */
    private fun <T> get(response: MockResponse, callback: AbsCallback<T>) {
        server.enqueue(response)
        OkGo.get<T>(server.url("/").toString()).execute(callback)
    }

    /**
     * Serves body once, waits up to five seconds for either callback, and returns the converted
     * body.
     */
    private fun <T> fetch(body: String, callback: Recorder<T>): T {
        get(MockResponse().setBody(body), callback)
        assertTrue(waitUntil { callback.result != null })
        return callback.result!!.body()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun jsonReachesTheCallbackAsT() {
        // Three ways of giving the target type are checked. First, an anonymous subclass whose
        // generic superclass names Item. Second, an explicit Class. Third, a TypeToken's Type for
        // List<Item>, whose first element is read.
        assertEquals("subclass", fetch("""{"name":"subclass"}""", object : Recorder<Item>(activity) {}).name)
        assertEquals("class", fetch("""{"name":"class"}""", Recorder(activity, clazz = Item::class.java)).name)
        val list = object : TypeToken<List<Item>>() {}.type
        assertEquals("type", fetch("""[{"name":"type"}]""", Recorder<List<Item>>(activity, type = list))[0].name)
    }

    @Test
    fun httpErrorReachesOnErrorWithItsMessageInTheFailTip() {
        // An anonymous subclass, so the type comes only from the generic superclass.
        val callback = object : Recorder<Item>(activity) {}
        get(MockResponse().setResponseCode(404), callback)
        assertTrue(waitUntil { callback.result != null })
        // The message combines the status code with MockWebServer's reason phrase, so a 404
        // becomes "404 Client Error". The same text is expected as the tip in the latest dialog.
        assertEquals("404 Client Error", callback.result!!.exception.message)
        assertEquals(listOf("404 Client Error"), latestDialogTexts())
    }

    @Test
    fun stringReachesStringCallback() {
        var body: String? = null
        get(MockResponse().setBody("plain text"), object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                body = response.body()
            }
        })
        // The body arrives later on the main looper, so the test polls rather than reading body at
        // once.
        assertTrue(waitUntil { body == "plain text" })
    }
}
