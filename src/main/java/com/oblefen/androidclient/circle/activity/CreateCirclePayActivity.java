/*
 * Lets the user pay for a circle order, either to create a circle or to rename one, by one of
 * three methods: an existing circle code, a typed circle code, or cash through OrderPayActivity.
 * onCreate picks the mode from whichever intent extra holds the CircleRenameModel. In create mode
 * it also starts a location lookup to prefill the area, and the user must pick a circle type and
 * an area before paying. Code payments go to CreateCirclePresenter and come back through
 * onUseCodeCreateCircleFinish or onUseCodeCreateCircleFail. Cash payments, type choices and exit
 * signals arrive as EventBus events, so the register in onCreate and the unregister in onDestroy
 * must stay paired.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostMainActivity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.amap.api.location.AMapLocation;
import com.e.a.a_2;
import com.e.a.m;
import com.e.a.u;
import com.e.a.f_2;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.circle.event.CircleCategoryEvent;
import com.oblefen.androidclient.circle.event.CircleExitEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent3;
import com.oblefen.androidclient.circle.event.CircleTypeResumeEvent;
import com.main.world.circle.event.CircleUpdateEvent;
import com.oblefen.androidclient.circle.model.CircleCategory;
import com.oblefen.androidclient.circle.model.CircleCreateResult;
import com.oblefen.androidclient.circle.model.CircleRenameModel;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CreateCirclePresenter;
import com.oblefen.androidclient.circle.mvp.view.CreateCircleView;
import com.oblefen.androidclient.circle.mvp.bean.ResumeModel;
import com.oblefen.androidclient.domain.Group;
import com.oblefen.androidclient.pay.activity.OrderPayActivity;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.oblefen.androidclient.service.LocationHelper;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.DialogHelper;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;

import java.util.List;

import org.json.JSONException;

import rx.schedulers.Schedulers;

/**
 * 选择支付方式
 */
public class CreateCirclePayActivity extends CircleBaseActivity implements CreateCircleView {

    /**
     * Intent extra keys for the order model; the key chosen in launch decides create or rename
     * mode.
     */
    public static final String CREATE_CIRCLE_ORDER_INFO = "create_circle_order_info";
    public static final String RENAME_CIRCLE_ORDER_INFO = "rename_circle_order_info";
    public static final String EXTRA_LOCATION = "location";
    public static final String EXTRA_LOCATION_NAME = "location_name";

    /**
     * Passed to CircleTypeManageActivity.launch; the chosen type comes back here as a
     * CircleCategoryEvent or CircleTypeResumeEvent, not through onActivityResult.
     */
    public static final int REQUEST_SETTING_CIRCLE_TYPE = 108;

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.use_check)
    CheckBox useCheck;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.use_layout)
    LinearLayout useCodeLayout;
    @BindView(R.id.cash_check)
    CheckBox cashCheck;
    @BindView(R.id.tv_payment)
    TextView payment;
    @BindView(R.id.tv_use_code)
    TextView useCode;
    @BindView(R.id.input_check)
    CheckBox inputCheck;
    @BindView(R.id.rb_payment)
    RoundedButton rbPayment;
    @BindView(R.id.textRegistered)
    TextView textRegistered;
    @BindView(R.id.textTipPayment)
    TextView textTipPayment;
    @BindView(R.id.tv_circle_type)
    TextView mCircleTypeTv;
    @BindView(R.id.create_circle_param_selector)
    RelativeLayout selector;
    @BindView(R.id.payment_layout)
    LinearLayout paymentForCash;

    /**
     * Order being paid; if it is null, onCreate finishes before any view is set up.
     */
    private CircleRenameModel orderInfo;

    /**
     * Compared in onActivityResult to accept a location result that fills locationId and
     * locationName.
     */
    private int requestCode = 123;

    private LocationHelper locationHelper;
    /**
     * Bundle key under which chosenAreaId is saved and restored.
     */
    private final String chooseAreaKey = "chooseAreaId";
    private String locationId;
    private String locationName;
    /**
     * Province, city and district indexes from the location lookup; set only once, and null until
     * a lookup succeeds.
     */
    private int[] areaIndexes;
    private ProvinceListModel provinceList;
    /**
     * True when the order came in under RENAME_CIRCLE_ORDER_INFO, or when neither extra was
     * present.
     */
    private boolean editNameMode = false;
    private CircleCategory.CategoryItem selectedCategory;
    /**
     * Area code picked in the district dialog; it is also restored from saved state, and it takes
     * priority over the located area when the dialog is reopened.
     */
    private String chosenAreaId = null;
    private String categoryId = null;
    /**
     * Area code that checkCircleInput requires and that every payment path sends; set by
     * locateAreaIndexes or by the dialog's OK button.
     */
    private String areaCode = null;
    /**
     * At most one of categoryId and categoryTypeCode is set after a type event, because each event
     * handler clears the other.
     */
    private String categoryTypeCode = null;     //圈子分类类型code
    private String categoryTypeName = "";       //圈子分类类型名字

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_create_circle_pay;
    }

    @Override
    protected void onLoadFinished() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only chosenAreaId is saved; areaCode, the category fields and the located indexes start
        // empty again after recreation.
        outState.putString(chooseAreaKey, chosenAreaId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            chosenAreaId = savedInstanceState.getString(chooseAreaKey);
        }
        // If the create extra is absent, the rename extra is tried and rename mode is assumed, so
        // a missing order still sets editNameMode before finish().
        if (getIntent().getParcelableExtra(CREATE_CIRCLE_ORDER_INFO) != null) {
            orderInfo = getIntent().getParcelableExtra(CREATE_CIRCLE_ORDER_INFO);
        } else {
            orderInfo = getIntent().getParcelableExtra(RENAME_CIRCLE_ORDER_INFO);
            editNameMode = true;
        }
        if (orderInfo == null) {
            finish();
            return;
        }
        // Location lookup and the type/area selector appear only when creating; renaming skips
        // checkCircleInput, so it needs neither.
        if (!editNameMode) {
            initLocationHelper();
            requestLocationPermission();
            selector.setVisibility(View.VISIBLE);
        }
        if (editNameMode) {
            setTitle(getResources().getString(R.string.circle_more_title_modify_circle));
            rbPayment.setText(R.string.create_circle_pay_for_edit_name);
            rbPayment.setBackgroundAndTextColor(Color.parseColor("#00A8FF"));           //编辑名称是蓝色
        }
        // The checkboxes cannot be toggled by tapping them directly; they change only through
        // selectPayType, which the row click handlers call, so at most one stays checked.
        useCheck.setEnabled(false);
        inputCheck.setEnabled(false);
        cashCheck.setEnabled(false);
        EventBus.getDefault().register(this);
        // The saved-code row is shown only when orderInfo.getTotal() is above zero, so with a
        // total of 0 the first payment method cannot be picked.
        useCodeLayout.setVisibility(orderInfo.getTotal() > 0 ? View.VISIBLE : View.GONE);
        useCode.setText(getString(R.string.create_circle_pay_code_count, orderInfo.getTotal()));
        payment.setText(Html.fromHtml(getString(R.string.create_circle_pay_online, orderInfo.getMoney())));
        textRegistered.setText(orderInfo.getSubject());
        textTipPayment.setText(Html.fromHtml(getString(R.string.create_circle_pay_tip, orderInfo.getNextStr())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static id that onEventMainThread(CircleCategoryEvent) set, so it does not
        // carry over to the next screen.
        CircleTypeManageActivity.sCurrCategoryId = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            locationId = data.getStringExtra(EXTRA_LOCATION);
            locationName = data.getStringExtra(EXTRA_LOCATION_NAME);
            tv_area.setText(locationName);
        }
        // A result code of 1 is passed up to the caller and closes this screen, whatever the
        // request code was.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    private void initLocationHelper() {
        locationHelper = new LocationHelper();
        // The callback stops location updates after the first report, so at most one fix is
        // processed per startLocation.
        locationHelper.setOnLocationListener((statusCode, latitude, longitude, location) -> {
            locationHelper.stopLocation();

            if (statusCode == LocationHelper.STATUS_SUCCESS) {
                // The province table must be loaded before locateAreaIndexes reads provinceList.
                loadProvinceData();
                if (!TextUtils.isEmpty(location.getProvince())) {
                    // The index lookup runs inside the rx chain handed Schedulers.newThread(); the
                    // result lambda applies it only if areaIndexes is still null, and errors are
                    // only printed.
                    rx.b_2.a(new rx.b_2.d_2<int[]>() {
                        @Override
                        public void a(rx.f_2<? super int[]> subscriber) {
                            subscriber.a(locateAreaIndexes(location));
                            subscriber.c();
                        }
                    })
                            .b(Schedulers.newThread())
                            .a(rx.a.b.a_2.a())
                            .a(indexes -> {
                                if (areaIndexes == null) {
                                    areaIndexes = indexes;
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(location.getProvince()).append(location.getCity()).append(location.getDistrict());
                                    tv_area.setText(sb);
                                }
                            }, (rx.c.b_2<Throwable>) Throwable::printStackTrace);
                }
            }

        });

    }

    @OnClick(R.id.circleLocation)
    public void selectLocation() {
        hideInput();
        // With no located indexes the dialog opens with an empty code; otherwise it uses a manual
        // pick if there is one, or else the code built from the located indexes.
        if (areaIndexes == null) {
            showDistrictDialog(this, tv_area, "", getFragmentManager());
        } else {
            showDistrictDialog(this, tv_area, TextUtils.isEmpty(chosenAreaId) ? buildAreaCode() : chosenAreaId, getFragmentManager());
        }
    }

    // 由定位得到的省市区下标拼出地区编码，省份下标加 10，末尾补 0
    private String buildAreaCode() {
        // Example: indexes {3, 2, 5} give "13" + "2" + "5" + "0" = "13250"; each index is appended
        // as plain decimal without padding, so {12, 10, 1} gives "221010".
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < areaIndexes.length; i++) {
            if (i == 0) {
                str.append(areaIndexes[i] + 10);
            } else {
                str.append(areaIndexes[i]);
            }
        }
        str.append("0");
        return str.toString();
    }


    @OnClick(R.id.use_layout)
    public void onUseCheck() {
        selectPayType(1);
    }

    @OnClick(R.id.input_layout)
    public void onInputCheck() {
        selectPayType(2);
    }

    @OnClick(R.id.payment_layout)
    public void setPaymentForCash() {
        selectPayType(3);
    }

    @OnClick(R.id.rb_payment)
    public void onPayClick() {

        // Both branches try the same three methods in the same order (saved code, typed code,
        // cash); only create mode first checks the type and area.
        if (editNameMode) {
            if (useCheck.isChecked()) {
                // A null code argument marks the saved-code path; the typed-code path passes the
                // user's input in the same position.
                showProgressLoading();
                ((CreateCirclePresenter) presenter).useCodeCreateCircle(orderInfo.getOrderId(), null, null, categoryId, areaCode, categoryTypeCode);
            } else if (inputCheck.isChecked()) {
                showCircleCodeDialog();
            } else if (cashCheck.isChecked()) {
                intentToPay();
            } else
                ToastUtils.show(this, "请选择一个支付方式");
        } else {
            if (checkCircleInput()) {
                if (useCheck.isChecked()) {
                    showProgressLoading();
                    ((CreateCirclePresenter) presenter).useCodeCreateCircle(orderInfo.getOrderId(), null, null, categoryId, areaCode, categoryTypeCode);
                } else if (inputCheck.isChecked()) {
                    showCircleCodeDialog();
                } else if (cashCheck.isChecked()) {
                    intentToPay();
                } else
                    ToastUtils.show(this, "请选择一个支付方式");
            }
        }
    }


    public void intentToPay() {
        // Group carries the type and area to the pay screen; the outcome comes back as a
        // PayResultEvent, not as an activity result.
        Group group = new Group(categoryId, areaCode,categoryTypeCode);
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra(OrderPayActivity.ORDER_INFO, orderInfo);
        intent.putExtra(OrderPayActivity.GROUP, group);
        intent.putExtra(OrderPayActivity.EditName, editNameMode);
        startActivity(intent);
    }

    private boolean checkCircleInput() {
        boolean flag = false;
        // The type is checked through the label text, which either type event fills, so both a
        // preset category and a custom type pass.
        if (TextUtils.isEmpty(mCircleTypeTv.getText())) {
            ToastUtils.showResource(this, R.string.select_circle_type, 0);
        } else if (TextUtils.isEmpty(areaCode)) {
            ToastUtils.show(this, getString(R.string.create_circle_area_empty_tip));
        } else {
            flag = true;
        }
        return flag;
    }


    private void showCircleCodeDialog() {
        new DialogHelper.Builder(this)
                .setTitle(R.string.create_circle_input_tip)
                .setInputMode(true)
                .setInputHint(getString(R.string.circle_renewal_input_circle_code_hint1))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, input) -> {
                    // The input is trimmed, so a code of only spaces is refused before any request
                    // is sent.
                    String code = input.trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(CreateCirclePayActivity.this, getString(R.string.input_code_please));
                    } else {
                        showProgressLoading();
                        ((CreateCirclePresenter) presenter).useCodeCreateCircle(orderInfo.getOrderId(), code, null, categoryId, areaCode, categoryTypeCode);
                    }
                }).create().show();
    }

    private void showErrorMessage(String message) {
        hideProgressLoading();
        ToastUtils.show(this, message);
    }

    protected CreateCirclePresenter newPresenter() {
        return new CreateCirclePresenter();
    }

    @Override
    public Context getPresenterContext() {
        return CreateCirclePayActivity.this;
    }

    @Override
    public void onUseCodeCreateCircleFinish(CircleCreateResult circleCreateResult) {
        hideProgressLoading();
        // A result with an empty circle id is treated as a failure even though the call reached
        // the finish callback.
        if (TextUtils.isEmpty(circleCreateResult.getCircleId())) {
            ToastUtils.show(this, getString(R.string.circle_create_fail));
        } else {
            if (editNameMode) {
                ToastUtils.show(this, getString(R.string.circle_editname_success));
            } else {
                ToastUtils.show(this, getString(R.string.circle_create_success));
            }
            CircleRefreshEvent3.post();
            // This activity also listens for CircleExitEvent, so posting it here reaches its own
            // handler as well as other open circle screens.
            CircleExitEvent.post();
            if (!editNameMode) {
                // Creating opens the new circle's post screen; renaming only posts
                // CircleUpdateEvent for screens already showing the circle.
                PostMainActivity.launch(this, circleCreateResult.getCircleId());
            } else {
                CircleUpdateEvent.post();
            }
            finish();
        }
    }

    @Override
    public void onUseCodeCreateCircleFail(int retcode, String retMsg) {
        showErrorMessage(retMsg);
    }

    /**
     * Closes this screen whenever any component posts CircleExitEvent.
     */
    public void onEventMainThread(CircleExitEvent event) {
        finish();
    }

    /**
     * Works like a radio group over the three checkboxes; type values other than 1 to 3 change
     * nothing.
     */
    private void selectPayType(int type) {
        switch (type) {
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
     * 请求获取系统当前定位
     */
    private void requestLocationPermission() {
        try {
            // Location starts only after the permission is granted; if it is denied the area stays
            // empty until the user picks one in the dialog.
            checkUserPermission("android.permission.ACCESS_FINE_LOCATION", R.string.permission_location_message, new PermissionRequest.PermissionListener() {
                @Override
                public boolean onPermissionGranted(PermissionRequest permissionRequest, String permission, int requestCode, int grantResults, boolean handled) {
                    locationHelper.startLocation();
                    return false;
                }

                @Override
                public boolean onPermissionDenied(PermissionRequest permissionRequest, String permission, int requestCode, int grantResults) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nested search by name: province, then city inside it, then district inside that, each
     * stopping at the first match. Levels with no match keep index 0, and areaCode takes the b()
     * of the deepest match. For example, a province found at 3 with no matching city returns {3,
     * 0, 0}, with areaCode set to that province's b(). This method also writes areaCode as a side
     * effect.
     */
    private int[] locateAreaIndexes(AMapLocation location) {
        int[] areaIndex = {0, 0, 0};
        for (int i = 0; i < provinceList.a().size(); i++) {
            ProvinceModel provinceModel = provinceList.a().get(i);
            if (location.getProvince().equals(provinceModel.a())) {
                areaIndex[0] = i;
                areaCode = provinceModel.b();
                if (!TextUtils.isEmpty(location.getCity())) {
                    for (int j = 0; j < provinceModel.c().size(); j++) {
                        CityModel cityModel = provinceModel.c().get(j);
                        if (location.getCity().equals(cityModel.a())) {
                            areaIndex[1] = j;
                            areaCode = cityModel.b();
                            if (!TextUtils.isEmpty(location.getDistrict())) {
                                for (int k = 0; k < cityModel.c().size(); k++) {
                                    DistrictModel districtModel = cityModel.c().get(k);
                                    if (location.getDistrict().equals(districtModel.a())) {
                                        areaIndex[2] = k;
                                        areaCode = districtModel.b();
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
        return areaIndex;
    }

    private void loadProvinceData() {
        // The raw location table is parsed only once; if parsing fails, provinceList stays null.
        if (provinceList == null) {
            try {
                String json = ClickUtils.readRawResource(this, R.raw.location);
                provinceList = new ProvinceListModel(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择圈子类型
     */
    public void onSelectCircleType(View view) {
        if (!NetworkUtils3.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(getApplicationContext());
            return;
        }
        // Tells the type screen whether a custom type is currently selected rather than a preset
        // category.
        boolean isCustomChosen = !TextUtils.isEmpty(categoryTypeCode);

        CircleTypeManageActivity.launch(this,"",categoryId, categoryTypeCode, REQUEST_SETTING_CIRCLE_TYPE,isCustomChosen);
    }

    //事件更新圈子类型
    public void onEventMainThread(CircleCategoryEvent event) {
        if (event != null) {
            // Picking a preset category clears any custom type code, so only categoryId is sent
            // with the order.
            selectedCategory = event.getCategory();
            CircleTypeManageActivity.sCurrCategoryId = selectedCategory.getId();
            mCircleTypeTv.setText(selectedCategory.getName());
            categoryId = selectedCategory.getId();
            categoryTypeCode = null;
        }
    }

    //事件更新自定义圈子类型
    public void onEventMainThread(CircleTypeResumeEvent event) {
        if (event != null) {
            ResumeModel resumeModel = event.getResumeModel();
            // Picking a custom type clears categoryId; its sort key is sent as categoryTypeCode.
            categoryTypeCode = resumeModel.getSortKey();
            categoryTypeName = resumeModel.getDetail();
            mCircleTypeTv.setText(categoryTypeName);
            categoryId = null;
        }
    }

    public void onEventMainThread(PayResultEvent payResultEvent) {
        // Events without a pay result are ignored. A sticky CircleRefreshEvent3 is posted, so
        // subscribers that register later still receive it.
        if (payResultEvent != null && payResultEvent.getPayResult() != null) {
            EventBus.getDefault().postSticky(new CircleRefreshEvent3());
            if (!payResultEvent.isEditName()) {
                ToastUtils.showResource(this, R.string.circle_create_success, 0);
                CircleExitEvent.post();
                // The new circle's id comes from the pay result, not from any field of this
                // activity.
                PostMainActivity.launch(this, payResultEvent.getPayResult().getCircle().getCircleId(), false);
            } else {
                ToastUtils.showResource(this, R.string.circle_editname_success, 0);
            }
            finish();
        }
    }

    /**
     * Values used by selectPayType; the row click handlers pass the same numbers as literals.
     */
    public static final int PAY_BY_EXISTS_CIRCLE_CODE = 1;
    public static final int PAY_BY_INPUT_CIRCLE_CODE = 2;
    public static final int PAY_BY_CASH = 3;

    /**
     * The key must be CREATE_CIRCLE_ORDER_INFO or RENAME_CIRCLE_ORDER_INFO; any other key leaves
     * both extras absent, so onCreate finishes at once.
     */
    public static void launch(Activity activity, CircleRenameModel circleRenameModel, String key) {
        Intent intent = new Intent(activity, CreateCirclePayActivity.class);
        intent.putExtra(key, circleRenameModel);
        activity.startActivity(intent);
    }

    public void showDistrictDialog(Context context, TextView editText, String code, FragmentManager fragmentManager) {
        // This local parse shadows the cached provinceList field and re-reads the raw table on
        // every call.
        ProvinceListModel provinceList;
        try {
            String json = ClickUtils.readRawResource(context, R.raw.location);
            provinceList = new ProvinceListModel(json);
        } catch (JSONException e) {
            e.printStackTrace();
            provinceList = null;
        }

        f_2 provider = new u(R.layout.layout_location_fragment_container);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        provider.d(padding, padding, padding, padding);
        final a_2 popupMenu = a_2.a(context).a(provider).d(Gravity.BOTTOM)
                .c(R.color.float_back_color)
                .b(false).a(true)
                .a((m) popupMenu1 -> {
                    Fragment fragment = fragmentManager.findFragmentById(R.id.time_fragment);
                    if (fragment != null) {
                        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                }).c();
        popupMenu.a();
        final androidwheelview.dusunboy.github.com.library.b_2 fragment =
                androidwheelview.dusunboy.github.com.library.b_2.a(4, provinceList, code);
        // commitAllowingStateLoss lets the transaction go through even after instance state has
        // been saved.
        fragmentManager.beginTransaction().add(
                R.id.time_fragment, fragment).commitAllowingStateLoss();
        TextView textTitle = (TextView) popupMenu.a(R.id.time_header_title);
        textTitle.setVisibility(View.VISIBLE);
        textTitle.setText(context.getString(R.string.please_opt));

        // The null and b() checks guard the c() call that closes the popup.
        popupMenu.a(R.id.time_header_cancel).setOnClickListener(view -> {
            if (popupMenu != null && popupMenu.b()) {
                popupMenu.c();
            }
        });

        final ProvinceListModel provinceModels = provinceList;
        popupMenu.a(R.id.time_header_ok).setOnClickListener(view -> {
            // The label text is taken from the picker itself, while the code is looked up from the
            // indexes in the same table the picker was built with.
            String address = fragment.a();
            int[] indexes = fragment.b();
            List<ProvinceModel> provinceModelList = provinceModels.a();
            // The code is narrowed level by level to the deepest available one. For example,
            // indexes {2, 1, 4} give the b() of district 4 in city 1 of province 2, and a city
            // with no districts stops at the city's code.
            if (indexes.length > 0 && provinceModelList.size() > 0) {
                chosenAreaId = provinceModelList.get(indexes[0]).b();
                List<CityModel> cityModelList = provinceModelList.get(indexes[0]).c();
                if (indexes.length > 1 && cityModelList.size() > 0) {
                    chosenAreaId = cityModelList.get(indexes[1]).b();
                    List<DistrictModel> districtModelList = cityModelList.get(indexes[1]).c();
                    if (indexes.length > 2 && districtModelList.size() > 0) {
                        chosenAreaId = districtModelList.get(indexes[2]).b();
                    }
                }
                // areaCode is updated only when the table has at least one province and the picker
                // returned indexes; otherwise only the label text changes.
                areaCode = chosenAreaId;
            }
            editText.setText(address);
            if (popupMenu != null && popupMenu.b()) {
                popupMenu.c();
            }
        });
    }
}
