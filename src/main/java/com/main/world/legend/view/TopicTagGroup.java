package com.main.world.legend.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping row of topic tags; each child view is a TextView that carries its TopicTag as view tag,
 * so the lists read back follow the views (also after a caller removes one).
 */
public class TopicTagGroup extends FlexboxLayout {

    public interface OnTagClickListener {
        void onTagClick(View tagGroup, View tagView, Object data, String tag, boolean checked);
    }

    private OnTagClickListener onTagClickListener;

    public TopicTagGroup(Context context) {
        this(context, null);
    }

    public TopicTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** Shows the tags, each marked selected when {@code checked}; {@code append} keeps the ones shown. */
    public void setTags(List<TopicTag> tags, boolean checked, boolean append) {
        if (!append) {
            removeAllViews();
        }
        if (tags == null) {
            return;
        }
        for (TopicTag tag : new ArrayList<>(tags)) {
            TextView view = createTagView(tag, String.valueOf(tag.getName()));
            view.setSelected(checked);
            addView(view);
        }
    }

    /** Shows the tags with the keyword highlighted in each name. */
    public void setTags(List<TopicTag> tags, String keyword) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (TopicTag tag : tags) {
            String name = tag.getName() == null ? "" : tag.getName().toString();
            SpannableString text = new SpannableString(name);
            if (!TextUtils.isEmpty(keyword)) {
                int start = name.toLowerCase().indexOf(keyword.toLowerCase());
                if (start >= 0) {
                    text.setSpan(new ForegroundColorSpan(Color.parseColor("#1A2735")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            addView(createTagView(tag, text));
        }
    }

    private TextView createTagView(TopicTag tag, CharSequence text) {
        TextView view = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        int h = (int) (10 * density);
        int v = (int) (4 * density);
        view.setPadding(h, v, h, v);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setText(text);
        view.setTag(tag);
        int color = Color.parseColor("#3D8BF2");
        if (!TextUtils.isEmpty(tag.getColor())) {
            try {
                color = Color.parseColor(tag.getColor().startsWith("#") ? tag.getColor() : "#" + tag.getColor());
            } catch (IllegalArgumentException ignored) {
            }
        }
        view.setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setStroke(Math.max(1, (int) density), color);
        view.setBackground(background);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, v, h, v);
        view.setLayoutParams(lp);
        view.setOnClickListener(clicked -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(this, clicked, tag, String.valueOf(tag.getName()), clicked.isSelected());
            }
        });
        return view;
    }

    public int getTagCount() {
        return getTagObjList().size();
    }

    public List<TopicTag> getTagObjList() {
        List<TopicTag> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof TopicTag) {
                list.add((TopicTag) tag);
            }
        }
        return list;
    }

    public String[] getTags() {
        List<TopicTag> list = getTagObjList();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(list.get(i).getName());
        }
        return names;
    }

    public String[] getTagsId() {
        List<TopicTag> list = getTagObjList();
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).getTagId();
        }
        return ids;
    }
}
