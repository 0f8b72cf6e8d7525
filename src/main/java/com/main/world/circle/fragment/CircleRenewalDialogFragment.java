/*
 * Shows a circle's renewal state in a dialog that cannot be cancelled, and runs either renewal or
 * destruction of the circle. Circle data comes from the arguments, from saved state, or from a
 * later loadCircle result delivered to showCircle; these fill circleModel, circleType, expireTime,
 * circleName and circleGid, which refreshHint then renders. Renewal passes through presenter
 * callbacks in turn: checkDestroyStateSuccess calls checkCircleName, checkCircleNameExistFinish
 * asks for the code count, and getCircleCodeFinish either renews from stock or opens the purchase
 * dialog. A successful payment, from makeCircleCodeSuccess or a RenewalPayEvent, stores paidUntil
 * and submits the agreement contract with the located address; when the contract succeeds,
 * showRenewSuccess is shown.
 */
package com.main.world.circle.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.main.common.TedPermission.PermissionChecker;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.settings.mvp.AgreeContractPresenterView;
import com.main.partner.settings.mvp.AgreeContractView;
import com.main.partner.settings.mvp.contract.AgreeContractPresenter;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.world.circle.activity.EditCommunityNameActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.base.BaseDialogFragment;
import com.main.world.circle.event.CircleUpdateEvent;
import com.main.world.circle.event.RenewalPayEvent;
import com.main.world.circle.event.VisibilityToggleEvent;
import com.main.world.circle.model.CircleExistModel;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleRenewalModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.main.world.circle.model.CircleStateModel;
import com.main.world.circle.model.EmptyDataResponse;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.mvp.presenter.Presenter;
import com.main.world.circle.mvp.presenter2.CircleRenewPresenter;
import com.main.world.circle.mvp.view.CircleActionView;
import com.main.world.circle.mvp.view.CircleRenewalView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.LocationHelper;

import de.greenrobot.event.EventBus;

public class CircleRenewalDialogFragment extends BaseDialogFragment implements AgreeContractPresenterView, CircleRenewalView {

    /**
     * Used when only the gid is known; restoreState then loads the circle, and the model arrives
     * later in showCircle.
     */
    public static CircleRenewalDialogFragment newInstanceByGid(String gid, int originTag) {
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putInt("origin_tag", originTag);
        CircleRenewalDialogFragment fragment = new CircleRenewalDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With showRenewalSuccess true, the dialog reloads the circle and goes straight to the
     * contract and success screen instead of offering renewal.
     */
    public static CircleRenewalDialogFragment newInstanceByModel(CircleModel model, boolean showRenewalSuccess) {
        Bundle args = new Bundle();
        args.putParcelable("circleModel_tag", model);
        args.putBoolean("showRenewalSuc", showRenewalSuccess);
        CircleRenewalDialogFragment fragment = new CircleRenewalDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_circle_name_hint)
    TextView tv_circle_name_hint;
    @BindView(R.id.tv_circle_name_hint1)
    TextView tv_circle_name_hint1;
    @BindView(R.id.rl_circle_renewal)
    RelativeLayout rlCircleRenewal;
    @BindView(R.id.iv_flag_hint)
    ImageView iv_flag_hint;
    @BindView(R.id.btn_renewal)
    Button bt_circle_renewal;
    @BindView(R.id.btn_cancellation)
    Button btnCancellation;

    private int maxDays = 15;
    /**
     * Fifteen days in milliseconds, 15*24*60*60*1000 = 1,296,000,000, which still fits in an int;
     * refreshHint adds it to the expiry to get the grace deadline.
     */
    private final int renewalWindowMillis = 15 * 24 * 60 * 60 * 1000;
    /**
     * 366 days = 31,622,400 seconds; showRenewSuccess adds this to the old expiry when no
     * paid-until time was received.
     */
    private final long yearSeconds = 366L * 24 * 60 * 60;

    /**
     * Taken from the service count; the value 2 selects the not-yet-expired text and makes closing
     * the dialog open the circle page.
     */
    int circleType;
    /**
     * Held in seconds; every display multiplies it by 1000 before formatting.
     */
    long expireTime;
    String circleName;
    CircleModel circleModel;
    private String circleGid;
    /**
     * Expiry in seconds returned by a payment; 0 means none was received.
     */
    long paidUntil;
    /**
     * Chooses what the success button does; see onSuccessClick.
     */
    private int originTag = type_code;//判断源头

    private static final int type_title = 7;
    private static final int type_code = 6;

    boolean showRenewalSuccess;

    CircleActionView presenter;
    CircleDetailView circleDetailPresenter;
    AgreeContractView contractPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_renewal;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("circleModel_tag", circleModel);
        outState.putInt("origin_tag", originTag);
        outState.putBoolean("showRenewalSuc", showRenewalSuccess);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
        refreshHint();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // The renew presenter is expected to attach itself through setPresenter(CircleActionView), which
        // fills the presenter field used by the click handlers.
        new CircleRenewPresenter(this);
    }

    /**
     * CirclePresenter2 is created before loadCircle because circleDetailPresenter is assigned only
     * in circleCallback.setView. Arguments are read after the saved state, so any
     * values they carry override the restored ones.
     */
    private void restoreState(Bundle savedInstance) {
        // Registration lets onEventMainThread receive RenewalPayEvent; onDestroy unregisters.
        EventBusUtils.registerIfAbsent(this);
        new CirclePresenter2(circleCallback, new CircleDataSourceImpl(getContext()));
        if (savedInstance != null) {
            circleModel = savedInstance.getParcelable("circleModel_tag");
            originTag = savedInstance.getInt("origin_tag");
            showRenewalSuccess = savedInstance.getBoolean("showRenewalSuc");
        }
        if (getArguments() != null) {
            circleModel = getArguments().getParcelable("circleModel_tag");
            originTag = getArguments().getInt("origin_tag", 6);
            showRenewalSuccess = getArguments().getBoolean("showRenewalSuc", false);
            if (circleModel != null) {
                // Copies the model's service values into fields so later code does not need to
                // read the model again.
                circleType = circleModel.getService().getCount();
                expireTime = circleModel.getService().getTime();
                circleName = circleModel.getName();
                circleGid = circleModel.getGid();
            } else {
                // Without a model the dialog has only the gid; the loaded circle comes back
                // through circleCallback.showCircle.
                circleGid = getArguments().getString("gid");
                if (!TextUtils.isEmpty(circleGid)) {
                    circleDetailPresenter.loadCircle(circleGid);
                }
            }
        }
        // contractPresenter is filled only through setPresenter(AgreeContractView);
        // submitAgreeContract depends on it.
        new AgreeContractPresenter(this, new ForwardingUserApi(new UserApiImpl(getContext())));
        // Location starts here so that an address may be ready by the time the contract is
        // submitted.
        initLocation();
    }

    /**
     * Returns early while no model or service is known, which also leaves both buttons without
     * click listeners; for a gid launch, showCircle calls this again once the circle loads.
     */
    final void refreshHint() {
        if (getActivity() == null || getActivity().isFinishing() || circleModel == null || circleModel.getService() == null) {
            return;
        }
        // In success mode the texts are not set here; the reload ends in showCircle, which takes
        // the contract path.
        if (showRenewalSuccess) {
            if (!TextUtils.isEmpty(circleGid)) {
                circleDetailPresenter.loadCircle(circleGid);//重新加载一次得到续费之后的到期时间
            }
            return;
        } else if (circleModel.getService().isEnabled()) { //服务到期
            // Example: expireTime 1,700,000,000 s is shown as 1,700,000,000,000 ms, and the second
            // line shows that value plus 1,296,000,000 ms as the last day to renew.
            tv_circle_name_hint.setText(getString(R.string.circle_renewal_expire_hint, circleName, DateTimeUtils.formatChineseDate(expireTime * 1000)));
            tv_circle_name_hint1.setText(Html.fromHtml(getString(R.string.circle_renewal_expire_hint1, DateTimeUtils.formatChineseDate(expireTime * 1000 + renewalWindowMillis))));
            if (circleModel.isOwner()){//社群所有人
                btnCancellation.setVisibility(View.VISIBLE);
            }
        } else if (circleType == 2) { //未到期情况
            tv_circle_name_hint.setText(getString(R.string.circle_renewal_hint, circleName, DateTimeUtils.formatChineseDate(expireTime * 1000)));
            tv_circle_name_hint1.setText(Html.fromHtml(getString(R.string.circle_renewal_hint1)));
            btnCancellation.setVisibility(View.GONE);
        }
        bt_circle_renewal.setOnClickListener(this::onRenewClick);
        btnCancellation.setOnClickListener(this::onCancelClick);
    }

    /**
     * presenter comes from CircleRenewPresenter; nothing is sent without a gid, and going offline
     * only shows a toast.
     */
    private void onRenewClick(View view) {
        if (TextUtils.isEmpty(circleGid)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            presenter.getGroupBriefInfo(circleGid);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void onCancelClick(View view) {
        if (TextUtils.isEmpty(circleGid)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Asks for confirmation before destroying the circle; the negative button only closes
            // the alert.
            LayoutInflater inflater = getLayoutInflater();
            View pickconfirm = inflater.inflate(R.layout.alert_dialog_sample_content, null);
            TextView tv_message = pickconfirm.findViewById(R.id.message);
            tv_message.setText(getString(R.string.circle_destory_tip));
            new AlertDialog.Builder(getActivity())
                    .setView(pickconfirm)
                    .setPositiveButton(R.string.ok, this::onCancelConfirm)
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * request confirm destroy
     **/
    private void onCancelConfirm(DialogInterface dialog, int which) {
        presenter.destroyCircle(circleGid);
    }

    public static CircleRenewalDialogFragment showByModel(Context context, CircleModel model) {
        return showWithModel(context, model, false);
    }

    public static CircleRenewalDialogFragment showByGid(Context context, String gid) {
        // Tag 6 is type_code, so success later opens the circle page.
        return showByGidWithTag(context, gid, 6);
    }

    /**
     * Returns null and shows a toast when offline; returns null with no message when the context
     * is not a FragmentActivity.
     */
    public static CircleRenewalDialogFragment showByGidWithTag(Context context, String gid, int originTag) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                CircleRenewalDialogFragment fragment = newInstanceByGid(gid, originTag);
                fragment.show(activity.getSupportFragmentManager(), "CircleRenewalDialogFragment");
                return fragment;
            }
        } else {
            ToastUtils.showNetworkError(context);
        }
        return null;
    }

    /**
     *
     * @param modle    circle model
     * @param showSuccess  show renewal success.
     * */
    public static CircleRenewalDialogFragment showWithModel(Context context, CircleModel modle, boolean showSuccess) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                CircleRenewalDialogFragment fragment = newInstanceByModel(modle, showSuccess);
                fragment.show(activity.getSupportFragmentManager(), "CircleRenewalDialogFragment");
                return fragment;
            }
        } else {
            ToastUtils.showNetworkError(context);
        }
        return null;
    }

    @OnClick(R.id.iv_close_dialog)
    public void clickExit(View view) {
        if (view.getId() == R.id.iv_close_dialog) {
            if (circleType == 2 && !TextUtils.isEmpty(circleGid)) {//into detail page.
                PostMainActivity.launch(getActivity(), circleGid);
            }
            AppManager.finishMatching(EditCommunityNameActivity.class);
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void checkRegisterNameFinish(EmptyDataResponse basicResponse) {

    }

    /**
     * A null argument is ignored, so an earlier presenter stays in place.
     */
    public void setRenewalPresenter(CircleActionView presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    @Override
    public void destroyCircleFinish(EmptyDataResponse basicResponse) {
        ToastUtils.showResource(getActivity(), R.string.circle_destory_success, 1);
        VisibilityToggleEvent.post(false);
        dismiss();
    }

    @Override
    public void checkCircleNameExistFinish(CircleExistModel circleExistModel) {
        if (circleExistModel.isState()) {
            if (circleExistModel.isExists()) {
                EditCommunityNameActivity.launch(getActivity(), circleGid, true);
                dismiss();
            } else {
                presenter.getSqcodeCount();
            }
        }
    }

    @Override
    public void getCircleCodeFinish(CircleRenewalModel model, Context context) {
        if (model == null) return;
        if (TextUtils.isEmpty(model.getCount())
                || Integer.valueOf(model.getCount()) <= 0) {
            if (circleModel != null) {//no codes, buy renewal.
                dismissAllowingStateLoss();
                BuyCircleRenewalDialogFragment.show(getContext(), circleModel, true);
            }
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(getString(R.string.circle_code_hint, model.getCount()))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.yes, this::onCodeConfirm)
                    .show();
        }
    }

    private void onCodeConfirm(DialogInterface dialog, int which) {
        // Renews using codes already held, passing an empty third value.
        presenter.renewCircle(circleGid, "use_stock", "");//renew with stocked codes
    }

    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel circleRenewalPayModel) {
        submitAgreeContract();
        if (!TextUtils.isEmpty(circleRenewalPayModel.getExpire())) {
            paidUntil = Long.parseLong(circleRenewalPayModel.getExpire());
        }
    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel model) {
        // State -3 blocks renewal and shows a hint instead of calling checkCircleName.
        if (model.getState() == -3) {
            ToastUtils.show(getContext(), getString(R.string.circle_destory_hint), 3);
        } else {
            presenter.checkCircleName(circleModel.getGid(), circleName);
        }
    }

    final void submitAgreeContract() {
        // Entry type 7 with the located address; while no location has arrived, the empty string
        // is sent.
        contractPresenter.showAgreeContract(new AgreeContractEntry(getContext(), 7,
                TextUtils.isEmpty(address) ? "" : address));
    }

    /**
     * renewal success
     */
    private void showRenewSuccess() {
        rlCircleRenewal.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new CircleUpdateEvent(false));
        btnCancellation.setVisibility(View.GONE);
        iv_flag_hint.setImageResource(R.mipmap.menu_jieshou);
        tv_circle_name_hint.setText(getString(R.string.circle_renewal_success, circleName));
        tv_circle_name_hint1.setText(getString(R.string.circle_renewal_success_hint1,
                DateTimeUtils.formatChineseDate(showRenewalSuccess ? expireTime * 1000 : (paidUntil == 0 ? expireTime * 1000 + yearSeconds * 1000 : paidUntil * 1000))));
        bt_circle_renewal.setText(getString(R.string.ok));
        bt_circle_renewal.setOnClickListener(this::onSuccessClick);
    }

    private void onSuccessClick(View view) {
        // type_code opens the circle page unless the dialog was started for success only, and
        // type_title finishes the host activity; any other tag does neither.
        switch (originTag) {
            case type_code:
                if (!showRenewalSuccess) PostMainActivity.launch(getActivity(), circleGid);
                break;
            case type_title:
                getActivity().finish();
                break;
        }
        AppManager.finishMatching(EditCommunityNameActivity.class);
        super.dismissAllowingStateLoss();
    }


    @Override
    public void onError(int errorType, String msg) {
        ToastUtils.show(getContext(), msg, 2);
        dismiss();
    }

    /**
     * EventBus calls this on the main thread after a purchase made in another dialog; it mirrors
     * makeCircleCodeSuccess.
     */
    public void onEventMainThread(RenewalPayEvent payEvent) {
        if (payEvent == null) return;
        submitAgreeContract();
        if (payEvent.getPayModel() != null && !TextUtils.isEmpty(payEvent.getPayModel().getExpire())) {
            paidUntil = Long.parseLong(payEvent.getPayModel().getExpire());
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.detach();
        }
        if (circleDetailPresenter != null) {
            circleDetailPresenter.release();
        }
        if (contractPresenter != null) {
            contractPresenter.release();
        }

    }

    @Override
    public void setPresenter(CircleActionView presenter) {
        setRenewalPresenter(presenter);
    }

    /**
     * Handed to CirclePresenter2; it captures the detail view in setView and receives loaded
     * circles in showCircle.
     */
    private CirclePresenter circleCallback = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView instance) {
            setView((CircleDetailView) instance);
        }

        @Override
        public void showCircle(CircleModel model) {
            // A null model is ignored, so the fields keep their previous values.
            if (model != null) {
                circleModel = model;
                circleType = circleModel.getService().getCount();
                expireTime = circleModel.getService().getTime();
                circleName = circleModel.getName();

                if (!showRenewalSuccess) {
                    refreshHint();
                } else {
                    submitAgreeContract();
                    if (model.getService() != null && model.getService().getTime() != 0) {
                        paidUntil = model.getService().getTime();
                    }
                }
            }
        }

        @Override
        public void setView(CircleDetailView presenter) {
            super.setView(presenter);
            circleDetailPresenter = presenter;
        }

        @Override
        public void setLoading(boolean loading) {
            super.setLoading(loading);
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    };

    /**
     * [contract part]
     * **/

    public void setPresenter(AgreeContractView presenter) {
        this.contractPresenter = presenter;
    }

    @Override
    public void agreeContractSuccess() {
        showRenewSuccess();
    }

    @Override
    public void agreeContractFail(String msg, int errorType) {
        ToastUtils.show(getContext(), msg, 2);
        dismiss();
    }

    @Override
    public void showAgreeContractLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    // [location part]
    private LocationHelper locationService;
    /**
     * Stays null until the first location result arrives.
     */
    private String address;


    /**
     * Location is requested only when fine-location permission is already granted; otherwise
     * address stays null.
     */
    private void initLocation() {
        locationService = new LocationHelper();
        locationService.setReceiver(this::onLocationResult);
        if (PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (locationService != null) locationService.startLocation();
        }
    }

    private void onLocationResult(int errCode, double latitude, double longitude, AMapLocation location) {
        // Stops after the first result, so the address is fetched once.
        locationService.stopLocation();
        address = location.getAddress();
    }
}
