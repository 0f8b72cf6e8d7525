/*
 * Transfers VIP coupons to another account typed into the form, walking the user through a chain
 * of checks before anything is submitted. Setup in restoreState picks the coupon group from the
 * tab position, builds the loaders and the presenter, and starts loading the coupon group behind a
 * load dialog. A click validates the inputs and arms pendingSubmit. A successful balance result in
 * presenterCallback then calls showInfo, and a passing coupon check asks for the receiver's user
 * info, which handleMessage shows in a confirmation dialog under what 43. Confirming opens
 * KeyCheckActivity, and the matching KeyCheckEvent hashes the entered password and submits through
 * showPaymentInfo.
 */
package com.main.partner.vip.vip.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.common.log.Logger;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.file.uidisk.model.AccountInfo;
import com.main.disk.file.uidisk.model.SpaceInfo;
import com.main.disk.file.uidisk.presenter.CouponGroupPresenter;
import com.main.disk.file.uidisk.event.ExitEvent;
import com.main.partner.user.configration.activity.KeyCheckActivity;
import com.main.partner.user.configration.event.KeyCheckEvent;
import com.main.partner.user.user.request.UserRequest;
import com.main.partner.vip.vip.activity.VipPayActivity;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.VipMvpBase;
import com.main.partner.vip.vip.mvp.model.CouponCheckModel;
import com.main.partner.vip.vip.mvp.model.CouponSubmitV2Model;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.message.chat.DigestUtils;
import com.main.world.message.model.FriendInfo;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;
import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

public class TransferVipCouponFragment extends BaseCommonFragment implements VipMvpBase {

    /**
     * ButterKnife fills these four fields through TransferVipCouponFragment_ViewBinding, which
     * assigns them directly, so they cannot be private.
     */
    @BindView(R.id.et_input_account)
    EditText etInputAccount;
    @BindView(R.id.et_coupon_number)
    EditText etCouponNumber;
    @BindView(R.id.bt_action_vip_transfer)
    Button btActionVipTransfer;
    @BindView(R.id.tv_action_transfer_tip)
    TextView tvActionTransferTip;
    private LoadDialogFragment loadDialog;
    private CouponGroupPresenter dataLoader;
    /**
     * Fee value copied from the AccountInfo of a successful free-count message (what 3005).
     */
    private long freeCount;
    private UserRequest userLoader;
    /**
     * Stays -1 only if restoreState finds neither saved state nor arguments; otherwise a missing
     * key gives 0.
     */
    private int vipType = -1;
    /**
     * Balance from the last successful showFengCoins result; -1 means none has arrived yet.
     */
    int fengCoins = -1;
    boolean pendingSubmit = false;
    VipView viewCallbackPresenter;
    /**
     * Either "normal" for tab 0 or "JXS_COUPON_PACKAGE" for any other tab, and passed to
     * loadCouponGroup, showInfo and showPaymentInfo alike.
     */
    String couponGroupType = "";
    private int tabPosition;
    /**
     * Built around this fragment and handed to both CouponGroupPresenter and UserRequest in
     * restoreState.
     */
    private Handler handler = new TransferVipCouponHandler(this);


    /**
     * Stores both values under the same keys that restoreState and onSaveInstanceState use, so a
     * fresh fragment and a recreated one read them the same way.
     */
    public static TransferVipCouponFragment newInstance(int vipType, int tabPosition) {
        TransferVipCouponFragment fragment = new TransferVipCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_position", tabPosition);
        bundle.putInt("vip", vipType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerIfAbsent keeps a repeated onActivityCreated from registering twice; onDestroy
        // undoes it, and while registered onEventMainThread receives KeyCheckEvent.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_transfer_vip_coupon;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Saved state wins over arguments, and both paths derive couponGroupType from tabPosition
        // rather than reading the saved string; for example, tab 1 gives "JXS_COUPON_PACKAGE".
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("tab_position", 0);
            vipType = savedInstanceState.getInt("vip", 0);
            couponGroupType = tabPosition == 0 ? "normal": "JXS_COUPON_PACKAGE";
        } else {
            if (getArguments() != null) {
                tabPosition = getArguments().getInt("tab_position", 0);
                vipType = getArguments().getInt("vip", 0);
                couponGroupType = tabPosition == 0 ? "normal": "JXS_COUPON_PACKAGE";
            }
        }

        // Everything from here runs on each call, whether or not state was restored.
        loadDialog = new LoadDialogBuilder(this).build();
        dataLoader = new CouponGroupPresenter(getActivity(), handler);

        userLoader = new UserRequest(getActivity(), handler);

        VipDataSourceImpl purchaseSource = new VipDataSourceImpl(getActivity());
        // presenterCallback is a field initialiser, so it is already set by the time restoreState
        // runs and can be handed over here.
        viewCallbackPresenter =  new VipOrderPresenter(presenterCallback, purchaseSource);
        viewCallbackPresenter.clearList();

        // The load dialog shown next is closed by the first message handleMessage receives,
        // because handleMessage dismisses it before dispatching.
        dataLoader.loadCouponGroup(couponGroupType);
        showLoadDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab_position", tabPosition);
        outState.putInt("vip", vipType);
        // couponGroupType is written here, but restoreState recomputes it from tabPosition instead
        // of reading it back.
        outState.putString("couponGroupType", couponGroupType);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        btActionVipTransfer.setText(getString(R.string.vip_coupon_transfer_text));
        etInputAccount.requestFocus();

    }

    @OnTextChanged(R.id.et_coupon_number)
    public void onTextChanged(CharSequence s) {
        btActionVipTransfer.setText(getString(R.string.vip_coupon_transfer_text));
        // Enables the button only for a positive number: "25" enables it, while "" or "0" disables
        // it. The label is reset on every keystroke.
        if (!TextUtils.isEmpty(s) && Long.parseLong(s.toString()) > 0) {
            btActionVipTransfer.setEnabled(true);
        } else {
            btActionVipTransfer.setEnabled(false);
        }
    }

    @OnClick(R.id.bt_action_vip_transfer)
    public void onActionClick() {
        // The checks run in order, and the first failure shows a toast and stops; no request is
        // sent from this method.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        if (TextUtils.isEmpty(etInputAccount.getText().toString())) {
            ToastUtils.showResource(getActivity(), R.string.not_selected_tip2, 3);
            return;
        }

        // This is a lexicographic string comparison, not a numeric one: "0" gives 0 and "-1" gives
        // 3, so both are rejected, while "123" gives -1 and passes.
        if ("0".compareTo(etInputAccount.getText().toString()) >= 0) {
            ToastUtils.showResource(getActivity(), R.string.transfer_acount_unexist, 3);
            return;
        }

        // A leading zero is rejected here even though onTextChanged enables the button for a value
        // such as "05", which parses to 5.
        if (etCouponNumber.getText().toString().startsWith("0")) {
            ToastUtils.showResource(getActivity(), R.string.input_right_count, 3);
            return;
        }
        // Arms the submit; the next request is made from showFengCoins once a successful balance
        // result arrives.
        pendingSubmit = true;
        viewCallbackPresenter.clearList();

    }

    public void onEventMainThread(KeyCheckEvent nbe) {
        // The signature check limits this handler to key-check results launched for this fragment
        // by startKeyCheck.
        if (nbe != null && nbe.isSuccess() && FragmentUtils.isSameFragment(this, nbe.getSignature())) {

            showLoadDialog();

            // An empty password is replaced by the hex form of "0"; otherwise the password's
            // digest is sent instead of the text.
            String key = TextUtils.isEmpty(nbe.getPassword()) ? DigestUtils.toHexString("0") : DigestUtils.digestToHex(nbe.getPassword());

            // The coupon count is trimmed before sending, but the account is not.
            viewCallbackPresenter.showPaymentInfo(etInputAccount.getText().toString(),
                    etCouponNumber.getText().toString().trim(), key, couponGroupType);
        }
    }

    /**
     * Every message first closes the load dialog, whatever its what code, so an unknown code does
     * nothing else.
     */
    public void handleMessage(Message msg) {
        dismissLoadDialog();
        switch (msg.what) {
            // user info of the receiving account
            case 43:
                // Casting null is legal in Java, so the null check after the cast still catches a
                // missing result.
                FriendInfo o = (FriendInfo) msg.obj;
                if (msg.obj != null) {
                    if (o.exists()) {
                        showUserDialog(o);
                    } else {
                        ToastUtils.show(getActivity(),getString(R.string.transfer_acount_unexist));
                    }
                } else {
                    ToastUtils.show(getActivity(),getString(R.string.transfer_acount_unexist));
                }
                break;
            // free transfer count
            case 3005:
                 handleFreeCountMessage(msg);
                break;
            // transfer result
            case 3007:
                handleTransferResult(msg);
                break;
            // Codes 3008 and 45 carry a ready-made error string in obj.
            case 3008:
                ToastUtils.show(getActivity(),(String) msg.obj);
                break;
            case 45:
                ToastUtils.show(getContext(),(String)msg.obj);
        }

    }

    /**
     * The dialog is only built and shown when the face URL is non-null; otherwise the method just
     * hides the keyboard.
     */
    private void showUserDialog(final FriendInfo friendInfo) {

        KeyboardUtils.hideSoftInput(etInputAccount);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View translateDialog = View.inflate(getContext(), R.layout.layout_of_vip_user_dialog, null);
        ImageView ivTranslateHeader = (ImageView) translateDialog.findViewById(R.id.iv_translate_header);
        TextView tvTranslateName = (TextView) translateDialog.findViewById(R.id.tv_translate_name);
        TextView tvTranslateNum = (TextView) translateDialog.findViewById(R.id.tv_translate_num);
        builder.setView(translateDialog);
        if (friendInfo.getFaceUrl() != null) {
            // Loads the avatar with the default face as both placeholder and error image, rounded
            // with a 4 dp radius converted to pixels.
            GlideApp.with(this).load(CacheKeyGlideUrl.from(friendInfo.getFaceUrl()))
                    .placeholder(R.drawable.face_default).error(R.drawable.face_default)
                    .dontAnimate()
                    .transform(new RoundedCornersTransform(this.getActivity(), DimensionUtils.dp2px(this.getActivity(), 4.0F), 0))
                    .into(ivTranslateHeader);
            tvTranslateName.setText(friendInfo.getUserName());
            tvTranslateNum.setText(friendInfo.getUserId());

            // OK leads on to startKeyCheck; cancel only closes the dialog and leaves the form as
            // it is.
            builder.setPositiveButton(R.string.ok, (dialog, which) -> onDialogConfirm(dialog, which));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }

    private void onDialogConfirm(DialogInterface dialog, int i) {
        startKeyCheck(null);
    }

    private void handleFreeCountMessage(Message msg) {
        // The keyboard is reopened on the account field after a 100 ms delay, whether or not the
        // request succeeded.
        KeyboardUtils.showSoftInput(etInputAccount, 100L);

        AccountInfo accountInfo = (AccountInfo) msg.obj;
        // On failure, showErrorIfFailed has already shown the error, and the hint falls back to a
        // count of 0.
        if (showErrorIfFailed(accountInfo.isState(), accountInfo.getError())) {
            freeCount = accountInfo.getFee();
            tvActionTransferTip.setText(Html.fromHtml(getString(R.string.vip_coupon_transfer_free_hint, accountInfo.getCount())));
        } else {
            tvActionTransferTip.setText(Html.fromHtml(getString(R.string.vip_coupon_transfer_free_hint, 0)));
        }
    }

    private void handleTransferResult(Message msg) {
        SpaceInfo spaceInfo = (SpaceInfo) msg.obj;
        // Success posts ExitEvent and closes the activity. Failure offers recharge only when
        // getRemainSpace is 0 or more; a value of -1 just shows the error toast.
        if (spaceInfo.isState()) {
            if (!TextUtils.isEmpty(spaceInfo.getError())) {
                ToastUtils.show(getContext(),spaceInfo.getError(), 1);
            } else {
                ToastUtils.showResource(getContext(),R.string.transfer_success, 1);
            }

            ExitEvent.post();
            finishActivity();
        } else {
            if (spaceInfo.getRemainSpace() > -1) {
                showRechargeDialog(0, R.string.prompt_info, spaceInfo.getError(), R.string.now_recharge);
            } else {
                ToastUtils.show(getActivity(),spaceInfo.getError());
            }
        }
    }

    /**
     * Returns its input unchanged, so callers can use it directly as the branch condition.
     */
    private boolean showErrorIfFailed(boolean isSuccessed, String msg) {
        if (!isSuccessed) {
            ToastUtils.show(getActivity(),msg);
        }
        return isSuccessed;
    }

    public void showLoadDialog() {
        // Skipped when the fragment is detached or its activity is closing, since there is no live
        // host to show the dialog in. Any exception that still occurs is printed and ignored.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        try {
            // The isShowingInFragment check keeps repeated calls from stacking a second dialog.
            if (loadDialog != null && !loadDialog.isShowingInFragment(this)) {
                loadDialog.showInFragment(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissLoadDialog() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        try {
            // Only dismisses a dialog that is showing, so handleMessage can call this safely for
            // every message.
            if (loadDialog != null && loadDialog.isShowingInFragment(this)) {
                loadDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Requires a non-empty account, then opens KeyCheckActivity tagged with this fragment's key.
     * That key is what onEventMainThread compares against the signature of the returned
     * KeyCheckEvent.
     */
    protected void startKeyCheck(String transferCode) {

        if (TextUtils.isEmpty(etInputAccount.getText().toString())) {
            ToastUtils.showResource(getActivity(), R.string.login_fail_prompt_account_empty_msg, 3);
            return;
        }

        KeyCheckActivity.Companion.launch(getActivity(), FragmentUtils.getFragmentKey(this), "fb_pay");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        // Only RESULT_OK is handled: request 2 repeats the key check, passing the returned
        // transfer_code extra, and request 1 calls the onPayResult hook.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 2) {

                startKeyCheck(data.getStringExtra("transfer_code"));
            } else if (requestCode == 1) {
                onPayResult();
            }
        }
    }

    /**
     * Empty hook left for subclasses.
     */
    protected void onPayResult() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the presenter setup from restoreState and the bus registration from
        // onActivityCreated; viewCallbackPresenter is set only once restoreState has run.
        viewCallbackPresenter.release();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Every call in this class passes type 0, so the positive button opens VipPayActivity with the
     * extra argument 1.
     */
    private void showRechargeDialog(final int type, int title, String msg, int btnRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setPositiveButton(btnRes, (dialog, which) -> onRechargeDialogClick(type, dialog, which));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }


    private void onRechargeDialogClick(int type, DialogInterface dialog, int which) {
        // Type 1 opens VipPayActivity without that argument, type 2 opens an external pay web
        // page, and any other value does nothing.
        switch (type) {
            case 0:
                VipPayActivity.launch(getActivity(), 1);
                break;
            case 1:
                VipPayActivity.launch(getActivity());
                break;
            case 2:
                CommonUtils.openWebPageShare(getActivity(), "https://pay.vendor.example/?wap=1", false);
                break;
        }

    }


    /**
     * Passed to VipOrderPresenter in restoreState. Each override calls the delegate's own
     * implementation first, then reacts on the fragment.
     */
    private VipListView presenterCallback = new VipViewDelegate() {


        @Override
        public void showFengCoins(FengCoinsModel model) {
            super.showFengCoins(model);
            // Stores the balance, and only while pendingSubmit is set does a success go on to
            // showInfo with the current form values. A failure is only logged.
            if (model.isState()) {
                fengCoins = model.getBalance_count();

                if (pendingSubmit) {
                    String account = etInputAccount.getText().toString();
                    String couponRequest = etCouponNumber.getText().toString();
                    viewCallbackPresenter.showInfo(account, couponRequest, couponGroupType);
                }
            } else {
                Logger.log("transfervip", "get feng num error");

            }
        }

        @Override
        public void showCouponSubmit(CouponSubmitV2Model model) {
            super.showCouponSubmit(model);
            // On success this behaves like handleTransferResult. On failure, an expire of 0 or
            // more offers recharge, using vip_expire as the message when none was sent. The load
            // dialog is closed in every case.
            if (model.isState()) {
                if (!TextUtils.isEmpty(model.getMessage())) {
                    ToastUtils.show(getActivity(),model.getMessage(), 1);
                } else {
                    ToastUtils.showResource(getActivity(),R.string.transfer_success, 1);
                }

                ExitEvent.post();
                finishActivity();
            } else {
                if (model.getExpire() > -1) {
                    if (TextUtils.isEmpty(model.getMessage())) {
                        model.setMessage(getString(R.string.vip_expire));
                    }
                    showRechargeDialog(0, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
                } else {
                    ToastUtils.show(getActivity(),model.getMessage());
                }
            }
            dismissLoadDialog();
        }

        @Override
        public void showCouponCheck(CouponCheckModel model) {
            super.showCouponCheck(model);
            // A passing check still stops if the coupon field is empty by now; otherwise it moves
            // on to the receiver lookup in handleCouponCheck.
            if (model.isState()) {
                if (TextUtils.isEmpty(etCouponNumber.getText().toString())) {
                    ToastUtils.showResource(getActivity(), R.string.transfer_btn_input_acount, 3);
                    return;
                }
                handleCouponCheck(model);
            } else {
                if (model.getExpire() > -1) {
                    if (TextUtils.isEmpty(model.getMessage())) {
                        model.setMessage(getString(R.string.vip_expire));
                    }
                    showRechargeDialog(0, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
                } else {
                    ToastUtils.show(getActivity(), model.getMessage());
                }
            }

        }
    };


    /**
     * On success, sends the user info request for the typed account. On failure, applies the same
     * expire rule as the callbacks, passing 3 to the toast. The load dialog is closed either way.
     */
    public void handleCouponCheck(CouponCheckModel data) {
        if (!data.isState()) {
            if (data.getExpire() > -1) {
                if (TextUtils.isEmpty(data.getMessage())) {
                    data.setMessage(getString(R.string.vip_expire));
                }
                showRechargeDialog(0, R.string.prompt_info, data.getMessage(), R.string.now_recharge);
            } else {
                ToastUtils.show(getActivity(),data.getMessage(), 3);
            }
        } else {
            userLoader.sendUserInfoRequest(etInputAccount.getText().toString());
        }
        dismissLoadDialog();
    }

}
