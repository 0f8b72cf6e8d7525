/*
 * Shows a two-step picker, anchored at the bottom of the screen, for an industry and then one of
 * its sub-entries, reusing the address dialog's layout with the title set to choose_industry.
 * newInstance puts the industry list, the preselected industry name and bean, and the callback
 * into fields. onCreateView binds the views, then initViews resolves the named industry, decides
 * whether the second page is reachable and wires ChoiceIndustryDialogFragmentPagerAdapter, and
 * only after that setupWindow sizes the window. An industry callback updates selectedIndustry and
 * hasChildren and moves the pager, while a sub-industry callback stores the bean, reports the pair
 * to the listener and dismisses.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.common.view.RedDotTabItem;
import com.main.world.job.adapter.ChoiceIndustryDialogFragmentPagerAdapter;
import com.main.world.job.bean.IndustryListModel;
import com.main.world.job.custom.ViewPagerSlide;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ChoiceIndustryDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tabs_view)
    PagerSlidingTabStripWithRedDot tabs_view;
    @BindView(R.id.view_pager)
    ViewPagerSlide view_pager;

    private IndustryListModel industryList;
    private String industryName;
    /**
     * Starts as the bean passed to newInstance and is replaced by the picked sub-industry before
     * it is reported.
     */
    IndustryListModel.IndustryModel.IndustryBean selectedBean;

    ChoiceIndustryDialogFragmentPagerAdapter pagerAdapter;
    IndustryChoiceListener listener;
    IndustryListModel.IndustryModel selectedIndustry;

    /**
     * Needs more than one child entry, not just one: an industry with exactly 1 child gives false
     * and stays on page 0.
     */
    boolean hasChildren = false;

    public static ChoiceIndustryDialog newInstance(IndustryListModel industryList, String industryName, IndustryListModel.IndustryModel.IndustryBean bean, IndustryChoiceListener listener) {
        ChoiceIndustryDialog fragment = new ChoiceIndustryDialog();
        fragment.setIndustryList(industryList);
        fragment.industryName = industryName;
        fragment.selectedBean = bean;
        fragment.listener = listener;
        return fragment;
    }

    private void setIndustryList(IndustryListModel industryList) {
        this.industryList = industryList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the address dialog, so it needs the same ids, plus tv_title
        // for tvTitle.
        View view = inflater.inflate(R.layout.fragment_dialog_choice_address,container,false);
        ButterKnife.bind(this, view);
        initViews();
        // requestFeature in setupWindow must run before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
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
        // The height is truncated by the cast; for example a 2340 px screen gives a 1404 px
        // dialog.
        p.height = (int) (getScreenHeight(getActivity()) * 0.6);       //对话框高度占屏幕高度的60%
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;           //宽度填满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);    //背景透明
        window.setAttributes(p);          //设置生效
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    private void initViews() {

        // Called for its side effect on selectedIndustry; the field stays null when the name is
        // empty or matches no industry.
        selectIndustryByName();

        if (selectedIndustry != null) {
            // For example, 3 children give true and the pager opens on page 1; 0 or 1 children
            // keep it on page 0.
            hasChildren = selectedIndustry.getIndustryModels().size() > 1;
        }

        view_pager.setSlide(hasChildren);
        tvTitle.setText(R.string.choose_industry);
        pagerAdapter = new ChoiceIndustryDialogFragmentPagerAdapter(getChildFragmentManager(), new IndustryPickListener() {
            @Override
            public void onIndustrySelected(IndustryListModel.IndustryModel i) {
                selectedIndustry = i;
                // A null industry leaves hasChildren, the slide flag and the page unchanged.
                if (selectedIndustry == null) return;
                hasChildren = selectedIndustry.getIndustryModels().size() > 1;
                view_pager.setSlide(hasChildren);
                view_pager.setCurrentItem(hasChildren ? 1 : 0);
                for (int idx=0; idx<pagerAdapter.getCount(); idx++) {
                    RedDotTabItem tabItem = tabs_view.getTabItem(idx);
                    // Unlike the address dialog, every tab takes its title from the adapter, which
                    // is expected to reflect the new industry.
                    tabItem.setTitle(pagerAdapter.getPageTitle(idx) + "");
                    tabItem.bindTabModel();
                }
            }

            @Override
            public void onSubIndustrySelected(IndustryListModel.IndustryModel.IndustryBean industryBean) {
                selectedBean = industryBean;
                // Reports the industry in selectedIndustry at this moment together with the
                // clicked bean.
                listener.onEndChoice(selectedIndustry, industryBean);
                dismissAllowingStateLoss();
            }
        });
        // The starting selection and refresh reach the adapter before the industry list is handed
        // over.
        pagerAdapter.setSelection(selectedIndustry, selectedBean);
        pagerAdapter.refreshLists();
        pagerAdapter.setIndustries(industryList);

        view_pager.setAdapter(pagerAdapter);
        // The tab strip reads pages from the pager, so the adapter must already be attached.
        tabs_view.setViewPager(view_pager);
        view_pager.setCurrentItem(hasChildren ? 1 : 0);

        // Only the first click in each 800 ms window gets through.
        RxView.clicks(iv_close).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(v -> onCloseClick(v));
    }

    private void onCloseClick(Void v) {
        dismissAllowingStateLoss();
    }

    /**
     * Exact, case-sensitive match where the first hit wins; industryList must be non-null whenever
     * industryName is not empty.
     */
    private IndustryListModel.IndustryModel selectIndustryByName() {
        if (TextUtils.isEmpty(industryName)) return null;
        for (IndustryListModel.IndustryModel i : industryList.getIndustryModels()) {
            if (i.getName().equals(industryName)) {
                selectedIndustry = i;
                return selectedIndustry;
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
