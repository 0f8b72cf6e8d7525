/*
 * Shows the details of one share, identified by a share code and an optional receive code, and
 * lets the user edit, renew or cancel it or switch auto-renewal. initData registers for events,
 * builds the View2 callback and the presenter, then requests details; each click handler checks
 * the network and calls one presenter method, and every result comes back through that callback.
 * Results are broadcast as events that this screen also handles: a cancel closes it, a continue
 * reloads details, and a code or renew event updates the view. detailModel holds the last loaded
 * details and gates auto-renewal work, while renewing tells a continue result whether it answers
 * the first request or the confirmed one.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.CommonBaseActivity;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ShareRestrictionUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.file.file.adapter.ShareFileAdapter;
import com.main.disk.file.file.contract.ShareFileContract;
import com.main.disk.file.file.presenter.ShareFileDetailsPresenter;
import com.main.disk.file.file.presenter.ShareFileRepository;
import com.main.disk.file.file.event.ShareRenewEvent;
import com.main.disk.file.file.event.ShareCancelEvent;
import com.main.disk.file.file.event.ShareCodeEvent;
import com.main.disk.file.file.event.ShareContinueEvent;
import com.main.disk.file.file.helper.ShareDialogHelper;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.model.ShareOperationResult;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.ShareFileItem;

import java.util.ArrayList;

public class ShareFileDetailsActivityV1 extends CommonBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.ll_auto)
    LinearLayout llAuto;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;

    @BindView(R.id.btn_renewal)
    RoundedButton btnRenewal;

    @BindView(R.id.tv_receive_code)
    TextView tvReceiveCode;

    @BindView(R.id.tv_auto_renewal)
    TextView tvAutoRenewal;

    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;

    @BindView(R.id.cl_delete)
    ConstraintLayout clDelete;

    @BindView(R.id.lde_network)
    LegendDefaultEmptyView ldeNetwork;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Identifies the share in every presenter call; it is saved and restored so it survives
     * recreation.
     */
    private String shareCode;

    /**
     * Receive code to display; when empty, the one from the loaded details is shown instead, and a
     * ShareCodeEvent replaces it.
     */
    private String receiveCode;

    /**
     * Backing list of the adapter; it is refilled in place on each successful load, so the adapter
     * keeps the same reference.
     */
    private ArrayList<ShareFileItem> shareItems;

    private ShareFileAdapter adapter;

    private ShareFileContract.Presenter presenter;

    /**
     * Last successfully loaded details, null until a load succeeds; auto-renewal handlers return
     * early while it is null, and its auto-renewal flag is changed locally instead of by
     * reloading.
     */
    private ShareDetailModel detailModel;

    /**
     * Owns the edit-share dialog, so a back press can close it before the screen is left.
     */
    private ShareDialogHelper dialogHelper = new ShareDialogHelper();

    /**
     * 是否已在续期弹窗中确认续期，避免续期结果返回后再次弹出续期弹窗
     */
    private boolean renewing;

    @Override
    protected void initParams(Intent intent, Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated screen keeps a receive code that
        // changed after launch, for example one set by a ShareCodeEvent.
        if (savedInstanceState == null) {
            shareCode = intent.getStringExtra("share_code");
            receiveCode = intent.getStringExtra("receive_code");
        } else {
            shareCode = savedInstanceState.getString("share_code");
            receiveCode = savedInstanceState.getString("receive_code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that launch writes and initParams reads back.
        outState.putString("share_code", shareCode);
        outState.putString("receive_code", receiveCode);
    }

    @OnClick(R.id.tv_edit_share)
    void onShareClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // The reply reaches onShareInfoLoaded, which opens the share dialog in edit mode.
        presenter.loadShareInfo(shareCode);
    }

    private boolean checkShareRestricted() {
        // Returns true after showing the restriction tip, so the caller aborts.
        if (ShareRestrictionUtils.isShareRestricted()) {
            ShareDialogHelper.showErrorTip(this, 4100002, "");
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_renewal)
    void onRenewalClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // Clearing renewing makes this first reply open the confirmation dialog rather than report
        // success; the confirmed call in showContinueDialog passes the checkbox state and true
        // instead of the two false values.
        renewing = false;
        presenter.continueShare(shareCode, false, false);
    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // The reply reaches onCancelShareResult, which posts ShareCancelEvent; this screen's own
        // handler for that event then finishes it.
        presenter.cancelShare(shareCode, true);
    }

    @OnClick(R.id.tv_auto_renewal)
    void onAutoRenewalClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // Checks run in order: network, then restriction, then loaded details, and any failure
        // stops the request.
        if (checkShareRestricted()) {
            return;
        }

        if (detailModel == null) {
            return;
        }

        // Turning auto-renewal on needs confirmation in a dialog; turning it off is sent at once.
        if (!detailModel.isAutoRenewal()) {
            new AlertDialog.Builder(this).setTitle(R.string.file_share_auto_tiptitle)
                    .setMessage(R.string.file_share_auto_tipcontent)
                    .setPositiveButton(R.string.umcsdk_permission_ok, (dialog, which) -> {
                        requestAutoRenewal(true);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.umcsdk_permission_no,
                            (dialog, which) -> dialog.dismiss()).show();
        } else {
            requestAutoRenewal(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; events can arrive before any details load,
        // which is why the handlers that use detailModel check it for null.
        EventBusHelper.register(this);

        ShareFileContract.View2 viewCallback = new ShareFileContract.View2() {
            @Override
            public void setPresenter(ShareFileContract.Presenter o) {
                bindPresenter(o);
            }

            @Override
            public void bindPresenter(ShareFileContract.Presenter sharePresenter) {
                presenter = sharePresenter;
            }

            @Override
            public void onContinueShareResult(FileSendModel model) {
                // On success, renewing false means the first request: the dialog shows the renew
                // count and asks for confirmation. Renewing true means the confirmed renewal: the
                // posted ShareContinueEvent makes this screen reload, and a toast reports success.
                if (model.isState()) {
                    if (!renewing) {
                        showContinueDialog(ShareFileDetailsActivityV1.this, model);
                    } else {
                        ShareContinueEvent.post(shareCode);
                        ToastUtils.show(ShareFileDetailsActivityV1.this, getString(R.string.file_share_auto_continue_success));
                    }
                } else {
                    // Failure shows an error tip built from the server code and message.
                    ShareDialogHelper.showErrorTip(ShareFileDetailsActivityV1.this, model.getCode(), model.getMessage());
                }
            }

            @Override
            public void onShareInfoLoaded(FileSendModel model) {
                // The dialog gets the files currently listed plus the detail and edit flags, not a
                // fresh file list.
                model.setFileList(shareItems);
                model.setFromDetail(true);
                model.setEditMode(true);
                dialogHelper.showShareDialog(ShareFileDetailsActivityV1.this, model);
            }

            @Override
            public void onAutoRenewalResult(ShareOperationResult result) {
                if (result.isState()) {
                    if (detailModel == null) {
                        return;
                    }
                    // Flips the local flag instead of reloading; onAutoRenewalClick sends true
                    // only when the flag is off and false only when it is on, so the flip matches
                    // what was requested.
                    detailModel.setAutoRenewal(!detailModel.isAutoRenewal());
                    changeRenewalState();
                } else {
                    ToastUtils.show(ShareFileDetailsActivityV1.this, result.getMessage());
                }
            }

            @Override
            public void onCancelShareResult(ShareOperationResult result) {
                if (result.isState()) {
                    // Other listeners learn of the cancel through this event, and this screen
                    // finishes in its own handler.
                    ShareCancelEvent.post(shareCode);
                    ToastUtils.showRes(ShareFileDetailsActivityV1.this, R.string.unshared, 1);
                } else {
                    ToastUtils.show(ShareFileDetailsActivityV1.this, result.getMessage());
                }
            }

            @Override
            public void onShareDetailsLoaded(ShareDetailModel shareDetailModel) {
                // Progress is dismissed for every result; on failure nothing else changes, so
                // whatever view was showing stays.
                dismissProgress();

                if (shareDetailModel.isState()) {
                    ldeNetwork.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);

                    // Refilled in place because the adapter holds this same list instance.
                    shareItems.clear();
                    shareItems.addAll(shareDetailModel.getFileList());
                    adapter.notifyDataSetChanged();

                    // Assigned before binding because bindActiveState and changeRenewalState read
                    // the field, not the parameter.
                    detailModel = shareDetailModel;
                    bindShareDetails(shareDetailModel);
                }
            }
        };
        // The presenter field used below is set only through the callback's setPresenter or
        // bindPresenter; no other line assigns it.
        new ShareFileDetailsPresenter(viewCallback, new ShareFileRepository(this));

        // When offline, the network placeholder replaces the content, and its reload button, wired
        // in initListeners, retries the load.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress();
            loadShareDetails();
        } else {
            ldeNetwork.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }

        shareItems = new ArrayList<>();
        adapter = new ShareFileAdapter(this, shareItems, null);
        // The list is read-only here: no selection and no item menu, only item details.
        adapter.setCheckMode(false);
        adapter.setShowDetail(true);
        adapter.setShowMenu((false));
        listView.setAdapter(adapter);
    }

    private void loadShareDetails() {
        presenter.loadShareDetails(shareCode, receiveCode);
    }

    /**
     * Maps the state code to a layout: 0 and 1 are active (0 is labelled as in review, 1 as
     * shared), 2, 3 and 6 are failed with only a delete action, and 7 is expired with a manual
     * renewal button. Any other code only shows the title and makes tvState visible, leaving the
     * other views as they were.
     */
    private void bindShareDetails(ShareDetailModel detailModel) {
        tvTitle.setText(detailModel.getTitle());

        tvState.setVisibility(View.VISIBLE);
        switch (detailModel.getState()) {
            case 0:
            case 1:
                bindActiveState();
                break;
            case 2:
            case 3:
            case 6:
                // Failed shares hide the bottom actions and offer only deletion.
                clBottom.setVisibility(View.GONE);
                clDelete.setVisibility(View.VISIBLE);
                tvDesc.setText(detailModel.getStateDesc());

                tvState.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_red_state_bg));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.color_ff_e85a4e));
                tvState.setText(getString(R.string.file_share_failed));
                break;
            case 7:
                tvDesc.setText(detailModel.getStateDesc());

                tvState.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_red_state_bg));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.color_ff_e85a4e));
                tvState.setText(getString(R.string.file_share_expired));

                clBottom.setVisibility(View.VISIBLE);
                clDelete.setVisibility(View.GONE);

                // Expired shares hide the auto-renewal switch and show the manual renewal button
                // instead.
                llAuto.setVisibility(View.GONE);
                btnRenewal.setVisibility(View.VISIBLE);
                tvDesc.setText(detailModel.getStateDesc());
                // A non-empty stored receive code wins over the one in the details; for example,
                // after a ShareCodeEvent the new code stays shown across reloads.
                showReceiveCode(TextUtils.isEmpty(receiveCode) ? detailModel.getReceiveCode() : receiveCode);
                break;
            default:
                break;
        }
    }

    /**
     * Reads detailModel, so it needs the field assigned first; the final changeRenewalState call
     * also overwrites tvDesc with the auto-renewal text.
     */
    private void bindActiveState() {
        showReceiveCode(TextUtils.isEmpty(receiveCode) ? detailModel.getReceiveCode() : receiveCode);

        tvState.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_blue_state_bg));
        tvState.setTextColor(ContextCompat.getColor(this, R.color.color_ff_2777f8));
        tvState.setText(getString(detailModel.getState() == 0 ? R.string.review : R.string.file_shared));

        llAuto.setVisibility(View.VISIBLE);
        clBottom.setVisibility(View.VISIBLE);
        clDelete.setVisibility(View.GONE);
        btnRenewal.setVisibility(View.GONE);
        changeRenewalState();
    }

    private void showReceiveCode(String code) {
        // A null or empty code hides the view, so no empty label is shown.
        if (!TextUtils.isEmpty(code)) {
            tvReceiveCode.setVisibility(View.VISIBLE);
            tvReceiveCode.setText(code);
        } else {
            tvReceiveCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_file_details_v1;
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.file_share_details);
    }

    @Override
    protected void initListeners() {
        scrollBackLayout.bindScrollBack();

        // The reload button checks the network first, then shows progress and loads again, as
        // initData does.
        ldeNetwork.getGrbReload().setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(ShareFileDetailsActivityV1.this)) {
                ToastUtils.showNetworkError(ShareFileDetailsActivityV1.this);
                return;
            }
            showProgress();
            loadShareDetails();
        });
    }

    public static void launch(Context context, String shareCode, String receiveCode) {
        Intent intent = new Intent(context, ShareFileDetailsActivityV1.class);
        intent.putExtra("share_code", shareCode);
        intent.putExtra("receive_code", receiveCode);
        // Starting an activity from a non-Activity context such as a service or the application
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onEventMainThread(ShareCodeEvent event) {
        // Stored as well as shown, so it is saved with the instance state and preferred on later
        // binds.
        receiveCode = event.getReceiveCode();
        showReceiveCode(receiveCode);
    }

    public void onEventMainThread(ShareCancelEvent event) {
        // Finishes on any ShareCancelEvent, whatever share it carries.
        finish();
    }

    public void onEventMainThread(ShareContinueEvent event) {
        // Reloads without showing progress; onShareDetailsLoaded dismisses progress anyway.
        loadShareDetails();
    }

    public void onEventMainThread(ShareRenewEvent event) {
        if (detailModel == null) {
            return;
        }
        // Takes the value from the event instead of flipping, so repeated events give the same
        // result.
        detailModel.setAutoRenewal(event.isAutoRenewal());
        changeRenewalState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the share dialog, and only a second press leaves the screen.
        if (dialogHelper.isShowing()) {
            dialogHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When on, blue text with the label padded and aligned to the left, and a fixed tip as the
     * description. When off, white text aligned to the right, and a description formatted with the
     * expiry date text and the valid days.
     */
    public void changeRenewalState() {
        if (detailModel == null) {
            return;
        }
        if (detailModel.isAutoRenewal()) {
            tvAutoRenewal.setTextColor(ContextCompat.getColor(this, R.color.color_ff_2777f8));
            tvAutoRenewal.setBackground(ContextCompat.getDrawable(this, R.mipmap.switch_on));
            tvAutoRenewal.setPadding(androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 10.0F), 0, 0, 0);
            tvAutoRenewal.setText(R.string.file_share_switch_on);
            tvAutoRenewal.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvDesc.setText(getString(R.string.file_share_auto_tiptitle));
        } else {
            tvAutoRenewal.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvAutoRenewal.setBackground(ContextCompat.getDrawable(this, R.mipmap.switch_off));
            tvAutoRenewal.setPadding(0, 0, androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 10.0F), 0);
            tvAutoRenewal.setText(getString(R.string.file_share_switch_off));
            tvAutoRenewal.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tvDesc.setText(getString(R.string.file_share_expired_desc, detailModel.getExpireDateText(), detailModel.getValidDays()));
        }
    }

    private void requestAutoRenewal(Boolean autoRenewal) {
        // The boxed value is passed on as is; both callers pass a literal true or false.
        presenter.setAutoRenewal(shareCode, autoRenewal);
    }

    private void showContinueDialog(Activity activity, FileSendModel model) {
        // Appends the counts to the tip; for example, a renew count of 2 and a maximum of 5 give
        // the tip text followed by "2/5".
        String tip = activity.getString(R.string.file_share_continue_tip) + model.getRenewCount() + "/" + model.getMaxRenewCount();

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.customer_dialog_share_continue, null);
        TextView msgView = dialogView.findViewById(R.id.msg);
        CheckBox deleteLocBox = dialogView.findViewById(R.id.delete_loc_box);
        msgView.setText(tip);
        // With auto-renewal on, the checkbox is hidden and forced off, so the confirmed request
        // sends false for it.
        if (detailModel.isAutoRenewal()) {
            deleteLocBox.setVisibility(View.GONE);
            deleteLocBox.setChecked(false);
        } else {
            deleteLocBox.setVisibility(View.VISIBLE);
        }
        new AlertDialog.Builder(activity).setView(dialogView)
                .setTitle(R.string.file_share_batch_opt_continue_title)
                .setPositiveButton(activity.getString(R.string.umcsdk_permission_ok), (dialog, which) -> {
                    // Set before the request so its reply reports success instead of opening this
                    // dialog again.
                    renewing = true;
                    presenter.continueShare(shareCode, deleteLocBox.isChecked(), true);
                    dialog.dismiss();
                })
                .setNegativeButton(activity.getString(R.string.umcsdk_permission_no), (dialog, which) -> dialog.dismiss()).show();
    }
}
