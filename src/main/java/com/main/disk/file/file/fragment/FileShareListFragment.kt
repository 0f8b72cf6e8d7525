/*
 * Shows a file share sent by another user and lets the viewer select files to download or save,
 * follow the sender, report the share or share it onward. The ShareDetailModel put into the
 * arguments by newInstance is read back in onActivityCreated. That method builds the list and
 * header, and updateShareState then picks the layout for an own, expired, open or normal share.
 * Selection is held twice, in each RemoteFile's isChecked flag and in selectedFiles; toggleFile
 * and setAllSelected change both, then updateButtons redraws the buttons. Transfer results return
 * through onSendEvent and onSendRemove, and follow status returns through StarStatusCallback.
 */
package com.main.disk.file.file.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.common.log.Logger
import com.main.common.component.base1.Validatable
import com.main.common.utils.AccountManager2
import com.main.common.utils.CommonUtils
import com.main.common.utils.NetworkUtils
import com.main.common.utils.ToastUtils
import com.main.common.utils.UrlUtils2
import com.main.common.utils.VipDialogBuilder
import com.main.disk.file.file.activity.FileShareReportActivity
import com.main.disk.file.file.adapter.FileListAdapter
import com.main.disk.file.file.adapter.OnFileCheckListener
import com.main.disk.file.file.event.StickyTextEvent
import com.main.disk.file.file.model.FileSendModel
import com.main.disk.file.file.model.ShareDetailModel
import com.main.disk.file.file.model.PidModel
import com.main.disk.file.file.utils.FileShareUtils
import com.main.disk.file.file.view.ArchivedSuccessDialog
import com.main.life.note.api.NoteApiImpl
import com.main.life.note.presenter.NotePresenterImpl
import com.main.life.note.view.NotePresenterDelegate
import com.main.life.note.view.NoteView
import com.main.world.legend.menu.ImageLoader
import com.main.world.legend.menu.LegendMenuBuilder
import com.main.world.legend.menu.PostMoreMenu
import com.main.world.legend.model.HomeSimpleModel
import com.main.world.legend.model.StarStatusModel
import com.oblefen.androidclient.DiskApplication
import com.oblefen.androidclient.R
import com.oblefen.androidclient.domain.RemoteFile
import androidwheelview.dusunboy.github.com.library.d.b_2
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.file_fragment_of_share_list.*

class FileShareListFragment : FileBaseShareFragment(), Validatable {

    companion object {
        /**
         * The model is stored under the same key that onActivityCreated reads back with
         * arguments!!, so a fragment built any other way fails there.
         */
        fun newInstance(model: ShareDetailModel): FileShareListFragment {
            val fragment = FileShareListFragment()
            val bundle = Bundle()
            // Same key as the encryption fragment.
            bundle.putSerializable("file_share_check_model", model)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Created in initList with noteCallback as its delegate, so every star-status or follow result
    // returns through StarStatusCallback.
    private lateinit var mNotePresenter: NoteView
    // Assigned only in getUserStarStatus, which is also the only place that makes rbUserStatus
    // visible, so the follow button is hidden until this holds a value.
    private lateinit var starStatusModel: StarStatusModel
    private lateinit var mFileShareCheckModel: ShareDetailModel
    private lateinit var mAdapter: FileListAdapter
    private val noteCallback = StarStatusCallback()
    private lateinit var shareCode: String
    private lateinit var receiveCode: String
    // Kept in step with each file's isChecked flag. The same list object is handed to the download
    // manager and joined into ids for a transfer.
    private val selectedFiles: ArrayList<RemoteFile> = java.util.ArrayList()
    // Drives cbFile's checked state. toggleFile recomputes it by comparing counts: with 3 shared
    // files and 2 selected it becomes false, and selecting the third makes it true.
    private var allSelected = true

    private var legendMenu: PostMoreMenu? = null

    private fun launchReport() {
        FileShareReportActivity.launch(activity, mFileShareCheckModel.getShareCode())
    }

    override fun getLayoutId(): Int {
        return R.layout.file_fragment_of_share_list
    }

    // Closes the share menu first if it is showing; returns false in that case
    override fun isValid(): Boolean {
        if (legendMenu != null) {
            if (legendMenu!!.isMenuShowing) {
                legendMenu!!.hideMenu()
                return false
            }
        }
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // Must be read before initList, because bindUserInfo and updateShareState both read this
        // model.
        mFileShareCheckModel = arguments!!.getSerializable("file_share_check_model") as ShareDetailModel
        shareCode = mFileShareCheckModel.getShareCode()
        receiveCode = mFileShareCheckModel.getReceiveCode()

        // Runs before the listeners below, because mAdapter is a lateinit field set inside
        // initList and is used by setFileCheckListener.
        initList()
        btnReport.setOnClickListener { launchReport() }
        btnSave.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity)
                return@setOnClickListener
            }
            // On an expired share the save button asks for a notice instead of transferring, and
            // only while isCanNoticeFlag is true; otherwise the tap does nothing.
            if (mFileShareCheckModel.isExpired) {
                if (mFileShareCheckModel.isCanNoticeFlag()) {
                    getPresenter().showTransferStart(shareCode)
                }
            } else {
                startTransfer()
            }
        }
        ImageLoader.loadFaceImage(activity, mFileShareCheckModel.userFace, ivFace)
        rbUserStatus.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity)
                return@setOnClickListener
            }
            showLoading()
            // Sends 1 to follow when not yet followed and 0 to unfollow. A star value of 2 counts
            // as followed, so it sends 0. The loading state is cleared in StarStatusCallback.
            mNotePresenter.requestStarPersonal(if (!isStarred()) 1 else 0, mFileShareCheckModel.userId)
        }
        btnDownload.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity)
                return@setOnClickListener
            }
            // Passes the live selection together with both codes. With nothing selected,
            // updateButtons has already disabled this button.
            DiskApplication.getInstance().downloadManager.startDownload(getSelectedFiles(), shareCode, receiveCode)
        }
        // setAllSelected already refreshes the buttons; notifyDataSetChanged is still needed so
        // the rows redraw their checkboxes.
        cbFile.setOnClickListener {
            setAllSelected(!allSelected)
            mAdapter.notifyDataSetChanged()
        }

        // The row checkbox and a tap on the whole row both go through toggleFile, so both paths
        // keep the flag and the list in step.
        mAdapter.setFileCheckListener(object:OnFileCheckListener{
            override fun onFileCheckClick(file: com.oblefen.androidclient.domain.RemoteFile) {
                toggleFile(file)
            }
        })

        listView.setOnItemClickListener { adapterView, view, i, l ->
            var file = mAdapter.getItem(i) as RemoteFile;
            toggleFile(file);
        }

    }

    // Taps are ignored on an expired share. Otherwise the file's flag and its place in
    // selectedFiles flip together, and the list keeps tap order, which joinSelectedIds follows.
    private fun toggleFile(file: RemoteFile) {
        if (mFileShareCheckModel.isExpired) {
            return
        }
        val selected = file.isChecked
        if (selected) {
            file.isChecked = false
            selectedFiles.remove(file)
        } else {
            file.isChecked = true
            selectedFiles.add(file)
        }
        mAdapter.notifyDataSetChanged()
        allSelected = mFileShareCheckModel.shareFiles.size == selectedFiles.size
        updateButtons()
    }


    // Both action buttons are enabled exactly when at least one file is selected. The save label
    // shows the summed size, but falls back to the plain label when the total is 0, which also
    // happens when only zero-size files are selected.
    private fun updateButtons() {
        if (selectedFiles.isEmpty()) {
            btnDownload.setBackgroundAndTextColor(ContextCompat.getColor(activity!!, R.color.dialog_choose_image_btn_bg))
            btnDownload.setEnabled(false)
            btnSave.setBackgroundAndTextColor(ContextCompat.getColor(activity!!, R.color.dialog_choose_image_btn_bg))
            btnSave.setEnabled(false)
        } else {
            btnDownload.setBackgroundAndTextColor(ContextCompat.getColor(activity!!, R.color.file_share_blue_color))
            btnDownload.setEnabled(true)
            btnSave.setBackgroundAndTextColor(ContextCompat.getColor(activity!!, R.color.file_share_blue_color))
            btnSave.setEnabled(true)
        }

        var totalSize = 0L
        for (checkDatum in selectedFiles) {
            totalSize += checkDatum.getFileSize()
        }
        btnSave.setText(if (totalSize == 0L) getString(R.string.file_save_to) else getString(R.string.file_transfer_save, CommonUtils.formatSize(totalSize)))
        cbFile.setChecked(allSelected)

    }

    // Puts the save button into its fixed "notice sent" state: recoloured and disabled, so it
    // cannot be tapped again in this view.
    private fun setNoticeButton() {
        btnSave.text = getString(R.string.file_share_isnotice)
        btnSave.applyColors(ContextCompat.getColor(requireActivity(), R.color.color_4d_2777f8), ContextCompat.getColor(requireActivity(), R.color.white))
        btnSave.isEnabled = false
    }

    // Clears the list before refilling it so repeated calls never add duplicates; deselecting
    // leaves the list empty and updateButtons disables both buttons.
    private fun setAllSelected(selected: Boolean) {
        for (remoteFile in mFileShareCheckModel.shareFiles) {
            remoteFile.isChecked = selected
        }
        selectedFiles.clear()
        this.allSelected = selected
        if (selected) {
            selectedFiles.addAll(mFileShareCheckModel.shareFiles)
        }
        updateButtons()
    }

    // The presenter must exist before updateShareState, which calls loadStarStatus.
    // updateShareState works only on views and the model, so it can run before the adapter is
    // created.
    private fun initList() {
        val noteApi = NoteApiImpl(activity)
        mNotePresenter = NotePresenterImpl(noteApi, noteCallback)
        bindUserInfo()
        updateShareState()

        mAdapter = FileListAdapter(activity, mFileShareCheckModel.shareFiles, null)
        mAdapter.setEditable(false)
        mAdapter.setLoadThumbnails(false)
        mAdapter.setShowFullName(true)
        listView.setAdapter(mAdapter)
        pullToRefreshLayout.setEnabled(false)
        scroll_back_layout.setup()
    }

    // For a share from another user there are three layouts. Expired hides download and select-all
    // and turns save into a notice button. An open share shows the reviewing panel with its title.
    // The normal case sets isEdit on every file. Both non-expired layouts start with every file
    // selected. For the viewer's own share, save, report and both tips are hidden, and no follow
    // status is loaded.
    private fun updateShareState() {
        if (!isCurrentUser(mFileShareCheckModel.userId)) {
            if (mFileShareCheckModel.isExpired()) {
                btnDownload.setVisibility(View.INVISIBLE)
                cbFile.setVisibility(View.GONE)
                tvExpiredTips.setVisibility(View.VISIBLE)
                // When the notice flag is false the button is locked in the sent state; when it is
                // true it offers to send the notice, which the save listener then requests.
                if (!mFileShareCheckModel.isCanNoticeFlag()) {
                    setNoticeButton()
                } else {
                    btnSave.text = getString(R.string.file_share_tonotice)
                }
                btnReport.setVisibility(if (mFileShareCheckModel.isCanReport()) View.VISIBLE else View.GONE)
                tvTransferTips.setVisibility(View.VISIBLE)
            } else {
                if (mFileShareCheckModel.isShareOpen) {
                    llNormal.setVisibility(View.GONE)
                    llReviewing.setVisibility(View.VISIBLE)
                    btnDownload.setVisibility(View.GONE)
                    tvReviewingTitle.text = mFileShareCheckModel.shareTitle
                    btnReport.setVisibility(View.GONE)
                    tvTransferTips.setVisibility(View.INVISIBLE)
                    // In the reviewing layout the download button is gone, so the save button's
                    // current layout params get start and end margins in place.
                    val params = btnSave.getLayoutParams() as LinearLayout.LayoutParams
                    params.setMarginStart(b_2.a(activity, 50f))
                    params.setMarginEnd(b_2.a(activity, 50f))
                } else {
                    llNormal.setVisibility(View.VISIBLE)
                    llReviewing.setVisibility(View.GONE)
                    cbFile.setVisibility(View.VISIBLE)
                    btnDownload.setVisibility(View.VISIBLE)
                    for (remoteFile in mFileShareCheckModel.shareFiles) {
                        remoteFile.isEdit = true
                    }
                    btnReport.setVisibility(if (mFileShareCheckModel.isCanReport()) View.VISIBLE else View.GONE)
                    tvTransferTips.setVisibility(View.VISIBLE)
                }

                tvExpiredTips.setVisibility(View.GONE)
                setAllSelected(true)
            }
            loadStarStatus(mFileShareCheckModel.userId)
        } else {
            tvTransferTips.setVisibility(View.GONE)
            btnReport.setVisibility(View.GONE)
            btnSave.setVisibility(View.GONE)
            tvExpiredTips.setVisibility(View.GONE)
        }
    }

    private fun loadStarStatus(userId: String) {
        mNotePresenter.loadUserStarStatus(userId)
    }

    // Values 1 and 2 both count as followed; StarStatusCallback shows 2 as mutual follow.
    private fun isStarred(): Boolean {
        return starStatusModel.star == 1 || starStatusModel.star == 2
    }

    // With no logged-in user this returns false, so the viewer is treated as someone other than
    // the sender.
    private fun isCurrentUser(userId: String): Boolean {
        val userModel = AccountManager2.getUserModel()
        return if (userModel != null) {
            userModel.userId == userId
        } else false
    }

    // The receive code is added on a new line to the subtitle and to the icon title only when it
    // is non-empty. The preview image uses at most the first three files: with 5 files, subList(0,
    // 3) keeps 3. The built menu is kept in legendMenu so isValid can close it.
    private fun showShareMenu(link: String) {
        Logger.d("devlog", "分享的链接是：$link")
        val receiveCode = mFileShareCheckModel.receiveCode
        val hasReceiveCode = !TextUtils.isEmpty(receiveCode)
        val subtitle = if (hasReceiveCode)  mFileShareCheckModel.shareTitle + "\n" + getString(R.string.file_share_recive_code) + receiveCode else mFileShareCheckModel.shareTitle
        val icontitle = AccountManager2.getUserDisplayName() + getString(R.string.file_share_toyou) + (if (hasReceiveCode) "\n" + getString(R.string.file_share_recive_code) + receiveCode else "")
        var fileList = mFileShareCheckModel.shareFiles;
        legendMenu = LegendMenuBuilder(activity, 0)
                .setLeftText(UrlUtils2.buildUrl(link))
                .setMainTitle(mFileShareCheckModel.shareTitle)
                .setSubtitle(subtitle)
                .setEnabled(false)
                .setCanceledOnOutside(false)
                .setIconUrl(icontitle)
                .setBackground(FileShareUtils.createShareBitmap(activity, if (fileList.size > 3) fileList.subList(0, 3) else fileList))
                .setNoTitle(false)
                .setHintText(mFileShareCheckModel.shareCode)
                .setFullScreen(false)
                .setIconVisible(false)
                .setScrollable(false)
                .build()
        legendMenu!!.showMenu()
    }

    private fun bindUserInfo() {
        tvUserName.text = mFileShareCheckModel.userName
        tvUserId.text = mFileShareCheckModel.userId
        btnReport.visibility = if (mFileShareCheckModel.isCanReport()) View.VISIBLE else View.GONE
    }

    private fun showArchivedDialog(filePath: String?) {
        ArchivedSuccessDialog(activity, filePath).show()
    }

    // The item id Menu.FIRST + 110 must match the check in onOptionsItemSelected, or the share
    // action would never open the menu.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu?.clear()
        val shareItem = menu?.add(0, Menu.FIRST + 110, 0, R.string.share)
        shareItem?.icon = ContextCompat.getDrawable(activity!!, R.mipmap.file_ico_share)

        shareItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item != null && item.itemId == Menu.FIRST + 110) {

            showShareMenu("https://share.example/" + mFileShareCheckModel.getShareCode())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startTransfer() {
        showLoading()
        val toUserId = AccountManager2.getUserId()
        // The selected file ids are sent comma-joined. The result arrives in onSendEvent(PidModel), which
        // clears the loading state.
        getPresenter().showTransferItemFlag(toUserId, shareCode, receiveCode, mFileShareCheckModel.getShareType(), "", joinSelectedIds(), false)
    }

    // Builds a comma-joined list with no trailing comma: ids A, B and C become "A,B,C", a single
    // id gives just "A", and an empty selection gives an empty string.
    private fun joinSelectedIds(): String {
        val sb = StringBuilder()
        for ((index, file) in selectedFiles.withIndex()) {
            sb.append(file.getTypeId())
            if (index < selectedFiles.size - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    // Returns the field itself, so the caller sees later selection changes and can also change it.
    fun getSelectedFiles(): ArrayList<RemoteFile> {
        return selectedFiles
    }

    // Loading is hidden first on every result. Success opens the archived dialog with the returned
    // pid. Each listed code has its own dialog or toast, and any other failure shows the server
    // message. The second VIP branch also posts a sticky event, which onDestroy removes.
    override fun onSendEvent(model: PidModel) {
        super.onSendEvent(model)
        hideLoading()
        if (model.isState) {
            showArchivedDialog(model.getPid())
        } else if (model.code == 4100013) {
            VipDialogBuilder(activity)
                    .setType(2)
                    .setSource("Android_kongjian")
                    .show()
        } else if (model.code == 4100031) {
            VipDialogBuilder(requireActivity())
                    .setTitle(requireActivity().getString(R.string.file_receive_limit_upgrade_vip))
                    .setSource("Android_vip_fileshare")
                    .setPositiveText(requireActivity().getString(R.string.Upgrade_vip_text))
                    .showWithMessage(model.getMessage())
            StickyTextEvent.post(mFileShareCheckModel.snapId)
        } else if (model.code == 4100030) {
            ToastUtils.showResource(activity, R.string.file_receive_limit,2)
        } else {
            ToastUtils.show(activity, model.getMessage(), 2)
        }
    }

    // On success the notice is recorded on the model with setCanNotice(true) and the save button
    // is locked; on failure only the message is shown and the button stays as it was.
    override fun onSendRemove(model: FileSendModel) {
        super.onSendRemove(model)
        if (model.isState) {
            ToastUtils.showResource(activity, R.string.file_share_isnotice,1)
            mFileShareCheckModel.setCanNotice(true)
            setNoticeButton()
        } else {
            ToastUtils.show(activity, model.getMessage())
        }
    }

    // Drops any sticky StickyTextEvent posted by onSendEvent so it does not outlive this fragment.
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().removeStickyEvent(StickyTextEvent::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Receives the presenter's star-status and follow results. Each path through it clears the
    // loading state started by rbUserStatus, either directly or through the reload of the status.
    inner class StarStatusCallback : NotePresenterDelegate() {
        override fun getUserStarStatus(model: StarStatusModel) {
            super.getUserStarStatus(model)
            hideLoading()
            starStatusModel = model

            // Only the values 0, 1 and 2 change the label and colours; any other value keeps the
            // previous text, but the button is still shown.
            when (model.star) {
                0 -> {
                    rbUserStatus.setText(getString(R.string.home_star))
                    rbUserStatus.setBackgroundAndTextColor(ContextCompat.getColor(activity!!, R.color.file_share_state_user))
                }
                1 -> {
                    rbUserStatus.setText(getString(R.string.home_person_already_stared))
                    rbUserStatus.setBackgroundAndTextColor(ContextCompat.getColor(activity!!, R.color.main_text_color_50))
                }
                2 -> {
                    rbUserStatus.setText(getString(R.string.mutual_follow))
                    rbUserStatus.setBackgroundAndTextColor(ContextCompat.getColor(activity!!, R.color.main_text_color_50))
                }
            }
            rbUserStatus.visibility = View.VISIBLE
        }

        override fun starPersonalModel(model: HomeSimpleModel, state: Int) {
            super.starPersonalModel(model, state)
            // On success the status is loaded again, and getUserStarStatus then hides the loading
            // and redraws the button. The toast uses state 0 for the unfollow text and any other
            // value for the follow text.
            if (model.isState) {
                val userId = mFileShareCheckModel.userId
                loadStarStatus(userId)
                ToastUtils.show(activity, activity!!.getString(if (state == 0) R.string.home_share_cancel_star_user else R.string.home_share_star_user),1)
            } else {
                hideLoading()
                ToastUtils.show(activity, model.getMessage(),2)
            }
        }

    }
}
