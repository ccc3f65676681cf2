/*
 * Downloads and installs an update package whose URL comes in the launching intent. onCreate
 * stores the URL in mApkPath and changes the background image for certain package names. A click
 * on the update button passes mApkPath to updataApk, which picks a storage folder and file name by
 * package name and starts an OkGo file download. Progress callbacks fill the progress bar, and a
 * successful download hands the saved file to installApk, which starts an install intent.
 */
package app.image.editor.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View

import app.image.editor.IntentKey
import app.image.editor.R

import com.blankj.utilcode.util.AppUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.xinlan.imageeditlibrary.ToastUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_update.*

/**
 * 更新页面
 */
class UpdateActivity : AppCompatActivity(), View.OnClickListener {

    // Holds the download URL read in onCreate, and onClick refuses to start a download while it is
    // empty.
    private var mApkPath = ""

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mUpdateBtn -> {
                if (TextUtils.isEmpty(mApkPath)) {
                    ToastUtils.showShort(this, "更新失败，请稍后再试")
                    return
                }
                // Hiding the button while the progress bar is shown stops the user from starting a
                // second download of the same file.
                mUpdatePb.visibility = View.VISIBLE
                mUpdateBtn.visibility = View.GONE
                updataApk(mApkPath)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)

        mApkPath = intent.getStringExtra(IntentKey.URL)

        mUpdateBtn.setOnClickListener(this)



        // The background changes only on an exact package-name match, and other package names keep
        // the layout's default image.
        if (AppUtils.getAppPackageName() == "app.image.editor.xiaomei"){
            mUpdateBg.visibility = View.GONE
        }

        if (AppUtils.getAppPackageName() == "app.image.editor.damei"){
            mUpdateBg.setImageResource(R.drawable.jiekou3_update_bg)
        }

    }


    /**
     * apk下载更新
     */
    private fun updataApk(apkUrl: String) {
        var apkDir = ""
        var apk = ""
        // Each listed package name gets its own folder under external storage and its own file
        // name, so the saved path depends on which package is running.
        when (AppUtils.getAppPackageName()) {

            "app.image.editor" -> {
                apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mtw/apk"
                apk = "meituwang.apk"
            }

            "app.image.editor.damei" -> {
                apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/damei/apk"
                apk = "dameimeit.apk"
            }

            "app.image.editor.xiaomei" -> {
                apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaomei/apk"
                apk = "xiaomei.apk"
            }
        }

        OkGo.get<File>(apkUrl)
                .tag(false)
                .execute(object : FileCallback(apkDir, apk) {

                    override fun onSuccess(response: com.lzy.okgo.model.Response<File>) {
                        //下载完成，进行相关逻辑操作
                        installApk(response.body())
                    }


                    override fun onError(response: com.lzy.okgo.model.Response<File>) {
                        super.onError(response)
                        //下载错误
                        ToastUtils.showShort(this@UpdateActivity, response.message())
                    }


                    override fun downloadProgress(progress: Progress) {
                        super.downloadProgress(progress)
                        //这里回调下载进度
                        mUpdatePb.progress = Math.round(progress.fraction * 100)

                    }
                })

    }


    /**
     * 安装apk
     */
    internal fun installApk(apk: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Below API 24 a plain file URI goes to the installer. From 24 on, a FileProvider content
        // URI is used, with the authority built as the package name plus ".fileprovider", which
        // has to match the provider declared for the app.
        if (Build.VERSION.SDK_INT < 24) {

            intent.setDataAndType(
                    Uri.fromFile(apk),
                    "application/vnd.android.package-archive")

        } else {
            intent.setDataAndType(
                    FileProvider.getUriForFile(this@UpdateActivity, AppUtils.getAppPackageName() + ".fileprovider", apk),
                    "application/vnd.android.package-archive"
            )
            // The installer gets read access to the content URI only through this flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // 执行意图进行安装
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

    }
}
