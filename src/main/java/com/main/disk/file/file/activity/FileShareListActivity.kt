/*
 * Shows the share's file list in a FileShareListFragment built from the ShareDetailModel in the
 * "file_share_check_model" extra. The extra is read on every onCreate, including recreation. The
 * restored fragment is reused when present; otherwise a new one is added. Back presses are ignored
 * while the fragment reports isValid as false. onNewIntent replaces the fragment and keeps the
 * field pointing at the new one.
 */
package com.main.disk.file.file.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.main.common.component.base.BaseActivity
import com.main.disk.file.file.fragment.FileShareListFragment
import com.main.disk.file.file.model.ShareDetailModel
import com.oblefen.androidclient.R

class FileShareListActivity : BaseActivity() {

    companion object {
        fun launch(context: Context, model: ShareDetailModel) {
            val intent = Intent(context, FileShareListActivity::class.java)
            // No NEW_TASK flag is added here, unlike the other launch methods in this package.
            intent.putExtra("file_share_check_model", model)
            context.startActivity(intent)
        }
    }

    private lateinit var shareListFragment: FileShareListFragment

    override fun getLayoutResource(): Int {
        return R.layout.file_activity_of_share_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.file_share)
        // The !! throws if the extra is missing or not a ShareDetailModel, even when a restored
        // fragment would be reused.
        val getShareCheckModel =
            (intent.getSerializableExtra("file_share_check_model") as? ShareDetailModel)!!
        val restoredFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as? FileShareListFragment
        if (restoredFragment != null) {
            shareListFragment = restoredFragment
        } else {
            shareListFragment = FileShareListFragment.newInstance(getShareCheckModel)
            // Added only on first creation; after recreation the restored fragment is reused.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, shareListFragment)
                .commit()
        }
    }

    override fun onBackPressed() {
        // The fragment decides whether the screen may be left
        if (!shareListFragment.isValid) {
            // Returning without calling super consumes the back press, so the screen stays open.
            return
        }
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val getShareCheckModel =
                it.getSerializableExtra("file_share_check_model") as ShareDetailModel
            // The field is reassigned so that onBackPressed checks the fragment now on screen.
            shareListFragment = FileShareListFragment.newInstance(getShareCheckModel)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, shareListFragment)
                .commit()
        }
    }
}
