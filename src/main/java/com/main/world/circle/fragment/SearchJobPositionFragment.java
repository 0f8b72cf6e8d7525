/*
 * Searches job positions locally in a list that another screen placed in MemoryCache under
 * "resume_position". loadData flattens every group's entries into one list for the adapter. Each
 * row highlights the current keyword in the position name and in its parent name. Selecting a row
 * posts ResumePositionSelectEvent tagged "ResumePositionFragment".
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.ViewHolder;
import com.main.partner.job.adapter.BaseItemAdapter;
import com.main.partner.job.model.ResumeGroup;
import com.main.partner.job.model.ResumeModel;
import com.main.partner.job.model.ResumePositionList;
import com.main.world.circle.event.ResumePositionSelectEvent;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 搜索职位
 */
public class SearchJobPositionFragment extends BaseFindjobSearchFragment {


    public static SearchJobPositionFragment newInstance() {
        return new SearchJobPositionFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached list is removed when this screen is destroyed, so it must be cached again
        // before the next search screen loads.
        MemoryCache.getInstance().remove("resume_position");
    }


    @Override
    protected void loadData() {
        // With nothing cached, the adapter keeps whatever data it had and no list is built.
        positionList = (ResumePositionList) MemoryCache.getInstance().get("resume_position");
        if(positionList==null){
            return;
        }
        // Entries keep their group order; for example, groups of 3 and 4 entries give a flat list
        // of 7.
        positions =new ArrayList<>();
        for (ResumeGroup resumeGroup: positionList.getGroups()){
            positions.addAll(resumeGroup.getResumes());
        }
        adapter.setData(positions);
    }

    @Override
    protected BaseItemAdapter createAdapter() {
        return new BaseItemAdapter<ResumeModel>(getActivity()) {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_of_search_job_position;
            }

            @Override
            public View getItemView(int position, View convertView, ViewHolder holder) {
                ResumeModel url = getItem(position);

                TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                TextView tv_info = (TextView) holder.findView(R.id.tv_info);
                // Names of 12 or more characters are cut to the first 11 plus "...". A
                // 15-character name shows 11 characters and the dots, while an 11-character name
                // shows whole. Highlighting runs on the shortened text, so a match past character
                // 11 is not highlighted.
                String mPostionName = url.getName().length() < 12 ? url.getName() : (url.getName().substring(0, 11) + "...");

                tv_name.setText(HighlightHelper.getInstance().buildHighlightedText(mPostionName, SearchJobPositionFragment.this.keyword));
                tv_info.setText(HighlightHelper.getInstance().buildHighlightedText(url.getParentName(), SearchJobPositionFragment.this.keyword));

                return convertView;
            }
        };
    }

    @Override
    protected void onItemSelected(int position) {
        // Receivers tell this selection apart by the "ResumePositionFragment" tag passed with the
        // model.
        ResumePositionSelectEvent.post((ResumeModel) adapter.getItem(position),"ResumePositionFragment");
    }
}
