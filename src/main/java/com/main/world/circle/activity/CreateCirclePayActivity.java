/*
 * Lets the user pay for creating a new circle or renaming one, by spending a circle code already
 * held, typing a code in, or paying in cash. onCreate picks the mode from whichever intent extra
 * holds the CircleRenameModel. In create mode it also starts a one-shot location lookup that fills
 * the area label and areaCode, and the user can replace that area through a picker dialog built in
 * showDistrictDialog. The pay button checks type and area (creation only), then either calls
 * CircleCreatePresenter, whose answers land in onUseCodeCreateCircleFinish or
 * onUseCodeCreateCircleFail, or hands off to OrderPayActivity. Category, resume and payment
 * outcomes arrive as EventBus events, so the registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.main.world.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;
import androidwheelview.dusunboy.github.com.library.h;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.partner.job.model.ResumeModel;
import com.main.partner.vip.pay.activity.OrderPayActivity;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.main.partner.vip.pay.event.PayStartEvent;
import com.main.world.circle.event.ClearCacheEvent;
import com.main.world.circle.event.LegendHolderEvent;
import com.main.world.circle.event.PartnerResumeEvent;
import com.main.world.circle.event.RefreshCircleEvent;
import com.main.world.circle.event.VisibilityToggleEvent;
import com.main.world.circle.model.CategoryNode2;
import com.main.world.circle.model.CircleRenameModel;
import com.main.world.circle.model.GidResponse;
import com.main.world.circle.mvp.presenter2.CircleCreatePresenter;
import com.main.world.circle.mvp.view.UseCodeCircleView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleTypeManageActivity;
import com.oblefen.androidclient.domain.Group;
import com.oblefen.androidclient.service.LocationHelper;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 圈子创建和重命名支付
 */
public class CreateCirclePayActivity extends MVPMobileValidateActivity implements UseCodeCircleView {

    /**
     * Intent extra keys for the CircleRenameModel. Which one is present decides between create and
     * rename mode in onCreate, and launch stores the model under whichever key it gets as its tag.
     */
    public static final String CREATE_CIRCLE_ORDER_INFO = "create_circle_order_info";
    public static final String RENAME_CIRCLE_ORDER_INFO = "rename_circle_order_info";
    /**
     * 选择圈子分类
     **/
    public static final int REQUEST_SETTING_CIRCLE_TYPE = 108;
    /**
     * Key for the place name in the result of the requestCodeLocation request; onActivityResult
     * shows it in tvArea.
     */
    public static final String EXTRA_LOCATION_NAME = "location_name";
    /**
     * Pay modes for selectPayMode: spend a code already held, type a code in, or pay in cash
     * through OrderPayActivity.
     */
    public static final int PAY_BY_EXISTS_CIRCLE_CODE = 1;
    public static final int PAY_BY_INPUT_CIRCLE_CODE = 2;
    public static final int PAY_BY_CASH = 3;
    /**
     * Request code that onActivityResult matches to read a returned location name.
     */
    private final int requestCodeLocation = 123;
    /**
     * Bundle key for chosenAreaId, the only field written in onSaveInstanceState; areaCode,
     * categoryId and resumeCode are not saved.
     */
    private final String chooseAreaIdKey = "chooseAreaId";
    //是否为重命名
    private boolean isRename;
    /**
     * The three check boxes are disabled in onCreate, so they change only through selectPayMode,
     * which the click handlers on the surrounding layouts call.
     */
    @BindView(R.id.use_check)
    CheckBox useCheck;
    @BindView(R.id.input_check)
    CheckBox inputCheck;
    @BindView(R.id.cash_check)
    CheckBox cashCheck;
    @BindView(R.id.use_layout)
    LinearLayout useCodeLayout;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.payment_layout)
    LinearLayout paymentForCash;

    @BindView(R.id.use_layout_line)
    View useCodeLayoutLine;


    @BindView(R.id.tv_use_code)
    TextView useCode;
    @BindView(R.id.tv_payment)
    TextView payment;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_circle_type)
    TextView mCircleTypeTv;
    @BindView(R.id.textRegistered)
    TextView textRegistered;
    @BindView(R.id.textTipPayment)
    TextView textTipPayment;
    @BindView(R.id.circleLocation)
    ConstraintLayout locationLayout;
    @BindView(R.id.rb_payment)
    RoundedButton rbPayment;
    @BindView(R.id.create_circle_param_selector)
    RelativeLayout selector;

    /**
     * Code of the area last confirmed in the picker, or restored from saved state. When set,
     * selectLocation uses it instead of buildAreaCode as the picker's preselection.
     */
    private String chosenAreaId = null;
    /**
     * Order passed in by the launcher. Its total, money, subject and next text fill the views, and
     * its order id goes into every presenter call.
     */
    private CircleRenameModel circleOrderInfo;
    private ProvinceListModel provinceList;
    /**
     * categoryId and resumeCode never hold values at the same time: each event handler that sets
     * one clears the other. areaCode is what checkCircleInfo requires and what the payment calls
     * send; location detection or the picker confirm sets it.
     */
    private String categoryId = null;
    private String areaCode = null;
    private String resumeCode = null;
    private CategoryNode2 selectedCircleType;
    private DialogPlus pickerDialog;
    /**
     * Created in startLocating before the permission request, because the grant callback calls
     * startLocation on it.
     */
    LocationHelper locationService;
    /**
     * Province, city and district indexes from the first location result. It stays null until
     * then, which makes selectLocation open the picker with no preselection.
     */
    private int[] areaIds;
    private String locationName;

    @Override
    protected com.main.common.component.base.MVP.Presenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putString(chooseAreaIdKey, chosenAreaId);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_create_circle_pay;
    }

    @Override
    public android.content.Context getPresenterContext() {
        return this;
    }

    /**
     * Every visit needs mobile validation, and nothing extra runs once it succeeds.
     */
    @Override
    protected boolean needsMobileValidation() {
        return true;
    }

    @Override
    protected void onMobileValidateSuccess() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only the picker choice. The area label and areaCode start empty again until
        // location or the picker sets them.
        if (savedInstanceState != null) {
            chosenAreaId = savedInstanceState.getString(chooseAreaIdKey);
        }
        // The create extra is checked first. If it is missing, the rename extra is read and rename
        // mode is set. If both are missing, the activity closes at once.
        if (getIntent().getParcelableExtra(CREATE_CIRCLE_ORDER_INFO) != null) {
            circleOrderInfo = getIntent().getParcelableExtra(CREATE_CIRCLE_ORDER_INFO);
        } else {
            circleOrderInfo = getIntent().getParcelableExtra(RENAME_CIRCLE_ORDER_INFO);
            isRename = true;
        }
        if (circleOrderInfo == null) {
            finish();
            return;
        }
        // Only creation asks for area and type, so only then is the selector shown and locating
        // set up. startLocating has to run before requestLocationPermission because the grant
        // callback uses locationService.
        if (!isRename) {
            selector.setVisibility(View.VISIBLE);
            startLocating();
            requestLocationPermission();
        }
        if (isRename) {
            setTitle(getResources().getString(R.string.circle_more_title_modify_circle));
            rbPayment.setText(R.string.create_circle_pay_for_edit_name);
            rbPayment.setBackgroundAndTextColor(Color.parseColor("#00A8FF"));
        }
        // Disabled so that taps land on the layouts' click handlers, which keep exactly one box
        // checked.
        useCheck.setEnabled(false);
        inputCheck.setEnabled(false);
        cashCheck.setEnabled(false);
        EventBus.getDefault().register(this);
        // Taps on the location row within one second of the last accepted tap are dropped, so a
        // burst of taps opens one picker.
        RxView.clicks(locationLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onLocationClick);
        // The held-code option is shown only when the order has codes left, and the default mode
        // falls back to typing a code. For example, a total of 0 hides the row and its divider and
        // checks inputCheck.
        useCodeLayout.setVisibility(circleOrderInfo.getTotal() > 0 ? View.VISIBLE : View.GONE);
        useCodeLayoutLine.setVisibility(circleOrderInfo.getTotal() > 0 ? View.VISIBLE : View.GONE);
        useCode.setText(getString(R.string.create_circle_pay_code_count, circleOrderInfo.getTotal()));
        payment.setText(Html.fromHtml(getString(R.string.create_circle_pay_online, circleOrderInfo.getMoney())));
        textRegistered.setText(circleOrderInfo.getSubject());
        textTipPayment.setText(Html.fromHtml(getString(R.string.create_circle_pay_tip, circleOrderInfo.getNextStr())));
        if (circleOrderInfo.getTotal() > 0)
            selectPayMode(PAY_BY_EXISTS_CIRCLE_CODE);
        else
            selectPayMode(PAY_BY_INPUT_CIRCLE_CODE);
    }

    private void onLocationClick(Void aVoid) {
        selectLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the static category id that the LegendHolderEvent handler set.
        CircleTypeManageActivity.sCurrCategoryId = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == requestCodeLocation) {
            locationName = data.getStringExtra(EXTRA_LOCATION_NAME);
            tvArea.setText(locationName);
        }
        // A result code of 1 from any started activity is passed up to the caller, and this screen
        // closes too.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    public void selectLocation() {
        hideInput();
        // Before any location result the picker opens with an empty preselection. After one, a
        // confirmed chosenAreaId is used, or else an id built from the located indexes.
        if (areaIds == null) {
            showDistrictDialog(this, tvArea, "", getFragmentManager());
        } else {
            showDistrictDialog(this, tvArea, TextUtils.isEmpty(chosenAreaId) ? buildAreaCode() : chosenAreaId, getFragmentManager());
        }
    }

    /**
     * Joins the located indexes, adding 10 to the first, then appends a trailing 0. For indexes
     * {5, 2, 3} it appends 15, 2, 3 and 0, giving "15230". It is only called once areaIds is set.
     */
    private String buildAreaCode() {
        StringBuffer areaCode = new StringBuffer();
        for (int i = 0; i < areaIds.length; i++) {
            if (i == 0) {
                areaCode.append(areaIds[i] + 10);
            } else
                areaCode.append(areaIds[i]);
        }
        areaCode.append("0");
        return areaCode.toString();
    }

    @OnClick(R.id.use_layout)
    public void onUseCheck() {
        selectPayMode(PAY_BY_EXISTS_CIRCLE_CODE);
    }

    @OnClick(R.id.input_layout)
    public void onInputCheck() {
        selectPayMode(PAY_BY_INPUT_CIRCLE_CODE);
    }

    @OnClick(R.id.payment_layout)
    public void setPaymentForCash() {
        selectPayMode(PAY_BY_CASH);
    }

    @OnClick(R.id.rb_payment)
    public void onPayClick() {
        // Rename mode skips checkCircleInfo because no type or area is chosen there. Both branches
        // then act on whichever box is checked.
        if (isRename) {
            if (useCheck.isChecked()) {
                // A held code is spent by passing null as the code. The presenter answers through
                // onUseCodeCreateCircleFinish or onUseCodeCreateCircleFail, and both hide the
                // loading shown here.
                showLoading();
                ((CircleCreatePresenter) presenter).useCodeCreateCircle(circleOrderInfo.getOrderId(), null, null, categoryId, areaCode, resumeCode);
            } else if (inputCheck.isChecked()) {
                showCircleCodeInputDialog();
            } else if (cashCheck.isChecked()) {
                intentToPay();
            } else {
                ToastUtils.show(this, "请选择一个支付方式");
            }
        } else {
            if (checkCircleInfo()) {
                if (useCheck.isChecked()) {
                    showLoading();
                    ((CircleCreatePresenter) presenter).useCodeCreateCircle(circleOrderInfo.getOrderId(), null, null, categoryId, areaCode, resumeCode);
                } else if (inputCheck.isChecked()) {
                    showCircleCodeInputDialog();
                } else if (cashCheck.isChecked()) {
                    intentToPay();
                } else {
                    ToastUtils.show(this, "请选择一个支付方式");
                }
            }
        }

    }

    //弹出创建成功窗口
    private void showCreateSuccessDialog(final String gid) {
        // Back only closes this screen. The positive button opens PostMainActivity for the new gid
        // and then closes this screen.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.circle_create_success))
                .setMessage(getString(R.string.circle_create_congratulation))
                .setNegativeButton(getString(R.string.back_button_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(getString(R.string.circle_check), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PostMainActivity.launch(CreateCirclePayActivity.this, gid);
                finish();
            }
        }).create().show();
    }

    public void intentToPay() {
        // Group carries the chosen category, area and resume to OrderPayActivity. This screen
        // closes when a PayStartEvent arrives.
        Group group = new Group(categoryId, areaCode, resumeCode);
        OrderPayActivity.launch(this, circleOrderInfo, group, isRename);
    }

    private boolean checkCircleInfo() {
        // The type label must not be empty (a category or resume sets it), and areaCode must be
        // set by location or by the picker. Each failure shows a toast and returns false, which
        // blocks payment.
        if (TextUtils.isEmpty(mCircleTypeTv.getText())) {
            ToastUtils.showResource(this, R.string.select_circle_type, 3);
            return false;
        }
        if (TextUtils.isEmpty(areaCode)) {
            ToastUtils.show(this, getString(R.string.create_circle_area_empty_tip), 3);
            return false;
        }
        return true;
    }

    private void showCircleCodeInputDialog() {
        new EditDialogBuilder(this)
                .setTitleRes(R.string.create_circle_input_tip)
                .setCancelable(true)
                .setExplain(getString(R.string.circle_renewal_input_circle_code_hint1))
                .setCancelOnTouchOutside(false)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok, (dialog, code) -> onCircleCodeInput(dialog, code))
                .build()
                .show();
    }

    private void onCircleCodeInput(DialogInterface dialog, String code) {
        // Leading and trailing whitespace is removed, so input made only of spaces counts as empty
        // and is rejected before any request.
        code = code.trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(CreateCirclePayActivity.this, getString(R.string.input_code_please));
            return;
        }

        // The same presenter call as the held-code path, but with the typed code as the second
        // argument.
        showLoading();
        ((CircleCreatePresenter) presenter).useCodeCreateCircle(circleOrderInfo.getOrderId(), code, null, categoryId, areaCode, resumeCode);
    }

    private void showErrorMessage(String message) {
        hideLoading();
        ToastUtils.show(this, message);
    }


    protected CircleCreatePresenter createPresenter() {
        return new CircleCreatePresenter();
    }


    @Override
    public void onUseCodeCreateCircleFinish(GidResponse result) {
        // An empty gid counts as a failure even on this success callback. On success both modes
        // post VisibilityToggleEvent and ClearCacheEvent. Creation then offers to open the new
        // circle, while rename posts RefreshCircleEvent and stays on this screen.
        hideLoading();
        if (TextUtils.isEmpty(result.getGid())) {
            ToastUtils.show(this, getString(R.string.circle_create_fail));
        } else {
            if (isRename)
                ToastUtils.show(this, getString(R.string.circle_editname_success));
            VisibilityToggleEvent.post();
            ClearCacheEvent.post();
            if (!isRename)
                showCreateSuccessDialog(result.getGid());
            else
                RefreshCircleEvent.post();
        }
    }

    @Override
    public void onUseCodeCreateCircleFail(int code, String message) {
        showErrorMessage(message);
    }

    /**
     * A PayStartEvent closes this screen, so nothing is left behind once cash payment has begun.
     */
    public void onEventMainThread(PayStartEvent event) {
        finish();
    }

    public void onEventMainThread(ClearCacheEvent event) {
    }

    /**
     * @param payMode one of PAY_BY_EXISTS_CIRCLE_CODE, PAY_BY_INPUT_CIRCLE_CODE, PAY_BY_CASH
     */
    private void selectPayMode(int payMode) {
        // Checks exactly one box for a known mode. Any other value leaves all three boxes
        // unchanged.
        switch (payMode) {
            case PAY_BY_EXISTS_CIRCLE_CODE:
                useCheck.setChecked(true);
                inputCheck.setChecked(false);
                cashCheck.setChecked(false);
                break;
            case PAY_BY_INPUT_CIRCLE_CODE:
                useCheck.setChecked(false);
                inputCheck.setChecked(true);
                cashCheck.setChecked(false);
                break;
            case PAY_BY_CASH:
                useCheck.setChecked(false);
                inputCheck.setChecked(false);
                cashCheck.setChecked(true);
                break;
        }
    }


    /**
     * 点击选择圈子类别
     */
    public void onSelectCircleType(View view) {
        // Without a network the type screen is not opened. hasResume is true only when a resume,
        // not a category, is the current choice.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(getApplicationContext());
            return;
        }
        boolean hasResume = !TextUtils.isEmpty(resumeCode);
        CircleTypeManageActivity.launch(this, "", categoryId, resumeCode, REQUEST_SETTING_CIRCLE_TYPE, hasResume);
    }

    /**
     * A chosen category replaces any resume and is also stored in the static sCurrCategoryId,
     * which onDestroy resets.
     */
    public void onEventMainThread(LegendHolderEvent event) {
        if (event == null) return;
        selectedCircleType = event.getModel();
        CircleTypeManageActivity.sCurrCategoryId = selectedCircleType.getCid();
        //选择分类
        mCircleTypeTv.setText(selectedCircleType.getParentId());
        categoryId = selectedCircleType.getCid();
        resumeCode = null;
    }

    /**
     * A chosen resume replaces any category, and its name becomes the type label that
     * checkCircleInfo tests.
     */
    public void onEventMainThread(PartnerResumeEvent event) {
        if (event == null) return;
        ResumeModel resume = event.getResume();
        resumeCode = resume.getId();
        //选择分类或简历
        mCircleTypeTv.setText(resume.getName());
        categoryId = null;
    }

    /**
     * Only an event that carries an order counts as paid. The VisibilityToggleEvent is posted
     * sticky, so subscribers that register later still get it. Creation also clears the cache and
     * opens PostMainActivity with the order id, and both modes then close this screen.
     */
    public void onEventMainThread(PayResultEvent event) {
        if (event == null) return;

        if (event.getOrder() != null) {
            EventBus.getDefault().postSticky(new VisibilityToggleEvent());

            if (!event.isRename()) {
                ToastUtils.showResource(this, R.string.circle_create_success, 1);
                ClearCacheEvent.post();
                PostMainActivity.launch(this, event.getOrder().getOrderId(), false);
            } else {
                ToastUtils.showResource(this, R.string.circle_editname_success, 1);
            }
            finish();
        }
    }

    /**
     * tag must be CREATE_CIRCLE_ORDER_INFO or RENAME_CIRCLE_ORDER_INFO. Any other key leaves both
     * extras empty, so onCreate finishes immediately.
     */
    public static void launch(Activity activity, CircleRenameModel orderInfo, String tag) {
        Intent intent = new Intent(activity, CreateCirclePayActivity.class);
        intent.putExtra(tag, orderInfo);
        activity.startActivity(intent);
    }

    public void showDistrictDialog(Context context, TextView textView, String chosenAreaId, FragmentManager fragmentManager) {
        // an already built but hidden picker is shown again instead of building a new one
        if (pickerDialog != null && !pickerDialog.isShowing()) {
            pickerDialog.show();
            return;
        }
        // This local list, separate from the provinceList field, is parsed from the raw location
        // resource each time a new picker is built. A JSONException is only printed and leaves the
        // list null.
        ProvinceListModel provinceList = null;

        try {
            provinceList = new ProvinceListModel(AppUtils.readRawResource(context, R.raw.location));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Holder wrapper = new ViewHolder(R.layout.layout_location_fragment_container);
        // The corner radius dimension is reused as the dialog's padding on all four sides.
        int corner = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);

        // Dismissing the dialog removes whatever fragment sits in the time_fragment container.
        pickerDialog = DialogPlus.newDialog(context)
                .setContentHolder(wrapper).setPadding(corner, corner, corner, corner).setGravity(Gravity.BOTTOM).setBackgroundColorResId(R.color.float_back_color).setExpanded(false)
                .setCancelable(true).setOnDismissListener((OnDismissListener) (shareItem) -> removeIntervalFragment(fragmentManager, shareItem))
                .create();
        pickerDialog.show();

        // The fragment h is created with 4 and the preselected area id, then added to the
        // container inside the dialog's layout. commitAllowingStateLoss lets the commit go through
        // even after state has been saved.
        h fragment = h.a(4, chosenAreaId);
        fragmentManager.beginTransaction().add(R.id.time_fragment, fragment).commitAllowingStateLoss();

        TextView titleView = (TextView) pickerDialog.findViewById(R.id.time_header_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(context.getString(R.string.please_opt));

        View.OnClickListener listener = (v) -> onDistrictCancel(v);
        pickerDialog.findViewById(R.id.time_header_cancel).setOnClickListener(listener);
        // The lambda needs an effectively final copy, and the confirm handler reads this list
        // rather than the provinceList field.
        ProvinceListModel finalProvinceList = provinceList;
        listener = (v) -> onDistrictConfirm(fragment, finalProvinceList, textView, v);
        pickerDialog.findViewById(R.id.time_header_ok).setOnClickListener(listener);
    }


    private static void removeIntervalFragment(FragmentManager fragmentManager, DialogPlus shareItem) {

        // The picker fragment is looked up by the container id it was added to.
        android.app.Fragment intervalFragment = fragmentManager.findFragmentById(R.id.time_fragment);
        if (intervalFragment != null) {
            fragmentManager.beginTransaction().remove(intervalFragment).commitAllowingStateLoss();
        }
    }

    private void onDistrictCancel(View view) {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }

    private void onDistrictConfirm(h fragment, ProvinceListModel provinceList, TextView textView, View v) {

        // The text from a() goes into the target view, and the indexes from b() are walked level
        // by level. chosenAreaId ends as the code of the deepest level they reach: for example,
        // indexes {3, 1} with a non-empty city list give the code of city 1 in province 3.
        String areaName = fragment.a();
        int[] indexes = fragment.b();
        List<ProvinceModel> pList = provinceList.a();

        // With no indexes or no provinces, chosenAreaId keeps its earlier value, and that value is
        // still copied into areaCode below.
        if (indexes.length > 0 && pList.size() > 0) {
            chosenAreaId = pList.get(indexes[0]).getCode();

            List<CityModel> cList = pList.get(indexes[0]).a();

            if (indexes.length > 1 && cList.size() > 0) {
                chosenAreaId = cList.get(indexes[1]).getCode();

                List<DistrictModel> dList = cList.get(indexes[1]).a();

                if (indexes.length > 2 && dList.size() > 0) {
                    chosenAreaId = dList.get(indexes[2]).getCode();
                }
            }
        }

        textView.setText(areaName);
        if ((pickerDialog != null && pickerDialog.isShowing())) {
            pickerDialog.dismiss();
        }
        // The picker's choice overrides any areaCode that location detection wrote.
        areaCode = chosenAreaId;
    }

    /**
     * Locating starts only after fine-location permission is granted. If it is denied, areaCode
     * stays unset until the user picks an area by hand. Any exception while asking is printed and
     * ignored.
     */
    private void requestLocationPermission() {
        try {

            checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message,
                    new PermissionListener() {
                        @Override
                        public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int requestCode, int resultCode, boolean showAlways) {
                            locationService.startLocation();
                            return false;
                        }

                        @Override
                        public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int requestCode, int resultCode) {
                            return false;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the province, then the city, then the district by exact name against provinceList,
     * recording the index at each level and overwriting areaCode with the deepest matched code.
     * Unmatched levels keep index 0, so no province match returns {0, 0, 0} and leaves areaCode
     * unchanged. It runs off the main thread and needs provinceList to be loaded first.
     */
    private int[] detectAreaFromLocation(AMapLocation location) {
        int i_found = 0;
        int j_found = 0;
        int k_found = 0;
        for (int i = 0; i < provinceList.a().size(); ++i) {
            ProvinceModel province = provinceList.a().get(i);
            if (location.getProvince().equals(province.getName())) {
                i_found = i;
                areaCode = province.getCode();
                // The city and district are compared only when the location carries them, and each
                // loop stops at its first match.
                if (!TextUtils.isEmpty(location.getCity())) {
                    for (int j = 0; j < province.a().size(); ++j) {
                        CityModel city = province.a().get(j);
                        if (location.getCity().equals(city.getName())) {
                            j_found = j;
                            areaCode = city.getCode();
                            if (!TextUtils.isEmpty(location.getDistrict())) {
                                for (int k = 0; k < city.a().size(); ++k) {
                                    DistrictModel district = city.a().get(k);
                                    if (location.getDistrict().equals(district.getName())) {
                                        k_found = k;
                                        areaCode = district.getCode();
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }

        int[] districts = new int[3];
        districts[0] = i_found;
        districts[1] = j_found;
        districts[2] = k_found;

        return districts;
    }

    /**
     * Parses the raw location resource only while provinceList is null, so later calls reuse the
     * list. A parse error leaves it null, and the next call tries again.
     */
    private void loadProvinceData() {
        if (provinceList == null) {
            try {
                provinceList = new ProvinceListModel(AppUtils.readRawResource(this, R.raw.location));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The receiver only forwards to onLocationResult. Locating itself starts in the permission
     * callback.
     */
    private void startLocating() {
        locationService = new LocationHelper();
        locationService.setReceiver((type, f, f2, aMapLocation) -> {
            onLocationResult(type, f, f2, aMapLocation);
        });
    }

    /**
     * 定位发生变化回调
     */
    private void onLocationResult(int type, double latitude, double longitude, AMapLocation location) {
        // Stopping first makes each lookup one-shot. Only a result of type locationTypeGlobal that
        // carries a province name is matched against the data.
        locationService.stopLocation();
        if (type == LocationHelper.locationTypeGlobal) {
            loadProvinceData();
            if (!TextUtils.isEmpty(location.getProvince())) {
                // Name matching runs on a new thread, and the result is applied on the main
                // thread, where views can be updated. Errors are only printed.
                Observable.create(new Observable.OnSubscribe<int[]>() {
                    @Override
                    public void call(Subscriber<? super int[]> subscriber) {
                        subscriber.onNext(detectAreaFromLocation(location));
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(areaIds -> {
                            applyLocationArea(location, areaIds);
                        }, (Action1<Throwable>) Throwable::printStackTrace);
            }
        }
    }

    private void applyLocationArea(AMapLocation location, int[] areaIds) {
        // Only the first location result is applied. Later ones leave areaIds and the label alone,
        // and the label shows province, city and district separated by spaces.
        if (this.areaIds == null) {
            this.areaIds = areaIds;
            StringBuffer sb = new StringBuffer();
            sb = sb.append(location.getProvince() + " ").append(location.getCity() + " ").append(location.getDistrict() + "");
            tvArea.setText(sb);
        }

    }
}
