/*
 * Sectioned list of country codes with pinned headers. setCountryCodes groups the codes into the
 * base adapter's shared sections list and sectionItems map, and the bind methods read a group's
 * key from sections and its rows through getChildItem. Keys are sorted, then the popular group "常"
 * is moved to the front and "#" to the end. Headers show the key in upper case, or a localized
 * label for the popular group.
 */
package com.main.partner.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryCodePinnedAdapter extends PinnedListAdapter<CountryCodes.CountryCode> {

    public CountryCodePinnedAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_of_country_code_item;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_listview_pinned_header;
    }

    /**
     * The section keys in list order, for the letter index beside the list.
     */
    public List<String> getSectionLetters() {
        return sections;
    }

    /**
     * Null input leaves the current data untouched; otherwise both structures are rebuilt from
     * scratch, and items keep their input order inside each group.
     */
    public final void setCountryCodes(List<CountryCodes.CountryCode> countryCodes){
        if (countryCodes != null) {
            sections.clear();
            sectionItems.clear();
            String word;
            for (CountryCodes.CountryCode  code : countryCodes) {
                word = code.word;

                // A popular code goes into the "常" group instead of its letter group, so it
                // appears only there.
                if(code.isPopular){
                    word = "常";
                }
                // Each key is added once, in the order it is first met; the sort below then
                // reorders them.
                if (!sections.contains(word)) {
                    sections.add(word);
                }
                //如果没有这个key就新建一个列表
                if (sectionItems.get(word) == null) {
                    sectionItems.put(word, new ArrayList<CountryCodes.CountryCode>());
                }
                sectionItems.get(word).add(code);
            }
            //排序
            Collections.sort(sections);

            // Example: keys "b", "#", "常", "a" sort by code point to "#", "a", "b", "常"; moving
            // "#" to the end and "常" to the front gives "常", "a", "b", "#".
            if (sectionItems.containsKey("#")) {
                sections.remove("#");
                sections.add("#");
            }

            if(sectionItems.containsKey("常")){
                sections.remove("常");
                sections.add(0,"常");
            }

            // Tells the list to rebuild headers and rows from the new sections.
            notifyDataSetChanged();
        }

    }

    @Override
    protected void bindItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        CountryCodes.CountryCode code = getChildItem(groupPosition, childPosition);
        TextView nameView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.country_name);
        TextView codeView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.country_code);
        nameView.setText(code.getDisplayName());
        codeView.setText("+"+code.code);
    }

    @Override
    protected void bindHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        TextView textView = (TextView) PinnedViewHolderUtils.get(convertView, R.id.header_text);
        // Upper-casing leaves "常" unchanged, so the comparison below still matches the popular
        // group.
        String headValue= sections.get(groupPosition).toUpperCase();
        if ("常".equals(headValue)) {
            textView.setText(R.string.offen_use);
        } else {
            textView.setText(headValue);
        }
    }

}
