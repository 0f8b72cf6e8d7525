/*
 * Base fragment that lists resumes and narrows them by name against a search keyword. Subclasses
 * supply data through initAdapter, the adapter through createAdapter, and click handling through
 * onItemSelected. onActivityCreated builds and binds the list, its empty view and the scroll-back
 * layout. search then filters resumes with RxJava and hands the matches to the adapter.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidwheelview.dusunboy.github.com.library.data.BaseData;
import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.partner.job.adapter.BaseItemAdapter;
import com.main.partner.job.model.ResumeModel;
import com.main.partner.job.model.ResumePositionList;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class BaseFindjobSearchFragment<T extends BaseData> extends BaseFragment {

    BaseItemAdapter adapter;
    @BindView(R.id.absFindJobSearchListView)
    ListView mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.empty)
    TextView empty;

    protected ArrayList<ResumeModel> resumes;
    protected String keyword;
    protected ResumePositionList jobSearchModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter runs before createAdapter, so anything it prepares is there when the adapter
        // is built.
        initAdapter();
        adapter = createAdapter();
        mListView.setAdapter(adapter);
        mListView.setEmptyView(empty);
        mListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            onItemSelected(position);
        });
        autoScrollBackLayout.init();
    }
    protected abstract void onItemSelected(int position);

    protected abstract void initAdapter();
    protected abstract BaseItemAdapter<T> createAdapter();

    /**
     * Null or empty text becomes "", which every name contains, so the full list is shown.
     * initAdapter is rerun while jobSearchModel is null, and resumes must be non-null by the size
     * check.
     */
    public void search(String text) {
        this.keyword = TextUtils.isEmpty(text)?"": text;
        empty.setText(getResources().getString(R.string.search_empty_string, keyword));
        if(jobSearchModel == null) {
            initAdapter();
        }

        // With no resumes the adapter is left untouched and keeps what it showed before.
        if (resumes.size() == 0) {
            return;
        }
        /**
         *   过滤搜索到的数据
         * */
        Observable.from(resumes)
                .filter(model -> matchesKeyword(keyword, model))
                .toList()
                .subscribe(this::showResults);
    }

    /**
     * Case-insensitive substring test: keyword "ANN" matches name "Joanna" because
     * "joanna".contains("ann") is true.
     */
    private static Boolean matchesKeyword(String keyword, ResumeModel model) {
        return model.name.toLowerCase().contains(keyword.toLowerCase());
    }

    private void showResults(List list) {
        adapter.replaceItems(list);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_findjob_list;
    }
}
