/*
 * Dialog fragment that shows a price hint title and text, with one OK button that closes it. In
 * onActivityCreated it builds a VipOrderPresenter around presenterView and calls onBack on it. The
 * reply arrives in showPriceHint, which fills the text views or closes the dialog. The presenter
 * is released in onDestroy.
 */
package com.main.partner.vip.vip.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.PriceHintModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.R;

public class VipPriceHintFragment extends BaseDialogFragment{
    public static final String TAG = VipPriceHintFragment.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rb_ok)
    RoundedButton rbOk;

    VipView presenter;

    /**
     * The presenter field is assigned only in attachView, which setPresenter calls. Every later
     * presenter call depends on that assignment.
     */
    private VipListView presenterView= new VipViewDelegate() {
        @Override
        public void setPresenter(VipView p) {
            attachView((VipView) p);
        }

        @Override
        public void attachView(VipView screenView) {
            super.attachView(screenView);
            presenter = screenView;
        }

        @Override
        public void showPriceHint(PriceHintModel priceHintModel) {
            // A false state shows a parse-error toast and closes the dialog, so no empty hint is
            // left on screen.
            if(priceHintModel.isState()){
                tvTitle.setText(priceHintModel.getTitle());
                tvContent.setText(priceHintModel.getContent());
            }else{
                ToastUtils.show(getContext(),getString(R.string.parse_exception_message));
                dismiss();
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_price_hint;
    }

    public static VipPriceHintFragment newInstance() {
        Bundle args = new Bundle();
        VipPriceHintFragment fragment = new VipPriceHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static VipPriceHintFragment show(Context context) {
        // Returns null when offline, after a network-error toast, or when the context is not a
        // FragmentActivity. Callers must handle null.
        if (!NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showNetworkError(context);
            return null;
        }

        if (context instanceof FragmentActivity) {
            VipPriceHintFragment fragment = newInstance();
            fragment.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
            return fragment;
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        setupListeners();
    }

    private void initPresenter() {
        // No reference to the presenter is kept here. The next line depends on the presenter
        // having called setPresenter while it was being built. Otherwise presenter is still null.
        new VipOrderPresenter(presenterView,new VipDataSourceImpl(getContext()));
        presenter.onBack();
    }

    private void setupListeners() {
        rbOk.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if the presenter never attached, so the release is skipped in that case.
        if (presenter!=null){
            presenter.release();
        }
    }


}
