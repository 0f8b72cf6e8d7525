/*
 * Shows a list of country codes with a letter sidebar for jumping through it. Loading starts in
 * onActivityCreated and again from the empty-state button, and asks the presenter for codes. The
 * presenter's answer arrives in showCountryCodes, which fills the adapter or shows the empty state
 * and then rebuilds the sidebar. Tapping an entry ends the activity: in overseas mode it first
 * opens LoginActivity, with the picked code when there is one; otherwise it hands the code back as
 * the activity result.
 */
package com.melverel.register.country.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.oblefen.androidclient.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.register.country.adapter.CountryCodeAdapter;
import com.melverel.user2.activity.LoginActivity;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class CountryCodeListFragment extends BaseCountryFragment implements AdapterView.OnItemClickListener,
        RightCharacterListView.OnTouchingLetterChangedListener {

    private CountryCodeAdapter adapter;
    private static final String OVERSEAS_MOBILE = "overseas_mobile";
    private boolean overseas;
    @BindView(R.id.quick_search_list)
    RightCharacterListView mRightCharacterView;
    @BindView(R.id.tv_letter_show)
    TextView mLetterTv;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_button)
    Button emptyButton;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;

    /**
     * The flag travels in the arguments bundle so it survives fragment recreation;
     * onActivityCreated reads it back.
     */
    public static CountryCodeListFragment newInstance(boolean overseas) {
        CountryCodeListFragment fragment = new CountryCodeListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(OVERSEAS_MOBILE, overseas);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_country_list_frament;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the arguments set by newInstance; false is used only when the bundle lacks the
        // key.
        overseas = getArguments().getBoolean(OVERSEAS_MOBILE, false);

        // Pull-to-refresh is off; a reload comes only from the empty-state button.
        mRefreshLayout.setEnabled(false);

        adapter = new CountryCodeAdapter(getActivity());
        mListView.setAdapter(adapter);
        mRightCharacterView.setOnTouchingLetterChangedListener(this);

        mListView.setOnItemClickListener(this);
        emptyButton.setText(R.string.click_to_get_data_again);
        // throttleFirst keeps the first tap and drops further taps for one second, so rapid taps
        // send one request.
        RxView.clicks(emptyButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> loadCountryCodes());
        loadCountryCodes();
        autoScrollBackLayout.init();
    }

    private void loadCountryCodes() {
        // When offline only a toast is shown; the list or empty state stays as it was and no
        // request goes out.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Leaves any earlier empty state before the request, so a retry shows the list area again.
        showListState();
        showProgress();
        this.presenter.requestCountryCodes();
    }

    @Override
    public void showCountryCodes(CountryCodes countryCodes) {
        super.showCountryCodes(countryCodes);
        hideProgress();
        // A null result or null list counts as a failure; an empty but non-null list still goes to
        // the adapter.
        if (countryCodes != null && countryCodes.getList() != null) {
            adapter.setData(countryCodes.getList());
        } else {
            showEmptyState();
            ToastUtils.show(getActivity(), R.string.network_exception_message);
        }
        // Runs on both paths so the sidebar matches what the adapter now holds.
        refreshCharacterIndex();
    }

    protected void refreshCharacterIndex() {
        // The sidebar stays hidden until the adapter has at least one index character.
        if (adapter == null || adapter.getCharacters() == null || adapter.getCharacters().size() == 0) {
            mRightCharacterView.setVisibility(View.GONE);
            return;
        }
        mRightCharacterView.setCharacter(adapter.getCharacters());
        mRightCharacterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchingLetterChanged(int s, String word) {
        mLetterTv.setVisibility(View.VISIBLE);
        mLetterTv.setText(word);
        // -1 means no entry for that letter, so the list does not move. List positions count
        // header views first: a letter at adapter position 5 with one header selects row 6.
        int position = adapter.getPositionForLetter(word);
        if (position != -1) {
            int headerCount = mListView.getHeaderViewsCount();
            position = position + headerCount;
            mListView.setSelection(position);
        }
    }

    @Override
    public void onTouchOver() {
        // Only acts when a letter was being shown; otherwise the sidebar is left as it is.
        if (mLetterTv.getVisibility() == View.VISIBLE) {
            mLetterTv.setVisibility(View.GONE);
            mRightCharacterView.reset();
        }
    }

    private void showEmptyState() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        refreshCharacterIndex();
        mListView.setVisibility(View.GONE);
    }

    private void showListState() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }

        refreshCharacterIndex();
        mListView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CountryCodes.CountryCode code = (CountryCodes.CountryCode) adapter.getItem(position);
        if (code != null) {
            // Result codes -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; the chosen code
            // goes back under the extra key "code".
            if (overseas) {
                new LoginActivity.LoginIntentBuilder(getActivity()).setCountryCode(code)
                        .setActivityClass(LoginActivity.class).start();
            } else {
                Intent intent = new Intent();
                intent.putExtra("code", code);
                getActivity().setResult(-1, intent);
            }
        } else if (overseas) {
            new LoginActivity.LoginIntentBuilder(getActivity())
                    .setActivityClass(LoginActivity.class).start();
        } else {
            getActivity().setResult(0);
        }
        // Every branch ends the host activity, including the overseas ones that have just started
        // LoginActivity.
        getActivity().finish();

    }


}
