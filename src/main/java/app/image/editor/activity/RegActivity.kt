/*
 * Runs a registration screen. The close icon finishes the activity. The submit button checks the
 * account and password fields in turn, and the first failure shows a short toast and stops the
 * click. When every check passes, it shows a loading tip and a success tip, and each tip is
 * dismissed by its own coroutine after 1500 ms. The second coroutine then opens HomeActivity and
 * finishes this screen.
 */
package app.image.editor.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils

import app.image.editor.R

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xinlan.imageeditlibrary.ToastUtils

import kotlinx.android.synthetic.main.activity_reg.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg)

        finisIv.setOnClickListener {
            finish()
        }


        mOverallLoginBtn.setOnClickListener {
            val account = mOverallLoginAccountEt.text.toString()
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showShort(this, "请输入账号")
                return@setOnClickListener
            }
            // Only the character count is checked, so a 10-character account fails here and any 11
            // characters pass.
            if (account.length != 11) {
                ToastUtils.showShort(this, "请正确输入手机号码")
                return@setOnClickListener
            }
            val password = mOverallLoginPasswordEt.text.toString()
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(this, "请输入密码")
                return@setOnClickListener
            }

            val dialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍后")
                .create()
            dialog.show()
            GlobalScope.launch {
                delay(1500)
                dialog.dismiss()
            }


            val successDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("注册成功")
                .create()
            successDialog.show()

            // Starting HomeActivity and finishing wait for the delay, so the success tip stays
            // visible for 1.5 seconds first.
            GlobalScope.launch {
                delay(1500)
                successDialog.dismiss()
                startActivity(Intent(this@RegActivity, HomeActivity::class.java))
                finish()
            }



        }

    }
}
