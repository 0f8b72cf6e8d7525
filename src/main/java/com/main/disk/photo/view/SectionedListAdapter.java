/*
 * Contract a pinned-header list relies on to map flat positions to sections and draw section
 * headers.
 */
package com.main.disk.photo.view;

import android.view.View;
import android.view.ViewGroup;

public interface SectionedListAdapter {
	public int getCount();
	
	public View getHeaderView(int section, View convertView, ViewGroup parent);
	
	public int getSectionForPosition(int position);
	
	public boolean isSectionHeader(int position);

	public int getHeaderViewType(int section);
}
