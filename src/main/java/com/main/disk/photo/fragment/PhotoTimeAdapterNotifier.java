/*
 * Runnable that redraws the fragment's grid adapter; hideProgress posts it to the UI thread.
 */
package com.main.disk.photo.fragment;

class PhotoTimeAdapterNotifier implements Runnable {
    final PhotoTimeListFragment fragment;

    PhotoTimeAdapterNotifier(final PhotoTimeListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
