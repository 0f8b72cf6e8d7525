/*
 * Collects the receive code for an encrypted share and, on a successful check, opens the share
 * list. onActivityCreated reads the model from the arguments and wires the code input. CodeWatcher
 * gates the OK button, and OkClickListener stores the code in password and asks the presenter to
 * check it. onSendEvent receives the result. The companion accessors let those separate classes
 * reach the private fields.
 */
package com.main.disk.file.file.fragment

import android.os.Bundle
import android.view.View
import com.main.common.utils.ToastUtils
import com.main.disk.file.file.activity.FileShareListActivity
import com.main.disk.file.file.model.ShareDetailModel
import com.oblefen.androidclient.DiskApplication
import com.oblefen.androidclient.R
import kotlinx.android.synthetic.main.file_fragment_of_encryption.*
import org.jetbrains.anko.onClick

class FileShareEncryptionFragment : FileBaseShareFragment() {

    companion object {
        fun newInstance(model: ShareDetailModel?): FileShareEncryptionFragment {
            val fragment = FileShareEncryptionFragment()
            val arguments = Bundle()
            // The model may be null here and is stored as given.
            arguments.putSerializable("file_share_check_model", model)
            fragment.arguments = arguments
            return fragment
        }

        // Accessors for the code watcher and the OK click listener
        fun getShareCheckModel(fileShareEncryptionFragment: FileShareEncryptionFragment): ShareDetailModel {
            return fileShareEncryptionFragment.shareCheckModel
        }

        fun setPassword(fileShareEncryptionFragment: FileShareEncryptionFragment, string: String) {
            fileShareEncryptionFragment.password = string
        }

        fun getPassword(fileShareEncryptionFragment: FileShareEncryptionFragment): String {
            return fileShareEncryptionFragment.password
        }
    }

    private lateinit var shareCheckModel: ShareDetailModel

    /**
     * Stays empty until OK is pressed with a non-empty code.
     */
    private var password = ""


    override fun getLayoutId(): Int {
        return R.layout.file_fragment_of_encryption
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments!!
        // The unchecked cast throws if newInstance was given a null model.
        shareCheckModel = arguments.getSerializable("file_share_check_model") as ShareDetailModel
        tvName.text = getString(R.string.file_share_encryption_name, shareCheckModel.userName)
        setupPasswordInput()
        groupPassword.visibility = View.VISIBLE
    }

    private fun setupPasswordInput() {
        // The expected code length is taken from recvCodeLength; CodeWatcher checks against the same
        // value.
        etPassword.setNumberLength(shareCheckModel.recvCodeLength)
        etPassword.setEnterWatcher(CodeWatcher(this))
        // Starts disabled; CodeWatcher enables it once the code reaches the full length.
        btnOk.isEnabled = false
        btnOk.onClick(OkClickListener(this))
    }

    override fun onSendEvent(model: ShareDetailModel) {
        super.onSendEvent(model)
        // On success the reply model gets the share code and the entered code so the list screen
        // has both. On failure, the reply's message is shown instead.
        if (model.isState) {
            model.setShareCode(shareCheckModel.shareCode)
            model.setReceiveCode(password)
            FileShareListActivity.launch(context, model)
            // Finishing removes this screen, so going back from the list does not return to the
            // code entry.
            activity!!.finish()
        } else {
            ToastUtils.show(DiskApplication.getInstance().applicationContext, model.message, 2)
        }
    }

    fun focusPassword() {
        etPassword.requestFocus()
    }
}
