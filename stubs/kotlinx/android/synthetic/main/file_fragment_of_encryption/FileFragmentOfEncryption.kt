/*
 * Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generates for the
 * layout file_fragment_of_encryption (no Maven build serves that plugin): one per view that the code names.
 */
package kotlinx.android.synthetic.main.file_fragment_of_encryption

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.main.disk.file.file.view.FileShareCodeEnterView
import com.oblefen.androidclient.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.btnOk get() = SyntheticViews.find<Button>(this, R.id.btnOk)
val Fragment.etPassword get() = SyntheticViews.find<FileShareCodeEnterView>(this, R.id.etPassword)
val Fragment.groupPassword get() = SyntheticViews.find<View>(this, R.id.groupPassword)
val Fragment.tvName get() = SyntheticViews.find<TextView>(this, R.id.tvName)
