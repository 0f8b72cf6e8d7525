/*
 * Reports a tap on a backup version row, together with its list position.
 */
package com.main.disk.contact.adapter;

import com.main.disk.contact.model.HistoryVersionModel;

public interface ContactHistoryClickListener {

    void onHistoryClicked(int position, HistoryVersionModel model);

}
