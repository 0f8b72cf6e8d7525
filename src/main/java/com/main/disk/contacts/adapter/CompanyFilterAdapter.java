/*
 * Shows company names grouped under pinned section letters and highlights the selected one.
 * updateCompanies rebuilds the inherited sections and sectionItems from a flat list, binding reads
 * them back by section and position, and getLetters exposes the same section list. A tap sends the
 * company to the listener first, then records it as selected and redraws so the highlight moves.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.contact.codec.TextViewHelper;
import com.main.partner.message.helper.SectionIndexUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyFilterAdapter extends PinnedListAdapter<String> {

    /**
     * Compared with equals while binding; when it is null or empty, no row is highlighted.
     */
    private String selectedCompany;
    private OnCompanySelectedListener listener;

    public CompanyFilterAdapter(Context context, String company) {
        super(context);
        this.selectedCompany = company;
    }

    public void setListener(OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    public final void updateCompanies(List<String> companies) {
        // Null or empty input returns early and leaves the previous groups and letters shown.
        if (companies == null || companies.size() == 0) {
            return;
        }
        sections.clear();
        sectionItems.clear();
        for (String company : companies) {
            // Companies are grouped by the letter of their sort key. For example, companies
            // mapping to B, A, B give sections [A, B], with both B companies kept in input order.
            String letter = SectionIndexUtils.getSectionLetter(SectionIndexUtils.getSortKey(company));
            if (!sections.contains(letter)) {
                sections.add(letter);
            }
            if (!sectionItems.containsKey(letter)) {
                sectionItems.put(letter, new ArrayList<>());
            }
            // Only the section letters get sorted. Items inside a section stay in the order they
            // arrived.
            if (sectionItems.get(letter) != null) {
                sectionItems.get(letter).add(company);
            }
        }
        if (sections.size() > 1) {
            Collections.sort(sections);
        }
        //把#移到最后
        if (sectionItems.containsKey("#")) {
            sections.remove("#");
            sections.add("#");
        }
        notifyDataSetChanged();
    }

    /** The section letters, in list order. */
    public List<String> getLetters() {
        // Returns the live section list, so it changes whenever updateCompanies runs.
        return sections;
    }

    public void clearSelection() {
        selectedCompany = null;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHeaderView(int section, View view, ViewGroup parent) {
        TextView headerText = PinnedViewHolderUtils.get(view, R.id.header_text);
        // Shows the section's letter in upper case as the header text.
        TextViewHelper.setTextOrClearDrawables(headerText, sections.get(section).toUpperCase());
    }

    @Override
    protected void bindItemView(int section, int position, View view, ViewGroup parent) {
        String company = getChildItem(section, position);
        if (company == null || TextUtils.isEmpty(company)) {
            return;
        }
        TextView tvCompany = view.findViewById(R.id.tv_company);
        // The first color marks the selected company and the second marks every other row.
        if (!TextUtils.isEmpty(selectedCompany) && selectedCompany.equals(company)) {
            tvCompany.setTextColor(0xFF2777F8);
        } else {
            tvCompany.setTextColor(0xFF1A2734);
        }
        tvCompany.setText(company);
        // The click listener is set again on every bind, so a recycled row always reports the
        // company it shows now.
        view.setOnClickListener(v -> onCompanyClick(company, v));
    }

    private void onCompanyClick(String company, View v) {
        if (listener != null) {
            listener.onSelected(company);
        }
        selectedCompany = company;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_filter_company_item;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_filter_pinned_header_item;
    }
}
