/*
 * Dialog for renewing a circle, with three tabs: enter a renewal code, buy a code with money, or
 * buy VIP. It is opened with either a full CircleModel or only a gid. With only a gid, the circle
 * is fetched and the header filled in when onGetCircleInfoFinished arrives. The buy button acts
 * according to selectedTab, mostly by asking the pay presenter to make a circle code.
 * makeCircleCodeSuccess branches on selectedTab again to open the payment screen or to post a
 * renewal event and close. It registers with the event bus in onActivityCreated and unregisters in
 * onDestroy, where the presenter is also detached.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleRenewalPayActivity;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent6;
import com.oblefen.androidclient.circle.event.CircleRenewalEvent;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CircleRenewalModel;
import com.oblefen.androidclient.circle.model.CircleRenewalPayModel;
import com.oblefen.androidclient.circle.model.CircleStateModel;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.main.world.circle.mvp.presenter.BasePresenter;
import com.oblefen.androidclient.circle.mvp.presenter.MemberPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CategoryPostPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleInfoPresenter;
import com.oblefen.androidclient.circle.mvp.view.CircleRenewalPayContract;
import com.oblefen.androidclient.circle.mvp.view.MemberView;
import com.oblefen.androidclient.utils.DialogHelper;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.TimeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.yywHome.image.HomeImageLoader;
import com.melverel.androidclient.user.event.UserEvent;
import com.main.partner.vip.vip.activity.ExpandCapacityActivity;

public class BuyCircleRenewalDialogFragment extends BaseDialogFragment implements CircleRenewalPayContract.PayView, MemberView {

    @BindView(R.id.rl_buy_circle_code)
    RelativeLayout rl_buy_circle_code;
    @BindView(R.id.et_circle_code)
    TextView et_circle_code;
    @BindView(R.id.rl_buy_vip)
    RelativeLayout rl_buy_vip;
    @BindView(R.id.iv_circle_avatar)
    ImageView iv_circle_avatar;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.tv_circle_id)
    TextView tv_circle_id;
    @BindView(R.id.tv_circle_expire)
    TextView tv_circle_expire;
    @BindView(R.id.bt_buy)
    RoundedButton bt_buy;
    @BindView(R.id.tv_buy_circle_renewal_money_hint)
    TextView tv_buy_circle_renewal_money_hint;
    /**
     * Assigned through setPresenter and bindPresenter; the purchase paths call it without a null
     * check, so it must be bound before the buy button or a UserEvent is handled.
     */
    CircleRenewalPayContract.PayPresenter presenter;
    /**
     * Created only when no circle model was supplied, to fetch the circle by gid; the answer
     * arrives in onGetCircleInfoFinished.
     */
    MemberPresenter circleController;
    private boolean showCircleRenewal;
    String gid;
    CircleModel circle;
    /**
     * Amount inserted into the money hint text; nothing in this class changes it.
     */
    private String onlineRenewalMoney = "150";

    /**
     * These are final with constant initializers, which makes them constant expressions usable as
     * case labels in the tab switches.
     */
    private final int tabBuyCircleCode = 16;
    private final int tabBuyVip = 17;
    private final int tabEnterCode = 15;
    /**
     * Starts on the code-entry tab, the same tab showCircleInfo highlights.
     */
    private int selectedTab = tabEnterCode;

    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((CircleRenewalPayContract.PayPresenter) presenter);
    }

    /**
     * Puts the model and flag into the arguments under the keys restoreArguments reads back.
     */
    public static BuyCircleRenewalDialogFragment newInstance(CircleModel circleModel, boolean showCircleRenewal) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("circleModel_tag", circleModel);
        bundle.putBoolean("show_circle_renewal", showCircleRenewal);
        BuyCircleRenewalDialogFragment buyCircleRenewalDialogFragment = new BuyCircleRenewalDialogFragment();
        buyCircleRenewalDialogFragment.setArguments(bundle);
        return buyCircleRenewalDialogFragment;
    }

    /**
     * Variant carrying only the circle id; restoreArguments then loads the circle itself.
     */
    public static BuyCircleRenewalDialogFragment newInstance(String gid, boolean showCircleRenewal) {
        Bundle bundle = new Bundle();
        bundle.putString("gid_tag", gid);
        bundle.putBoolean("show_circle_renewal", showCircleRenewal);
        BuyCircleRenewalDialogFragment buyCircleRenewalDialogFragment = new BuyCircleRenewalDialogFragment();
        buyCircleRenewalDialogFragment.setArguments(bundle);
        return buyCircleRenewalDialogFragment;
    }

    /**
     * Returns null without showing anything when the network is down (after a toast) or when the
     * context is no FragmentActivity, since showing needs its support fragment manager; callers
     * must handle null.
     */
    public static BuyCircleRenewalDialogFragment showDialog(Context context, CircleModel circleModel, boolean showCircleRenewal) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return null;
        }
        if (context instanceof FragmentActivity) {
            BuyCircleRenewalDialogFragment f = newInstance(circleModel, showCircleRenewal);
            f.show(((FragmentActivity) context).getSupportFragmentManager(), "buyCircleRenewalDialogFragment_tag");
            return f;
        }
        return null;
    }

    /**
     * Same checks and null results as the CircleModel overload.
     */
    public static BuyCircleRenewalDialogFragment showDialog(Context context, String gid, boolean showCircleRenewal) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return null;
        }
        if (context instanceof FragmentActivity) {
            BuyCircleRenewalDialogFragment f = newInstance(gid, showCircleRenewal);
            f.show(((FragmentActivity) context).getSupportFragmentManager(), "buyCircleRenewalDialogFragment_tag");
            return f;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_renewal_pay;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments and saved state must be read before showCircleInfo reads circle.
        restoreArguments(savedInstanceState);
        showCircleInfo();
        EventBusHelper.register(this);
    }

    private void restoreArguments(Bundle savedInstanceState) {
        // The new presenter is given this fragment and is not stored here.
        new CircleInfoPresenter(this);
        if (getArguments() != null) {
            circle = getArguments().getParcelable("circleModel_tag");
            showCircleRenewal = getArguments().getBoolean("show_circle_renewal", false);
            gid = getArguments().getString("gid_tag");
        }
        // Saved state, when present, replaces what the arguments gave.
        if (savedInstanceState != null) {
            circle = savedInstanceState.getParcelable("circleModel_tag");
            showCircleRenewal = savedInstanceState.getBoolean("show_circle_renewal", false);
            gid = savedInstanceState.getString("gid_tag");
        }
        // Without a model the circle is requested by gid; with an empty gid no request is made and
        // the header keeps its layout content.
        if (circle == null) {
            circleController = new CategoryPostPresenter(this);
            if (!TextUtils.isEmpty(gid)) {
                circleController.getCircleInfo(gid);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same three keys restoreArguments reads, so a re-created dialog keeps a circle
        // already loaded by gid and does not fetch it again.
        outState.putParcelable("circleModel_tag", circle);
        outState.putBoolean("show_circle_renewal", showCircleRenewal);
        outState.putString("gid_tag", gid);
        super.onSaveInstanceState(outState);
    }

    private void showCircleInfo() {
        tv_buy_circle_renewal_money_hint.setText(getString(
                R.string.circle_renewal_online_renewal_money_hint, onlineRenewalMoney));
        // The header is filled only when both the circle and its status record exist.
        if (circle != null && circle.getStatusRecord() != null) {
            // The long literal makes the product use long arithmetic, e.g. 90 becomes 90000 before
            // formatting.
            tv_circle_expire.setText(getString(
                    R.string.circle_renewal_pay_exoire_time,
                    TimeUtils.formatDate(circle.getStatusRecord().getExpireTime() * 1000L
                    )));
            //加载头像
            HomeImageLoader.displayImage(circle.getOwnerName(), iv_circle_avatar,
                    R.drawable.login_default_avatar_bg, 2);
            tv_circle_name.setText(circle.getName());
            tv_circle_id.setText(circle.getGid());
        }
        // Resets the highlight to the code-entry tab.
        selectTab(tabEnterCode);
    }

    /**
     * Marks exactly one of the three tab views as hovered and clears the other two; any other
     * value changes nothing.
     */
    private void selectTab(int i) {
        switch (i) {
            case tabEnterCode:
                et_circle_code.setHovered(true);
                rl_buy_vip.setHovered(false);
                rl_buy_circle_code.setHovered(false);
                break;
            case tabBuyCircleCode:
                et_circle_code.setHovered(false);
                rl_buy_vip.setHovered(false);
                rl_buy_circle_code.setHovered(true);
                break;
            case tabBuyVip:
                et_circle_code.setHovered(false);
                rl_buy_vip.setHovered(true);
                rl_buy_circle_code.setHovered(false);
                break;

            default:
                break;
        }

    }

    /**
     * The highlight and selectedTab change together, so clickBuy acts on the tab last chosen; the
     * close icon only dismisses.
     */
    @OnClick({R.id.rl_buy_circle_code, R.id.et_circle_code, R.id.rl_buy_vip, R.id.iv_close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_circle_code:
                selectTab(tabEnterCode);
                selectedTab = tabEnterCode;
                break;
            case R.id.rl_buy_circle_code:
                selectTab(tabBuyCircleCode);
                selectedTab = tabBuyCircleCode;
                break;
            case R.id.rl_buy_vip:
                selectTab(tabBuyVip);
                selectedTab = tabBuyVip;
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.bt_buy)
    public void clickBuy() {
        // The buy-code tab requests a code paid with "use_money" and does nothing until the circle
        // is known; the VIP tab opens ExpandCapacityActivity; the code tab opens the input dialog.
        switch (selectedTab) {
            case tabBuyCircleCode:
                if (circle == null) {
                    break;
                }
                presenter.makeCircleCode(circle.getGid(), "use_money", "");
                break;
            // Once the VIP screen has been started, a later UserEvent arriving while this tab is
            // still selected triggers a code request in mode "use_stock".
            case tabBuyVip:
                Intent intent = new Intent(getContext(), ExpandCapacityActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("payFrom", "Android_vip");
                startActivity(intent);
                break;
            case tabEnterCode:
                showCircleCodeInput();
                break;
            default:
                break;
        }
    }

    /**
     * The positive button sends the typed text to makeCircleCode in mode "code" for this circle.
     */
    private void showCircleCodeInput() {
        new DialogHelper.Builder(getContext())
                .setTitle(R.string.circle_renewal_input_circle_code_title)
                .setMessage(R.string.circle_renewal_input_circle_code_hint)
                .setEditable(true)
                .setHint(getContext().getString(R.string.circle_renewal_input_circle_code_hint1))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, input) -> {
                    presenter.makeCircleCode(circle.getGid(), "code",
                            input);
                })
                .create()
                .show();
    }


    /**
     * Empty implementations such as this one satisfy the implemented interfaces; this dialog does
     * nothing on these callbacks.
     */
    @Override
    public void getCircleCodeFinish(CircleRenewalModel circleRenewalPayModel, Context context) {

    }

    /**
     * The returned model is handled by selectedTab: buy-code opens the payment activity with it;
     * code entry and VIP are treated as finished, so the dialog may open the renewal dialog, posts
     * CircleRenewalEvent and closes.
     */
    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel renewalPayModel) {
        switch (selectedTab) {
            case tabBuyCircleCode:
                CircleRenewalPayActivity.launch(getContext(), renewalPayModel);
                break;
            case tabEnterCode:
            case tabBuyVip:
                // showCircleRenewal comes from the arguments or saved state and decides whether
                // the renewal dialog follows.
                if (showCircleRenewal) {
                    CircleRenewalDialogFragment.showDialog(getContext(), circle, true);
                }
                EventBusHelper.post(new CircleRenewalEvent());
                this.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel s) {

    }

    @Override
    public void onError(int errNo, String msg) {
        // Errors are only shown as a toast; the dialog stays open.
        ToastUtils.show(getContext(), msg, 2);
    }


    /**
     * A null presenter is ignored, keeping any earlier one.
     */
    public void bindPresenter(CircleRenewalPayContract.PayPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }


    /**
     * Any CircleRefreshEvent6 closes this dialog and opens the renewal dialog for the current
     * circle.
     */
    public void onEventMainThread(CircleRefreshEvent6 event) {
        if (event != null) {
            this.dismiss();
            CircleRenewalDialogFragment.showDialog(getContext(), circle, true);
        }

    }

    /**
     * Acts only while the VIP tab is selected; other tabs ignore the event.
     */
    public void onEventMainThread(UserEvent event) {
        if (event == null) {
            return;
        }
        switch (selectedTab) {
            case tabBuyVip:
                presenter.makeCircleCode(circle.getGid(), "use_stock", "");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated, so events stop reaching a destroyed
        // dialog.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onGetPostCategoryListFinished(PostCategoryList postCategoryList) {

    }

    @Override
    public void onGetCircleInfoFinished(CircleModel circleModel) {
        circle = circleModel;
        showCircleInfo();
    }

    @Override
    public void onFollowFinished(boolean isSuccess, FollowResult followResult) {

    }

    @Override
    public void onRequestException(Exception exception) {

    }

    @Override
    public void dismissLoading() {

    }

}
