package com.lzy.okgo.callback

import android.app.Activity

import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

/**
 * 功    能:返回String的回调
 */
abstract class StringCallback : AbsCallback<String> {
    private var mActivity // 响应的activity
            : Activity? = null
    private var mIsShowLoadingDialog // 是否展示模态框
            = true
    private var mMsgLoading // 模态框展示时的信息:默认 请稍后
            : String? = null
    private var mMsgSuccess // 请求成功后的提示内容
            : String? = null
    private var mNeedFinish // 是否需要结束activity
            = false

    private var convert: StringConvert? = null // 把响应体转换成String

    /**
     * Leaves mActivity and the two messages null, and keeps the defaults of showing the dialog and
     * not finishing the activity.
     */
    constructor() {
        convert = StringConvert()
    }

    /**
     * Because of the default arguments, StringCallback(activity) stores a shown dialog with the
     * message 请稍后, an empty success message and no finish.
     */
    constructor(context: Activity, isShowLoadingDialog: Boolean = true,
                msgLoading: String = "请稍后", msgSuccess: String = "", needFinish: Boolean = false) {
        mActivity = context
        mIsShowLoadingDialog = isShowLoadingDialog
        mMsgLoading = msgLoading
        mMsgSuccess = msgSuccess
        mNeedFinish = needFinish
        convert = StringConvert()
    }

    /**
     * This override, and the onSuccess and onError overrides below, only hand the call on to
     * AbsCallback.
     */
    override fun onStart(request: Request<String, out Request<*, *>>) {
        super.onStart(request)
    }

    override fun onSuccess(response: Response<String>) {
        super.onSuccess(response)
    }


    override fun onError(response: Response<String>) {
        super.onError(response)
    }

    /* 这里是子线程 */
    @Throws(Throwable::class)
    override fun convertResponse(response: okhttp3.Response): String? {
        // Both constructors set convert, so the body is turned into a String here before the
        // response is closed.
        val value = convert?.convertResponse(response)
        // Closing comes after the body has been read, because reading it afterwards would fail.
        response.close()
        return value
    }
}
