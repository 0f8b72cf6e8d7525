/*
 * Handles the OK tap. An empty code is rejected with a toast. Otherwise the code is stored as the
 * fragment's password, the presenter checks the share code with it, and the soft keyboard is
 * hidden. The class implements a function type so it can be passed to Anko's onClick, and invoke
 * delegates to onOkClicked.
 */
package com.main.disk.file.file.fragment

import android.view.View
import com.main.common.utils.KeyboardUtils
import com.main.common.utils.ToastUtils
import com.oblefen.androidclient.R
import kotlinx.android.synthetic.main.file_fragment_of_encryption.*

internal class OkClickListener(val fragment: FileShareEncryptionFragment) : (View?) -> Unit {
    fun onOkClicked(view: View?) {
        // The button is normally disabled until the code is full length, but an empty code is
        // still rejected here.
        if (fragment.etPassword.resultCode.length == 0) {
            ToastUtils.show(fragment.activity, fragment.getString(R.string.file_share_please_enter_code), 2)
            return
        }
        // The password is saved before the check so onSendEvent(ShareDetailModel) can pass it on after a
        // successful reply.
        FileShareEncryptionFragment.setPassword(fragment, fragment.etPassword.resultCode)
        fragment.getPresenter().showTransferPair(FileShareEncryptionFragment.getShareCheckModel(fragment).shareCode, FileShareEncryptionFragment.getPassword(fragment))
        KeyboardUtils.hideSoftInput(fragment.getActivity()!!.getCurrentFocus())
    }

    override fun invoke(view: View?) {
        onOkClicked(view)
    }
}
