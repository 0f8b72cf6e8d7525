package com.main.disk.photo.view;

import android.view.View;

/**
 * Callbacks for MyScrollbarListview's fast scrollbar: header binding for the found section, plus
 * drag start and end.
 */
public interface ScrollbarListener {
	/**
	 * to use the scrollbar you need to bind the headers.
	 * @param sid the id of the section
	 * @param obj the object returned as searched by the scrollbar
	 * @param lv the listview which you can set views for
	 * @param v the view that is the header of the section
	 */
	public void bindHeader(int sid, Object obj, MyScrollbarListview lv, View v);
	/**
	 * called when the scrollbar begins to move
	 */
	public void onBegin();
	/**
	 * called when the scrollbar stops moving
	 */
	public void onEnd();
}
