/*
 * Shows received shares in a paged pull-to-refresh list where entries can be opened, selected or
 * deleted. Requests go through mPresenter with an item offset kept in pageIndex2: loadData resets
 * it to 0 so the page replaces the list, and load-more sets it to the adapter's count so the page
 * is appended. Results arrive in presenterCallback, which fills the adapter, updates the empty
 * view and footer, and reloads from offset 0 after a successful delete or cancel. The adapter and
 * presenter are created in initViews, so loadData only works after onActivityCreated has called
 * it.
 */
package com.main.disk.file.file.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import butterknife.ButterKnife
import butterknife.Unbinder
import com.main.common.component.base.BaseRxModel
import com.main.common.utils.NetworkUtils
import com.main.common.utils.ToastUtils
import com.main.common.view.ListLoadState
import com.main.common.view.LoadNextListener
import com.main.disk.file.file.activity.BridgeFileListActivity
import com.main.disk.file.file.adapter.SimpleFileAdapter
import com.main.disk.file.file.model.FileShareModel
import com.main.disk.file.file.model.ReceiveCodeListModel
import com.main.disk.file.file.model.ReceiveCodeModel
import com.main.disk.file.file.presenter.SharePresenterImpl
import com.main.disk.file.file.presenter.ShareRepository
import com.main.disk.file.file.utils.FileSecurityVerifier
import com.main.disk.file.file.utils.SecurityKeyCallback
import com.main.disk.file.file.view2.FileTransferForwarder
import com.main.disk.file.file.view2.FileTransferView
import com.main.disk.file.uidisk.event.SyncEvent
import com.main.disk.file.uidisk.fragment.DiskFileBaseFragment
import com.oblefen.androidclient.DiskApplication
import com.oblefen.androidclient.R
import com.oblefen.androidclient.network.SettingUtil
import com.melverel.view.ptr.PtrFrameLayout
import com.melverel.view.ptr.PtrRefreshHandler
import kotlinx.android.synthetic.main.file_fragment_of_my_received_share_list.*
import java.util.ArrayList

class FileShareReceivedFragment : DiskFileBaseFragment() {
    init {
        pageIndex = 66
    }

    /**
     * Entries toggled in edit mode, kept in step with each entry's selected flag by the item click
     * handler.
     */
    private val selectedFiles: MutableList<FileShareModel> = ArrayList()
    /**
     * Offset of the next request, counted in items rather than pages; 0 means the returned items
     * replace the list instead of being appended.
     */
    private var pageIndex2 = 0

    private lateinit var mUnbinder: Unbinder

    private lateinit var mAdapter: SimpleFileAdapter
    /**
     * Set once any page has loaded successfully.
     */
    private var hasLoaded = false

    private lateinit var securityKeyHelper: FileSecurityVerifier<FileShareModel>

    private lateinit var mPresenter: FileTransferView

    private val presenterCallback = object : FileTransferForwarder() {

        // Result of a delete request; a success reloads from offset 0 so the removed entry leaves
        // the list.
        override fun onSendChange(model: BaseRxModel) {
            super.onSendChange(model)
            dismissLoadDialog()
            if (model.isState) {
                ToastUtils.show(activity, getString(R.string.delete_note_success))
                loadData()
            } else {
                ToastUtils.show(activity, model.message)
            }
        }

        override fun onSendEvent(model: ReceiveCodeListModel) {
            super.onSendEvent(model)
            // A reply can arrive after the fragment has left its activity, and the views and
            // activity!! below would then fail.
            if (activity == null || isDetached) return
            if (model.isState) {
                hasLoaded = true
                if (pageIndex2 == 0) {
                    mAdapter.replaceItems(model.items)
                } else {
                    mAdapter.addItems(model.items)
                }
                // model.count is compared with the items now shown to choose the footer state.
                updateFooter(model.count)
                activity!!.invalidateOptionsMenu()
            } else {
                // On failure the spinner is stopped and the footer reset so the user can pull or
                // scroll again.
                pullToRefreshLayout.refreshComplete()
                listView.setState(ListLoadState.RESET)
                ToastUtils.show(activity, model.message)
            }
        }

        override fun onSendEvent(model: ReceiveCodeModel) {
            super.onSendEvent(model)
            if (activity == null || isDetached) return
            if (model.isState) {
                // The menu is refreshed only when the list is showing from its first page.
                if (pageIndex2 == 0) activity!!.invalidateOptionsMenu()
                ToastUtils.show(activity, getString(R.string.file_cancel_share_success))
                loadData()
            } else ToastUtils.show(activity, model.message)
        }

    }

    override fun loadData() {
        pageIndex2 = 0
        loadFilesPage()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        super.onCreateView(inflater, group, bundle)
        val view = inflater.inflate(R.layout.file_fragment_of_my_received_share_list, group, false)
        mUnbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pending entries must pass this check first; once it completes, the entry's target cid is
        // opened in BridgeFileListActivity.
        securityKeyHelper = FileSecurityVerifier<FileShareModel>(activity, object : SecurityKeyCallback<FileShareModel> {
            override fun onSecurityKeyComplete(model: FileShareModel) {
                BridgeFileListActivity.launch(activity, "1", model.targetCid, "")
            }
        })
        pageIndex = 66
        initViews()
        loadData()

        SettingUtil.getInstance().isYywFileHideNotice()

        // Consume clicks so they don't fall through the hint bar
        rl_hide_data.setOnClickListener { }
    }

    private fun initViews() {
        pullToRefreshLayout.setOnRefreshHandler(object : PtrRefreshHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Without a network the refresh ends at once instead of waiting for a reply.
                if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
                    ToastUtils.showNetworkError(activity)
                    pullToRefreshLayout.refreshComplete()
                    return
                }
                loadData()
            }
        })

        mAdapter = SimpleFileAdapter(activity!!)

        listView.setAdapter(mAdapter)
        listView.setOnItemClickListener { parent, view, position, id ->
            val file = parent.getItemAtPosition(position) as FileShareModel
            // The set is changed before the flag flips, so the current flag decides between
            // removal and addition.
            if (mAdapter.isEditMode) {
                if (file.selected) selectedFiles.remove(file)
                else selectedFiles.add(file)
                file.selected = !file.selected
                mAdapter.notifyDataSetChanged()
            } else {
                // Pending entries go to verification, forbidden ones only get a toast, and all
                // others open the check dialog.
                if (file.isPending) {
                    securityKeyHelper.checkSecurity(file)
                } else if (file.isForbidden) {
                    ToastUtils.show(activity, getString(R.string.file_share_state_pass))
                } else {
                    showCheckDialog(file)
                }
            }
        }
        listView.setOnItemLongClickListener { parent, view, position, id ->
            val file = parent.getItemAtPosition(position) as FileShareModel
            AlertDialog.Builder(activity!!)
                    .setMessage(R.string.file_share_received_delete_tips)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok) { _, _ -> deleteFile(file) }
                    .show()
            // Returning true consumes the long press so the item click handler does not also run.
            true
        }

        listView.setOnListViewLoadMoreListener(object : LoadNextListener {
            override fun onLoadNext() {
                // The offset is the count already shown: after two full pages of 15 it is 30, so
                // the next request asks for 15 items from 30.
                pageIndex2 = mAdapter.count
                loadFilesPage()
            }
        })

        mAutoScrollBackLayout.init()
        // The presenter sends every reply to presenterCallback, so the callback's handlers run
        // only after this line.
        mPresenter = SharePresenterImpl(presenterCallback, ShareRepository(activity!!))
    }

    private fun deleteFile(file: FileShareModel) {
        showLoadDialog()
        mPresenter.showTransferEnd(file.resourceId)
    }

    /**
     * Requests one page of 15 items starting at pageIndex2.
     */
    private fun loadFilesPage() = mPresenter.showTransferProgress(pageIndex2, 15)

    override fun getView7(): View {
        // Returns the hint bar while it is visible, otherwise the list.
        return if (rl_hide_data.visibility == View.VISIBLE) {
            rl_hide_data
        } else listView
    }

    private fun updateFooter(count: Int) {
        // The sync event is posted after every successful page load, whether the page replaced the
        // list or was appended.
        SyncEvent.post()
        pullToRefreshLayout.refreshComplete()
        if (mAdapter.count > 0) {
            empty.visibility = View.GONE
        } else {
            empty.visibility = View.VISIBLE
        }

        // With count 40 and 30 items shown, more remain and the footer resets to allow loading;
        // with count 30 and 30 shown it is hidden.
        if (count > mAdapter.count) {
            listView.setState(ListLoadState.RESET)
        } else {
            listView.setState(ListLoadState.HIDE)
        }
    }

    fun showCheckDialog(file: FileShareModel) {
        // The dialog's action deletes the entry only when it is not normal; for normal entries
        // execute does nothing.
        val dialog = FileCheckDialogFragment.FACTORY.newInstance(file.isNormal, false)
        dialog.setListener(object : FileActionCallback {
            override fun execute() {
                if (!file.isNormal) {
                    deleteFile(file)
                }
            }
        })
        dialog.show(activity!!.supportFragmentManager, "FileCheckDialogFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mUnbinder.unbind()
        // The verifier is released with the view; onPause stops any verification in progress.
        securityKeyHelper.release()
    }

    override fun onPause() {
        super.onPause()
        securityKeyHelper.stopVerify()
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
    }

    fun initFooterView() {}

    override fun reloadData() {}

    companion object {
        fun newInstance(): FileShareReceivedFragment = FileShareReceivedFragment()
    }
}
