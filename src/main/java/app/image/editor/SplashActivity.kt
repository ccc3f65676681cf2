/*
 * Makes one GET to the config_url string resource and leaves as soon as either callback runs.
 * onSuccess picks UpdateActivity, passing the config's url under IntentKey.URL, or HomeActivity.
 * onError always picks HomeActivity. JsonCallback is built with this activity, and the result
 * arrives typed as Jiekou2.
 */
package app.image.editor

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import app.galtevex.cn.http.callback.JsonCallback
import app.image.editor.activity.HomeActivity
import app.image.editor.activity.UpdateActivity
import app.image.editor.entity.Jiekou2

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 启动页: fetches the app's config, then opens the update screen while the app is in 运营状态,
 * or the home screen in 安全模式 or when the config can't be had.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        OkGo.get<Jiekou2>(getString(R.string.config_url))
            .execute(object : JsonCallback<Jiekou2>(this) {

                override fun onSuccess(response: Response<Jiekou2>) {
                    super.onSuccess(response)
                    val config = response.body()
                    // Both fields must be 0 to reach the update screen. For example, code 0 with
                    // status 1 opens HomeActivity, which is what SplashActivityTest's safe-mode
                    // case expects.
                    if (config.code == 0 && config.status == 0) {
                        startActivity(Intent(this@SplashActivity, UpdateActivity::class.java).putExtra(IntentKey.URL, config.url))
                    } else {
                        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
                    }
                    // finish() runs after startActivity in both branches, so Back from the next
                    // screen does not land on the splash again.
                    finish()
                }

                override fun onError(response: Response<Jiekou2>) {
                    super.onError(response)
                    startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
                    finish()
                }
            })
    }
}
