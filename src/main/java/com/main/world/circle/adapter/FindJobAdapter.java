/*
 * Job category list adapter: each row is a FindjobTextView showing a title and a job-count
 * subtitle, with the divider hidden on the last row.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.JobItem;
import com.main.world.circle.view.FindjobTextView;
import com.oblefen.androidclient.R;

public class FindJobAdapter extends SimpleListAdapter<JobItem> {
    public FindJobAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int i, View view, ViewHolder viewHolder) {
        FindjobTextView item_ftv = viewHolder.findView(R.id.item_ftv);
        JobItem jobItem = getItem(i);
        String title = jobItem.getTitle();
        int jobNumber = jobItem.getJobNumber();


        title.length();

        // The divider is set both ways because views are recycled; only the row at getCount() - 1
        // hides it.
        if (i == getCount() - 1)
            item_ftv.hideDivider();
        else
            item_ftv.showDivider();

        item_ftv.setTitle(title);
        // A count of 12 gives 12 followed by the job_number string; a count of 0 clears the
        // subtitle instead.
        item_ftv.setSubTitle(jobNumber + context.getString(R.string.job_number));
        if(jobNumber==0){
            item_ftv.setSubTitle("");
        }


        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_findjob_layout;
    }
}
