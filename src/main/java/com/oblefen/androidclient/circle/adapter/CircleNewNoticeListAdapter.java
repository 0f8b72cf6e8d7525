/*
 * Shows circle notices in four row styles. getItemViewType maps each notice's type, and for some
 * types its status, to a view type from 0 to 3. getLayoutId turns that view type into a layout,
 * and createViewHolder turns it into the matching holder. Each holder's bindData then fills the
 * row from dataList at that position. markAsRead sets a notice's isRead flag, which only the @ row
 * reads.
 */
package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.roundedimageview.RoundedImageView;

public class CircleNewNoticeListAdapter extends BaseListAdapter<CircleNewNoticeModel> {

    /**
     * getItemViewType returns only 0 to 3, so a new view type needs this count raised as well.
     */
    protected int viewTypeCount = 4;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once per adapter and passed to each holder's avatar load, so all rows share EXACTLY
     * scaling and RGB_565 bitmaps.
     */
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().b(true).c(R.drawable.face_default).d(R.drawable.face_default).b(R.drawable.face_default).c(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.d.a.b.c.c_2(90)).build();

    public CircleNewNoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    // 按通知类型选择行布局
    @Override
    public int getItemViewType(int position) {
        CircleNewNoticeModel model = dataList.get(position);
        int itemType;
        // Example: type 17 with status 1 gives 1 (not-dealt row), type 17 with status 0 gives 2,
        // type 34 gives 0, and an unlisted type such as 20 falls to default and gives 1.
        switch (model.type) {
            case 12:
                itemType = 1;
                break;
            case 13:
            case 14:
                itemType = 2;
                break;
            case 1:
            case 2:
            case 3:
            case 8:
            case 11:
                // @我的
                itemType = 3;
                break;
            case 17:
                // 状态为 1 时显示未处理样式
                itemType = model.status == 1 ? 1 : 2;
                break;
            case 31:
            case 32:
                itemType = 2;
                break;
            case 33:
                itemType = model.status == 1 ? 1 : 2;
                break;
            case 34:
                itemType = 0;
                break;
            default:
                // Unknown types become not-dealt rows, never @ rows.
                itemType = 1;
                break;
        }
        return itemType;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        // View type 3 has no case below, so it and any unexpected value keep this @ layout, which
        // createViewHolder pairs with AtHolder.
        int layoutId = R.layout.item_of_circle_at;
        switch (itemViewType) {
            case 0:
                layoutId = R.layout.item_new_notice_list_type_resume;
                break;
            case 1:
                layoutId = R.layout.item_new_notice_list_type_not_deal;
                break;
            case 2:
                layoutId = R.layout.item_new_notice_list_type_has_deal;
                break;
        }
        return layoutId;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int itemViewType) {
        BaseViewHolder holder;
        // This must stay in step with getLayoutId, because a holder's required view lookups throw
        // if its layout lacks the ids it binds.
        switch (itemViewType) {
            case 0:
                holder = new ResumeHolder(view);
                break;
            case 1:
                holder = new NotDealHolder(view);
                break;
            case 2:
                holder = new HasDealHolder(view);
                break;
            case 3:
                holder = new AtHolder(view);
                break;
            default:
                holder = new AtHolder(view);
        }
        return holder;
    }

    public void markAsRead(int mPosition) {
        // Out-of-range positions, including -1, are ignored.
        if (mPosition >= 0 && mPosition < getCount()) {
            CircleNewNoticeModel model = (CircleNewNoticeModel) getItem(mPosition);
            model.isRead = true;
            // This redraws the list so that the @ row rebinds and its title takes the read colour.
            notifyDataSetChanged();
        }
    }

    class ResumeHolder extends BaseViewHolder {

        @BindView(R.id.user_face)
        RoundedImageView user_face;                                     // 用户头像

        @BindView(R.id.circle_name)
        TextView circle_name;

        @BindView(R.id.resume_name)
        TextView resume_name;                                           // 简历名称

        @BindView(R.id.time)
        TextView time;                                                  // 时间

        public ResumeHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position) {
            CircleNewNoticeModel model = dataList.get(position);
            // Every field except the time comes from model.detail, so each notice shown here needs
            // detail set.
            imageLoader.displayImage(model.detail.faceUrl, user_face, displayOptions);
            circle_name.setText(model.detail.circleName);
            resume_name.setText(model.detail.content);
            time.setText(TimeFormatter.getInstance().formatTime(model.time));
        }
    }

    class NotDealHolder extends BaseViewHolder {

        @BindView(R.id.user_face)
        RoundedImageView user_face;                                     // 用户头像

        @BindView(R.id.circle_name)
        TextView circle_name;

        @BindView(R.id.transfer_name)
        TextView transfer_name;

        public NotDealHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position) {
            CircleNewNoticeModel model = dataList.get(position);
            imageLoader.displayImage(model.detail.faceUrl, user_face, displayOptions);
            circle_name.setText(model.detail.circleName);
            transfer_name.setText(model.detail.content);
        }
    }

    /**
     * The dealt row covers notice types 13, 14, 31 and 32, plus types 17 and 33 when status is not
     * 1.
     */
    class HasDealHolder extends BaseViewHolder {

        @BindView(R.id.user_face)
        RoundedImageView user_face;                                     // 用户头像

        @BindView(R.id.circle_name)
        TextView circle_name;

        @BindView(R.id.transfer_name)
        TextView transfer_name;

        @BindView(R.id.result)
        TextView result;                                                // 结果


        public HasDealHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position) {
            CircleNewNoticeModel model = dataList.get(position);
            imageLoader.displayImage(model.detail.faceUrl, user_face, displayOptions);
            circle_name.setText(model.detail.circleName);
            transfer_name.setText(model.detail.content);
            // Generic values are set first so that a recycled row is fully overwritten; the switch
            // below then adjusts types 31 and 32.
            result.setText(model.result);

            switch (model.type) {
                case 31:
                    // Example: type 31 with empty content and detail.name "A" shows "A" followed
                    // by the circle_receiver_success string; content that is not empty is kept.
                    if (TextUtils.isEmpty(model.detail.content)) {
                        transfer_name.setText(model.detail.name + context.getString(R.string.circle_receiver_success));
                    }
                    // This overrides the model.result set above, so types 31 and 32 always show an
                    // empty result.
                    result.setText("");
                    break;
                case 32:
                    if (TextUtils.isEmpty(model.detail.content)) {
                        transfer_name.setText(model.detail.name + context.getString(R.string.circle_receiver_fail));
                    }
                    result.setText("");
                    break;

            }
        }
    }

    /**
     * CircleNewNoticeListAdapter$AtHolder_ViewBinding writes these fields by name, so renaming one
     * here means changing that class too.
     */
    class AtHolder extends BaseViewHolder {

        @BindView(R.id.user_face)
        ImageView user_face;                                            // 用户头像

        @BindView(R.id.reply_content)
        TextView reply_content;                                         // 回复内容

        @BindView(R.id.topic_title)
        TextView topic_title;                                           // 话题标题

        @BindView(R.id.time)
        TextView time;                                                  // 时间

        public AtHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position) {
            CircleNewNoticeModel model = dataList.get(position);
            // This loads userFaceUrl, not the faceUrl the other holders use, with the shared
            // options.
            ImageLoader.getInstance().displayImage(model.detail.userFaceUrl, user_face, displayOptions);
            // Both branches set a colour because a reused row would otherwise keep the previous
            // notice's colour.
            if (model.isRead) {
                topic_title.setTextColor(context.getResources().getColor(R.color.item_info_color));
            } else {
                topic_title.setTextColor(context.getResources().getColor(R.color.item_title_color));
            }
            topic_title.setText(model.detail.title);
            // Type 11 with subType 1 shows detail.name instead; setting the title first keeps
            // every other case on detail.title.
            if (model.subType == 1 && model.type == 11) {
                topic_title.setText(model.detail.name);
            }
            reply_content.setText(model.detail.content);
            time.setText(TimeFormatter.getInstance().formatTime(model.time));
        }
    }
}
