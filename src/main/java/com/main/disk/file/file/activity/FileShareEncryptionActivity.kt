/*
 * Shows the screen for entering a share's receive code. It hosts a FileShareEncryptionFragment
 * built from the ShareDetailModel passed under the "file_share_check_model" extra. On first
 * creation the fragment is added; after recreation the restored one is reused. onNewIntent swaps
 * in a new fragment for the model in the new intent. onPostCreate then moves focus to the password
 * field.
 */
package com.main.disk.file.file.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.main.common.component.base.BaseActivity
import com.main.disk.file.file.fragment.FileShareEncryptionFragment
import com.main.disk.file.file.model.ShareDetailModel
import com.oblefen.androidclient.R

class FileShareEncryptionActivity : BaseActivity() {

    companion object {
        fun launch(context: Context, model: ShareDetailModel) {
            val intent = Intent(context, FileShareEncryptionActivity::class.java)
            // The flag is needed when starting from a non-Activity context, such as the
            // application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("file_share_check_model", model)
            context.startActivity(intent)
        }
    }

    lateinit var fileShareEncryptionFragment: FileShareEncryptionFragment

    override fun getLayoutResource(): Int {
        return R.layout.file_activity_of_encryption_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.file_share_115)

        if (savedInstanceState == null) {
            // The safe cast gives null if the extra is missing, and newInstance stores that null
            // in the fragment's arguments.
            val shareCheckModel = intent.getSerializableExtra("file_share_check_model") as? ShareDetailModel
            fileShareEncryptionFragment = FileShareEncryptionFragment.newInstance(shareCheckModel)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fileShareEncryptionFragment)
                    .commit()
        } else {
            // Pick up the fragment restored by the fragment manager
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as? FileShareEncryptionFragment)?.let {
                fileShareEncryptionFragment = it
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Unlike in onCreate, this cast is unchecked, so the new intent must carry a
            // ShareDetailModel.
            val shareCheckModel = it.getSerializableExtra("file_share_check_model") as ShareDetailModel
            val fragment = FileShareEncryptionFragment.newInstance(shareCheckModel)
            // replace removes the current fragment, so the new model's screen starts with an empty
            // code field.
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onCreate and onStart, so it comes after the transaction
        // committed in onCreate.
        fileShareEncryptionFragment.focusPassword()
    }
}
