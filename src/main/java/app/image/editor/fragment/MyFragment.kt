/*
 * Shows a list of text rows and reacts when they are tapped. Like the home fragment, it inflates
 * its layout once, keeps it in mRootView, and detaches it from any old parent before returning it.
 * onActivityCreated makes the fragment the click listener of the rows. onClick then either opens
 * YijianActivity or shows a loading tip dialog. In the dialog case, a coroutine waits 1500 ms,
 * dismisses the dialog and posts a short toast.
 */
package app.image.editor.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.image.editor.R
import app.image.editor.activity.YijianActivity

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xinlan.imageeditlibrary.ToastUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyFragment : Fragment(), View.OnClickListener {

    private var mRootView: View? = null

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.mYijianfankuiTv) {
            // Starts through the host activity, so nothing happens while the fragment is detached
            // and activity is null.
            activity?.startActivity(Intent(activity, YijianActivity::class.java))
        } else if (id == R.id.mGuanyuTv) {

        } else if (id == R.id.mJianchagengxinTv) {
            val tipDialog = QMUITipDialog.Builder(activity)
                .setTipWord("请稍后")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create()
            tipDialog.show()
            // GlobalScope is not tied to this fragment, so the 1500 ms wait still completes after
            // the user leaves. The toast is then skipped if activity has become null by that time.
            GlobalScope.launch {
                delay(1500)
                tipDialog.dismiss()
                // After delay the coroutine resumes on a background dispatcher thread, so the
                // toast is posted back to the main thread.
                activity?.runOnUiThread {
                    ToastUtils.showShort(activity, "当前是最新版本")
                }
            }
        } else if (id == R.id.mHuancunqingliTv) {
            val tipDialog = QMUITipDialog.Builder(activity)
                .setTipWord("清理中")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create()
            tipDialog.show()
            // Follows the same 1500 ms delay-then-toast sequence as the branch above, with a
            // different message. Nothing else happens during the wait.
            GlobalScope.launch {
                delay(1500)
                tipDialog.dismiss()
                activity?.runOnUiThread {
                    ToastUtils.showShort(activity, "清理完成")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Reuse the cached root view, detaching it from its previous parent first
        if (null != mRootView) {
            val parent = mRootView?.parent as ViewGroup?
            parent?.removeView(mRootView)
        } else {
            // Inflated on the first call only. Every later call returns this same instance after
            // removing it from its previous parent.
            mRootView = inflater.inflate(R.layout.fragment_my, container, false)
        }
        return mRootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view is the root returned by onCreateView, so these lookups need that layout to contain
        // each id.
        view!!.findViewById<TextView>(R.id.mYijianfankuiTv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.mJianchagengxinTv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.mHuancunqingliTv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.mGuanyuTv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.mVersionTv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.mGuanyuTv).setOnClickListener(this)
    }
}
