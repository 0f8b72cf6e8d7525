package com.main.disk.photo.fragment;

class PhotoTimeListFragment$4 implements Runnable {
    final PhotoTimeListFragment fragment;

    PhotoTimeListFragment$4(final PhotoTimeListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
