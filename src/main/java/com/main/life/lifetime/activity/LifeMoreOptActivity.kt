/*
 * Shows LifeMoreOptFragment, built from a tab position and an optional category id, as an overlay
 * that closes when its root layout is tapped. Callers start it through launch, which writes both
 * extras under the keys that onCreate reads back. The fragment is added only on a fresh start, and
 * onPause sets the exit animation.
 */
package com.main.life.lifetime.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.main.life.lifetime.fragment.LifeMoreOptFragment
import com.oblefen.androidclient.R
import com.oblefen.androidclient.UI.SwipeBackActivity
import com.oblefen.androidclient.ViewIds
import org.jetbrains.anko.onClick

class LifeMoreOptActivity : SwipeBackActivity() {

    private val fragmentView by lazy {
        findViewById<View>(R.id.fragment_container) as View
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.life_activity_more_opt)
        val position = intent.getIntExtra(LIFE_MORE_POSITION, 0)
        // getStringExtra returns null when launch was given a null category, and that null is
        // passed on to the fragment.
        val categoryId = intent.getStringExtra(LIFE_MORE_CATEGORY_ID)

        // Skipped on recreation because the restored fragment is already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, LifeMoreOptFragment.Companion.create(position, categoryId))
                .setCustomAnimations(
                    R.anim.slide_left_in,
                    R.anim.slide_left_out
                )
                .commitAllowingStateLoss()
        }

        findViewById<ConstraintLayout>(ViewIds.rootLayout)!!.onClick {
            finish()
        }

        // Consumes taps on the fragment area so they do not trigger the root layout's finish
        // handler.
        fragmentView.onClick { }

    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, R.anim.life_slide_left_out)
    }

    companion object {
        const val LIFE_MORE_POSITION = "life_more_position"
        const val LIFE_MORE_CATEGORY_ID = "life_more_category_id"

        /** Opens the overlay on the tab at position, with the category the note tab filters by. */
        fun launch(context: Context, position: Int, categoryId: String?) {
            val intent = Intent(context, LifeMoreOptActivity::class.java)
            intent.putExtra(LIFE_MORE_POSITION, position)
            intent.putExtra(LIFE_MORE_CATEGORY_ID, categoryId)
            context.startActivity(intent)
        }
    }

}
