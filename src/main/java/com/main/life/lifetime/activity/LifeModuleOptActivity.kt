/*
 * Hosts LifeModuleOptFragment for the tab position passed in the intent, inside a layout whose
 * root closes the screen when tapped. onCreate adds the fragment only on a fresh start, and
 * onPause sets the exit animation used as the screen leaves.
 */
package com.main.life.lifetime.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.main.life.lifetime.fragment.LifeModuleOptFragment
import com.oblefen.androidclient.R
import com.oblefen.androidclient.UI.SwipeBackActivity
import com.oblefen.androidclient.ViewIds
import org.jetbrains.anko.onClick

class LifeModuleOptActivity : SwipeBackActivity() {

    private val fragmentView by lazy {
        findViewById<View>(R.id.fragment_container) as View
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.life_activity_more_opt)
        // A missing extra gives position 0.
        val position = intent.getIntExtra(LIFE_MORE_POSITION, 0)
        intent.getStringExtra(LIFE_MORE_CATEGORY_ID)

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
        supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, LifeModuleOptFragment.newInstance(position))
                .setCustomAnimations(
                        R.anim.slide_left_in,
                        R.anim.slide_left_out
                )
                .commitAllowingStateLoss()
        }

        findViewById<ConstraintLayout>(ViewIds.rootLayout)!!.onClick {
            finish()
        }

        // An empty listener makes the container consume its own taps, so they do not reach an
        // enclosing view's finish handler.
        fragmentView.onClick { }

    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, R.anim.life_slide_left_out)
    }

    companion object {
        const val LIFE_MORE_POSITION = "life_more_position"
        const val LIFE_MORE_CATEGORY_ID = "life_more_category_id"
    }

}
