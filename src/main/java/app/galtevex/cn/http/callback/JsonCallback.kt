/*
 * Parses an OkGo HTTP response body into T and shows QMUI tip dialogs around the request. onStart
 * may show a loading dialog, and both onSuccess and onError pass through dismissQQDialog, which
 * closes that dialog and briefly shows a result message. The parse target is the explicit Type if
 * given, else the explicit Class, else the subclass's generic argument. The activity reference is
 * used for the dialogs, for the finishing checks and for the optional finish after success.
 */
package app.galtevex.cn.http.callback

import android.app.Activity
import android.text.TextUtils
import app.image.editor.JsonConvert
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class JsonCallback<T> : AbsCallback<T> {


    /**
     * Nullable: the dialog builders receive it as is, and a null activity skips every isFinishing
     * guard.
     */
    private var mActivity: Activity?

    private var mMsgError: String = ""
    private var msgSuccess: String = ""
    private var needFinish = false
    private var msgLoading: String = ""
    private var mIsShowLoadingDialog = false
    private var type: Type? = null
    private var clazz: Class<T>? = null


    /**
     * lateinit, set only by showQQWaitDialog, so dismissQQDialog checks isInitialized before
     * dismissing; without a loading dialog it stays unset.
     */
    lateinit var mQQDialog: QMUITipDialog

    constructor(
        context: Activity?,
        type: Type? = null,
        clazz: Class<T>? = null,
        isShowLoadingDialog: Boolean = false,
        msgLoading: String = "请稍后",
        msgSuccess: String = "",
        msgError: String = "",
        needFinish: Boolean = false
    ) {
        this.mActivity = context
        this.type = type
        this.clazz = clazz
        this.mIsShowLoadingDialog = isShowLoadingDialog
        this.msgLoading = msgLoading
        this.msgSuccess = msgSuccess
        this.mMsgError = msgError
        this.needFinish = needFinish
    }

    /**
     * Keeps the defaults: no loading dialog, and an empty msgSuccess, so a success shows no
     * message.
     */
    constructor(context: Activity) {
        mActivity = context
    }

    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)
        if (mIsShowLoadingDialog) {
            showQQWaitDialog(msgLoading)
        }
    }

    override fun onError(response: Response<T>) {
        super.onError(response)
        // Returns early once the activity is finishing, so no dialog is shown on it.
        if (mActivity != null && mActivity!!.isFinishing) return
        // Falls back to the exception's message; if that is null as well, the empty string makes
        // dismissQQDialog stop after closing the loading dialog.
        if (TextUtils.isEmpty(mMsgError)) {
            dismissQQDialog(response.exception.message ?: "", 1, false)
        } else {
            dismissQQDialog(mMsgError, 1, false)
        }
    }

    override fun onSuccess(response: Response<T>) {
        super.onSuccess(response)
        if (mActivity != null && mActivity!!.isFinishing) return
        // Passes canFinish as true, the only path that can finish the activity.
        dismissQQDialog(msgSuccess, 0, true)
    }

    override fun convertResponse(response: okhttp3.Response): T? {
        // For example, `object : JsonCallback<User>(act)` resolves User from
        // actualTypeArguments[0]; storing it in type lets later calls skip the reflection.
        if (type == null) {
            if (clazz == null) {
                val genType: Type? = javaClass.genericSuperclass
                if (genType != null) {
                    type = (genType as ParameterizedType).actualTypeArguments[0]
                }
            } else return JsonConvert(clazz).convertResponse(response)
        }
        return JsonConvert<T>(type).convertResponse(response)
    }



    /**
     * 加载等待弹框效果
     */
    private fun showQQWaitDialog(msg: String = "请稍后"): QMUITipDialog {
        mQQDialog = QMUITipDialog.Builder(mActivity)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg)
            .create()
        mQQDialog.show()
        return mQQDialog
    }


    /**
     * Closes the loading dialog, then shows [msg] for 1.5 s: type 0 with the success icon,
     * any other type with the fail icon. Finishes the activity afterwards if [canFinish] and needFinish.
     */
    private fun dismissQQDialog(msg: String = "", type: Int = 0, canFinish: Boolean) {
        if (::mQQDialog.isInitialized && mActivity != null && !mActivity!!.isFinishing) {
            mQQDialog.dismiss()
        }

        // With an empty message the activity is never finished, because the finish step sits in
        // the coroutine below.
        if (TextUtils.isEmpty(msg)) return
        val msgBuilder = QMUITipDialog.Builder(mActivity)
            .setTipWord(msg)
        val dialog = when (type) {
            0 -> msgBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).create()
            else -> msgBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).create()
        }
        dialog.show()
        // The 1500 ms wait runs in a coroutine so the callback returns at once; the finish comes
        // only after the message is dismissed.
        GlobalScope.launch {
            delay(1500L)
            dialog.dismiss()
            if (canFinish && needFinish && mActivity != null && !mActivity!!.isFinishing) {
                mActivity?.finish()
            }
        }
    }

}
