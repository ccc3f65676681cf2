/*
 * Tapping the publish text shows a loading tip, and a coroutine waits 1500 ms, dismisses the tip
 * and then shows a confirmation toast.
 */
package app.image.editor.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import app.image.editor.R

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xinlan.imageeditlibrary.ToastUtils

import kotlinx.android.synthetic.main.activity_yijian.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class YijianActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yijian)

        mPublishTv.setOnClickListener {
            val dialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍后")
                .create()
            dialog.show()
            GlobalScope.launch {
                delay(1500)
                dialog.dismiss()
                // The GlobalScope coroutine runs on a background dispatcher, so the toast is
                // posted back to the main thread.
                runOnUiThread {
                    ToastUtils.showShort(this@YijianActivity,"我们会在第一时间联系您")
                }
            }

        }

    }
}
