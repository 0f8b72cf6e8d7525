/*
 * Feeds a sticky-header list of resumes: callers add or clear ResumeModel items, getView binds
 * each one through ViewHolder, and getHeaderView with getHeaderId groups items under date headers
 * only when listType is 0. Both holders get their views through ButterKnife.bind, which matches
 * the ViewBinding classes for the same holders. listType also picks which timestamp a row shows,
 * and markAsRead sets an item's read flag so the next bind shows it in the info color.
 */
package com.main.partner.job.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.f.a.b.c_2;
import com.f.a.b.d_2;
import com.logging.util.Log;
import com.main.common.utils.TimeFormatUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.circle.model.ResumeModel;
import com.main.world.legend.util.SpanTextHelper;
import com.main.world.message.chat.TimeUtils;
import com.oblefen.androidclient.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 简历适配
 */

public class ResumeListStikyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    protected Context context;
    /**
     * Passed unchanged to SpanTextHelper when formatting each row's title and subtitle.
     */
    String uid;
    protected List<ResumeModel> resumes;
    private c_2 imageOptions;
    /**
     * 0 turns on date headers; 2 makes rows show otherTime instead of time.
     */
    private int listType;
    private boolean showHeaders;

    public ResumeListStikyAdapter(Context context, int listType, String uid) {
        this.context = context;
        this.listType = listType;
        this.uid = uid;
        // Headers are decided once here, so changing list type needs a new adapter.
        showHeaders = listType == 0;
        resumes = new ArrayList<>();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Per BitmapFactory, inSampleSize 4 decodes images at a quarter of their width and height;
        // these options and RGB_565 are handed to the builder below.
        options.inSampleSize = 4;
        imageOptions = new c_2.a_2().a(options).a(Bitmap.Config.RGB_565).a(R.color.movie_image_color).b(true).c(true)
                .c(R.color.movie_image_color).d(R.color.movie_image_color).a();
    }

    @Override
    public int getItemViewType(int position) {
        ResumeModel resume = resumes.get(position);
        // Android requires this to be in 0 to getViewTypeCount()-1, so every model's viewType must
        // be 0 or 1.
        return resume.viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return resumes.size();
    }

    @Override
    public Object getItem(int position) {
        return resumes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are added before others or the list
        // is cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Every row uses the same layout whatever its view type; the holder is kept in the
            // view's tag so recycled rows skip the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resume_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResumeModel resume = resumes.get(position);

        holder.bindResume(resume);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder headHolder;

        if (showHeaders && getItemViewType(position) == 0) {
            // Empty headers are tagged with the string "0", so a recycled empty header is thrown
            // away and a real header layout is inflated in its place.
            if (convertView == null || "0".equals(convertView.getTag().toString())) {
                convertView = LayoutInflater.from(context).inflate(R.layout.resume_list_head, null);
                headHolder = new HeadViewHolder(convertView);
                convertView.setTag(headHolder);
            } else {
                headHolder = (HeadViewHolder) convertView.getTag();
            }

            // The text is the headerTitle plus the resume_receive string filled with receiveCount,
            // or the title alone when receiveCount is 0; for example a count of 3 appends the
            // formatted string for 3.
            headHolder.bindHeader(showHeaders, resumes.get(position).headerTitle + (resumes.get(position).receiveCount == 0 ? "" : context.getString(R.string.resume_receive,
                    resumes.get(position).receiveCount)));
        } else {
            // Items with headers off or view type 1 get a fresh empty header each time, tagged "0"
            // so the branch above recognises it.
            convertView = LayoutInflater.from(context).inflate(R.layout.resume_list_empty_header, null);
            convertView.setTag("0");
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        long hearId = 0;
        try {
            if (showHeaders && getItemViewType(position) == 0) {

                // Items whose headerDate gives the same parsed value share an id, and the sticky
                // list puts consecutive items with equal ids under one header.
                hearId = TimeUtils.parseTime(resumes.get(position).headerDate, "yyyy-MM-dd");
            }
        } catch (ParseException e) {
            // On a bad date the error is logged and the id stays 0, which groups the item with
            // every other id-0 item next to it.
            Log.e(e);
        }
        return hearId;
    }

    public void addResumes(List<ResumeModel> resumes) {
        this.resumes.addAll(resumes);
        notifyDataSetChanged();
    }

    public List<ResumeModel> getResumes() {
        // Returns the backing list itself, so a caller that changes it must also trigger a data
        // set notification.
        return resumes;
    }

    public void clearResumes() {
        resumes.clear();
        notifyDataSetChanged();
    }


    /**
     * 标记为已读
     */
    public void markAsRead(ResumeModel resume) {
        if (resume == null) {
            return;
        }
        for (ResumeModel item : resumes) {
            // Matching uses ResumeModel.equals, and only the first equal item is marked before the
            // loop stops.
            if (item.equals(resume)) {
                item.read = true;
                // Invalidating makes the list rebuild its rows, so the read colors in bindResume
                // are applied.
                notifyDataSetInvalidated();
                break;
            }
        }
    }


    class HeadViewHolder {
        @BindView(R.id.header_layout)
        LinearLayout header_layout;
        @BindView(R.id.tv_head)
        TextView tvHead;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Always makes the header layout visible and sets the text to name.
         */
        public void bindHeader(boolean header, String name) {
            header_layout.setVisibility(View.VISIBLE);
            tvHead.setText(name);
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_circle_logo)
        RoundedImageView imageLogo;
        @BindView(R.id.tv_resume_title)
        TextView titleTv;
        @BindView(R.id.tv_resume_subtitle)
        TextView subtitleTv;
        @BindView(R.id.tv_resume_state)
        TextView stateTv;
        @BindView(R.id.tv_resume_position)
        TextView positionTv;
        @BindView(R.id.tv_resume_datetime)
        TextView datetimeTv;
        @BindView(R.id.iv_star)
        ImageView starIV;
        @BindView(R.id.iv_dialogue)
        ImageView dialogueIV;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindResume(ResumeModel resume) {
            // The options built in the constructor are used for every logo.
            d_2.c().a(resume.logoUrl, imageLogo, imageOptions);

            // When state is 1 the title is built with a strikethrough and grey span.
            titleTv.setText(SpanTextHelper.getInstance().format(uid, buildStyledText(resume.state == 1, resume.title),
                    resume.title));
            // The subtitle joins " " + subtitlePrefix and subtitle with a space, for example " A"
            // and "B" give "  A B", and it never takes the strikethrough.
            subtitleTv.setText(SpanTextHelper.getInstance().format(uid, buildStyledText(false, " " + resume
                    .subtitlePrefix, resume.subtitle), resume.subtitle));
            positionTv.setText(resume.position);
            // Colors and the state text are reset on every bind because rows are recycled and
            // would otherwise keep the previous resume's styling.
            titleTv.setTextColor(context.getResources().getColor(R.color.item_title_color));
            stateTv.setText("");
            if (resume.state == 1) {
                // A state of 1 fills stateTv with the reusme_withdrawn string plus a trailing
                // space and puts position and time in the info color.
                stateTv.setText(context.getResources().getString(R.string.reusme_withdrawn) + " ");
                stateTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                positionTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                datetimeTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
            } else {
                positionTv.setTextColor(context.getResources().getColor(R.color.item_user_color));
                datetimeTv.setTextColor(context.getResources().getColor(R.color.item_user_color));
            }

            if (listType == 2) {
                datetimeTv.setText(TimeFormatUtils.getInstance().formatTime(resume.otherTime));
            } else {
                datetimeTv.setText(TimeFormatUtils.getInstance().formatTime(resume.time));
            }

            // Read items that are not in state 1 are shown in the info color; a state-1 item's
            // title keeps item_title_color under its span.
            if (resume.read && resume.state != 1) {
                titleTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                positionTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                datetimeTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
            }
            // INVISIBLE rather than GONE keeps the icons' space, so the row layout does not shift.
            starIV.setVisibility(resume.starred ? View.VISIBLE : View.INVISIBLE);
            dialogueIV.setVisibility(resume.hasDialogue ? View.VISIBLE : View.INVISIBLE);

        }

        public SpannableString buildStyledText(boolean bold, String... texts) {
            // A null or empty array gives an empty SpannableString.
            if (texts != null && texts.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < texts.length; i++) {
                    // A space goes between parts but not after the last, so ("a", "b") becomes "a
                    // b".
                    if (i < texts.length - 1) {
                        builder.append(texts[i]).append(" ");
                    } else {
                        builder.append(texts[i]);
                    }
                }
                SpannableString string = new SpannableString(builder.toString());
                if (bold) {
                    // Despite the parameter name, true applies a strikethrough and a #999999 color
                    // over the whole text, not bold.
                    string.setSpan(new StrikethroughSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return string;
            } else {
                return new SpannableString("");
            }
        }
    }


}
