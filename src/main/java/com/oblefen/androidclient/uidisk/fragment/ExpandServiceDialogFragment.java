/*
 * A bottom-anchored dialog offering three VIP plan rows; the user picks one and is sent to
 * ExpandCapacityActivity. On view creation it first fills the rows from a price JSON cached in
 * SharedPreferences. It then starts a ProductPriceLoader whose results come back through
 * DialogHandler to dispatchMessage. A successful price result refills the rows, and the two error
 * codes show a toast and finish the host activity. The chosen plan is held in the shared `type`
 * code, which onMonthClick, onCreateView and onBuyVipClick must keep mapped the same way.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.main.partner.vip.vip.activity.ExpandCapacityActivity;
import com.oblefen.androidclient.settings.loader.ProductPriceLoader;
import com.oblefen.androidclient.settings.model.ProductPriceResponse;
import com.oblefen.androidclient.settings.model.VipProduct;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.SpannableText;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;

import java.util.List;

import org.json.JSONException;

public class ExpandServiceDialogFragment extends DialogFragment {
    /**
     * Only dismissed here, after a null check, when a price result arrives.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Host activity captured in onAttach; used for preferences, the loader, toasts, density and
     * the purchase intent.
     */
    private Context context;
    private ProductPriceLoader priceLoader;
    /**
     * Set only when the host activity implements MoreClickListener; otherwise taps on "more" do
     * nothing.
     */
    private MoreClickListener moreListener;
    /**
     * Forwarded unchanged as the "payFrom" extra when the purchase screen is opened.
     */
    String payFrom;
    @BindView(R.id.month_12)
    RelativeLayout month_12;// 12个月
    @BindView(R.id.vip_name_12)
    TextView vip_name_12;
    @BindView(R.id.vip_price_12)
    TextView vip_price_12;
    @BindView(R.id.vip_info_12)
    TextView vip_info_12;
    @BindView(R.id.fake_price_12)
    TextView fake_price_12;
    @BindView(R.id.month_6)
    RelativeLayout month_6;// 6个月
    @BindView(R.id.vip_name_6)
    TextView vip_name_6;
    @BindView(R.id.vip_price_6)
    TextView vip_price_6;
    @BindView(R.id.vip_info_6)
    TextView vip_info_6;
    @BindView(R.id.fake_price_6)
    TextView fake_price_6;
    @BindView(R.id.month_1)
    RelativeLayout month_1;// 1个月
    @BindView(R.id.vip_name_1)
    TextView vip_name_1;
    @BindView(R.id.vip_price_1)
    TextView vip_price_1;
    @BindView(R.id.vip_info_1)
    TextView vip_info_1;
    @BindView(R.id.fake_price_1)
    TextView fake_price_1;
    @BindView(R.id.ll_price_1)
    LinearLayout ll_price_1;
    @BindView(R.id.ll_price_6)
    LinearLayout ll_price_6;
    @BindView(R.id.ll_price_12)
    LinearLayout ll_price_12;

    /**
     * Plan code, not a month count: 1 selects the 12 row, 5 the 6 row, any other value the 1 row.
     * The default of 1 preselects the 12 row.
     */
    int type = 1;

    /**
     * Created with the fragment, so loader messages can arrive before or after the view exists;
     * dispatchMessage filters them.
     */
    private Handler handler = new DialogHandler(this);


    /**
     * Highlights one row by its hovered state and an orange price and turns the other two prices
     * black. Ids other than 1, 6 or 12 change nothing. It never touches `type`, so callers must
     * update that themselves.
     */
    private void selectMonth(int id) {
        switch (id) {
            case 1:
                month_12.setHovered(false);
                month_6.setHovered(false);
                month_1.setHovered(true);
                vip_price_12.setTextColor(Color.BLACK);
                vip_price_6.setTextColor(Color.BLACK);
                vip_price_1.setTextColor(Color.parseColor("#ff8c00"));
                break;
            case 6:
                month_12.setHovered(false);
                month_6.setHovered(true);
                month_1.setHovered(false);
                vip_price_12.setTextColor(Color.BLACK);
                vip_price_6.setTextColor(Color.parseColor("#ff8c00"));
                vip_price_1.setTextColor(Color.BLACK);
                break;
            case 12:
                month_12.setHovered(true);
                month_6.setHovered(false);
                month_1.setHovered(false);
                vip_price_12.setTextColor(Color.parseColor("#ff8c00"));
                vip_price_6.setTextColor(Color.BLACK);
                vip_price_1.setTextColor(Color.BLACK);
                break;

            default:
                break;
        }
    }

    /**
     * Maps each row to the plan code sent to the purchase screen: 12 → 1, 6 → 5, 1 → 0. This must
     * agree with the reverse mapping in onCreateView.
     */
    @OnClick({R.id.month_12, R.id.month_6, R.id.month_1})
    public void onMonthClick(View view) {
        switch (view.getId()) {
            case R.id.month_12:
                selectMonth(12);
                type = 1;
                break;
            case R.id.month_6:
                selectMonth(6);
                type = 5;
                break;
            case R.id.month_1:
                selectMonth(1);
                type = 0;
                break;
        }
    }

    @OnClick(R.id.vip_open)
    public void onVipOpenClick() {
        // With no network the dialog shows a toast and stays open; nothing is launched.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            // Null is passed because onBuyVipClick never reads its view argument.
            onBuyVipClick(null);
        }
    }

    @OnClick(R.id.close_btn)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.tv_more)
    public void onMoreClick() {
        if (moreListener != null) {
            moreListener.onMoreClick();
        }
    }

    /**
     * False both before the dialog is created and after it is dismissed.
     */
    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Sets the fields directly, so `type` must use the plan codes (1, 5, 0), not month counts.
     */
    public static ExpandServiceDialogFragment newInstance(String payFrom, int type) {
        ExpandServiceDialogFragment dlg = new ExpandServiceDialogFragment();
        dlg.payFrom = payFrom;
        dlg.type = type;
        return dlg;
    }

    public void dispatchMessage(Message msg) {
        // Messages are dropped once the host is gone or finishing, so no view is touched on a dead
        // screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            // The loader's success result: obj holds a ProductPriceResponse.
            case 504:
                hideLoadingDialog();
                onPriceMessage(msg);
                break;
            // Both error codes carry a String in obj.
            case 505:
                showToastAndFinish((String) msg.obj);
                break;

            case 506:
                showToastAndFinish((String) msg.obj);
                break;
        }
    }

    private void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    private void showToastAndFinish(String msg) {
        // Finishes the whole host activity, not just the dialog. An empty message does nothing at
        // all: no toast and no finish.
        if (getActivity() != null && !getActivity().isFinishing() && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(context, msg);
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is optional; a host that does not implement it still works.
        if (activity instanceof MoreClickListener) {
            moreListener = (MoreClickListener) activity;
        }

        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is attached to the dialog
        // window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent; the window's width and gravity are set later in onStart.
        View convertView = inflater.inflate(R.layout.fragment_expand_service_dialogv2, null);
        // Binding must come before showProductPrices and selectMonth below, since both use the
        // bound views.
        ButterKnife.bind(this, convertView);

        // Cached prices are shown at once so the rows have text before the loader answers. A JSON
        // error is only logged and leaves the layout's default text.
        SharedPreferences productSp = context.getSharedPreferences("product", Context.MODE_PRIVATE);
        try {
            String priceStr = productSp.getString("productPrice", null);

            if (!TextUtils.isEmpty(priceStr)) {
                ProductPriceResponse priceResponse = ProductPriceResponse.parse(priceStr);
                showProductPrices(priceResponse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loader reports through handler; a 504 reply later overwrites whatever the cache
        // showed.
        priceLoader = new ProductPriceLoader(handler);
        priceLoader.load(context);

        // Turns the plan code back into the highlighted row, the reverse of onMonthClick.
        if (1 == type) {
            selectMonth(12);
        } else if (5 == type) {
            selectMonth(6);
        } else {
            selectMonth(1);
        }


        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        // A mostly transparent black background, alpha 0x07 of 0xff, so the area around the sheet
        // stays visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x07000000));
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        // Full screen width from the display metrics, with the sheet pinned to the bottom edge.
        wlp.width = dm.widthPixels;
        wlp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(wlp);
    }

    /**
     * Sends the current plan code and payFrom to the purchase screen, then dismisses the dialog.
     * It does not check the network itself; onVipOpenClick does that.
     */
    public void onBuyVipClick(View view) {
        Intent intent = new Intent(context, ExpandCapacityActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("payFrom", payFrom);
        startActivity(intent);
        dismiss();
    }

    /**
     * Static so it holds no implicit outer reference. The fragment is handed to the BaseHandler
     * constructor and comes back as thisObj.
     */
    private static class DialogHandler extends BaseHandler {
        public DialogHandler(ExpandServiceDialogFragment dialog) {
            super(dialog);
        }

        @Override
        public void handleMessageProcess(Message msg, Object thisObj) {
            ExpandServiceDialogFragment dialog = (ExpandServiceDialogFragment) thisObj;
            // Every message is forwarded; filtering by what and by activity state happens in
            // dispatchMessage.
            handleDialogMessage(msg, dialog);
        }

        public void handleDialogMessage(Message msg, ExpandServiceDialogFragment dialog) {
            dialog.dispatchMessage(msg);
        }

    }

    private void onPriceMessage(Message msg) {
        // A null or non-success response ends in the early return of showProductPrices and leaves
        // the rows unchanged.
        showProductPrices((ProductPriceResponse) msg.obj);
    }

    /**
     * The list position decides the row: index 0 fills the 12 row, 1 the 6 row and 2 the 1 row.
     * Fewer than two products changes nothing. With exactly two, the 1 row keeps its previous
     * text.
     */
    private void showProductPrices(ProductPriceResponse response) {
        if (response == null || !response.isSuccess()) {
            return;
        }
        List<VipProduct> vipProducts = response.getProductList();
        if (vipProducts != null && vipProducts.size() >= 2) {
            VipProduct vipProduct = vipProducts.get(0);
            vipProduct = vipProducts.get(0);
            vip_name_12.setText(vipProduct.getName());
            // The price is formatted through the label_product string resource.
            vip_price_12.setText(getString(R.string.label_product, vipProduct.getPrice()));
            // Without info text the price block is centered vertically. With info, centering is
            // removed and a 15 dp top margin is added; at density 2.0 that gives 30 px.
            if (TextUtils.isEmpty(vipProduct.getInfo())) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_price_12.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                vip_info_12.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_price_12.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                params.topMargin = (int) (15.0f * DensityUtils.getDensity(context));
                ll_price_12.setLayoutParams(params);
                vip_info_12.setVisibility(View.VISIBLE);
            }
            // The crossed-out price appears only when a fake price is given; otherwise its view is
            // hidden.
            if (!TextUtils.isEmpty(vipProduct.getFakePrice())) {
                fake_price_12.setVisibility(View.VISIBLE);
                String price = getString(R.string.vip_label_product, vipProduct.getFakePrice());
                SpannableText spanText = new SpannableText(price);
                // The span length is the fake price's length plus one; for "99" that is 3.
                spanText.setStrikethrough(true, vipProduct.getFakePrice().length() + 1);
                fake_price_12.setText(spanText);
            } else {
                fake_price_12.setVisibility(View.GONE);
            }

            // The info text is set here; its visibility repeats the choice made in the layout
            // branch above.
            if (!TextUtils.isEmpty(vipProduct.getInfo())) {
                vip_info_12.setVisibility(View.VISIBLE);
                vip_info_12.setText(vipProduct.getInfo());
            } else {
                vip_info_12.setVisibility(View.GONE);
            }

            // The second product fills the middle row by the same rules as the first.
            vipProduct = vipProducts.get(1);
            vip_name_6.setText(vipProduct.getName());
            vip_price_6.setText(getString(R.string.label_product, vipProduct.getPrice()));
            if (TextUtils.isEmpty(vipProduct.getInfo())) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_price_6.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                vip_info_6.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_price_6.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                params.topMargin = (int) (15.0f * DensityUtils.getDensity(context));
                ll_price_6.setLayoutParams(params);
                vip_info_6.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(vipProduct.getFakePrice())) {
                fake_price_6.setVisibility(View.VISIBLE);
                String price = getString(R.string.vip_label_product, vipProduct.getFakePrice());
                SpannableText spanText = new SpannableText(price);
                spanText.setStrikethrough(true, vipProduct.getFakePrice().length() + 1);
                fake_price_6.setText(spanText);
            } else {
                fake_price_6.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(vipProduct.getInfo())) {
                vip_info_6.setVisibility(View.VISIBLE);
                vip_info_6.setText(vipProduct.getInfo());
            } else {
                vip_info_6.setVisibility(View.GONE);
            }

            // The third row is filled only when the list has a third entry.
            if (vipProducts.size() >= 3) {
                vipProduct = vipProducts.get(2);
                vip_name_1.setText(vipProduct.getName());
                vip_price_1.setText(getString(R.string.label_product, vipProduct.getPrice()));
                if (TextUtils.isEmpty(vipProduct.getInfo())) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_price_1.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    vip_info_1.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_price_1.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    params.topMargin = (int) (15.0f * DensityUtils.getDensity(context));
                    ll_price_1.setLayoutParams(params);
                    vip_info_1.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(vipProduct.getFakePrice())) {
                    fake_price_1.setVisibility(View.VISIBLE);
                    String price = getString(R.string.vip_label_product, vipProduct.getFakePrice());
                    SpannableText spanText = new SpannableText(price);
                    spanText.setStrikethrough(true, vipProduct.getFakePrice().length() + 1);
                    fake_price_1.setText(spanText);
                } else {
                    fake_price_1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(vipProduct.getInfo())) {
                    vip_info_1.setVisibility(View.VISIBLE);
                    vip_info_1.setText(vipProduct.getInfo());
                } else {
                    vip_info_1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Implemented by the host activity to handle taps on "more"; it is detected in onAttach.
     */
    public interface MoreClickListener {
        void onMoreClick();
    }
}
