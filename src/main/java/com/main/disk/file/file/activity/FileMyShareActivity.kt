/*
 * Hosts FileMyShareFragment in fragment_container and hands back presses to it. launch adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android needs that flag to
 * start an activity from such a context. On first creation the fragment is created and added.
 * After recreation the instance restored by the fragment manager is looked up instead, so the
 * lateinit field is set before onBackPressed reads it.
 */
package com.main.disk.file.file.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.main.common.component.base.BaseActivity
import com.main.disk.file.file.fragment.FileMyShareFragment
import com.oblefen.androidclient.R

class FileMyShareActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, FileMyShareActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var fileMyShareFragment: FileMyShareFragment

    override fun getLayoutResource(): Int {
        return R.layout.file_activity_my_share_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.file_my_share_title)
        if (savedInstanceState == null) {
            fileMyShareFragment = FileMyShareFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fileMyShareFragment)
                    .commit()
        } else {
            // The cast is unchecked, so the container must hold a FileMyShareFragment once state
            // is restored.
            fileMyShareFragment = supportFragmentManager
                    .findFragmentById(R.id.fragment_container) as FileMyShareFragment
        }
    }

    override fun onBackPressed() {
        // The activity handles back only when the fragment returns false, meaning the fragment did
        // not use the press itself.
        if (!fileMyShareFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
