/*
 * Drives a list of circle notices that mixes four kinds of row. getItemViewType maps each notice's
 * category, and for two categories its isUndeal flag, to a type from 0 to 3; createViewHolder then
 * builds the matching holder, which reads this adapter's data list and context. markRead sets a
 * notice's read flag and refreshes the list so the at row recolours its title.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.oblefen.androidclient.R;

/**
 * 圈子新通知列表适配器
 */
public class CircleNewNoticeListAdapter extends MultiTypeListAdapter<CircleNewNoticeModel> {

    /**
     * This count must cover every type that getItemViewType returns, 0 through 3.
     */
    protected int viewTypeCount = 4;

    public CircleNewNoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        CircleNewNoticeModel model = data.get(position);
        // 按通知类别选择条目类型
        switch (model.category) {
            case 34: //简历投递
                return 0;
            case 12:
                return 1;
            case  1:
            case  2:
            case  3:
            case  11:
            case  8:
                return 3;
            case  17:
            case 33:
                if (model.isUndeal == 1) {
                    return 1;
                }else {
                    return 2;
                }
            case  13:
            case  14:
            case 31:
            case 32:
                return 2;
            default:
                break;
        }
        // Any category not listed falls through to type 1, the pending row.
        return 1;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int type) {
        ViewHolderBase viewHolder;
        switch (type) {
            case 0:
                viewHolder = new CircleNewNoticeListAdapter$ResumeHolder(this, view);
                break;
            case 1:
                viewHolder = new CircleNewNoticeListAdapter$NotDealHolder(this, view);
                break;
            case 2:
                viewHolder = new CircleNewNoticeListAdapter$HasDealHolder(this, view);
                break;
            case 3:
                viewHolder = new CircleNewNoticeListAdapter$AtHolder(this, view);
                break;
            // Any type above 3 also gets the at holder.
            default:
                viewHolder = new CircleNewNoticeListAdapter$AtHolder(this, view);
                break;
        }
        return viewHolder;
    }

    public void markRead(int position) {
        // A position outside the list is ignored, with no exception and no refresh.
        if (position >= 0 && position < getCount()) {
            CircleNewNoticeModel notice = (CircleNewNoticeModel) getItem(position);
            notice.noticeRead = true;
            // Refreshes the whole list, which rebinds every row and applies the read colour.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId(int position) {
        // The at layout stays for every argument other than 0, 1 and 2.
        int layoutId = R.layout.item_of_circle_at;
        switch (position) {
            case 0:
                layoutId = R.layout.item_new_notice_list_type_resume;
                break;
            case 1:
                layoutId = R.layout.item_new_notice_list_type_not_deal;
                break;
            case 2:
                layoutId = R.layout.item_new_notice_list_type_has_deal;
                break;
            default:
                break;

        }
        return layoutId;
    }
}
