/*
 * Job position picker built on AbsFindJobSearchActivity. launch stores the ResumePositionData in
 * the shared DataCache under "resume_position" and passes a tag in the extras; onCreate reads the
 * data back and flattens every group's items into one list, which createList hands to the base
 * class. onDestroy removes the cache entry. Tapping an item reports it with the tag through
 * ResumeSelector.select and closes the screen.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.Base.ListAdapterHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cache.DataCache;
import com.main.world.job.adapter.ResumeListAdapter;
import com.oblefen.androidclient.circle.event.ResumeSelector;
import com.main.partner.job.model.ResumeGroup;
import com.oblefen.androidclient.circle.mvp.bean.ResumeModel;
import com.oblefen.androidclient.circle.mvp.bean.ResumePositionData;

import java.util.ArrayList;
import java.util.List;

public class SearchJobPositionActivity extends AbsFindJobSearchActivity<ResumeModel> {

    private String tag;

    private ResumePositionData resumePositionData;

    private ArrayList<ResumeModel> resumes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag comes from the intent on first creation and from saved state after recreation.
        if (savedInstanceState == null) {
            tag = getIntent().getExtras().getString("tag");
        } else {
            tag = savedInstanceState.getString("tag");
        }
        resumePositionData = (ResumePositionData) DataCache.getInstance().get("resume_position");
        // With no cached entry the activity closes at once and the list is never built;
        // super.onCreate has already run.
        if (resumePositionData == null) {
            finish();
            return;
        }
        resumes = new ArrayList<>();
        // Items are flattened in group order, then item order.
        for (ResumeGroup resumeGroup : resumePositionData.getGroups()) {
            resumes.addAll(resumeGroup.getItems());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("tag", tag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public List<ResumeModel> createList() {
        return resumes;
    }

    @Override
    public ResumeListAdapter<ResumeModel> createFindJobAdapter() {
        return new ResumeListAdapter<ResumeModel>(this) {
            @Override
            public View bindView(int position, View convertView, ListAdapterHelper.ViewHolder holder) {
                ResumeModel item = getItem(position);
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                TextView tvInfo = (TextView) holder.findView(R.id.tv_info);
                String name = item.getDetail();
                // Example: a 9-character detail shows whole; a 15-character one shows its first 11
                // characters followed by "...".
                if (name.length() < 12) {
                    tvName.setText(item.getDetail());
                } else {
                    tvName.setText(item.getDetail().substring(0, 11) + "...");
                }
                tvInfo.setText(item.getSubtitle());
                return convertView;
            }

            @Override
            public int getLayoutResource() {
                return R.layout.item_of_search_job_position;
            }
        };
    }

    public static void launch(Context context, ResumePositionData resumePositionData, String tag) {
        DataCache.getInstance().put("resume_position", resumePositionData);
        Intent intent = new Intent(context, SearchJobPositionActivity.class);
        // The tag goes under the base class's extra key and again under "tag", which onCreate
        // reads.
        intent.putExtra(AbsFindJobSearchActivity.Companion.getExtraKey(), tag);

        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached data is dropped here, so reopening needs a new launch call to store it again.
        DataCache.getInstance().remove("resume_position");
    }

    @Override
    public void onItemClick(ResumeModel item, String value) {
        ResumeSelector.select(item, tag);
        finish();
    }
}
