/*
 * Searches a job category tree held in memory for job names that contain a keyword, without any
 * network call. execute delegates to buildPositionModel. That method walks each third-level list
 * in the given model, keeps the matching jobs and labels each one with the name of its top-level
 * category, which it finds by index. The result holds only the matches, flattened into one list.
 */
package com.main.world.job.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.SingleRequest;
import com.main.world.job.bean.RecruitNewPositionJobModel;
import com.main.world.job.bean.RecruitNewPositionJobPositionModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 职位搜索类，寻找给定的关键字搜索结果
 *
 */
public class JobPositionSearch extends SingleRequest<RecruitNewPositionJobPositionModel> {

    private String keyword;
    private RecruitNewPositionJobModel jobModel;

    public JobPositionSearch(Context context, String keyword, RecruitNewPositionJobModel jobModel) {
        super(context);
        this.keyword = keyword;
        this.jobModel = jobModel;
    }

    @Override
    public RecruitNewPositionJobPositionModel execute() {
        return buildPositionModel();
    }

    public RecruitNewPositionJobPositionModel buildPositionModel() {
        RecruitNewPositionJobPositionModel positionModel = new RecruitNewPositionJobPositionModel();
        ArrayList<RecruitNewPositionJobModel.JobPositionModelItem> firstJob = jobModel.getFirstJobList();
        Map<String, RecruitNewPositionJobModel.JobPositionModelItem> thirdJobMap = jobModel.getThirdJobList();
        ArrayList<RecruitNewPositionJobPositionModel.PositionModelItem> positionItems = new ArrayList<>();
        for (Map.Entry<String, RecruitNewPositionJobModel.JobPositionModelItem> map : thirdJobMap.entrySet()) {
            int parentIndex;
            String key = map.getKey();
            // 防止key为空的情况下导致解析错误，只取key的第一位，也是父位置

            if (!TextUtils.isEmpty(key) && key.contains("-")) {
                // Keys look like "index-..." and the part before the first dash is the top-level
                // position, so "2-5" gives 2. Keys that are empty or have no dash fall back to 0,
                // and a non-numeric prefix makes parseInt throw NumberFormatException.
                parentIndex = Integer.parseInt(key.split("-")[0]);
            } else {
                parentIndex = 0;
            }
            ArrayList<RecruitNewPositionJobModel.JobPositionModelItem> positionList = map.getValue().getModeItemList();
            for (int i = 0; i < positionList.size(); i++) {
                RecruitNewPositionJobModel.JobPositionModelItem modelItem = positionList.get(i);
                // Matching is a case-sensitive substring test, so an empty keyword matches every
                // job.
                if (modelItem.getJobName().contains(keyword)) {
                    RecruitNewPositionJobPositionModel.PositionModelItem item = new RecruitNewPositionJobPositionModel.PositionModelItem();
                    item.setJobId(modelItem.getJobId());
                    item.setJobName(modelItem.getJobName());
                    // An index past the end of the first-level list gives an empty parent name
                    // instead of an exception.
                    item.setJobParentName(parentIndex < firstJob.size() ? firstJob.get(parentIndex).getJobName() : "");
                    positionItems.add(item);
                }
            }
        }
        positionModel.setList(positionItems);
        return positionModel;
    }
}
