/*
 * Enables the OK button only when the entered code length equals recvCodeLength. With a length of
 * 4, "123" disables it and "1234" enables it.
 */
package com.main.disk.file.file.fragment

import com.main.disk.file.file.view.StringResultListener
import kotlinx.android.synthetic.main.file_fragment_of_encryption.*

internal class CodeWatcher(val fragment: FileShareEncryptionFragment) : StringResultListener {

    override fun onComplete(code: String) {
        // The synthetic view is null once the fragment's view is gone.
        fragment.btnOk?.let { button ->
            button.isEnabled = code.isNotEmpty() && code.length == FileShareEncryptionFragment.getShareCheckModel(fragment).recvCodeLength
        }
    }

    override fun onComplete() {

    }
}
