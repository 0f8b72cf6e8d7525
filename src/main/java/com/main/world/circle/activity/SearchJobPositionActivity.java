/*
 * Lists resume positions for a search screen by filling the hooks of ABSFindJobSearchActivity.
 * launch puts the position groups into MemoryCache under "resume_position" and passes the search
 * tag both as the base class's search extra and under KEY_TAG. onCreate reads both back and
 * flattens the resumes of every group into the one list that createList returns, and onDestroy
 * removes the cache entry. Picking an item posts a ResumeTagEvent with the stored tag and
 * finishes.
 */
package com.main.world.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.ViewHolder;
import com.main.partner.job.adapter.BaseItemAdapter;
import com.main.partner.job.model.ResumeGroup;
import com.main.partner.job.model.ResumeModel;
import com.main.partner.job.model.ResumePositionList;
import com.main.world.circle.event.ResumeTagEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class
SearchJobPositionActivity extends ABSFindJobSearchActivity<ResumeModel> {

    private ArrayList<ResumeModel> resumes;
    private ResumePositionList positionGroups;
    private String searchTag;
    private final static String KEY_TAG = "tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the tag comes from the launch extras; after recreation it comes from
        // the state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            searchTag = getIntent().getExtras().getString(KEY_TAG);
        } else {
            searchTag = savedInstanceState.getString(KEY_TAG);
        }
        positionGroups = (ResumePositionList) MemoryCache.getInstance().get("resume_position");
        // If the cache holds no groups, for example when the activity was not opened through
        // launch, it finishes before resumes is built.
        if (positionGroups == null) {
            finish();
            return;
        }
        resumes = new ArrayList<>();
        for (ResumeGroup group : positionGroups.getGroups()) {
            resumes.addAll(group.getResumes());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TAG, searchTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public List<ResumeModel> createList() {
        return resumes;
    }

    @Override
    public BaseItemAdapter<ResumeModel> createFindJobAdapter() {
        return new BaseItemAdapter<ResumeModel>(this) {
            @Override
            public View bindView(int position, View convertView, ViewHolder viewHolder) {
                ResumeModel resumeModel = getItem(position);
                TextView title = (TextView) viewHolder.getView(R.id.tv_name);
                TextView content = (TextView) viewHolder.getView(R.id.tv_info);
                // Names of 12 or more characters keep their first 11 and gain "..."; a
                // 15-character name shows 11 characters plus the dots, and an 11-character name
                // shows whole.
                title.setText(resumeModel.getName().length() < 12 ? resumeModel.getName() : resumeModel.getName().substring(0, 11) + "...");
                content.setText(resumeModel.getGroupName());
                return convertView;
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_of_search_job_position;
            }
        };
    }

    public static void launch(Context context, ResumePositionList positionGroups, String searchTag) {
        MemoryCache.getInstance().put("resume_position", positionGroups);
        Intent intent = new Intent(context, SearchJobPositionActivity.class);
        intent.putExtra(ABSFindJobSearchActivity.Companion.getSearchKeyExtra(), searchTag);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG, searchTag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryCache.getInstance().remove("resume_position");
    }

    @Override
    public void onItemClick(ResumeModel resumeModel, String searchTag) {
        // Posts the tag kept by this activity rather than the searchTag argument.
        ResumeTagEvent.post(resumeModel, this.searchTag);
        finish();
    }
}
