/*
 * Shows and edits the account's profile: in onCreate the signature is fetched through
 * UserPresenter and written both to its label and to a field that the signature editor later
 * receives. The face row opens a two-item menu to pick and crop a new image or to browse the
 * current one. A finished crop arrives as a CropImageEvent over EventBus, is previewed in civ_face
 * and uploaded through the same presenter, whose result returns as a Message to handleMessage via
 * MessageHandler. A successful upload updates and saves the account's face URL and posts
 * FaceUpdateEvent. The nick, gender and address rows only report their ids to a RowClickListener,
 * and the vcard row opens VcardActivity.
 */
package com.main.partner.settings.fragment;

import de.greenrobot.event.EventBus;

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

import com.f.a.b.c_2;
import com.main.common.component.base.WeakHandler;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.balysv.materialripple.MaterialRippleLayout;
import com.main.common.view.circleimage.FaceCircleImageView;
import com.main.common.view.crop.CropImageEvent;
import com.main.common.view.crop.CropUtils;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.settings.activity.UserSignatureEditActivity;
import com.main.partner.user.user.activity.VcardActivity;
import com.main.partner.user.user.presenter.UserPresenter;
import com.main.world.message.activity.MsgPictureBrowserActivity;
import com.main.world.message.model.PicModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class UserInfoFragment extends Fragment {

    /**
     * handleMessage treats both codes the same way and casts msg.obj to FaceUploadResult, so any
     * message sent with either code must carry one.
     */
    private static final int MSG_INIT_CACHE = 1;
    private static final int MSG_INIT_NET = 2;

    private boolean enabled = true;

    @BindView(R.id.civ_face)
    ImageView civ_face;

    @BindView(R.id.tv_nick)
    TextView tv_nick;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.rl_nick)
    MaterialRippleLayout rl_nick;

    @BindView(R.id.rl_signatrue)
    MaterialRippleLayout rl_signatrue;

    @BindView(R.id.tv_signatrue_content)
    TextView tv_signatrue_content;

    /**
     * Created in onCreate with the fragment's handler; face-upload results come back through that
     * handler, not as a return value.
     */
    private UserPresenter userModel;

    /**
     * Read by the face menu's second item and by showFaceImage; while it is null, that menu item
     * does nothing.
     */
    private PicModel picModel;

    private String userId;
    private c_2 displayOptions;
    private ProgressDialog progressDialog;

    /**
     * Holds null until the signature request succeeds, so the editor can be launched with null.
     */
    private String signature;

    /**
     * Receives R.id.rl_nick, R.id.rl_gender or R.id.rl_address; every call site checks for null,
     * so those rows do nothing while no listener is held.
     */
    private UserInfoFragment.RowClickListener listener;

    public interface RowClickListener {
        void onClick(int id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy keep onEventMainThread receiving crop
        // events for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);

        displayOptions = new c_2.a_2().c(R.drawable.face_default)
                .b(R.drawable.face_default).d(R.drawable.face_default)
                .b(true).c(true).a(Bitmap.Config.RGB_565).a();
        // The handler must exist before the presenter is built, because the presenter is given it.
        handler = new MessageHandler(this);
        userModel = new UserPresenter(getActivity(), handler);


        // The request starts in onCreate, but its success callback writes to tv_signatrue_content,
        // which is assigned only after onCreateView has bound the layout. A failure is shown as a
        // toast with the error's message.
        userModel.getSignature(userId)
                .b(Schedulers.io())
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .a(response -> {
                    // The label shows the value, which is also kept in the field; signature is
                    // later passed to the edit screen.
                    tv_signatrue_content.setText(response.getSignature());
                    signature = response.getSignature();
                }, error -> ToastUtils.show(getActivity(), error.getMessage()));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not every layout has android.R.id.list, hence the null check.
        View list = view.findViewById(android.R.id.list);
        if (null != list) {
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        setupListeners();
        setupViews();

        // Unlike the other rows, rl_nick has no @OnClick; its clicks reach the listener only
        // through this subscription.
        com.d.a.b.c_2.a(rl_nick)
                .e(500L, TimeUnit.MILLISECONDS)
                .d(o -> {
                    if (listener != null) {
                        listener.onClick(R.id.rl_nick);
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog needs an activity, so it is built here; uploadFace and handleMessage call
        // isShowing on it and assume this has already run.
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.rl_face)
    public void onFaceClick() {
        showFaceMenu();
    }

    @OnClick(R.id.rl_gender)
    public void onGenderClick() {
        if (listener != null) {
            listener.onClick(R.id.rl_gender);
        }
    }

    @OnClick(R.id.rl_address)
    public void onAddressClick() {
        if (listener != null) {
            listener.onClick(R.id.rl_address);
        }
    }

    @OnClick(R.id.rl_vcard)
    public void onVcardClick() {
        VcardActivity.launch(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to the child fragments, skipping null entries that the fragment
        // list can hold.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (null != f) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Item 0 launches image selection with a 600 by 600 crop. Item 1 opens the picture browser at
     * index 0 on a one-element list built from picModel. Any other index is ignored.
     */
    private void showFaceMenu() {
        new AlertDialog.Builder(getActivity())
                .setItems(getResources().getStringArray(R.array.face_more),
                        (dialog, which) -> {
                            dialog.dismiss();
                            switch (which) {
                                case 0:
                                    LocalImageSelectGridActivity.launchForSelectAndCropImage(getActivity(), 600, 600);
                                    break;
                                case 1:
                                    if (picModel != null) {
                                        ArrayList<MsgPic> urls = new ArrayList<MsgPic>();
                                        MsgPic pic = MsgPic.create(picModel.getUrl(), picModel.getThumbnailUrl());
                                        pic.setDescription("");
                                        urls.add(pic);
                                        MsgPictureBrowserActivity.launch(getContext(), urls, 0);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }).setCancelable(true).create().show();
    }

    private Handler handler;

    /**
     * Forwards every message to handleMessage on the fragment that was passed to the constructor.
     */
    private static class MessageHandler extends WeakHandler<UserInfoFragment> {

        public MessageHandler(UserInfoFragment view) {
            super(view);
        }

        @Override
        public void onMessage(Message msg, UserInfoFragment view) {
            view.handleMessage(msg);
        }
    }

    /**
     * The progress dialog is dismissed before the result is read, whatever the outcome. On
     * success, the face URL is saved to the account, face views are refreshed, the crop cache is
     * cleared and FaceUpdateEvent is posted. On failure, the server's message is shown if it is
     * non-empty, otherwise the generic save_fail text. Other message codes are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT_CACHE:
            case MSG_INIT_NET:
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                com.main.partner.user.user.model.FaceUploadResult result =
                        (com.main.partner.user.user.model.FaceUploadResult) msg.obj;
                if (result.isState()) {
                    DiskApplication.getInstance().getAccount().setFace(result.getFaceUrl());
                    DiskApplication.getInstance().getAccount().save();
                    FaceCircleImageView.refreshFace(getActivity(), result.getFaceUrl());
                    ToastUtils.show(getActivity(), R.string.save_success, 1);
                    CropUtils.clearCache(getActivity());
                    EventBus.getDefault().post(new com.main.disk.file.uidisk.event.FaceUpdateEvent());
                } else {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtils.show(getActivity(), result.getMessage(), 2);
                    } else {
                        ToastUtils.show(getActivity(), R.string.save_fail, 2);
                    }
                }
                break;
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. Events with a null path
     * are dropped before any preview or upload.
     */
    public void onEventMainThread(CropImageEvent event) {
        if (event == null || event.path == null)
            return;
        uploadFace(event.path);
    }

    private void showFaceImage(String path) {
        // The URL is only stored when picModel has been set.
        if (picModel != null) {
            picModel.setUrl(path);
        }
        com.f.a.b.d_2.c().a(path, civ_face, displayOptions);
    }

    /**
     * The preview is shown even when the network is down, so the new image stays visible after the
     * network-error toast although nothing was uploaded.
     */
    private void uploadFace(String path) {
        // 上传头像之前，先把当前头像展示出来
        showFaceImage(com.f.a.b.d.b_2.a_2.FILE.b(path));
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (path != null) {
            // The check stops a second crop event from showing the dialog again while an upload is
            // still pending.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            userModel.uploadFace(getActivity(), path);
        }
    }

    @OnClick(R.id.rl_signatrue)
    public void onSignatureClick() {
        UserSignatureEditActivity.launch(getActivity(), userId, signature);
    }

    private void setupViews() {

    }

    private void setupListeners() {
    }
}
