/*
 * Shows the user's profile (avatar, nickname, gender, address and signature) and lets the user
 * change the avatar. onCreate registers with the event bus, creates the handler and ReportModel,
 * and starts the signature load; onCreateView binds the views. Nickname, gender and address taps
 * are passed to the host through OnRowClickListener by view id, while avatar, signature and card
 * taps are handled here. A new avatar arrives as a CropEvent, is recorded through updateFace and
 * uploaded by ReportModel. The upload result returns as a Message through UserHandler to
 * handleSaveResult, which updates the stored account on success.
 */
package com.oblefen.androidclient.settings.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.oblefen.androidclient.message.activity.MsgPictureBrowserActivity;
import com.oblefen.androidclient.message.model.MessageInfo;
import com.oblefen.androidclient.settings.activity.UserSignatureEditActivity;
import com.oblefen.androidclient.uidisk.event.FileRefreshEvent;
import com.oblefen.androidclient.uidisk.view.LoadingProgressDialog;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.balysv.materialripple.MaterialRippleLayout;
import com.oblefen.androidclient.view.circleimage.FaceCircleImageView;
import com.oblefen.androidclient.view.crop.CropEvent;
import com.oblefen.androidclient.view.crop.CropUtils;
import com.melverel.androidclient.user.activity.VcardActivity;
import com.melverel.androidclient.user.helper.UserDisplayUtils;
import com.melverel.androidclient.user.helper.UserSaveResult;
import com.melverel.androidclient.user.model.ReportModel;
import com.melverel.message.entity.MsgPic;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class UserInfoFragment extends Fragment {

    /**
     * Built once in onCreate and passed with every avatar update in showUser and updateFace.
     */
    private c_2 displayOptions;
    /**
     * When null, row taps are ignored.
     */
    private OnRowClickListener rowClickListener;
    private boolean clickable = true;

    @BindView(R.id.civ_face)
    ImageView civ_face;

    @BindView(R.id.rl_nick)
    MaterialRippleLayout rl_nick;

    @BindView(R.id.tv_nick)
    TextView tv_nick;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.rl_signatrue)
    MaterialRippleLayout rl_signatrue;

    @BindView(R.id.tv_signatrue_content)
    TextView tv_signatrue_content;

    private ProgressDialog progressDialog;
    /**
     * Last user given to showUser or showProfile; null until then. Viewing the face in the browser
     * needs it.
     */
    private MessageInfo currentUser;
    /**
     * Passed to loadSignature in onCreate and to the signature editor.
     */
    private String userId;
    private Handler handler;
    /**
     * Loads the signature and uploads the avatar. It was built with handler, so upload replies
     * reach handleSaveResult.
     */
    private ReportModel presenter;
    /**
     * Filled when the signature load returns; null before that and then passed on as null by
     * onSignatureClick.
     */
    private String signature;

    public void setOnRowClickListener(OnRowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the event bus so onEventMainThread receives CropEvent;
        // onDestroy unregisters it.
        de.greenrobot.event.EventBus.getDefault().register(this);
        displayOptions = new c_2.a_2()
                .c(R.drawable.face_default)
                .b(R.drawable.face_default)
                .d(R.drawable.face_default)
                .b(true).c(true)
                .a(Bitmap.Config.RGB_565)
                .a();
        // The handler must exist before ReportModel, which receives it.
        handler = new UserHandler(this);
        presenter = new ReportModel(getActivity(), handler);
        // userId must be set through setUserId before onCreate, because this call reads it. The
        // result shows the signature and stores it.
        presenter.loadSignature(userId).b(Schedulers.io())
                .a(rx.a.b.a_2.a()).a(reportSigntrueModel -> {
            tv_signatrue_content.setText(reportSigntrueModel.getSignature());
            signature = reportSigntrueModel.getSignature();
        }, throwable -> {
            ToastUtils.show(getActivity(), throwable.getMessage());
        });

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so CropEvents stop arriving after destruction.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Binds the @BindView fields and @OnClick handlers to rootView; they are null before this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout may have no android.R.id.list, so the overscroll setting is applied only when
        // one is found.
        View listView = view.findViewById(android.R.id.list);
        if (listView != null) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        refreshProfile();
        initListeners();
        // The nickname row uses a throttled stream instead of @OnClick: taps within 500 ms of a
        // forwarded tap are dropped. For example, taps at 0, 200 and 600 ms forward only those at
        // 0 and 600.
        com.jakewharton.rxbinding.view.RxView.clicks(rl_nick)
                .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (rowClickListener != null) {
                rowClickListener.onClick(R.id.rl_nick);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog is dereferenced in handleSaveResult and uploadFace, so it must exist
        // before an upload starts.
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new LoadingProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * currentUser is stored even when the user is null or invalid. The views change only for a
     * valid user with civ_face bound, and an invalid user leaves the previous text.
     */
    private void showUser(MessageInfo user) {
        this.currentUser = user;
        if (user == null) {
            return;
        }
        if (user.isValid()) {
            if (civ_face == null) {
                return;
            }
            d_2.a().a(user.getFace(), civ_face, displayOptions);
            tv_nick.setText(user.getNickName());
            tv_gender.setText(UserDisplayUtils.getGenderText(getActivity(), user.getGender()));
            tv_address.setText(user.getAddress());
        }
    }

    @OnClick(R.id.civ_face)
    public void onFaceClick() {
        showFaceOptions();
    }

    @OnClick(R.id.rl_gender)
    public void onGenderClick() {
        if (rowClickListener != null) {
            rowClickListener.onClick(R.id.rl_gender);
        }
    }

    @OnClick(R.id.rl_address)
    public void onAddressClick() {
        if (rowClickListener != null) {
            rowClickListener.onClick(R.id.rl_address);
        }
    }

    @OnClick(R.id.ll_user_info)
    public void onVcardClick() {
        VcardActivity.launch(getActivity());
    }

    /**
     * Forwards the result to each non-null child fragment as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Item 0 launches the select-and-crop screen with 600 and 600. Item 1 opens the current face
     * in the picture browser as a one-item list at index 0 with an empty local path, and does
     * nothing while currentUser is null.
     */
    private void showFaceOptions() {
        new AlertDialog.Builder(getActivity())
                .setItems(getResources().getStringArray(R.array.face_more), (dialog, which) -> {
                    dialog.dismiss();
                    switch (which) {
                        case 0:
                            LocalImageSelectGridActivity.launchForSelectAndCropImage(getActivity(), 600, 600);
                            break;
                        case 1:
                            if (currentUser != null) {
                                ArrayList<MsgPic> pics = new ArrayList<>();
                                MsgPic pic = MsgPic.create(currentUser.getFace(), currentUser.getNickName());
                                pic.setLocalPath("");
                                pics.add(pic);
                                MsgPictureBrowserActivity.launch(getContext(), pics, 0);
                            }
                            break;
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Must be called before onCreate, which passes userId to loadSignature.
     */
    public void setUserId(String encodedUserId) {
        this.userId = encodedUserId;
    }

    public boolean isClickable() {
        return false;
    }

    /**
     * Past the activity check, user must be non-null, because user.getFace() and
     * user.getIntroduce() are called on it after showUser.
     */
    public void showProfile(MessageInfo user) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.currentUser = user;
        showUser(user);
        refreshProfile();
        refreshAvatar();
        System.out.println("face:" + user.getFace());
        String introduce = UserDisplayUtils.getIntroduce(getActivity(), user.getIntroduce());
        if (UserDisplayUtils.isEmptyIntroduce(getActivity(), introduce)) {
            introduce = getString(R.string.friend_details_user_default_introduce);
        }
    }

    /**
     * tv_nick must already be bound.
     */
    public void showNick(final String nickname) {
        refreshProfile();
        tv_nick.setText(nickname);
    }

    public void showNickDefault(String nickName) {
        refreshProfile();
        if (UserDisplayUtils.isEmptyIntroduce(getActivity(), nickName)) {
            nickName = getString(R.string.friend_details_user_default_introduce);
        }
    }

    /**
     * The int gender is turned into display text by UserDisplayUtils.
     */
    public void showGender(int gender) {
        refreshProfile();
        tv_gender.setText(UserDisplayUtils.getGenderText(getActivity(), gender));
    }

    /**
     * Receives the view id of the tapped row: R.id.rl_nick, R.id.rl_gender or R.id.rl_address.
     */
    public interface OnRowClickListener {
        void onClick(int id);
    }

    public void onNickChanged(String nick) {

    }

    public void onAddressChanged(String address) {

    }

    public void onGenderChanged(String gender) {

    }

    public void onSignatureChanged(String signature) {

    }

    private void initListeners() {

    }

    private void refreshProfile() {

    }

    private void refreshAvatar() {

    }

    /**
     * 处理消息
     */
    public void handleSaveResult(Message msg) {
        // Codes 1 and 2 are handled the same way. Any other code is ignored and leaves the
        // progress dialog as it is.
        switch (msg.what) {
            case 1:
            case 2:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // On success the face URL is set on the account and saved. Then face views are
                // notified, a toast is shown, the crop cache is cleared and a FileRefreshEvent is
                // posted. The crop cache is cleared only on success.
                UserSaveResult result = (UserSaveResult) msg.obj;
                if (result.isSuccess()) {
                    //更新user
                    DiskApplication.getInstance().getAccount().setFace(result.getFaceUrl());
                    DiskApplication.getInstance().getAccount().save();
                    FaceCircleImageView.notifyFaceChanged(getActivity(), result.getFaceUrl());
                    ToastUtils.showResource(getActivity(), R.string.save_success, 0);
                    CropUtils.clearCropCache(getActivity());
                    de.greenrobot.event.EventBus.getDefault().post(new FileRefreshEvent());
                } else {
                    // Prefers the server message and falls back to the generic save-failed text
                    // when it is empty.
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtils.show(getActivity(), result.getMessage());
                    } else {
                        ToastUtils.showResource(getActivity(), R.string.save_fail, 0);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * By the event bus naming convention this runs on the main thread. A null event or path is
     * ignored.
     */
    public void onEventMainThread(CropEvent event) {
        if (event != null) {
            if (event.path != null) {
                uploadFace(event.path);
            }
        }
    }

    private void updateFace(String filePath) {
        // currentUser is only updated when set. Crop events that arrive before a profile is
        // shown still update the avatar view.
        if (currentUser != null) {
            currentUser.setFace(filePath);
        }
        d_2.a().a(filePath, civ_face, displayOptions);
    }

    /**
     * 上传用户头像
     *
     * @param path 头像的裁剪路径
     */
    private void uploadFace(final String path) {
        // updateFace runs before the network check, so currentUser and the avatar view take the
        // new path even when offline and nothing is uploaded.
        updateFace(com.d.a.b.d.b_2.a_2.FILE.b(path));
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (path != null) {
            // Shows the dialog only if it is not already up; handleSaveResult dismisses it.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            presenter.uploadFace(getActivity(), path);
        }
    }

    /**
     * Static handler that receives the fragment from BaseHandler as object and forwards each
     * message to handleSaveResult.
     */
    private static class UserHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object object) {
            dispatch(msg, ((UserInfoFragment) (object)));
        }

        public UserHandler(UserInfoFragment activity) {
            super(activity);
        }

        public void dispatch(Message msg, UserInfoFragment instance) {
            instance.handleSaveResult(msg);
        }

    }


    /**
     * Passes the signature from the last completed load, which is null if the load has not
     * returned.
     */
    @OnClick(R.id.rl_signatrue)
    public void onSignatureClick() {
        UserSignatureEditActivity.launch(getActivity(), userId, signature);
    }

}
