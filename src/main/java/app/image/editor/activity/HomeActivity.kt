/*
 * Clicks on either tab go to the one onClick below. It shows one fragment and hides the other in a
 * single transaction, so exactly one page is visible after each tap.
 */
package app.image.editor.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import app.image.editor.R
import app.image.editor.fragment.HomeFragment
import app.image.editor.fragment.MyFragment

import kotlinx.android.synthetic.main.activity_home.*

/**
 * 主页: 首页 and 我的 under two tabs. Both fragments are added once and shown or hidden, so their
 * views are created only once.
 */
class HomeActivity : AppCompatActivity(), View.OnClickListener {

    // Both fragments are created with the activity and reused by every transaction, so onClick
    // always toggles these same two instances.
    private val mHomeFragment = HomeFragment()
    private val mMyFragment = MyFragment()

    override fun onClick(v: View?) {
        // Any view other than mHomeTab, a null view included, counts as the 我的 tab.
        val home = v?.id == R.id.mHomeTab
        supportFragmentManager.beginTransaction()
            .show(if (home) mHomeFragment else mMyFragment)
            .hide(if (home) mMyFragment else mHomeFragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Both fragments go into the same container, mHomeFl. mMyFragment is hidden in that same
        // commit, so only 首页 shows at start.
        supportFragmentManager.beginTransaction()
            .add(R.id.mHomeFl, mHomeFragment)
            .add(R.id.mHomeFl, mMyFragment)
            .hide(mMyFragment)
            .commit()

        mHomeTab.setOnClickListener(this)
        mMyTab.setOnClickListener(this)
    }
}
