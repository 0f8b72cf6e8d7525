/*
 * Shows one circle's profile and lets members change their own settings and managers edit it. The
 * profile covers the avatar, ID, organisation details, contacts, district, category, description
 * and counts. A CircleInfoModel held in circleInfo is the single source for the screen.
 * newInstance, the saved-state bundle, onCircleInfoLoaded, handleMessage and several EventBus
 * handlers set or change it, and each then calls refreshCircleInfo to redraw every view from it.
 * Two anonymous presenters built in the constructor receive server callbacks; detailView and
 * topicView are filled in only when their setPresenter is called back. Those two views then carry
 * requests for the circle, follow state, avatar upload, switch settings and category saves. The
 * two switches use pending flags, so that only one request per switch is in flight and a refused
 * change can be flipped back.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.google.android.flexbox.FlexboxLayout;
import com.main.common.component.base.MVP.MvpPresenter;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.MaterialRippleItem;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.common.view.crop.CropResultEvent;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.life.note.view.LinkTextView;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.main.world.circle.activity.CircleBackendActivity;
import com.main.world.circle.activity.EditCommunityNameActivity;
import com.oblefen.androidclient.circle.activity.CircleTypeManageActivity;
import com.main.world.circle.activity.CircleWriteInfoActivity;
import com.main.world.circle.activity.CreateCirclePayActivity;
import com.main.world.circle.activity.TypeCircleWriteInfoActivity;
import com.main.world.circle.event.CircleDeleteEvent;
import com.main.world.circle.event.CircleInfoEditedEvent;
import com.main.world.circle.event.CircleInfoEvent;
import com.main.world.circle.event.CircleNameEvent;
import com.main.world.circle.event.ItemEvent;
import com.main.world.circle.event.LabelEvent;
import com.main.world.circle.event.LegendHolderEvent;
import com.main.world.circle.event.RefreshCircleEvent;
import com.main.world.circle.event.RenewalPayEvent;
import com.main.world.circle.event.ShowLoadingEvent;
import com.main.world.circle.event.TitleSubtitleEvent;
import com.main.world.circle.event.TitledModelEvent;
import com.main.world.circle.event.VisibilityToggleEvent;
import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.CategoryNode2;
import com.main.world.circle.model.CircleExistModel;
import com.main.world.circle.model.CircleFormParams;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleRenameModel;
import com.main.world.circle.model.CircleRenewalModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.main.world.circle.model.CircleSaveResult;
import com.main.world.circle.model.CircleStateModel;
import com.main.world.circle.model.CircleSwitchModel;
import com.main.world.circle.model.EmptyDataResponse;
import com.main.world.circle.model.OperationResult2;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.mvp.presenter.Presenter;
import com.main.world.circle.mvp.presenter2.CircleManagePresenter;
import com.main.world.circle.mvp.presenter2.CircleRenewPresenter;
import com.main.world.circle.mvp.view.CircleActionView;
import com.main.world.circle.mvp.view.CircleQueryView;
import com.main.world.circle.mvp.view.CircleRenameView;
import com.main.world.circle.mvp.view.CircleRenewalView;
import com.main.world.circle.view.PhoneSpannableString;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the view for renewal, query and rename results. It also reacts to the Handler messages
 * and EventBus events that other screens send about the same circle.
 */
public class CircleInfoDetailsFragment extends AbsCircleBackendFragment implements CircleRenewalView, CircleQueryView, CircleRenameView {

    /**
     * Set through setPresenter or setActionView; the renewal button and the use-stock confirmation
     * send their requests through it.
     */
    CircleActionView actionView;
    /**
     * Used both as the marker value kept in pendingAction and as the bundle key under which
     * pendingAction is saved and restored.
     */
    private final String makeCircleCodeKey = "makeCircleCode";
    /**
     * Enabled in refreshCircleInfo only for owners and managers; a click then opens the edit menu,
     * provided checkManagePermission also passes.
     */
    @BindView(R.id.rl_circle_info)
    RelativeLayout moreDetails;
    @BindView(R.id.riv_circle_icon)
    CircleImageView riv_circle_icon;
    @BindView(R.id.tv_circle_id)
    TextView tv_circle_id;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.ll_company_name)
    LinearLayout ll_company_name;
    @BindView(R.id.mri_initiator)
    MaterialRippleItem mri_initiator;
    @BindView(R.id.mri_expire)
    MaterialRippleItem mri_expire;
    @BindView(R.id.mri_email)
    TextView mri_email;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.mri_phone)
    TextView mri_phone;
    @BindView(R.id.ll_telephone)
    LinearLayout ll_telephone;
    @BindView(R.id.mri_scale)
    TextView mri_scale;
    @BindView(R.id.view_scale)
    View view_scale;
    @BindView(R.id.mri_nature)
    TextView mri_nature;
    @BindView(R.id.view_nature)
    View view_nature;
    @BindView(R.id.mri_web)
    LinkTextView mri_web;
    @BindView(R.id.mri_district)
    TextView mri_district;
    @BindView(R.id.mri_category)
    TextView mri_category;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.circle_intro)
    TextView circle_intro;
    @BindView(R.id.tv_member)
    TextView tv_member;
    @BindView(R.id.tv_post)
    TextView tv_post;
    @BindView(R.id.tv_browse)
    TextView tv_browse;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.fl_company_info)
    FlexboxLayout fl_comepany_info;
    @BindView(R.id.ll_address)
    FlexboxLayout ll_address;
    @BindView(R.id.ll_intro)
    FlexboxLayout ll_intro;
    @BindView(R.id.ll_member_info)
    LinearLayout ll_member_info;
    @BindView(R.id.ll_member)
    LinearLayout ll_member;
    @BindView(R.id.ll_post)
    LinearLayout ll_post;
    @BindView(R.id.ll_browse)
    LinearLayout ll_browse;
    @BindView(R.id.msg_remind)
    CustomSwitchSettingView msg_remind;
    @BindView(R.id.stick_current_circle)
    CustomSwitchSettingView stick_current_circle;
    @BindView(R.id.rbtn_exit)
    RoundedButton rbtn_exit;
    @BindView(R.id.tv_circle_renewal)
    TextView tv_circle_renewal;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.iv_intro)
    ImageView iv_intro;
    /**
     * Assigned in circlePresenter's bindPresenter; loads the circle, changes the follow state,
     * uploads the avatar and is released in onDestroy.
     */
    CircleDetailView detailView;
    /**
     * Assigned in circleTopicPresenter's bindPresenter; both switch handlers and the category
     * event send their requests through it.
     */
    CircleTopicView topicView;
    /**
     * A fixed file under external storage that onCreate deletes and recreates empty each time the
     * fragment is created.
     */
    File tempFile;
    /**
     * Holds the province, city and district indexes of the first computed location; while it is
     * non-null, later results are ignored by showDistrictText.
     */
    private int[] selectedIndexes;
    CircleInfoModel circleInfo;
    /**
     * Appended to by computeLocationIndexes with names separated by spaces; showDistrictText reads
     * it only while selectedIndexes is still null.
     */
    private StringBuilder districtBuilder;
    /**
     * Parsed lazily from the raw location resource by loadLocationData; stays null if that parse
     * fails.
     */
    private ProvinceListModel provinceList;
    /**
     * The latest model delivered to showCircle; applyPendingEdits and the renewal dialog read it.
     */
    CircleModel circleModel;
    /**
     * Set to the makeCircleCode marker before a reload so that showCircle opens the renewal dialog
     * once; it is cleared there and kept across recreation through the bundle.
     */
    String pendingAction;
    /**
     * Filled by handler message 41302 and read by findCategoryById; it stays null until that
     * message arrives.
     */
    private ArrayList<CategoryNode2> categoryList;
    private CircleInfoChangeReceiver infoChangeReceiver;
    private CirclePresenter circlePresenter;
    private CircleTopicPresenter circleTopicPresenter;
    /**
     * Passed to the rename request; handleMessage below reacts to the message codes that concern
     * this screen.
     */
    private Handler handler;
    private ProgressDialog progressDialog;

    /**
     * Makes the first refreshCircleInfo call checkManagePermission once, so its VIP dialog can
     * appear on the first render and not on later ones.
     */
    private boolean firstBind = true;
    /**
     * True while a reminder-switch request is in flight; further toggles are reverted, and a
     * success or error code 41224 clears it.
     */
    boolean msgRemindPending = false;
    /**
     * Same role as msgRemindPending, for the stick-to-top switch.
     */
    boolean stickPending = false;
    private SharedPreferences prefs;

    /**
     * The category picked through LegendHolderEvent, waiting for onMessageSaved to fill in its
     * parent; handler code 41293 or a finished save clears it.
     */
    CategoryNode2 selectedCategory = null;
    /**
     * The presenters are built here, before any lifecycle method, so they already exist when
     * onCreate and onActivityCreated pass them to their presenter objects.
     */
    public CircleInfoDetailsFragment() {
        districtBuilder = new StringBuilder();
        handler = new CircleInfoHandler(this);
        // Receives the circle, follow, avatar-upload and error callbacks; every UI change it makes
        // goes through this fragment's fields.
        circlePresenter = new CirclePresenterProxy() {
            @Override
            public void setPresenter(CircleDetailView presenter) {
                bindPresenter((CircleDetailView) presenter);
            }

            public void bindPresenter(CircleDetailView presenter) {
                // The parent proxy is given the view first, and the field is stored only
                // afterwards, so the proxy and this fragment share the same view.
                super.setView(presenter);
                detailView = presenter;
            }
            @Override
            public void setLoading(boolean isShow) {
                if(isShow){
                    showLoading2();
                }else{
                    hideLoading2();
                }
            }

            // Stores the model and shows its expiry. The service time is multiplied by 1000 to get
            // milliseconds, so 1,000 becomes 1,000,000 ms. needRefresh is turned off before
            // applyPendingEdits runs, so a category or description from a district edit is applied
            // only once.
            @Override
            public void showCircle(CircleModel model) {
                if (model != null){
                    circleModel = model;
                    mri_expire.setRightText(getString(R.string.circle_expire, DateTimeUtils.formatIsoDate(model.getService().getTime() * 1000L)));
                    if (needRefresh){
                        needRefresh = !needRefresh;
                        applyPendingEdits();
                    }
                }
                // Runs even when the model is null; in that case it opens the dialog with whatever
                // circleModel was stored before.
                if (!TextUtils.isEmpty(pendingAction) && pendingAction.equals(makeCircleCodeKey)) {
                    pendingAction = "";
                    CircleRenewalDialogFragment.showWithModel(CircleInfoDetailsFragment.this.getContext(),circleModel, true);
                }
            }

            // Result of changeFollow. When hasUnread is true and isEnabled is false, the user has
            // left the circle. Other screens are then notified through four events, a toast is
            // shown and the activity finishes. When hasUnread is true and the model is enabled,
            // only the loading view is hidden. Otherwise the model's title is shown as a toast.
            @Override
            public void showFollowList(CircleSwitchModel model) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                hideLoading2();
                if (model.hasUnread()) {
                    if (!model.isEnabled()) {
                        EventBus.getDefault().post(new LabelEvent(gid));
                        EventBusUtils.post(new ItemEvent());
                        EventBus.getDefault().postSticky(new VisibilityToggleEvent());
                        EventBusUtils.post(new ShowLoadingEvent());
                        ToastUtils.show(getActivity(), getResources().getString(R.string.circle_unfollow_tip));
                        getActivity().finish();
                    }
                } else {
                    ToastUtils.show(getActivity(), model.getTitle());
                }
            }

            // Result of uploadAvatar. A sticky event lets screens created later read it. The
            // avatar is then applied locally, and RESULT_OK tells the caller that something
            // changed.
            @Override
            public void showShareInfo(OperationResult2 info) {
                super.showShareInfo(info);
                EventBus.getDefault().postSticky(new TitledModelEvent(circleInfo.getGid(), info));
                onAvatarUploaded(info);
                getActivity().setResult(Activity.RESULT_OK);
            }

            @Override
            public void showError(int errcode, String message) {
                super.showError(errcode, message);
                ToastUtils.show(getContext(),message,2);
            }
        };
        // This anonymous presenter receives the setting and category callbacks.
        // CirclePresenter in onCreate binds it and sets topicView through bindPresenter.
        circleTopicPresenter = new CircleTopicPresenterStub() {
            @Override
            public void setPresenter(CircleTopicView presenter) {
                bindPresenter((CircleTopicView) presenter);
            }

            public void bindPresenter(CircleTopicView presenter) {
                topicView = presenter;
            }

            // Routes this presenter's loading state to the same loading view used by
            // circlePresenter.
            @Override
            public void setLoading(boolean isShow) {
                if(isShow){
                    showLoading2();
                }else{
                    hideLoading2();
                }
            }

            // Only error code 41224 undoes a switch, and only for the switch whose request is
            // pending; setCheck flips it back to its state before the tap. Every error code,
            // including 41224, is shown as a toast.
            @Override
            public void showError(String message, int errcode) {
                if (errcode == 41224) {
                    if (msgRemindPending) {
                        msg_remind.setCheck(!msg_remind.isChecked());
                        msgRemindPending = false;
                    }

                    if (stickPending) {
                        stick_current_circle.setCheck(!stick_current_circle.isChecked());
                        stickPending = false;
                    }
                }

                ToastUtils.show(getContext(),message,2);
            }

            // A switch request succeeded. The reminder is stored inverted as privacy: a checked
            // reminder gives setPrivacy(0) and an unchecked one gives 1, while a checked stick
            // switch gives setIstop(1). Each is also saved to the shared preferences before the
            // broadcasts and the redraw.
            @Override
            public void onMessageEdited(MessageBase baseMsg) {
                if (msgRemindPending) {
                    circleInfo.setPrivacy(!msg_remind.isChecked() ? 1 : 0);
                    saveSwitchState("cirlce_manager_new_message_push", msg_remind.isChecked());
                    VisibilityToggleEvent.post();
                    msgRemindPending = false;
                }

                if (stickPending) {
                    circleInfo.setIstop(stick_current_circle.isChecked() ? 1 : 0);
                    saveSwitchState("cirlce_manager_top_itself", stick_current_circle.isChecked());
                    stickPending = false;
                }

                CircleBroadcaster.sendTopCircleSet(getActivity());
                CircleInfoEvent.post(circleInfo);
                refreshCircleInfo();
            }

            // The category save succeeded. The parent category is looked up in categoryList. When
            // it is found, its cid and name are copied; otherwise the parent id is parsed from
            // selectedCategory and the parent name is left empty. A null selectedCategory, a null
            // list or a non-numeric id throws, and the catch block below swallows it.
            @Override
            public void onMessageSaved(MessageBase data) {
                try {
                    CategoryNode2 node = findCategoryById(selectedCategory.getParentId());
                    if (node != null) {
                        circleInfo.setParentCateId(Integer.parseInt(node.getCid()));
                        circleInfo.setParentCateName(node.getName());
                    } else {
                        circleInfo.setParentCateId(Integer.parseInt(selectedCategory.getParentId()));
                        circleInfo.setParentCateName("");
                    }

                    circleInfo.setCateName(selectedCategory.getName());
                    circleInfo.setCustomCategory("");
                    circleInfo.setCateId(Integer.parseInt(selectedCategory.getCid()));

                    // Cleared here so that a later save callback cannot apply the same selection
                    // twice.
                    selectedCategory = null;

                    mri_category.setText(circleInfo.getCateName());

                    CircleInfoEvent.post(circleInfo);
                    refreshCircleInfo();
                    notifyInfoChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The model is set as a field, not put into arguments, so it survives recreation only through
     * onSaveInstanceState.
     */
    public static CircleInfoDetailsFragment newInstance(CircleInfoModel info) {
        CircleInfoDetailsFragment fragment = new CircleInfoDetailsFragment();
        fragment.circleInfo = info;
        return fragment;
    }


    /**
     * Returned by createPresenter; saveCircle and rename later cast the inherited presenter back
     * to this type.
     */
    protected CircleManagePresenter createManagePresenter() {
        return new CircleManagePresenter();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createManagePresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    /**
     * Receives the action view and stores it through setActionView.
     */
    @Override
    public void setPresenter(CircleActionView presenter){
        setActionView(presenter);
    }

    /**
     * Last name the user submitted; the rename success path and PayResultEvent display it.
     */
    String newName = "";
    /**
     * Set by TitleSubtitleEvent after it requests a reload; showCircle turns it off and runs
     * applyPendingEdits.
     */
    boolean needRefresh = false;
    /**
     * Takes gid from the model before any request needs it. The EventBus registration here is
     * paired with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        tempFile = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
        if (circleInfo != null){
            gid = circleInfo.getGid();
        }
        createTempFile();

        setHasOptionsMenu(true);

        // Hands circleTopicPresenter to a presenter built on the circle API; topicView is usable
        // only after this.
        new com.main.world.circle.mvp.presenter.CirclePresenter(circleTopicPresenter,new CircleApiProxy(new CircleApiImpl(getContext())));

        EventBus.getDefault().register(this);
    }




    /**
     * Restores the model and the pending action using the same keys that onSaveInstanceState
     * writes. It then wires the detail presenter, the broadcast receiver, the click and switch
     * listeners and the renewal presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            circleInfo = savedInstanceState.getParcelable("circleInfoModel");
            pendingAction = savedInstanceState.getString("makeCircleCode");
        }

        prefs = DiskApplication.getInstance().getDefaultPreferences();

        // Hands circlePresenter to a presenter backed by the data source; detailView becomes
        // usable only after this.
        new CirclePresenter2(circlePresenter,new CircleDataSourceImpl(getContext()));

        infoChangeReceiver = new CircleInfoChangeReceiver(this);

        // Inside CircleBackendActivity this first render is skipped, and drawing is left to later
        // callbacks such as onCircleInfoLoaded or the Handler messages.
        if (!(getActivity() instanceof CircleBackendActivity)) {
            refreshCircleInfo();
        }

        bindClickListeners();

        bindSwitchListeners();

        // The receiver listens for this one action and is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.main.world.circle.info.changed_action");
        getActivity().registerReceiver(infoChangeReceiver, filter);

        new CircleRenewPresenter(this);
    }

    @Override
    public int getLayoutResource(){
        return R.layout.fragment_circleinfo_detail;
    }

    /**
     * Prefers the fragment's gid and falls back to the model's gid when gid is empty; the result
     * comes back through showCircle.
     */
    private void submitCircleCode(){
        detailView.loadCircle(TextUtils.isEmpty(gid) ? circleInfo.getGid() : gid);
    }

    /**
     * Redraws every view from circleInfo. It returns early when the activity is gone or finishing,
     * or when there is no model yet. It can be called as often as needed, except that the
     * permission check runs only on the first call.
     */
    final void refreshCircleInfo(){
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        if (circleInfo == null) {
            return;
        }

        if (firstBind){
            checkManagePermission();
            firstBind = false;
        }

        moreDetails.setEnabled(circleInfo.isOwner() || circleInfo.isManager());
        // The edit link is shown to owners and to managers of basics circles only; every other
        // role gets GONE.
        tv_edit.setVisibility(!circleInfo.isOwner() && !(circleInfo.isManager() && circleInfo.isBasics()) ? View.GONE : View.VISIBLE);
        // The reminder switch shows the inverse of the privacy flag, matching the 0 and 1 mapping
        // used in onMessageEdited.
        msg_remind.setCheck(!circleInfo.isPrivacy());
        stick_current_circle.setCheck(circleInfo.isTop());

        ImageLoader.loadFaceImage(getContext(), circleInfo.getAvatar(), riv_circle_icon);

        tv_circle_id.setText(circleInfo.getGid());

        if (!TextUtils.isEmpty(circleInfo.getOrgName())){
            tv_company.setText(circleInfo.getOrgName());
            ll_company_name.setVisibility(View.VISIBLE);
        }else{
            ll_company_name.setVisibility(View.GONE);
        }
        // Formats the initiator as the username followed by the uid in angle brackets, for example
        // name<42>.
        mri_initiator.setRightText(circleInfo.getOwnerUsername()+"<"+circleInfo.getOwnerUid()+">");
        // Here the stored expiry is passed to formatIsoDate unchanged. A value of 0 hides both the
        // expiry row and the renewal link.
        mri_expire.setRightText(getString(R.string.circle_expire, DateTimeUtils.formatIsoDate(circleInfo.getServiceExpire())));
        mri_expire.setVisibility(circleInfo.getServiceExpire() == 0 ? View.GONE : View.VISIBLE);
        tv_circle_renewal.setVisibility(circleInfo.getServiceExpire() == 0 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(circleInfo.getEmail())){
            mri_email.setText(new com.main.world.dynamic.model.EmailSpannableString(circleInfo.getEmail(),"#FF00a8ff"));
            ll_email.setVisibility(View.VISIBLE);
        }else{
            ll_email.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(circleInfo.getTelephone())){
            mri_phone.setText(new PhoneSpannableString(circleInfo.getTelephone()));
            ll_telephone.setVisibility(View.VISIBLE);
        }else{
            ll_telephone.setVisibility(View.GONE);
        }


        // The scale and nature values are used directly as indexes into the string arrays; 0 hides
        // the row and its divider, so any value must be within the array's length.
        String[] scales = getResources().getStringArray(R.array.circle_scale);
        mri_scale.setText(scales[circleInfo.getOrgScale()]);
        mri_scale.setVisibility(circleInfo.getOrgScale() == 0 ? View.GONE : View.VISIBLE);
        view_scale.setVisibility(circleInfo.getOrgScale() == 0 ? View.GONE : View.VISIBLE);

        String[] natures = getResources().getStringArray(R.array.circle_nature);
        mri_nature.setText(natures[circleInfo.getOrgCharacter()]);
        mri_nature.setVisibility(circleInfo.getOrgCharacter() == 0 ? View.GONE : View.VISIBLE);
        view_nature.setVisibility(circleInfo.getOrgCharacter() == 0 ? View.GONE : View.VISIBLE);
        mri_web.setLinkText(getString(R.string.circle_manage_address) + circleInfo.getGid());

        // A non-empty company type means the address list is used; otherwise the district comes
        // from the six-digit area code.
        if (!TextUtils.isEmpty(circleInfo.getCompanyType())){
            if (circleInfo.getAddressList() == null || circleInfo.getAddressList().size() == 0) {
                mri_district.setText(getString(R.string.not_available));
            }else {
                int count = circleInfo.getAddressList().size();
                StringBuilder sb = new StringBuilder();
                // For each address the province is appended, except when it matches the "not
                // limit" string and a city exists; each city is then appended with a newline.
                // matches treats that resource string as a regular expression. For example,
                // province P with city C gives "PC\n".
                for (int i = 0; i < count; i++) {
                    if (circleInfo.getAddressList().get(i).getProvince() != null ) {
                        String prov = circleInfo.getAddressList().get(i).getProvince();
                        String city = circleInfo.getAddressList().get(i).getCity();
                        if (prov.matches(getString(R.string.not_limit)) && city != null){
                            prov = "";
                        }
                        sb.append(prov);
                    }
                    if (circleInfo.getAddressList().get(i).getCity() != null) {
                        sb.append(circleInfo.getAddressList().get(i).getCity() + "\n");
                    }
                }
                // Removes the last character; in the example that is the final newline, leaving
                // "PC".
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                if(!TextUtils.isEmpty(sb.toString())){
                    mri_district.setText(sb.toString());
                    ll_address.setVisibility(View.VISIBLE);
                }else {
                    mri_district.setText(getString(R.string.not_available));
                }
            }
        }else{
            // Fills mri_district through loadLocationByCode, which may leave the previous text
            // when an earlier location has already been computed.
            loadLocationByCode(circleInfo.getAreaId());
        }
        refreshCircleName(circleInfo);
        // A custom category wins over the category name. When both are empty, the category row is
        // hidden and the district text is also reset to the "not available" string, overwriting
        // what was set above.
        String categoryStr = "";
        if (!TextUtils.isEmpty(circleInfo.getCustomCategory())){
            categoryStr = circleInfo.getCustomCategory();
        }else{
            categoryStr = circleInfo.getCateName();
        }
        if(TextUtils.isEmpty(categoryStr)){
            mri_category.setText(getString(R.string.unlimited));
            mri_category.setVisibility(View.GONE);
            mri_district.setText(getString(R.string.not_available));
        }else{
            mri_category.setText(categoryStr);
            mri_category.setVisibility(View.VISIBLE);
        }
        // The company block is hidden only when scale, nature and category are all empty; any one
        // of them keeps it visible.
        fl_comepany_info.setVisibility((circleInfo.getOrgCharacter() == 0 && circleInfo.getOrgScale() == 0 && TextUtils.isEmpty(categoryStr)) ? View.GONE : View.VISIBLE);
        circle_intro.setText(TextUtils.isEmpty(circleInfo.getDesc()) ? getString(R.string.not_available) : circleInfo.getDesc());
        tv_member.setText(String.valueOf(circleInfo.getMembers()));
        tv_post.setText(String.valueOf(circleInfo.getTopics()));
        tv_browse.setText(String.valueOf(circleInfo.getViews()));

        // The statistics row is shown only to managers who also own the circle or run a basics
        // circle; the intro image is hidden in every other case.
        if (!circleInfo.isManager()) {
            ll_member_info.setVisibility(View.GONE);
            iv_intro.setVisibility(View.GONE);
        } else {
            if (circleInfo.isBasics() || circleInfo.isOwner()) {
                ll_member_info.setVisibility(View.VISIBLE);
            } else {
                ll_member_info.setVisibility(View.GONE);
                iv_intro.setVisibility(View.GONE);
            }
        }
        updateButtonsVisibility();
        // A static field shared with the category screen so it can mark the current choice;
        // onDestroy resets it to null.
        CircleTypeManageActivity.sCurrCategoryId = String.valueOf(circleInfo.getCateId());
    }

    /**
     * Both switches show for anyone who is a manager, member or owner. The exit button shows only
     * for members who are not the owner, since owners cannot leave from here.
     */
    private void updateButtonsVisibility() {
        msg_remind.setVisibility(!circleInfo.isManager() && !circleInfo.isMember() && !circleInfo.isOwner() ? View.GONE : View.VISIBLE);
        stick_current_circle.setVisibility(!circleInfo.isManager() && !circleInfo.isMember() && !circleInfo.isOwner() ? View.GONE : View.VISIBLE);
        if (!circleInfo.isOwner() && circleInfo.isMember()) {
            rbtn_exit.setVisibility(View.VISIBLE);
        } else {
            rbtn_exit.setVisibility(View.GONE);
        }
    }

    /**
     * throttleFirst passes the first tap and drops the rest for 800 ms, or 300 ms for the phone
     * and email links, so a double tap opens one dialog or screen.
     */
    private void bindClickListeners() {
        RxView.clicks(moreDetails).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onMoreDetailsClick(aVoid));

        RxView.clicks(riv_circle_icon).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onIconClick(aVoid));

        RxView.clicks(rbtn_exit).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onExitClick(aVoid));

        RxView.clicks(tv_circle_renewal).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onRenewalClick(aVoid));

        RxView.clicks(tv_edit).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onEditClick(aVoid));

        RxView.clicks(mri_phone).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onPhoneClick(aVoid));

        RxView.clicks(mri_email).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onEmailClick(aVoid));
    }

    /**
     * Needs the network, then opens the edit menu only when checkManagePermission allows it; that
     * check may show the VIP dialog instead.
     */
    private void onMoreDetailsClick(Void aVoid) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        if (checkManagePermission()) {
            showEditMenu();
        }
    }

    /**
     * A non-VIP manager of a basics circle gets the VIP dialog before the permission check. This
     * condition does not exempt owners, unlike needsVipForEdit.
     */
    private void onIconClick(Void aVoid) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        if (!AccountManager2.isVip() && circleInfo != null && circleInfo.isManager() && circleInfo.isBasics()) {
            new VipDialogBuilder(getContext())
                    .setMessage(getString(R.string.vip_dialog_vip_for_circle))
                    .setSource("Android_guanlishequ").show();
            return;
        }

        if (checkManagePermission()) {
            openImagePicker();
        }
    }

    private void onExitClick(Void aVoid) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.circle_exit_tip)
                .setPositiveButton(R.string.ok, (dialog, which) -> onExitConfirm(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Sends an unfollow request; showFollowList handles the result, including closing this screen.
     */
    private void onExitConfirm(DialogInterface dialog, int which) {
        showLoading2();
        detailView.changeFollow(circleInfo.getGid(), false);
    }

    /**
     * Needs the network and a live activity, then asks the action view for the available count.
     */
    private void onRenewalClick(Void aVoid) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        if (getActivity().isFinishing() || getActivity() == null)
            return;
        actionView.getSqcodeCount();
    }

    /**
     * Chooses the editor by company type: a non-empty type opens the company form and an empty one
     * opens the typed form. Nothing opens while the model is null.
     */
    private void onEditClick(Void aVoid) {
        if (needsVipForEdit()) {
            showVipDialog();
            return;
        }

        if (circleInfo != null) {
            if (!TextUtils.isEmpty(circleInfo.getCompanyType())) {
                CircleWriteInfoActivity.launch(getContext(), false, circleInfo);
            } else {
                TypeCircleWriteInfoActivity.launch(getContext(), circleInfo);
            }
        }
    }

    /**
     * Dials whatever number is currently displayed, trimmed of spaces.
     */
    private void onPhoneClick(Void aVoid) {
        DeviceUtils.showPhoneDialog(mri_phone.getText().toString().trim(), getContext());
    }

    /**
     * Uses the model's email rather than the displayed text, with an empty subject and body.
     */
    private void onEmailClick(Void aVoid) {
        AppUtils.sendEmail(DiskApplication.getInstance(), circleInfo.getEmail(), "", "");
    }

    /**
     * True only for a non-VIP manager of a basics circle who is not the owner. For example, a
     * non-VIP basics manager who also owns the circle gets false.
     */
    private boolean needsVipForEdit() {
        return !AccountManager2.isVip()
                && circleInfo != null
                && circleInfo.isManager()
                && circleInfo.isBasics()
                && !circleInfo.isOwner();
    }

    /**
     * Reloads the avatar on every resume, so an avatar changed while the fragment was paused is
     * shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (circleInfo != null) {
            ImageLoader.loadFaceImage(getContext(), circleInfo.getAvatar(), riv_circle_icon);
        }
    }

    /**
     * The order matters. An owner always passes. A non-VIP manager of a basics circle gets the VIP
     * dialog and fails. Any other user passes only when they are a manager or have assistant == 1,
     * and the circle is basics. For example, a VIP manager passes on a basics circle but fails on
     * any other. circleInfo must be non-null, because the first line dereferences it.
     */
    private boolean checkManagePermission(){
        boolean isOwner = circleInfo.isOwner();
        if(isOwner){
            return true;
        }
        if (!AccountManager2.isVip() && circleInfo != null && circleInfo.isManager() && circleInfo.isBasics()) {
            showVipDialog();
            return false;
        }

        return (circleInfo.isManager() || circleInfo.getAssistant() == 1) && circleInfo.isBasics();
    }

    public void showVipDialog() {
        new VipDialogBuilder(getContext())
                .setSource("Android_shequ")
                .setMessage(getContext().getString(R.string.vip_dialog_vip_for_circle))
                .show();
    }

    /**
     * Both listeners go through the pending-flag handlers below, so a switch never has two
     * requests in flight.
     */
    private void bindSwitchListeners() {
        msg_remind.setOnCheckedChangeListener(isChecked -> onMsgRemindChanged(isChecked));

        stick_current_circle.setOnCheckedChangeListener(isChecked -> onStickChanged(isChecked));
    }
    /**
     * When offline, or while a request is pending, the tap is undone by setting the switch back.
     * Otherwise the flag is set and the request is sent. A checked switch sends 0 in the third
     * slot and an unchecked one sends 1, matching the privacy mapping. The second slot gets -1,
     * the value the stick handler leaves in the third slot.
     */
    private void onMsgRemindChanged(boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            msg_remind.setCheck(!isChecked);
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        if (msgRemindPending) {
            msg_remind.setCheck(!isChecked);
            return;
        }

        msgRemindPending = true;
        if (isChecked) {
            topicView.loadCircleFeeds(circleInfo.getGid(), -1, 0);
        } else {
            topicView.loadCircleFeeds(circleInfo.getGid(), -1, 1);
        }
    }

    /**
     * Mirrors onMsgRemindChanged: offline or pending taps are undone, and otherwise 1 or 0 is sent
     * in the second slot with -1 in the third.
     */
    private void onStickChanged(boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            stick_current_circle.setCheck(!isChecked);
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        if (stickPending) {
            stick_current_circle.setCheck(!isChecked);
            return;
        }

        stickPending = true;
        topicView.loadCircleFeeds(circleInfo.getGid(), isChecked ? 1 : 0, -1);
    }
    /**
     * While a new name is under review, the title shows a formatted message containing the pending
     * name instead of the current one.
     */
    private void refreshCircleName(CircleInfoModel circleInfoModel){
        tv_circle_name.setText(circleInfoModel.isNameAuditing() ? getString(R.string.circle_name_verify_msg, circleInfoModel.getNewName()) : circleInfoModel.getName());
    }

    /**
     * Only a code of exactly six characters is looked up; a null or other-length code shows "not
     * available". With no scheduler given, the Observable runs on the calling thread, and any
     * exception is only printed.
     */
    private void loadLocationByCode(final String locationCode) {
        if (locationCode == null || locationCode.length() != 6) {
            mri_district.setText(getString(R.string.not_available));
            return;
        }
        Observable.<int[]>create(subscriber -> emitLocation(locationCode, subscriber))
                .subscribe(indexes -> showDistrictText(indexes), Throwable::printStackTrace);
    }
    /**
     * Emits the computed indexes once and completes.
     */
    private void emitLocation(String locationCode, Subscriber<? super int[]> subscriber) {
        subscriber.onNext(computeLocationIndexes(locationCode));
        subscriber.onCompleted();
    }

    /**
     * Only the first result is used. The text counts as empty when it contains nothing but spaces,
     * and then "not available" is shown.
     */
    private void showDistrictText(int[] indexes) {
        if (selectedIndexes == null) {
            selectedIndexes = indexes;
            if ("".equals(districtBuilder.toString().replaceAll(" ", ""))) {
                mri_district.setText(getString(R.string.not_available));
            } else {
                mri_district.setText(districtBuilder.toString());
            }
        }
    }

    /**
     * Matches by prefix. For code 123456, a province matches when its code starts with "12" and a
     * city when its code starts with "1234". A district needs an exact code of "123456". Neither
     * outer loop breaks, so every matching province or city adds its name and the last match sets
     * the index. Indexes default to 0 when nothing matches.
     */
    private int[] computeLocationIndexes(final String locationCode) {
        loadLocationData();

        int[] indexes = new int[]{0, 0, 0};
        String val1 = locationCode.substring(0, 2);
        for (int i = 0; i < provinceList.a().size(); i++) {
            ProvinceModel province = provinceList.a().get(i);
            if (province.getCode().startsWith(val1)) {
                indexes[0] = i;
                districtBuilder.append(province.getName());
                String val2 = locationCode.substring(0, 4);
                for (int j = 0; j < province.a().size(); j++) {
                    CityModel city = province.a().get(j);
                    if (city.getCode().startsWith(val2)) {
                        indexes[1] = j;
                        districtBuilder.append(" ").append(city.getName());
                        // The district search runs unless the city's name equals the full code; in
                        // that case the district index stays 0.
                        if (!locationCode.equals(city.getName())) {
                            for (int k = 0; k < city.a().size(); k++) {
                                DistrictModel district = city.a().get(k);
                                if (locationCode.equals(district.getCode())) {
                                    indexes[2] = k;
                                    districtBuilder.append(" ").append(district.getName());
                                    break;
                                }
                            }
                        } else {
                            indexes[2] = 0;
                        }
                    }
                }
            }
        }
        return indexes;
    }


    /**
     * Parses the raw location JSON once and keeps it. On JSONException the error is only printed
     * and provinceList stays null.
     */
    private void loadLocationData() {
        if (provinceList == null) {
            try {
                provinceList = new ProvinceListModel(AppUtils.readRawResource(getActivity(), R.raw.location));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkCircleNameExistFinish(CircleExistModel model) {

    }

    /**
     * Keeps the area id only when the result returns a non-empty one. The model is then posted,
     * redrawn and broadcast through notifyInfoChanged.
     */
    @Override
    public void onQueryFinish(CircleSaveResult result) {
        hideLoading2();
        if (!TextUtils.isEmpty(result.getParams().getAreaId())) {
            circleInfo.setAreaId(result.getParams().getAreaId());
        }
        CircleInfoEvent.post(circleInfo);
        refreshCircleInfo();
        notifyInfoChanged();
    }

    @Override
    public void onQueryError(int code, String message) {
        hideLoading2();
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void checkRegisterNameFinish(EmptyDataResponse response) {

    }

    /**
     * A non-empty order id means payment is involved. A total above 0 always opens payment. A
     * total of 0 opens payment when the state is true, or shows the server message when it is
     * false. Without an order id, a true state applies newName locally and notifies other screens.
     * A false state does nothing beyond hiding the loading view.
     */
    @Override
    public void onRenameSuccess(CircleRenameModel model) {
        hideLoading2();
        if(!TextUtils.isEmpty(model.getOrderId())){
            if (model.getTotal() > 0) {
                CreateCirclePayActivity.launch(getActivity(), model, rename_circle_order_info);
            }else {
                if (!model.isState()) {
                    ToastUtils.show(getActivity(), model.getMessage(), 2);
                } else {
                    CreateCirclePayActivity.launch(getActivity(), model, rename_circle_order_info);
                }
            }

        }else{
            if(model.isState()){
                ToastUtils.show(getActivity(), "社区名修改成功");
                circleInfo.setName(newName);
                refreshCircleInfo();
                RefreshCircleEvent.post();
                VisibilityToggleEvent.post();
            }
        }
    }

    /**
     * Reopens the input dialog so the user can try again, then shows the server's message.
     */
    @Override
    public void onRenameFail(int code, String message) {
        hideLoading2();
        showRenameDialog();
        ToastUtils.show(getActivity(), message);
    }

    /**
     * After a payment, the title shows newName directly, overriding the name that
     * refreshCircleInfo just drew.
     */
    public void onEventMainThread(PayResultEvent event){
        refreshCircleInfo();
        tv_circle_name.setText(newName);
        RefreshCircleEvent.post();
        VisibilityToggleEvent.post();
    }

    /**
     * A null model is ignored and keeps the current one; otherwise the new model replaces it and
     * the screen is redrawn.
     */
    @Override
    public void onCircleInfoLoaded(final CircleInfoModel circleInfoModel) {
        if (circleInfoModel == null) {
            return;
        }

        circleInfo = circleInfoModel;

        refreshCircleInfo();
    }

    /**
     * Copies the category and description from circleModel into circleInfo and the views, but only
     * where circleModel has non-empty values. It needs circleModel to be set, which showCircle
     * does just before calling it.
     */
    final void applyPendingEdits() {
        String category = !TextUtils.isEmpty(circleModel.getCateName()) ? circleModel.getCateName() : null;
        if(category != null){
            circleInfo.setCateName(category);
            circleInfo.setCateId(circleModel.getCateId());
            mri_category.setText(category);
            mri_category.setVisibility(View.VISIBLE);
        }

        String desc = !TextUtils.isEmpty(circleModel.getDesc()) ? circleModel.getDesc() : null;

        if (desc != null) {
            circleInfo.setDesc(desc);
            circle_intro.setText(circleInfo.getDesc());
        }
    }

    /**
     * The count arrives as a string. A positive count, such as "3", asks whether to use an
     * existing code. A count of "0" or an empty count opens the purchase dialog when online and
     * gid is known; otherwise a network error is shown.
     */
    @Override
    public void getCircleCodeFinish(final CircleRenewalModel model, final Context context) {
        if (model != null) {
            if (!TextUtils.isEmpty(model.getCount()) && Integer.valueOf(model.getCount()) > 0) {
                new AlertDialog.Builder(context).setMessage(getString(R.string.circle_code_hint, model.getCount()))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                        .setPositiveButton(R.string.yes, (dialog, which) -> onUseStockConfirm(dialog, which))
                        .show();
            }else {
                if (NetworkUtils.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(gid)) {
                    BuyCircleRenewalDialogFragment.showWithGid(getContext(),gid, true);
                } else {
                    ToastUtils.showNetworkError(getContext());
                }
            }
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Renews with the "use_stock" action and an empty last argument; nothing is sent when gid is
     * empty.
     */
    private void onUseStockConfirm(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(gid))
            actionView.renewCircle(gid, "use_stock", "");
    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel state) {

    }

    @Override
    public void destroyCircleFinish(EmptyDataResponse response) {

    }

    /**
     * The marker has to be set before the reload, because showCircle checks it to show
     * the renewal dialog.
     */
    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel model) {
        pendingAction = makeCircleCodeKey;
        submitCircleCode();
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show(getContext(),message,2);
    }

    public void setActionView(CircleActionView actionView) {
        this.actionView = actionView;
    }

    /**
     * Ignores messages once the activity is gone. Every code, including unknown ones, ends by
     * hiding the loading view.
     */
    void handleMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 41220:
                // Replaces the model without redrawing; the next refreshCircleInfo shows it.
                circleInfo = (CircleInfoModel) msg.obj;
                break;

            case 41302:
                // The category list is kept both here, for findCategoryById, and in a static field
                // read by the category screen. That screen is then opened with the current parent
                // and category ids, the company type, request code 108, and whether a custom
                // category is set.
                categoryList = ((CategoryListResponse) msg.obj).getCategories();
                CircleTypeManageActivity.circleCategoryList = categoryList;
                boolean isOC = !TextUtils.isEmpty(circleInfo.getCustomCategory());
                CircleTypeManageActivity.launch(getActivity(),  circleInfo.getParentCateId() + "", circleInfo.getCateId() + "", circleInfo.getCompanyType(), 108, isOC);
                break;

            // Clearing the pending category here means a later onMessageSaved will not act on a
            // category the server refused; it then shows the same toast as the other error codes.
            case 41293:
                selectedCategory = null;
                // falls through to show the error message
            case 41221:
            case 41303:
                ToastUtils.show(getActivity(), msg.obj.toString());
                break;

            default:
                break;
        }

        hideLoading2();
    }
    /**
     * Deleting first means the file always starts empty. A failed create is only printed.
     */
    private void createTempFile() {
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses available() on a new stream as the file size. A missing file is created and counts as 0
     * bytes, and any exception also leaves 0.
     */
    public long getFileSize(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                size = fis.available();
            } else {
                f.createNewFile();
                com.common.log.Logger.c("文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }
    /**
     * Files over 150*1024 = 153,600 bytes are decoded at half width and height (inSampleSize 2)
     * and saved as JPEG at quality 50; smaller ones keep full size and quality 100. For example, a
     * 200 KB file takes the reduced path. The JPEG bytes are returned as Base64 with the DEFAULT
     * flag, and null is returned if compressing or encoding throws.
     */
    private String compressAvatar(String path){
        long size = getFileSize(new File(path));
        int scale = 1;
        int quality = 100;
        if (size > 150*1024) {
            scale = 2;
            quality = 50;
        }

        Bitmap bitmap = null;
        if (path.length()>0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            bitmap = BitmapFactory.decodeFile(path,options);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h);
        }
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            baos.flush();
            baos.close();
            buffer = baos.toByteArray();
            String base64code;
            base64code = Base64.encodeToString(buffer, Base64.DEFAULT);
            return base64code;
        } catch (Exception e) {

        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Offline uploads stop before the progress dialog is shown. The dialog opened here is closed
     * in onAvatarUploaded, after showShareInfo receives the result.
     */
    public void uploadAvatar(String photo){
        if (!NetworkUtils.isNetworkAvailable(getContext())){
            ToastUtils.showNetworkError(getContext());
            return;
        }
        showProgress(getString(R.string.circle_avatar_uploading_tip));

        String encodedAvatarPath = compressAvatar(photo);

        detailView.loadShareInfo(circleInfo.getGid(), encodedAvatarPath);
    }

    /**
     * apply() writes the preference asynchronously; these keys are the ones used by
     * onMessageEdited.
     */
    private void saveSwitchState(String key, boolean checked) {
        prefs.edit().putBoolean(key, checked).apply();
    }


    /**
     * Nulling the field lets the next showProgress build a fresh dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Only one dialog exists at a time; calling this while one is showing does nothing, and the
     * new message is not shown.
     */
    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    /**
     * Needs categoryList to have been loaded through message 41302; a null list throws, and
     * onMessageSaved catches it.
     */
    final CategoryNode2 findCategoryById(String id) {
        // Compares cids as strings and returns the first match, or null when no node has that cid.
        for (CategoryNode2 node : categoryList) {
            if (node.getCid().equals(id)) {
                return node;
            }
        }

        return null;
    }
    /**
     * Passed to the payment screen by both payment paths in onRenameSuccess.
     */
    private final static String rename_circle_order_info = "rename_circle_order_info";
    /**
     * The new avatar URL from the result replaces the model's avatar and is drawn at once. The
     * broadcast to other screens is delayed by 500 ms on a new main-thread Handler.
     */
    private void onAvatarUploaded(OperationResult2 info) {
        dismissProgress();
        ToastUtils.show(getActivity(), getString(R.string.circle_acatar_review_tip));
        circleInfo.setAvatar(info.getData());
        ImageLoader.loadFaceImage(getContext(), circleInfo.getAvatar(), riv_circle_icon);
        new Handler().postDelayed(() -> broadcastAvatarUpdate(), 500);
        RefreshCircleEvent.post();
    }

    /**
     * Broadcasts only the name and description; other fields are shared through CircleInfoEvent.
     */
    private void notifyInfoChanged() {
        CircleBroadcaster.sendInfoChanged(getActivity(), circleInfo.getName(), circleInfo.getDesc());
    }

    private void broadcastAvatarUpdate() {
        CircleBroadcaster.sendAvatarUpdated(getActivity(), circleInfo.getAvatar());
    }


    /**
     * The picked image is cropped to 640 by 640; its path comes back as a CropResultEvent.
     */
    private void openImagePicker() {
        LocalImageSelectGridActivity.launchForSelectAndCropImage(getActivity(), 640, 640);
    }


    /**
     * Undoes the setup from onCreate and onActivityCreated. Each presenter view is released only
     * if it was ever bound, and the shared static category id is reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && infoChangeReceiver != null) {
            getActivity().unregisterReceiver(infoChangeReceiver);
        }
        if(detailView != null){
            detailView.release();
        }
        if (topicView != null) {
            topicView.release();
        }
        EventBus.getDefault().unregister(this);
        CircleTypeManageActivity.sCurrCategoryId = null;
    }
    /**
     * A category was picked. The UI and the model update at once, and both the category setting
     * and the circle form are saved; onMessageSaved later fills in the parent.
     */
    public void onEventMainThread(LegendHolderEvent event)
    {
        if (event == null) {
            return;
        }

        selectedCategory = event.getModel();
        circleInfo.setCateName(event.getModel().getName());
        circleInfo.setCustomCategory("");
        circleInfo.setCateId(Integer.parseInt(event.getModel().getCid()));
        mri_category.setText(selectedCategory.getName());
        CircleTypeManageActivity.sCurrCategoryId = selectedCategory.getCid();
        // The parent id and cid are parsed as integers here, so both must be numeric; the setting
        // request and the form save below are sent together.
        topicView.loadActivity(circleInfo.getGid(), Integer.parseInt(selectedCategory.getParentId()), Integer.parseInt(selectedCategory.getCid()));
        CircleFormParams params = new CircleFormParams();
        params.setCustomCategory("");
        params.setCid(event.getModel().getCid());
        ((CircleManagePresenter)presenter).saveCircle(circleInfo.getGid(), params);
    }
    /**
     * Reloads the circle so that showCircle shows the renewed expiry.
     */
    public void onEventMainThread(RenewalPayEvent event){
        submitCircleCode();
    }

    /**
     * The subtitle holds the new area id and the title the text to show. needRefresh is set after
     * the reload request is sent; showCircle applies pending edits only when it runs after this
     * line.
     */
    public void onEventMainThread(TitleSubtitleEvent event) {
        if(event != null){
            if (!TextUtils.isEmpty(event.getSubtitle())){
                circleInfo.setAreaId(event.getSubtitle());
            }
            if (!TextUtils.isEmpty(event.getTitle())){
                mri_district.setText(event.getTitle());
            }
            submitCircleCode();
            needRefresh = true;
        }
    }

    /**
     * Any non-null delete event reloads the circle through detailView.
     */
    public void onEventMainThread(CircleDeleteEvent event) {
        if (event != null){
            submitCircleCode();
        }
    }

    /**
     * Updates only the name before redrawing.
     */
    public void onEventMainThread(CircleNameEvent event) {
        circleInfo.setName(event.getName());
        refreshCircleInfo();
    }

    /**
     * Events without a path are ignored; otherwise the cropped image is compressed and uploaded.
     */
    public void onEventMainThread(CropResultEvent event) {
        if (event == null || event.path == null) {
            return;
        }

        uploadAvatar(event.path);
    }

    protected boolean allowSwipeBack()
    {
        return true;
    }
    /**
     * Offers the string-array items; onEditMenuClick acts only on index 0, the image picker, and
     * index 1, the rename screen.
     */
    public void showEditMenu() {

        String[] items = getActivity().getResources().getStringArray(R.array.click_label_op_list);

        new AlertDialog.Builder(getActivity()).setItems(items, (dialog, which) -> onEditMenuClick(dialog, which))
                .setCancelable(true).create().show();
    }

    private void onEditMenuClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                openImagePicker();
                break;

            case 1:
                EditCommunityNameActivity.launch(getActivity(), circleInfo.getGid(), false);
                break;
        }
    }

    /**
     * Merges the edited form fields and redraws; fields that copyFrom does not copy keep their old
     * values.
     */
    public void onEventMainThread(CircleInfoEditedEvent event) {
        copyFrom(event.getInfo());
        refreshCircleInfo();
    }

    /**
     * Copies only the fields the edit form changes. Name, avatar, category id and name, and the
     * counts are left untouched, so an edit cannot reset them.
     */
    private void copyFrom(CircleInfoModel model) {
        circleInfo.setOrgName(model.getOrgName());
        circleInfo.setCompanyType(model.getCompanyType());
        circleInfo.setOrgScale(model.getOrgScale());
        circleInfo.setOrgCharacter(model.getOrgCharacter());
        circleInfo.setEmail(model.getEmail());
        circleInfo.setTelephone(model.getTelephone());
        circleInfo.setDesc(model.getDesc());
        circleInfo.setAddressList(model.getAddressList());
        circleInfo.setCustomCategory(model.getCustomCategory());
    }

    /**
     * The keys match those read in onActivityCreated, so a recreated fragment keeps its model and
     * any renewal dialog still pending.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("circleInfoModel", circleInfo);
        outState.putString("makeCircleCode",pendingAction);
        super.onSaveInstanceState(outState);
    }
    /**
     * Cancel dismisses without action; OK passes the entered text to onRenameInput.
     */
    private void showRenameDialog() {
        new EditDialogBuilder(getActivity())
                .setTitle(getActivity().getString(R.string.circle_rename_input_tips))
                .setNegativeButtonRes(R.string.cancel,null)
                .setPositiveButtonRes(R.string.ok,(dialog, text) -> onRenameInput(dialog,text))
                .setCancelable(true)
                .setCancelOnTouchOutside(true)
                .build().show();
    }

    /**
     * The trimmed name is kept in newName for the success and payment handlers. The handler is
     * passed along with the rename request.
     */
    private void onRenameInput(DialogInterface dialog, String text) {
        newName = text.trim();
        showLoading2();
        ((CircleManagePresenter)presenter).rename(getActivity(),handler,circleInfo.getGid(),newName);
    }
}
