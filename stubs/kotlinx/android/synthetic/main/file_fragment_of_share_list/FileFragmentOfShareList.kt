/*
 * Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates for the
 * layout file_fragment_of_share_list (no Maven build serves that plugin): one per view that the code names.
 */
package kotlinx.android.synthetic.main.file_fragment_of_share_list

import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.main.world.legend.view.AutoScrollBackLayout
import com.melverel.view.ptr.SwipeRefreshLayout
import com.oblefen.androidclient.R
import com.oblefen.androidclient.view.RoundedButton
import kotlinx.android.synthetic.SyntheticViews

val Fragment.btnDownload get() = SyntheticViews.find<RoundedButton>(this, R.id.btnDownload)
val Fragment.btnReport get() = SyntheticViews.find<Button>(this, R.id.btnReport)
val Fragment.btnSave get() = SyntheticViews.find<RoundedButton>(this, R.id.btnSave)
val Fragment.cbFile get() = SyntheticViews.find<CheckBox>(this, R.id.cbFile)
val Fragment.ivFace get() = SyntheticViews.find<ImageView>(this, R.id.ivFace)
val Fragment.listView get() = SyntheticViews.find<ListView>(this, R.id.listView)
val Fragment.llNormal get() = SyntheticViews.find<LinearLayout>(this, R.id.llNormal)
val Fragment.llReviewing get() = SyntheticViews.find<LinearLayout>(this, R.id.llReviewing)
val Fragment.pullToRefreshLayout get() = SyntheticViews.find<SwipeRefreshLayout>(this, R.id.pullToRefreshLayout)
val Fragment.rbUserStatus get() = SyntheticViews.find<RoundedButton>(this, R.id.rbUserStatus)
val Fragment.scroll_back_layout get() = SyntheticViews.find<AutoScrollBackLayout>(this, R.id.scroll_back_layout)
val Fragment.tvExpiredTips get() = SyntheticViews.find<TextView>(this, R.id.tvExpiredTips)
val Fragment.tvReviewingTitle get() = SyntheticViews.find<TextView>(this, R.id.tvReviewingTitle)
val Fragment.tvTransferTips get() = SyntheticViews.find<TextView>(this, R.id.tvTransferTips)
val Fragment.tvUserId get() = SyntheticViews.find<TextView>(this, R.id.tvUserId)
val Fragment.tvUserName get() = SyntheticViews.find<TextView>(this, R.id.tvUserName)
