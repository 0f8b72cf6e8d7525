/*
 * Shows a full-width dialog pinned to the bottom edge that lists company names beside a letter
 * index bar, lets the user pick one company and hands it back through a ContactsFilterListener.
 * The names and the current filter come in through the bundle built by newInstance. They are read
 * in onActivityCreated, where the adapter is built with any company already in the filter marked.
 * Row taps and the clear button only change selectedCompany and filterCleared; clear also resets
 * the adapter's marks. The filter is written and the callback fired only when OK is pressed with a
 * non-empty choice. setFilterCallback must be called before OK, or OK does nothing.
 */
package com.main.disk.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.disk.contact.codec.TextViewHelper;
import com.main.disk.contacts.adapter.CompanyFilterAdapter;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.model.ContactsFilter;
import com.main.disk.contacts.view.ContactsFilterListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsFilterCompanyFragment extends DialogFragment implements RightCharacterListView.OnTouchingLetterChangedListener {

    @BindView(R.id.character_list_view)
    RightCharacterListView characterListView;
    @BindView(R.id.pinned_list_view)
    PinnedHeaderListView pinnedListView;
    @BindView(R.id.tv_letter_show)
    TextView mLetterTv;
    @BindView(R.id.fl_button_close)
    FrameLayout flButtonClose;
    @BindView(R.id.tv_button_clear)
    TextView tvButtonClear;
    @BindView(R.id.tv_button_ok)
    TextView tvButtonOk;

    private Unbinder unbinder;
    private CompanyFilterAdapter adapter;
    /**
     * An empty string means no company is chosen. It is replaced by the incoming filter's company
     * when that is non-empty, or by a pick in the list.
     */
    private String selectedCompany = "";
    private List<String> organizations;
    private PrivateContactPresenter presenter;
    private ContactsFilter filter;
    private ContactsFilterListener filterCallback;
    /**
     * True after the clear button until the next pick in the list. OK treats it the same as an
     * empty selection.
     */
    private boolean filterCleared;
    /**
     * Empty listener handed to the presenter. The presenter is only created in onActivityCreated
     * and released in onDestroyView, so nothing here reads data back from it.
     */
    private PrivateContactViewAdapter dataListener = new PrivateContactViewAdapter() {
    };

    /**
     * The list is cast to ArrayList to fit the bundle, so callers must pass an ArrayList or the
     * cast throws ClassCastException.
     */
    public static ContactsFilterCompanyFragment newInstance(List<String> organizations, ContactsFilter filter) {
        ContactsFilterCompanyFragment fragment = new ContactsFilterCompanyFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("organizations", (ArrayList<String>) organizations);
        args.putParcelable("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFilterCallback(ContactsFilterListener filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_of_contacts_filter_company, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widens the dialog to the screen width and anchors it to the bottom; this is skipped when
        // the dialog has no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;
            getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;
        }
        if (getArguments() != null) {
            organizations = getArguments().getStringArrayList("organizations");
            filter = getArguments().getParcelable("filter");
            // A filter that already names a company preselects it, so reopening the dialog shows
            // the earlier choice marked.
            if (filter != null && !TextUtils.isEmpty(filter.filterCompany)) {
                selectedCompany = filter.filterCompany;
            }
        }
        characterListView.setOnTouchingLetterChangedListener(this);
        // The adapter gets the starting selection so it can mark that row. Its row taps come back
        // through selectCompany.
        adapter = new CompanyFilterAdapter(getActivity(), selectedCompany);
        adapter.setListener((string) -> {
            selectCompany(string);
        });
        pinnedListView.setAdapter(adapter);
        presenter = new PrivateContactPresenter(dataListener,
                new ContactsSettingRepository(new ContactsRemoteSource(getActivity()), new ContactsLocalSource(getActivity())));
        adapter.updateCompanies(organizations);
        characterListView.setCharacter(adapter.getLetters());
        characterListView.setVisibility(View.VISIBLE);
    }

    private void selectCompany(String company) {
        filterCleared = false;
        selectedCompany = company;
    }

    @Override
    public void onTouchingLetterChanged(int lastPosition, String letter) {
        mLetterTv.setVisibility(View.VISIBLE);
        TextViewHelper.setTextWithSpan(mLetterTv, letter);
        // Maps the touched letter to the first row of its section, shifted past any list headers.
        // A letter with no section (-1) jumps to row 0. For example, with one header and a section
        // start of 4, row 5 is selected.
        int position = adapter.getSectionStart(letter);
        if (position != -1) {
            position += pinnedListView.getHeaderViewsCount();
        } else {
            position = 0;
        }
        pinnedListView.setSelection(position);
    }

    @Override
    public void onTouchOver() {
        // Hides the letter bubble once the finger leaves the index bar and resets the bar's touch
        // state. A repeat call does nothing because the bubble is already gone.
        if (mLetterTv.getVisibility() == View.VISIBLE) {
            mLetterTv.setVisibility(View.GONE);
            characterListView.resetTouch();
        }
    }

    @OnClick(R.id.fl_button_close)
    void onClickButtonClose() {
        dismiss();
    }

    @OnClick(R.id.tv_button_clear)
    void onClickButtonClear() {
        // Clears the local choice and the adapter's marks but leaves the filter object untouched;
        // only OK changes it.
        filterCleared = true;
        selectedCompany = "";
        adapter.clearSelection();
    }

    @OnClick(R.id.tv_button_ok)
    void onClickButtonOk() {
        // With no callback or incoming filter there is nowhere to report, so OK returns and the
        // dialog stays open.
        if (filterCallback == null || filter == null) {
            return;
        }
        // An empty or cleared choice shows a toast and keeps the dialog open, rather than applying
        // a filter with no company.
        if (filterCleared || TextUtils.isEmpty(selectedCompany)) {
            ToastUtils.showResource(getContext(), R.string.contacts_filter_company_none, 3);
        } else {
            // Writes the choice into the filter read from the arguments, passes that same object
            // to the callback, then closes.
            filter.filterCompany = selectedCompany;
            if (filterCallback != null) {
                filterCallback.onFilterSelected(filter);
            }
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Full-screen dialog style; the width and gravity set in onActivityCreated apply on top of it.
     */
    @Override
    public int getTheme() {
        return R.style.DialogFullScreenTheme;
    }
}
