/*
 * Shows a two-step picker, anchored at the bottom of the screen, for a province and then one of
 * its cities, using a tab strip over a paging view whose pages come from
 * ChoiceAddressDialogFragmentPagerAdapter. newInstance puts the province list, the preselected
 * province name and city, and the callback into fields. onCreateView binds the views, then
 * initViews resolves the named province, decides whether the city page is reachable and wires the
 * adapter, and only after that setupWindow sizes the window. A province callback from the adapter
 * updates selectedProvince and hasCity and moves the pager, while a city callback reports the
 * province and city pair to the listener and dismisses the dialog.
 */
package com.main.world.job.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.common.view.RedDotTabItem;
import com.main.world.job.adapter.ChoiceAddressDialogFragmentPagerAdapter;
import com.main.world.job.custom.ViewPagerSlide;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ChoiceAddressDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tabs_view)
    PagerSlidingTabStripWithRedDot tabs_view;
    @BindView(R.id.view_pager)
    ViewPagerSlide view_pager;

    /**
     * These three values are set only by newInstance and live in plain fields, not in the
     * arguments bundle.
     */
    private ProvinceListModel provinceList;
    private String provinceName;
    private CityModel selectedCity;

    ChoiceAddressDialogFragmentPagerAdapter pagerAdapter;
    ProvinceCityChoiceListener listener;
    /**
     * Set either by selectProvinceByName or by the province callback; its value at the moment a
     * city is picked is what the listener receives.
     */
    ProvinceModel selectedProvince;

    /**
     * True only when the selected province has at least one city; it picks the starting page (1
     * for cities, 0 for provinces) and is passed to the pager's slide flag.
     */
    boolean hasCity = false;

    public static ChoiceAddressDialog newInstance(ProvinceListModel provinceList, String provinceName, CityModel selectedCity, ProvinceCityChoiceListener listener) {
        ChoiceAddressDialog fragment = new ChoiceAddressDialog();
        fragment.setProvinceList(provinceList);
        fragment.provinceName = provinceName;
        fragment.selectedCity = selectedCity;
        fragment.listener = listener;
        return fragment;
    }

    private void setProvinceList(ProvinceListModel provinceList) {
        this.provinceList = provinceList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_choice_address,container,false);
        // Binding has to come before initViews and setupWindow, since both use the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        // requestFeature in setupWindow must run before the dialog's content is set, and
        // DialogFragment sets it only after onCreateView returns, so this call has to stay in
        // onCreateView.
        setupWindow();
        return view;
    }

    private void setupWindow() {
        //获取dialog对话框
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);   //设置在下方显示
        Rect rectangle = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The height comes from the display metrics and is truncated by the cast; for example 1999
        // px gives 1199.4, stored as 1199.
        p.height = (int) (getScreenHeight(getActivity()) * 0.6);       //对话框高度占屏幕高度的60%
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;           //宽度填满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);    //背景透明
        window.setAttributes(p);          //设置生效
        // Applies the dialog_in_out style as the window's enter and exit animation.
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    private void initViews() {

        // Called for its side effect on selectedProvince; the field stays null when the name is
        // empty or matches no province.
        selectProvinceByName();

        if (selectedProvince != null) {
            // For example, a province with 3 cities gives hasCity true, so the pager opens on the
            // city page.
            hasCity = selectedProvince.getCityList().size() > 0;
        }

        view_pager.setSlide(hasCity);
        pagerAdapter = new ChoiceAddressDialogFragmentPagerAdapter(getChildFragmentManager(), new AreaChoiceListener() {
            @Override
            public void onProvinceSelected(ProvinceModel provinceModel) {
                selectedProvince = provinceModel;
                // A null province leaves hasCity, the slide flag and the current page as they
                // were.
                if (selectedProvince == null) return;
                hasCity = selectedProvince.getCityList().size() > 0;
                view_pager.setSlide(hasCity);
                // Page 1 holds the cities, so a province that has cities moves the user straight
                // on to them.
                view_pager.setCurrentItem(hasCity ? 1 : 0);
                for (int i=0; i<pagerAdapter.getCount(); i++) {
                    RedDotTabItem tabItem = tabs_view.getTabItem(i);
                    // The first tab shows the adapter's title and every later tab resets to the
                    // order_select text; the empty string concatenation turns the CharSequence
                    // title into a String.
                    tabItem.setTitle(i > 0 ? getContext().getString(R.string.order_select) : pagerAdapter.getPageTitle(i) + "");
                    tabItem.bindTabModel();
                }
            }

            @Override
            public void onCitySelected(CityModel cityModel) {
                // Reports whichever province is in selectedProvince at this moment, together with
                // the clicked city.
                listener.onEndChoice(selectedProvince, cityModel);
                // The state-loss variant lets the dialog close even if the host state has already
                // been saved.
                dismissAllowingStateLoss();
            }
        });
        // The starting selection and list refresh reach the adapter before the province list is
        // handed over.
        pagerAdapter.setSelection(selectedProvince, selectedCity);
        pagerAdapter.refreshLists();
        pagerAdapter.setProvinces(provinceList);

        view_pager.setAdapter(pagerAdapter);
        // The tab strip reads its pages from the pager, so the adapter must be attached first.
        tabs_view.setViewPager(view_pager);
        // Runs after setAdapter, because before that the pager has no pages to move to.
        view_pager.setCurrentItem(hasCity ? 1 : 0);

        // throttleFirst passes only the first click in each 800 ms window; taps at 0 ms and 300 ms
        // dismiss once.
        RxView.clicks(iv_close).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(v -> onCloseClick(v));
    }

    private void onCloseClick(Void v) {
        dismissAllowingStateLoss();
    }

    /**
     * Linear scan using exact, case-sensitive equals, where the first match wins if names repeat;
     * provinceList must be non-null whenever provinceName is not empty.
     */
    private ProvinceModel selectProvinceByName() {
        if (TextUtils.isEmpty(provinceName)) return null;
        for (ProvinceModel p : provinceList.getProvinceList()) {
            if (p.getName().equals(provinceName)) {
                selectedProvince = p;
                return selectedProvince;
            }
        }
        return null;
    }

    /**
     * 获取屏幕高度
     *
     * @param context context
     * @return 屏幕高度
     */
    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
