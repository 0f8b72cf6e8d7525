/*
 * Shows a country-code list with pinned section headers and a letter index on the right, and
 * returns the code the user taps. The overseas argument from newInstance picks the outcome:
 * overseas mode opens the login screen with the chosen code, and otherwise the code goes back to
 * the calling activity as a result. Loading starts in onActivityCreated, and again from the empty
 * view's retry button. It goes through the presenter, and the list arrives in showCountryCodes,
 * which fills the adapter and rebuilds the letter index.
 */
package com.main.partner.user.register.country.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;
import com.main.partner.user.activity.LoginActivity;
import com.main.partner.user.activity.LogoutBuilder;
import com.main.partner.user.adapter.CountryCodePinnedAdapter;
import com.main.partner.user.event.ResumeEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class CountryCodeListFragment extends BaseCountryFragment implements AdapterView.OnItemClickListener, RightCharacterListView.OnTouchingLetterChangedListener {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;
    @BindView(R.id.tv_letter_show)
    TextView mLetterTv;
    @BindView(R.id.quick_search_list)
    RightCharacterListView mRightCharacterView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.empty_button)
    Button emptyButton;
    private CountryCodePinnedAdapter adapter;
    /**
     * Read from the "overseas_mobile" argument; false when newInstance was not used and the
     * argument is missing.
     */
    private boolean overseas;

    /**
     * Use this factory so the overseas flag survives fragment re-creation through the arguments
     * Bundle.
     */
    public static CountryCodeListFragment newInstance(boolean overseas) {
        CountryCodeListFragment fragment = new CountryCodeListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("overseas_mobile", overseas);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_country_list_frament;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter was created in onViewCreated, which runs before this, so loadCountryCodes
        // below can use it.
        overseas = getArguments().getBoolean("overseas_mobile", false);
        mRefreshLayout.setEnabled(false);
        adapter = new CountryCodePinnedAdapter(getActivity());
        mListView.setAdapter(adapter);
        mRightCharacterView.setOnTouchingLetterChangedListener(this);
        mListView.setOnItemClickListener(this);

        emptyButton.setText(R.string.click_to_get_data_again);
        // throttleFirst keeps only the first click in each one-second window, so rapid taps start
        // one reload, not several.
        RxView.clicks(emptyButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onRetryClick);

        loadCountryCodes();
        autoScrollBackLayout.setup();
    }

    private void onRetryClick(Void aVoid) {
        loadCountryCodes();
    }

    private void loadCountryCodes() {
        // Without a network the method only shows a toast and returns, leaving the list or empty
        // view as it was.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // The list is shown before the request so that a retry from the empty view brings the list
        // back while loading.
        showListView();
        showLoading();
        presenter.prepare();
    }

    @Override
    public void showCountryCodes(CountryCodes countryCodes) {
        super.showCountryCodes(countryCodes);
        hideLoading();
        // A null result or a null country list is handled as a failed load: the empty view with
        // its retry button and a network-error toast.
        if (countryCodes != null && countryCodes.getCountries() != null) {
            adapter.setCountryCodes(countryCodes.getCountries());
        } else {
            showEmptyView();
            ToastUtils.showNetworkError(getActivity());
        }
        updateLetterIndex();
    }

    protected void updateLetterIndex() {
        // The index is hidden when there is no adapter or no section letters, for example after a
        // failed load.
        if (adapter == null || adapter.getSectionLetters() == null || adapter.getSectionLetters().size() == 0) {
            mRightCharacterView.setVisibility(View.GONE);
        } else {
            mRightCharacterView.setCharacter(adapter.getSectionLetters());
            mRightCharacterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTouchingLetterChanged(int line, String s) {
        mLetterTv.setVisibility(View.VISIBLE);
        mLetterTv.setText(s);
        // getSectionStart returns -1 for a letter with no section, and then the list does not
        // scroll.
        int position = adapter.getSectionStart(s);
        if (position != -1) {
            // ListView positions count header views, so the adapter index is shifted; with one
            // header, a section starting at adapter index 5 is selected at position 6.
            position += mListView.getHeaderViewsCount();
            mListView.setSelection(position);
        }
    }

    @Override
    public void onTouchOver() {
        // Called when the finger leaves the index; the popup letter is hidden and the index's
        // touch state is reset only if the popup is showing.
        if (mLetterTv.getVisibility() == View.VISIBLE) {
            mLetterTv.setVisibility(View.GONE);
            mRightCharacterView.resetTouch();
        }
    }

    private void showEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        updateLetterIndex();
        mListView.setVisibility(View.GONE);
    }

    private void showListView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        updateLetterIndex();
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is still handled below, so a tap never leaves the screen open.
        CountryCode code = (CountryCode) adapter.getItem(position);
        if (code != null) {
            // Overseas mode opens the login screen with the picked code; otherwise the code goes
            // back as the "code" extra with RESULT_OK.
            if (overseas) {
                startLoginWithCode(code);
            } else {
                Intent intent = new Intent();
                intent.putExtra("code", code);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
        } else {
            // With no code, overseas mode still opens login with a null code, and the other mode
            // answers RESULT_CANCELED.
            if (overseas) {
                startLoginWithCode((CountryCode) null);
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
            }
        }
        // Every tap finishes the host activity, whichever case ran above.
        getActivity().finish();
    }

    private void startLoginWithCode(CountryCode code) {
        // A ResumeEvent is posted after the login screen is launched.
        new LogoutBuilder(getActivity()).setCountryCode(code).setTargetClass(LoginActivity.class).launch();
        ResumeEvent.post();
    }
}
