/*
 * Feeds a sticky-header list of resume entries. Rows come from items; when the list type is 0, an
 * item with dayTag 0 gets a header showing its call note and a received count, and items sharing a
 * header id are grouped together. getView and getHeaderView reuse recycled views through holders
 * kept as view tags. Callers change the data through addItems, clear and markRead, each of which
 * notifies the list. Each row's holder styles text, colours and icons from the item's deleted,
 * read, starred and flagged values and the search keyword.
 */
package com.oblefen.androidclient.circle.adapter;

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

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.ResumeModel;
import com.oblefen.androidclient.message.helper.DateHelper;
import com.main.common.utils.LogUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.yywHome.util.KeywordHighlighter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ResumeListStikyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * getItems hands out this same instance, so outside changes need a notify call before they
     * show.
     */
    protected List<ResumeModel> items;
    /**
     * True only when the list type is 0; otherwise every position gets an empty header and header
     * id 0.
     */
    private boolean showHeaders;
    protected Context context;
    /**
     * 0 turns headers on; 2 makes rows show callTime instead of postTime.
     */
    private int listType;
    private c_2 imageOptions;

    /**
     * Search text handed to the highlighter for title and subtitle; set once at construction.
     */
    String keyword;

    public ResumeListStikyAdapter(Context context, int listType, String keyword) {
        this.context = context;
        this.listType = listType;
        this.keyword = keyword;
        showHeaders = listType == 0;
        this.items = new ArrayList<>();
        // inSampleSize 4 decodes images at a quarter of their width and height, so a sixteenth of
        // the pixels.
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inSampleSize = 4;
        imageOptions = new c_2.a_2().a(ops)
                .a(Bitmap.Config.RGB_565)
                .a(R.color.movie_image_color)
                .b(true)
                .c(true)
                .c(R.color.movie_image_color)
                .d(R.color.movie_image_color)
                .a();
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs view types in 0..count-1, so the dayTag returned below has to be 0 or
        // 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // dayTag 0 also marks an item that gets a real header in getHeaderView and getHeaderId.
        return items.get(position).dayTag;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so the lookups run only on first
        // inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resume_list, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResumeModel item = items.get(position);

        // bind sets texts and colours for this item, which recycling needs since the holder may
        // have shown another item before.
        holder.bind(item);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {

        // A real header is built only when headers are on and the item's dayTag is 0; every other
        // position gets an empty header view tagged with the string "0".
        if (showHeaders && getItemViewType(position) == 0) {
            HeadViewHolder holder;
            // A recycled empty header carries the tag "0" and no holder, so it is replaced by a
            // freshly inflated header instead of being cast.
            if (convertView == null || "0".equals(convertView.getTag().toString())) {
                convertView = LayoutInflater.from(context).inflate(R.layout.resume_list_head, null);
                holder = new HeadViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeadViewHolder) convertView.getTag();
            }

            String title = "";
            ResumeModel headerItem = items.get(position);
            // The call note is followed by the resume_receive text only when readCount is nonzero;
            // for example, readCount 3 fills that string with 3, while 0 leaves just the call
            // note.
            title += headerItem.callNote;
            title += headerItem.readCount == 0 ? "" : context.getString(R.string.resume_receive, headerItem.readCount);

            holder.setHeader(showHeaders, title);

        } else {
            // Empty headers are inflated anew each time; the "0" tag lets the check above tell
            // them apart from real headers.
            convertView = LayoutInflater.from(context).inflate(R.layout.resume_list_empty_header, null);
            convertView.setTag("0");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {

        // Non-header positions and dates that fail to parse all return 0, so they share one group.
        long result;

        // headers are grouped by the item's date (yyyy-MM-dd)
        try {
            if (showHeaders && getItemViewType(position) == 0) {
                result = DateHelper.parseToMillis(items.get(position).extraInfo, "yyyy-MM-dd");
            } else {
                result = 0;
            }
        } catch (ParseException e) {
            // A malformed extraInfo is logged and mapped to 0 instead of breaking the list.
            LogUtils.logException(e);
            result = 0;
        }

        return result;
    }

    public void addItems(List<ResumeModel> items) {
        // Appends after the current items and redraws; later changes to the passed list are not
        // seen here.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ResumeModel> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by equals, marks only the first equal item read, then invalidates the data set so
     * the list redraws; null is ignored.
     */
    public void markRead(ResumeModel item) {
        if (item != null) {
            for (ResumeModel model : items) {
                if (model.equals(item)) {
                    model.read = true;
                    notifyDataSetInvalidated();
                    break;
                }
            }
        }
    }

    /**
     * Holds one row's views, looked up once by ButterKnife and kept as the row's tag.
     */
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

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        /**
         * Deleted items get a struck grey title, a withdrawn label and info colour; read items
         * that are not deleted get info colour on title, position and time; others show position
         * and time in the user colour.
         */
        public void bind(ResumeModel item) {

            d_2.a().a(item.avatar, imageLogo, imageOptions);
            titleTv.setText(KeywordHighlighter.getInstance().highlight(keyword, buildStyledText(item.deleted == 1, item.resumeTitle), item.resumeTitle));
            // The subtitle is never struck; experience "3y" and education "BA" give " 3y BA",
            // since a leading space is added and the parts are joined by a space.
            subtitleTv.setText(KeywordHighlighter.getInstance().highlight(keyword, buildStyledText(false, " " + item.experience, item.education), item.education));
            positionTv.setText(item.position);

            // Reset here because a recycled row may still carry the read colour of an earlier
            // item.
            titleTv.setTextColor(context.getResources().getColor(R.color.item_title_color));
            // Cleared first so a recycled row does not keep a withdrawn label.
            stateTv.setText("");

            if (item.deleted == 1) {
                stateTv.setText(context.getResources().getString(R.string.reusme_withdrawn) + " ");
                stateTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                positionTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                datetimeTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
            } else {
                positionTv.setTextColor(context.getResources().getColor(R.color.item_user_color));
                datetimeTv.setTextColor(context.getResources().getColor(R.color.item_user_color));
            }

            // List type 2 shows the call time; every other type shows the posting time.
            if (listType == 2) {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.callTime));
            } else {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.postTime));
            }

            // Read colouring applies only to items that are read and not deleted; the empty branch
            // keeps the colours set above.
            if (!item.read || item.deleted == 1) {

            } else {
                titleTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                positionTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
                datetimeTv.setTextColor(context.getResources().getColor(R.color.item_info_color));
            }

            // INVISIBLE keeps the icon's space, so the row layout does not shift between items.
            starIV.setVisibility(item.starred ? View.VISIBLE : View.INVISIBLE);
            dialogueIV.setVisibility(item.flagged ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Joins the args with single spaces and, when strike is set, spans the whole text with
         * strikethrough and #999999 grey; null or no args give an empty string, and a null element
         * is appended as the text "null".
         */
        public SpannableString buildStyledText(boolean strike, String... args) {
            SpannableString styledString;
            if (args != null && args.length > 0) {
                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    // Only the last arg gets no trailing space, so ("a", "b") becomes "a b".
                    if (i < args.length - 1) {
                        temp.append(args[i]).append(" ");
                    } else {
                        temp.append(args[i]);
                    }
                }
                styledString = new SpannableString(temp.toString());
                if (strike) {
                    styledString.setSpan(new StrikethroughSpan(), 0, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } else {
                styledString = new SpannableString("");
            }
            return styledString;
        }
    }

    /**
     * Holds a real header's views; setHeader makes the layout visible and writes the title.
     */
    class HeadViewHolder {

        @BindView(R.id.header_layout)
        LinearLayout header_layout;
        @BindView(R.id.tv_head)
        TextView tvHead;

        HeadViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void setHeader(boolean show, String value) {
            header_layout.setVisibility(View.VISIBLE);
            tvHead.setText(value);
        }
    }
}
