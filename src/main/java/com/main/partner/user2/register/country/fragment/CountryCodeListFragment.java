/*
 * Shows country dialing codes in a pinned-header list with a touchable letter index, and acts on
 * the tapped code. onActivityCreated reads the overseas_mobile flag and wires the adapter and
 * listeners. loadData then asks the inherited presenter for codes, which arrive in
 * onCountryCodesLoaded to fill the adapter or show the empty view. A tap either opens
 * LoginActivity with the code (flag true) or returns the code as the activity result (flag false),
 * and the activity then finishes.
 */
package com.main.partner.user2.register.country.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user2.activity.LoginActivity;
import com.main.partner.user2.d.LoginStateHelper;
import com.main.partner.user2.register.country.a.CountryCodeAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

/**
 * 国家区号列表Fragment
 *
 */
public class CountryCodeListFragment extends BaseCountryFragment implements AdapterView.OnItemClickListener, RightCharacterListView.OnLetterChangedListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.quick_search_list)
    RightCharacterListView mRightCharacterView;

    @BindView(R.id.tv_letter_show)
    TextView mLetterTv;

    @BindView(R.id.empty_layout)
    View mEmptyLayout;

    @BindView(R.id.empty_button)
    Button emptyButton;

    private com.main.partner.user2.register.country.a.CountryCodeAdapter adapter;
    private boolean overseasMobile;

    /**
     * The flag is stored under overseas_mobile and read back in onActivityCreated, which expects
     * these arguments to be present.
     */
    public static CountryCodeListFragment newInstance(boolean intentFromMobile) {
        CountryCodeListFragment fragment = new CountryCodeListFragment();
        Bundle args = new Bundle();
        args.putBoolean("overseas_mobile", intentFromMobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_country_list_frament;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        overseasMobile=getArguments().getBoolean("overseas_mobile",false);
        // Pull-to-refresh is turned off, so reloading happens only through emptyButton.
        mRefreshLayout.setEnabled(false);
        adapter = new com.main.partner.user2.register.country.a.CountryCodeAdapter(getActivity());
        mListView.setAdapter(adapter);
        mRightCharacterView.setOnTouchingLetterChangedListener(this);
        mListView.setOnItemClickListener(this);
        emptyButton.setText(R.string.click_to_get_data_again);
        // throttleFirst passes only the first click in each one-second window, so rapid taps start
        // a single reload.
        RxView.clicks(emptyButton)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(aVoid -> {
                    loadData();
                });
        loadData();
        autoScrollBackLayout.init();
    }

    private void loadData() {
        // Without a network only a toast appears and the current list or empty view stays as it
        // is. Otherwise the list is made visible, progress is shown, and the presenter is asked
        // for codes.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            showListView();
            showProgressLoading();
            presenter.loadCountryCodes();
        }
    }

    @Override
    public void onCountryCodesLoaded(CountryCodes codes) {
        super.onCountryCodesLoaded(codes);
        hideProgressLoading();
        // A null result or a null code list counts as failure: the empty view with its retry
        // button replaces the list and an error toast appears. An empty but non-null list still
        // goes to the adapter.
        if (codes != null && codes.getCodeList() != null) {
            adapter.setData(codes.getCodeList());
        }else {
            showEmptyView();
            ToastUtils.show(getActivity(), R.string.network_exception_message);
        }
        // Runs on both branches so the letter index matches whatever the adapter now holds.
        updateRightCharacterView();
    }

    protected void updateRightCharacterView() {
        // The index is hidden when there is no adapter or the adapter reports no section letters.
        if (adapter == null || adapter.getCharacters() == null || adapter.getCharacters().size() == 0) {
            mRightCharacterView.setVisibility(View.GONE);
        }else {
            mRightCharacterView.setCharacter(adapter.getCharacters());
            mRightCharacterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧触摸字母改变
     */
    @Override
    public void onTouchingLetterChanged(int position, String letter) {
        mLetterTv.setVisibility(View.VISIBLE);
        mLetterTv.setText(letter);
        // The position from the index view is discarded and recomputed from the adapter. A result
        // of -1 means the letter has no section, so the list does not move.
        position = adapter.getPositionForLetter(letter);
        if (position != -1) {
            // ListView positions count header views first, so with one header a section starting
            // at adapter row 5 is selected at 6.
            position += mListView.getHeaderViewsCount();
            mListView.setSelection(position);
        }
    }

    /**
     * 右侧触摸结束
     */
    @Override
    public void onTouchOver() {
        // Resetting only while the letter bubble is visible makes repeated touch-over events do
        // nothing.
        if (mLetterTv.getVisibility() == View.VISIBLE) {
            mLetterTv.setVisibility(View.GONE);
            mRightCharacterView.reset();
        }
    }

    private void showEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        updateRightCharacterView();
        mListView.setVisibility(View.GONE);
    }

    private void showListView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        updateRightCharacterView();
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CountryCodes.CountryCode item = (CountryCodes.CountryCode) adapter.getItem(position);
        // With a code, flag true starts login with it and flag false returns it under the code
        // extra with RESULT_OK. Without a code, login starts with null, or RESULT_CANCELED is set.
        if (item != null) {
            if(overseasMobile){
                startLogin(item);
            }else {
                Intent intent =new Intent();
                intent.putExtra("code", item);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
        }else {
            if(overseasMobile){
                startLogin(null);
            }else {
                getActivity().setResult(Activity.RESULT_CANCELED);
            }
        }
        // The picker activity finishes on every path, including after a login was started.
        getActivity().finish();
    }

    private void startLogin(CountryCodes.CountryCode item) {
        LoginActivity.LoginIntentBuilder builder = new LoginActivity.LoginIntentBuilder(getActivity()).setCountryCode(item);
        builder.setTargetClass(LoginActivity.class).start();
        // LoginStateHelper is notified only after the LoginActivity intent has been launched.
        LoginStateHelper.onStartLogin();
    }

}
