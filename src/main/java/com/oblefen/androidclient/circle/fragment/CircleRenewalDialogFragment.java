/*
 * Shows a renewal prompt for one circle, built either from a passed CircleModel or from a gid
 * whose details are then fetched through the category presenter. The renewal button asks the
 * renewal presenter how many codes are in stock. If the count is positive, a confirm dialog spends
 * one through makeCircleCode; otherwise the buy dialog opens. A successful renewal, or a
 * CircleRenewalSuccessEvent from the bus, switches the dialog to its success view, and the origin
 * tag then decides whether OK opens the post list or finishes the host activity.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.oblefen.androidclient.circle.event.CircleRenewalSuccessEvent;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CircleRenewalModel;
import com.oblefen.androidclient.circle.model.CircleRenewalPayModel;
import com.oblefen.androidclient.circle.model.CircleStateModel;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.main.world.circle.mvp.presenter.BasePresenter;
import com.oblefen.androidclient.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CategoryPostPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleRenewalPresenter;
import com.oblefen.androidclient.circle.mvp.view.CircleRenewalContract;
import com.oblefen.androidclient.circle.mvp.view.MemberView;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.TimeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;

/**
 * 圈子续费
 */
public class CircleRenewalDialogFragment extends BaseDialogFragment implements MemberView, CircleRenewalContract.View {

    @BindView(R.id.tv_circle_name_hint)
    TextView tv_circle_name_hint;

    @BindView(R.id.tv_circle_name_hint1)
    TextView tv_circle_name_hint1;

    @BindView(R.id.tv_circle_name_hint2)
    TextView tv_circle_name_hint2;

    @BindView(R.id.iv_flag_hint)
    ImageView iv_flag_hint;

    @BindView(R.id.roundedButton)
    RoundedButton bt_circle_renewal;

    CircleRenewalContract.Presenter presenter;
    CirclePresenter circlePresenter;
    /**
     * Shown only in the expired hint text as the grace length.
     */
    private int graceDays = 15;// 宽限期天数
    /**
     * -2 selects the expired texts and 2 the not-yet-expired texts. Any other value, including the
     * default 0 before circle info arrives, leaves the hint views as laid out.
     */
    private int circleStatus;
    /**
     * Seconds, not milliseconds: every use multiplies by 1000 before formatting.
     */
    private long expireTime;
    private String circleName;
    private String gid;
    /**
     * Milliseconds: 16 * 24 * 3600 * 1000 = 1,382,400,000, which still fits in an int. It is added
     * to expireTime * 1000 in long arithmetic.
     */
    private final int renewalDuration = 16 * 24 * 3600 * 1000; // 续费期限 [过期时间 ～ 过期时间戳+续期时长]
    /**
     * 366 * 24 * 3600 = 31,622,400 seconds. It is declared long, so yearDuration * 1000 =
     * 31,622,400,000 ms does not overflow.
     */
    private final long yearDuration = 366 * 24 * 3600; // 多续一年的时间（秒）
    private CircleModel circleModel;
    /**
     * When true, the dialog skips the prompt and shows the success view once fresh circle info
     * arrives.
     */
    private boolean showSuccess;
    /**
     * Defaults to 6 (open post list after success); 7 finishes the host activity instead.
     */
    private int originTag = 6;


    /**
     * A presenter of any other type throws ClassCastException here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        attachPresenter((CircleRenewalContract.Presenter) presenter);
    }


    /**
     * 显示时 传gid 使用
     *
     * @param gid       圈子 id
     * @param originTag 来源：6 续费成功后跳帖子列表，7 续费成功后关闭当前页面
     * @return 对话框实例
     */
    public static CircleRenewalDialogFragment newGidInstance(String gid, int originTag) {

        // Read back in initArguments; no model is stored, so circle details must be fetched by
        // gid.
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putInt("origin_tag", originTag);

        CircleRenewalDialogFragment fragment = new CircleRenewalDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示时 传CircleModel使用
     *
     * @param circleModel   圈子信息
     * @param showRnewalSuc 是否直接显示续费成功界面
     * @return 对话框实例
     */
    public static CircleRenewalDialogFragment newModelInstance(CircleModel circleModel, boolean showRnewalSuc) {
        // No gid key is stored; gid is later taken from the model itself.
        Bundle args = new Bundle();

        args.putParcelable("circleModel_tag", circleModel);
        args.putBoolean("showRnewalSuc", showRnewalSuc);
        CircleRenewalDialogFragment fragment = new CircleRenewalDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_renewal;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saved values are restored first in initArguments, but the fragment arguments, which
        // survive recreation, are read after them and take precedence.
        outState.putParcelable("circleModel_tag", circleModel);
        outState.putInt("origin_tag", originTag);
        outState.putBoolean("showRnewalSuc", showSuccess);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fields must be filled before refreshHints() reads them. The renewal presenter is created
        // afterwards, and the button listener only reads presenter when clicked.
        initArguments(savedInstanceState);
        refreshHints();
        new CircleRenewalPresenter(this);
    }

    private void initArguments(Bundle data) {
        // Paired with the unregister in onDestroy; it is needed for onEventMainThread to receive
        // renewal events.
        EventBusHelper.register(this);

        // Circle info requested through this presenter comes back in onGetCircleInfoFinished.
        circlePresenter = new CategoryPostPresenter(this);

        if (data != null) {

            circleModel = data.getParcelable("circleModel_tag");
            // getInt without a default yields 0 if the key is absent; the arguments block below
            // normally overrides it.
            originTag = data.getInt("origin_tag");
            showSuccess = data.getBoolean("showRnewalSuc");

        }

        if (getArguments() != null) {
            // Arguments overwrite any saved state. For a gid instance, the model here is null and
            // the else branch takes over.
            circleModel = getArguments().getParcelable("circleModel_tag");
            originTag = getArguments().getInt("origin_tag", 6);
            showSuccess = getArguments().getBoolean("showRnewalSuc", false);

            if (circleModel != null) {

                // Requires a non-null status record on the model; status and expiry come only from
                // it.
                circleStatus = circleModel.getStatusRecord().getStatus();
                expireTime = circleModel.getStatusRecord().getExpireTime();
                circleName = circleModel.getName();
                gid = circleModel.getGid();

            } else {

                // Until the info request returns, status stays 0, so refreshHints() sets no text
                // and only installs the button listener.
                gid = getArguments().getString("gid");

                if (!TextUtils.isEmpty(gid)) {
                    circlePresenter.getCircleInfo(gid); // 请求圈子信息
                }

            }
        }

    }

    private void refreshHints() {

        // In success mode nothing is drawn yet; showRenewSuccess() runs once the fetched info
        // lands in onGetCircleInfoFinished.
        if (showSuccess) {

            if (!TextUtils.isEmpty(gid)) {
                circlePresenter.getCircleInfo(gid); // 请求圈子信息
            }

        } else {

            if (circleStatus == -2) {
                tv_circle_name_hint.setText(getString(R.string.circle_renewal_expire_hint, circleName, TimeUtils.formatDate(expireTime * 1000)));
                // For example, with an expiry of 1,000,000 s, the grace end shown is 1,000,000,000
                // + 1,382,400,000 ms.
                tv_circle_name_hint1.setText(getString(R.string.circle_renewal_expire_hint1, graceDays, TimeUtils.formatDate(expireTime * 1000 + renewalDuration)));
                tv_circle_name_hint2.setText(Html.fromHtml(getString(R.string.circle_renewal_expire_hint2)));

            } else if (circleStatus == 2) {//未过期的 弹出注意到期信息

                tv_circle_name_hint.setText(getString(R.string.circle_renewal_hint, circleName, TimeUtils.formatDate(expireTime * 1000)));
                tv_circle_name_hint1.setText(getString(R.string.circle_renewal_hint1));
                tv_circle_name_hint2.setText(getString(R.string.circle_renewal_hint2));
            }

            // The listener is replaced on every refresh. Clicks are ignored while gid is empty,
            // and the reply arrives in getCircleCodeFinish.
            bt_circle_renewal.setOnClickListener(v -> {
                if (TextUtils.isEmpty(gid)) {
                    return;
                }
                presenter.getCircleCode(gid);//续费
            });
        }
    }

    // 按 CircleModel 显示，不直接显示续费成功界面
    public static CircleRenewalDialogFragment showRenewalDialog(Context mActivity, CircleModel circleModel) {
        return showModelRenewalDialog(mActivity, circleModel, false);
    }

    // 按 gid 显示，来源 6
    public static CircleRenewalDialogFragment showGidRenewalDialog(Context mActivity, String gid) {
        return showGidRenewalDialogWithOrigin(mActivity, gid, 6);
    }

    // 按 gid 显示，指定来源
    public static CircleRenewalDialogFragment showGidRenewalDialogWithOrigin(Context mActivity, String gid, int originTag) {
        // Returns null in two cases: offline, after a network toast; or a context that is not a
        // FragmentActivity, with no message.
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            if (mActivity instanceof FragmentActivity) {
                CircleRenewalDialogFragment circleRenewalDialogFragment = newGidInstance(gid, originTag);
                // Both show methods use this tag, so callers can find the dialog in the fragment
                // manager.
                circleRenewalDialogFragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "CircleRenewalDialogFragment");
                return circleRenewalDialogFragment;
            }
        } else {
            ToastUtils.showNetworkError(mActivity);
        }
        return null;
    }

    // 按 CircleModel 显示
    public static CircleRenewalDialogFragment showModelRenewalDialog(Context mActivity, CircleModel circleModel, boolean showSuccess) {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            if (mActivity instanceof FragmentActivity) {
                CircleRenewalDialogFragment circleRenewalDialogFragment = newModelInstance(circleModel, showSuccess);
                circleRenewalDialogFragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "CircleRenewalDialogFragment");
                return circleRenewalDialogFragment;
            }
        } else {
            ToastUtils.showNetworkError(mActivity);
        }
        return null;
    }


    @OnClick({R.id.iv_close_dialog})
    public void clickExit(View v) {
        switch (v.getId()) {

            case R.id.iv_close_dialog:

                //未过期时,跳帖子列表页面
                if (circleStatus == 2 && !TextUtils.isEmpty(gid)) {
                    PostMainActivity.launch(getActivity(), gid);
                }

                //关闭对话框
                super.dismissAllowingStateLoss();

                break;
        }
    }


    /*
     * 设置续费 Presenter，忽略 null
     */
    public void attachPresenter(CircleRenewalContract.Presenter presenter) {
        // A null presenter leaves the previously attached one in place.
        if (presenter != null)
            this.presenter = presenter;
    }

    @Override
    public void getCircleCodeFinish(CircleRenewalModel circleRenewalModel, Context context) {
        if (circleRenewalModel != null) {
            // The count arrives as a string. For example, "3" shows the confirm dialog quoting 3,
            // while "0" or empty falls to the buy dialog. A non-numeric string throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(circleRenewalModel.getCount()) && Integer.valueOf(circleRenewalModel.getCount()) > 0) {
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.circle_code_hint, circleRenewalModel.getCount()))
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel also dismisses this renewal dialog, not just the confirm
                                // dialog.
                                dismiss();
                            }
                        })
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Spends a stocked code; on success, the presenter calls
                                // makeCircleCodeSuccess.
                                presenter.makeCircleCode(gid, "use_stock", "");
                            }
                        }).show();
            } else {
                // Without a loaded model, a zero stock count does nothing, because the buy dialog
                // needs the model.
                if (circleModel != null) {
                    BuyCircleRenewalDialogFragment.showBuyDialog(getContext(), circleModel, false);
                }
            }
        }
    }

    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel circlePayModel) {
        showRenewSuccess();
    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel circleStateModel) {

        // -3 shows a toast; 1 asks the presenter to open the circle; any other status is ignored.
        if (circleStateModel.getStatus() == -3) { //已毁灭
            ToastUtils.show(getContext(), getString(R.string.circle_destory_hint), 3);
        } else if (circleStateModel.getStatus() == 1) {//未开通
            presenter.openCircle();
        }
    }

    private void showRenewSuccess() { //续费成功后提示

        // Posted sticky, so subscribers registered after this moment still receive the follow
        // change.
        EventBus.getDefault().postSticky(new CircleFollowChangedEvent(false));

        //续费成功后隐藏第三行提示
        iv_flag_hint.setImageResource(R.mipmap.menu_jieshou);
        tv_circle_name_hint2.setVisibility(View.GONE);
        tv_circle_name_hint.setText(getString(R.string.circle_renewal_success, circleName));
        // In success mode, expireTime comes from freshly fetched info and is shown as is. After an
        // in-dialog renewal, 366 days are added locally: 1,000,000 s becomes 1,000,000,000 +
        // 31,622,400,000 ms.
        tv_circle_name_hint1.setText(getString(R.string.circle_renewal_success_hint1, TimeUtils.formatDate(showSuccess ? expireTime * 1000 : expireTime * 1000 + yearDuration * 1000)));
        bt_circle_renewal.setText(getString(R.string.ok));
        bt_circle_renewal.setOnClickListener(v -> {
            // Origin 6 opens the post list only after an in-dialog renewal; 7 finishes the host
            // activity; any other tag just dismisses.
            switch (originTag) {
                case 6:
                    if (!showSuccess) { // 去帖子列表
                        PostMainActivity.launch(getActivity(), gid);
                    }
                    break;
                case 7://关闭当前页面
                    getActivity().finish();
                    break;
            }
            super.dismissAllowingStateLoss();
        });
    }


    @Override
    public void onError(int errorCode, String error) {
        ToastUtils.show(getContext(), error, 2);
    }


    /**
     * Called on the main thread by the event bus because of the method name. Any non-null event
     * switches to the success view, using whatever fields are currently loaded.
     */
    public void onEventMainThread(CircleRenewalSuccessEvent event) {
        if (event != null) {
            showRenewSuccess();
        }
    }

    @Override
    public void onGetCircleInfoFinished(CircleModel circleModel) {
        // A null model is ignored. gid is not updated from the fetched model, so the one already
        // set is kept.
        if (circleModel != null) {

            this.circleModel = circleModel;

            circleStatus = this.circleModel.getStatusRecord().getStatus();
            expireTime = this.circleModel.getStatusRecord().getExpireTime();
            circleName = this.circleModel.getName();

            // The same callback serves both modes: it redraws the prompt, or shows the success
            // view for a dialog opened in success mode.
            if (!showSuccess) { //不显示续费成功界面 刷新提示
                refreshHints();
            } else {
                showRenewSuccess();
            }
        }
    }

    /**
     * These callbacks from the implemented view interfaces need no handling in this dialog.
     */
    @Override
    public void onFollowFinished(boolean followStatus, FollowResult followResult) {

    }

    @Override
    public void onGetPostCategoryListFinished(PostCategoryList postCategoryList) {

    }

    @Override
    public void onRequestException(Exception e) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initArguments. Both presenters are detached
        // so late replies no longer reach a destroyed fragment.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
        if (circlePresenter != null) {
            circlePresenter.detach();
        }
    }

}
