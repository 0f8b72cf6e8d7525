/*
 * A renewal dialog lets the user renew a circle in one of three modes: entering a code, paying
 * money, or going through the VIP purchase screen. It gets the circle as a Parcelable argument.
 * When only a gid is given, it loads the circle through a CirclePresenter2, whose callbacks reach
 * the anonymous listener and redraw the header through refreshViews. The chosen mode is kept in
 * currentMode. clickBuy reads it to pick the request sent through payPresenter, and
 * makeCircleCodeSuccess reads it again to decide what follows a successful response.
 * Circle-deletion and SwitchEvent bus events are received from onActivityCreated until onDestroy
 * unregisters.
 */
package com.main.world.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.partner.user.event.SwitchEvent;
import com.main.partner.vip.vip.activity.VipPayActivity;
import com.main.world.circle.activity.CircleRenewalPayActivity;
import com.main.world.circle.activity.EditCommunityNameActivity;
import com.main.world.circle.base.BaseDialogFragment;
import com.main.world.circle.event.CircleDeleteEvent;
import com.main.world.circle.event.RenewalPayEvent;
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
import com.main.world.circle.mvp.presenter.Presenter;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.mvp.presenter2.CircleRenewPresenter;
import com.main.world.circle.mvp.view.CircleActionView;
import com.main.world.circle.mvp.view.CircleRenewalView;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

/**
 * 续费
 *
 */
public class BuyCircleRenewalDialogFragment extends BaseDialogFragment implements CircleRenewalView {

    /**
     * Clicking this row selects moneyMode, not codeMode; switchMode marks it selected only in
     * moneyMode.
     */
    @BindView(R.id.rl_buy_circle_code)
    LinearLayout rl_buy_circle_code;
    @BindView(R.id.et_circle_code)
    EditText et_circle_code;
    /**
     * Hidden by refreshViews when the account's VIP level equals 3; otherwise it is visible and
     * selecting it picks vipMode.
     */
    @BindView(R.id.rl_buy_vip)
    RelativeLayout rl_buy_vip;
    @BindView(R.id.iv_circle_avatar)
    CircleImageView iv_circle_avatar;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.tv_circle_id)
    TextView tv_circle_id;
    @BindView(R.id.tv_circle_expire)
    TextView tv_circle_expire;
    /**
     * Receives the renewal requests from clickBuy and the SwitchEvent handler. It is set through
     * setPresenter and detached in onDestroy.
     */
    CircleActionView payPresenter;
    /**
     * Assigned only inside listener.setView, so it stays null when the circle came in the
     * arguments; onDestroy checks for null before release.
     */
    CircleDetailView circlePresenter;

    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.tv_buy_circle_renewal_money_hint)
    TextView tv_buy_circle_renewal_money_hint;
    /**
     * Only read by refreshViews to fill the money hint; nothing in this class changes it.
     */
    private String renewalMoney = "150";
    String gid;

    /**
     * Mode identifiers compared in switchMode, onClick, clickBuy and makeCircleCodeSuccess. Only
     * their being distinct matters, since they are never shown or sent.
     */
    private final int moneyMode = 0x10;
    private final int vipMode = 0x11;
    private final int codeMode = 0x0f;

    /**
     * 当前选中的模式
     */
    private int currentMode = codeMode;
    /**
     * When true, a successful code or VIP renewal reopens CircleRenewalDialogFragment; when false,
     * it finishes EditCommunityNameActivity instead.
     */
    private boolean showRenewal;

    CircleModel circleModel;
    /**
     * Set only when showWithGidAndName was used; it is forwarded, possibly null, with every
     * renewCircleWithName call.
     */
    String newName;

    /**
     * These argument keys must match the ones read in initData and written in onSaveInstanceState,
     * or the values are lost.
     */
    public static BuyCircleRenewalDialogFragment newInstance(CircleModel circleModel, boolean showRenewal) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("circleModel_tag", circleModel);
        bundle.putBoolean("show_circle_renewal", showRenewal);

        BuyCircleRenewalDialogFragment f = new BuyCircleRenewalDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    public static BuyCircleRenewalDialogFragment newInstance(String gid, boolean showRenewal) {
        Bundle bundle = new Bundle();
        bundle.putString("gid_tag", gid);
        bundle.putBoolean("show_circle_renewal", showRenewal);

        BuyCircleRenewalDialogFragment f = new BuyCircleRenewalDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Returns null without showing anything in two cases. If the network is unavailable, a
     * network-error toast appears; if the context is not a FragmentActivity, nothing is shown at
     * all.
     */
    public static BuyCircleRenewalDialogFragment show(Context context, CircleModel circleModel, boolean showRenewal) {
        BuyCircleRenewalDialogFragment instance = null;
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (context instanceof FragmentActivity) {
                instance = BuyCircleRenewalDialogFragment.newInstance(circleModel, showRenewal);
                instance.show(((FragmentActivity) context).getSupportFragmentManager(), "buyCircleRenewalDialogFragment_tag");
            }
        } else {
            ToastUtils.showNetworkError(context);
        }

        return instance;
    }

    public static BuyCircleRenewalDialogFragment showWithGid(Context context, String gid, boolean showRenewal) {
        BuyCircleRenewalDialogFragment instance = null;
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (context instanceof FragmentActivity) {
                instance = BuyCircleRenewalDialogFragment.newInstance(gid, showRenewal);
                instance.show(((FragmentActivity) context).getSupportFragmentManager(), "buyCircleRenewalDialogFragment_tag");
            }
        } else {
            ToastUtils.showNetworkError(context);
        }

        return instance;
    }

    /**
     * Adds new_name to the Bundle built by newInstance before show, so initData reads it from
     * getArguments along with the gid.
     */
    public static BuyCircleRenewalDialogFragment showWithGidAndName(Context context, String gid, boolean showRenewal, String newName) {
        BuyCircleRenewalDialogFragment instance = null;
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (context instanceof FragmentActivity) {
                instance = BuyCircleRenewalDialogFragment.newInstance(gid, showRenewal);
                instance.getArguments().putString("new_name", newName);
                instance.show(((FragmentActivity) context).getSupportFragmentManager(), "buyCircleRenewalDialogFragment_tag");
            }
        } else {
            ToastUtils.showNetworkError(context);
        }

        return instance;
    }

    /**
     * initData runs first so that circleModel and the presenters exist before refreshViews fills
     * the header. EventBus registration comes last and is paired with the unregister in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        initData(savedInstanceState);
        refreshViews();
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_renewal_pay;
    }

    /**
     * Receives CirclePresenter2 callbacks. setPresenter routes to setView, which keeps the view as
     * circlePresenter; showCircle stores the loaded circle and redraws; setLoading shows or hides
     * the loading indicator.
     */
    private CirclePresenter listener = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView((CircleDetailView) presenter);
        }

        @Override
        public void showCircle(CircleModel circle) {
            circleModel = circle;
            refreshViews();
        }

        @Override
        public void setView(CircleDetailView view) {
            super.setView(view);
            circlePresenter = view;
        }

        @Override
        public void setLoading(boolean isLoading) {
            super.setLoading(isLoading);
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    };

    /**
     * Saved state is read after the arguments, so on recreation the saved values win. For example,
     * a circle loaded by gid and saved in outState comes back non-null, so no new presenter is
     * built and no reload happens.
     */
    private void initData(Bundle savedInstanceState) {
        // the presenter registers itself through setPresenter
        new CircleRenewPresenter(this);
        if (getArguments() != null) {
            circleModel = getArguments().getParcelable("circleModel_tag");
            showRenewal = getArguments().getBoolean("show_circle_renewal", false);
            gid = getArguments().getString("gid_tag");
            newName = getArguments().getString("new_name");
        }
        if (savedInstanceState != null) {
            circleModel = savedInstanceState.getParcelable("circleModel_tag");
            showRenewal = savedInstanceState.getBoolean("show_circle_renewal", false);
            gid = savedInstanceState.getString("gid_tag");
            newName = savedInstanceState.getString("new_name");
        }
        // loadCircle goes through circlePresenter, which only listener.setView assigns, so this
        // call depends on the CirclePresenter2 constructor calling back into listener. An empty or
        // null gid skips the load and leaves the header as laid out.
        if (circleModel == null) {
            new CirclePresenter2(listener, new CircleDataSourceImpl(getContext()));
            if (!TextUtils.isEmpty(gid)) {
                circlePresenter.loadCircle(gid);
            }
        }
    }

    /**
     * Writes the same four keys that initData reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("circleModel_tag", circleModel);
        outState.putBoolean("show_circle_renewal", showRenewal);
        outState.putString("gid_tag", gid);
        outState.putString("new_name", newName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs once from onActivityCreated and again from listener.showCircle after a gid load. Each
     * run redraws codeMode's visuals, asks for the keyboard again and reinstalls the focus
     * listener.
     */
    final void refreshViews() {
        tv_buy_circle_renewal_money_hint.setText(getString(R.string.circle_renewal_online_renewal_money_hint, renewalMoney));
        int vipType = DiskApplication.getInstance().getAccount().getVipLevel();
        rl_buy_vip.setVisibility(vipType == 3 ? View.GONE : View.VISIBLE);

        // The header fields are filled only once a circle with service data is present.
        if (circleModel != null && circleModel.getService() != null) {
            // The service time is in seconds and is scaled to milliseconds before formatting; for
            // example, 3600 becomes 3600000.
            String dateStr = DateTimeUtils.formatIsoDate(circleModel.getService().getTime() * 1000L);
            tv_circle_expire.setText(getString(R.string.circle_renewal_pay_exoire_time, dateStr));
            ImageLoader.loadRounded(getActivity(), circleModel.getAvatar(), iv_circle_avatar, R.drawable.login_default_avatar_bg, 2);
            tv_circle_name.setText(circleModel.getName());
            tv_circle_id.setText(circleModel.getGid());
        }

        switchMode(codeMode);

        et_circle_code.setSelected(true);
        // Opens the keyboard on the code field after an 800 ms delay.
        KeyboardUtils.showSoftInput(et_circle_code, 800L);
        // Focusing the code field by any means selects codeMode and deselects both rows. Losing
        // focus only hides the keyboard and leaves currentMode to the click that moved focus.
        et_circle_code.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                currentMode = codeMode;
                et_circle_code.setBackgroundResource(R.drawable.shape_renewal_edit_select_bg);
                rl_buy_vip.setSelected(false);
                rl_buy_circle_code.setSelected(false);
            } else {
                KeyboardUtils.hideSoftInput(v);
            }
        });
    }

    /**
     * Changes only focus and selection visuals; callers set currentMode themselves. A value other
     * than the three modes matches no case and changes nothing.
     */
    private void switchMode(int mode) {
        switch (mode) {
            case codeMode:
                et_circle_code.requestFocus();
                et_circle_code.setBackgroundResource(R.drawable.shape_renewal_edit_select_bg);
                rl_buy_vip.setSelected(false);
                rl_buy_circle_code.setSelected(false);
                break;
            case moneyMode:
                et_circle_code.clearFocus();
                et_circle_code.setBackgroundResource(R.drawable.shape_renewal_edit_normal_bg);
                rl_buy_vip.setSelected(false);
                rl_buy_circle_code.setSelected(true);
                break;
            case vipMode:
                et_circle_code.clearFocus();
                et_circle_code.setBackgroundResource(R.drawable.shape_renewal_edit_normal_bg);
                rl_buy_vip.setSelected(true);
                rl_buy_circle_code.setSelected(false);
                break;
        }
    }

    /**
     * Wired by the view binding for each listed id; the clicked view's id picks the branch.
     */
    @OnClick({R.id.rl_buy_circle_code, R.id.rl_buy_vip, R.id.et_circle_code, R.id.iv_close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_buy_circle_code:
                switchMode(moneyMode);
                currentMode = moneyMode;
                break;
            case R.id.et_circle_code:
                switchMode(codeMode);
                currentMode = codeMode;
                break;
            case R.id.rl_buy_vip:
                switchMode(vipMode);
                currentMode = vipMode;
                break;
            case R.id.iv_close_dialog:
                KeyboardUtils.hideSoftInput(view);
                dismiss();
                break;
        }
    }

    /**
     * Code mode sends the trimmed code, so input of only spaces gets a toast and no request. Money
     * mode sends an empty code with type use_money. VIP mode sends nothing here and opens the VIP
     * purchase screen; the renewal then comes from the SwitchEvent handler.
     */
    @OnClick(R.id.btn_buy)
    public void clickBuy() {
        switch (currentMode) {
            case codeMode:
                String code = et_circle_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showResource(getContext(), R.string.input_code_please, 3);
                    return;
                }
                payPresenter.renewCircleWithName(circleModel.getGid(), "code", code, newName);
                break;
            case moneyMode:
                payPresenter.renewCircleWithName(circleModel.getGid(), "use_money", "", newName);
                break;
            case vipMode:
                VipPayActivity.launch(getActivity(), 1, "Android_vip");
                break;
        }
    }

    /**
     * Branches on currentMode as it stands when the response arrives. Code and VIP renewals finish
     * here: the dialog either reopens the renewal dialog or closes EditCommunityNameActivity, then
     * posts RenewalPayEvent and dismisses itself. Money mode leaves this dialog open and passes
     * the response data to the payment screen.
     */
    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel data) {
        switch (currentMode) {
            case codeMode:
            case vipMode:
                if (showRenewal) {
                    CircleRenewalDialogFragment.showWithModel(getContext(), circleModel, true);
                } else {
                    AppManager.finishMatching(EditCommunityNameActivity.class);
                }
                EventBusUtils.post(new RenewalPayEvent(data));
                dismiss();
                break;
            case moneyMode:
                CircleRenewalPayActivity.launch(getContext(), data);
                break;
        }
    }

    /**
     * Left empty; this dialog takes no action on these results.
     */
    @Override
    public void getCircleCodeFinish(CircleRenewalModel model, Context context) {

    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel model) {

    }

    @Override
    public void checkCircleNameExistFinish(CircleExistModel baseModel) {

    }

    @Override
    public void checkRegisterNameFinish(EmptyDataResponse baseModel) {

    }

    @Override
    public void destroyCircleFinish(EmptyDataResponse baseModel) {

    }

    /**
     * Error code 40601005 is shown with 3 as the toast's last argument; every other code uses 2.
     */
    @Override
    public void onError(int code, String error) {
        if (code == 40601005) {
            ToastUtils.show(getContext(), error, 3);
        } else {
            ToastUtils.show(getContext(), error, 2);
        }
    }

    @Override
    public void setPresenter(CircleActionView presenter) {
        setPayPresenter(presenter);
    }

    /**
     * A null argument is ignored, so any presenter set earlier stays in place.
     */
    public void setPayPresenter(CircleActionView payPresenter) {
        if (payPresenter != null) {
            this.payPresenter = payPresenter;
        }
    }

    /**
     * When a circle is deleted, this dialog closes and the renewal dialog opens with the current
     * circleModel.
     */
    public void onEventMainThread(CircleDeleteEvent event) {
        if (event != null) {
            dismiss();
            CircleRenewalDialogFragment.showWithModel(getContext(), circleModel, true);
        }
    }

    /**
     * Acts only while vipMode is selected, the mode in which clickBuy opened the VIP screen; it
     * then renews with type use_stock.
     */
    public void onEventMainThread(SwitchEvent event) {
        if (event == null) {
            return;
        }

        if (currentMode == vipMode) {
            payPresenter.renewCircleWithName(circleModel.getGid(), "use_stock", "", newName);
        }
    }

    /**
     * Unregisters from EventBus first, then detaches the pay presenter, then releases the loader
     * presenter if initData created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (payPresenter != null) {
            payPresenter.detach();
        }
        if (circlePresenter != null) {
            circlePresenter.release();
        }
    }
}
