package com.main.disk.file.file.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.adapter.SimpleFileAdapter;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.view2.FileTransferForwarder;

/**
 * The shares the user made, 15 to a page; the next page loads when the list is scrolled to its
 * end and the server reported more.
 */
public class FileMyShareFragment extends BaseFragment {

    private static final int PAGE_SIZE = 15;

    private ListView listView;
    private SimpleFileAdapter adapter;
    private SharePresenterImpl presenter;
    private int offset;
    private int total;
    private boolean loading;

    public static FileMyShareFragment newInstance() {
        FileMyShareFragment fragment = new FileMyShareFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private final FileTransferForwarder presenterCallback = new FileTransferForwarder() {
        @Override
        public void onSendChange(ReceiveCodeListModel model) {
            super.onSendChange(model);
            loading = false;
            if (getActivity() == null || isDetached()) {
                return;
            }
            if (model.isState()) {
                total = model.getCount();
                // Offset 0 is a fresh load and replaces the rows; any other offset appends.
                if (offset == 0) {
                    adapter.replaceItems(model.getItems());
                } else {
                    adapter.addItems(model.getItems());
                }
            } else {
                ToastUtils.show(getActivity(), model.getMessage());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SimpleFileAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && adapter.getCount() < total) {
                    loadPage(adapter.getCount());
                }
            }
        });
        presenter = new SharePresenterImpl(presenterCallback, new ShareRepository(getActivity()));
        loadPage(0);
    }

    private void loadPage(int start) {
        if (loading) {
            return;
        }
        loading = true;
        offset = start;
        presenter.showTransferCount(start, PAGE_SIZE);
    }

    /** Back is not consumed here. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
