/*
 * Base list fragment for searching resumes. Subclasses supply the data, the adapter and the click
 * handling. This class wires the list view, its empty view and item clicks once the activity
 * exists, and narrows the shown list by a keyword. onActivityCreated calls initData before
 * createAdapter, so an adapter can rely on data initData prepared. filterResumes uses the bound
 * views and the adapter, so it must run after onActivityCreated.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.world.job.adapter.ResumeListAdapter;
import com.oblefen.androidclient.circle.mvp.bean.ResumeModel;
import com.oblefen.androidclient.circle.mvp.bean.ResumePositionData;
import com.main.world.legend.view.AutoScrollBackLayout;
import rx.Observable;

import java.util.ArrayList;

public abstract class BaseFindjobSearchFragment<T extends androidwheelview.dusunboy.github.com.library.data.a_2> extends BaseFragment {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.absFindJobSearchListView)
    ListView mListView;
    @BindView(R.id.empty)
    TextView empty;
    ResumeListAdapter adapter;
    protected ArrayList<ResumeModel> resumes;
    protected ResumePositionData findJobModel;
    protected String keyword;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_findjob_list;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
        adapter = createAdapter();
        mListView.setAdapter(adapter);
        // When the adapter has no rows the list shows this text view instead, and filterResumes
        // writes the keyword into it.
        mListView.setEmptyView(empty);
        mListView.setOnItemClickListener((parent, view1, position, id) -> onItemSelect(position));
        autoScrollBackLayout.init();

    }

    protected abstract void initData();

    protected abstract void onItemSelect(int position);

    protected abstract ResumeListAdapter<T> createAdapter();

    public void filterResumes( String keyword) {
        // A null keyword becomes empty so toLowerCase and the message formatting get a string; an
        // empty keyword is contained in every name.
        this.keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
        empty.setText(getResources().getString(R.string.search_empty_string, this.keyword));
        // Loads the data if it was never loaded.
        if (findJobModel == null) {
            initData();
        }
        // With no resumes the adapter keeps whatever list it already shows.
        if (resumes.size() == 0) {
            return;
        }
        // The lambda keeps a resume when its lowercased name contains the lowercased keyword, so
        // "Dev" matches "android developer"; the list passed to the last lambda replaces the
        // adapter's contents.
        Observable.a(this.resumes)
                .c((model) -> {return model.name.toLowerCase().contains(this.keyword.toLowerCase());})
                .k()
                .d((newList) -> adapter.setList(newList));
    }
}
