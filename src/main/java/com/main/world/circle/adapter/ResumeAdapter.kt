/*
 * Fills each row of a job-post list from an ActiveJobPost. The base list adapter supplies the row
 * layout id and the recycled view, and bindView looks up the row's text views and writes the
 * subject, department, relative post time, author and resume count into them.
 */
package com.main.world.circle.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.main.common.component.base.SimpleListAdapter
import com.main.common.component.base.ViewHolder
import com.main.common.utils.TimeFormatter
import com.main.world.circle.model.ActiveJobPost
import com.oblefen.androidclient.R

/**
 * 简历列表适配器
 */
class ResumeAdapter(private val context: Context) : SimpleListAdapter<ActiveJobPost>(context) {

    override fun getLayoutResId(): Int {
        return R.layout.item_post_resume_list
    }

    override fun bindView(position: Int, convertView: View?, holder: ViewHolder?): View {
        val subject = convertView?.findViewById<View>(R.id.tv_resume_title) as TextView
        val department = convertView.findViewById<View>(R.id.tv_resume_position) as TextView
        val datetime = convertView.findViewById<View>(R.id.tv_resume_datetime) as TextView
        val money = convertView.findViewById<View>(R.id.tv_resume_joypay) as TextView
        val userName = convertView.findViewById<View>(R.id.tv_resume_username) as TextView

        val item = getItem(position)
        subject.text = item.subject
        department.text = item.job?.department
        datetime.text = TimeFormatter.getInstance().formatRelativeAgo(item.postTime)
        userName.text = item.authorUsername
        // Shows the count as a number followed by a localized suffix string, e.g. a resumeCount of
        // 3 gives "3" plus the resume_count text.
        money.text = item.resumeCount.toString() + context.resources.getString(R.string.resume_count)
        return convertView
    }


}
