/*
 * Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates for the
 * layout file_fragment_of_my_received_share_list (no Maven build serves that plugin): one per view that
 * the code names.
 */
package kotlinx.android.synthetic.main.file_fragment_of_my_received_share_list

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.main.common.view.ListViewExtensionFooter
import com.main.world.legend.view.AutoScrollBackLayout
import com.melverel.view.ptr.SwipeRefreshLayout
import com.oblefen.androidclient.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.empty get() = SyntheticViews.find<View>(this, R.id.empty)
val Fragment.listView get() = SyntheticViews.find<ListViewExtensionFooter>(this, R.id.listView)
val Fragment.mAutoScrollBackLayout get() = SyntheticViews.find<AutoScrollBackLayout>(this, R.id.mAutoScrollBackLayout)
val Fragment.pullToRefreshLayout get() = SyntheticViews.find<SwipeRefreshLayout>(this, R.id.pullToRefreshLayout)
val Fragment.rl_hide_data get() = SyntheticViews.find<RelativeLayout>(this, R.id.rl_hide_data)
