/*
 * Fragment that loads the country code list through a presenter, lets the user search it by
 * substring and returns the tapped code to the calling activity. A loading dialog is shown before
 * prepare() and dismissed when showCountryCodes delivers the list, which is kept for searching.
 * Each search with a non-empty query filters off the main thread, then replaces the adapter
 * contents on the main thread and shows an empty message when nothing matches.
 */
package com.main.disk.file.uidisk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.adapter.CountryCodeListToNotLetterAdapter;
import com.main.partner.user.cache2.CountryCodeRemoteService;
import com.main.partner.user.presenter.CountryCodePresenter;
import com.main.partner.user.presenter.CountryCodeView;
import com.main.partner.user.presenter.LoginLifecycle;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountryCodeSearchFragment extends BaseFragment implements CountryCodeView {


    ListView countryListView;
    TextView emptyTextView;

    private LoginLifecycle presenter;
    CountryCodeListToNotLetterAdapter countryAdapter;

    /**
     * Full list from the last successful load; it stays null until then, and searches do nothing
     * while it is null or empty.
     */
    private List<CountryCodes.CountryCode> countryCodes;


    @Override
    public void setPresenter(LoginLifecycle presenter) {
        bindPresenter(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the XML root are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.layout_of_country_code_search_fragment, null);
        countryListView = (ListView) view.findViewById(R.id.lvSearchList);
        emptyTextView = (TextView) view.findViewById(R.id.tv_empty_content);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        countryAdapter = new CountryCodeListToNotLetterAdapter(getActivity());
        countryListView.setAdapter(countryAdapter);
        showLoadDialog();

        CountryCodeRemoteService remoteService = new CountryCodeRemoteService(getActivity());
        // The new presenter replaces any one set through setPresenter before this point.
        presenter = new CountryCodePresenter(this, remoteService);
        presenter.prepare();

        countryListView.setOnItemClickListener(this::onCountrySelected);
    }

    private void onCountrySelected(AdapterView parent, View view, int position, long id) {
        // Returns the chosen code under the extra key "code" with RESULT_OK and closes the host
        // activity.
        CountryCodes.CountryCode code = countryAdapter.getItem(position);
        Intent it = new Intent();
        it.putExtra("code", code);
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }


    public void bindPresenter(LoginLifecycle presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCountryCodes(CountryCodes codes) {
        dismissLoadDialog();
        if (codes != null && codes.getCountries() != null) {
            // A null response or a null country list keeps the previous list and shows a network
            // error toast instead.
            countryCodes = codes.getCountries();
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    public void searchCountries(final String query) {
        // An empty query, or no loaded list yet, leaves the current results untouched.
        if (TextUtils.isEmpty(query) || countryCodes == null || countryCodes.size() == 0) {
            return;
        }

        // Filtering runs on the computation scheduler; the adapter and the empty text are touched
        // only in onNext, on the main thread.
        rx.Observable.create((rx.Observable.OnSubscribe<List<CountryCodes.CountryCode>>) (subscriber) -> {
            subscriber.onNext(filterCodes(query));
            subscriber.onCompleted();
        }) .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<CountryCodes.CountryCode>>() {
                    @Override
                    public void onNext(List<CountryCodes.CountryCode> codes) {
                        countryAdapter.replaceItems(codes);
                        if (codes.size() == 0) {
                            emptyTextView.setVisibility(View.VISIBLE);
                            // The message is formatted with the query, so the user sees which text
                            // found nothing.
                            emptyTextView.setText(getString(R.string.search_empty_string, query));
                        } else {
                            emptyTextView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private List<CountryCodes.CountryCode> filterCodes(String query) {
        List<CountryCodes.CountryCode> newCodes = new ArrayList<>();
        for (CountryCodes.CountryCode code : countryCodes) {
            // Case-sensitive substring match on either the name or the country field; for example,
            // the query "pan" matches a name "Japan" but "Pan" does not.
            if (!code.name.contains(query) && !code.country.contains(query)) {
                continue;
            }
            // Highlights the query in the shared cached object, so a code keeps the last query that
            // matched it.
            code.applyHighlight(query);
            newCodes.add(code);
        }
        return newCodes;
    }

    public void clearSearchResults() {
        // Does nothing once the activity has gone or is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            countryAdapter.clear();
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadData() {

    }
}
