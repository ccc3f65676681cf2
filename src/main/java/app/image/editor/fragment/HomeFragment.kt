/*
 * Shows the home screen, whose eight entries all open the same image-editing activity. The root
 * view is inflated once and cached in mRootView, so later onCreateView calls return that same
 * view. onActivityCreated then makes this fragment the click listener of all eight entries, and
 * onClick sends each of them to one startActivity call.
 */
package app.image.editor.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.image.editor.R

import com.xinlan.imageeditlibrary.temporary.EditImageActivity

class HomeFragment : Fragment(), View.OnClickListener {

     /**
      * Outlives the fragment's view, so it holds the first inflated layout for the whole fragment
      * lifetime; it is null until the first onCreateView.
      */
     private var mRootView: View? = null

    override fun onClick(v: View?) {
        when(v?.id){
            // All eight ids share one branch, so the activity starts the same way whichever entry
            // was tapped. Other ids, or a null view, do nothing.
            R.id.Fun1, R.id.Fun2, R.id.Fun3, R.id.Fun4, R.id.Fun5, R.id.Fun6, R.id.Fun7, R.id.Fun8 -> {
                startActivity(Intent(activity, EditImageActivity::class.java))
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
            val parent: ViewGroup? = mRootView?.parent as ViewGroup?
            parent?.removeView(mRootView)
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            mRootView = inflater.inflate(R.layout.fragment_home, container, false)
        }
        return mRootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so view is the cached root; the !! throws if no view was
        // created.
        view!!.findViewById<LinearLayout>(R.id.Fun1).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.Fun2).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.Fun3).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.Fun4).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.Fun5).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.Fun6).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.Fun7).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.Fun8).setOnClickListener(this)
    }

}
