package com.main.world.circle.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.ForumTag;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.HashSet;
import java.util.List;

/**
 * 圈子成员列表：成员、禁言成员、禁言搜索，以及话题权限的成员（ForumTag）。
 * 管理模式下每行显示勾选框，选中的成员放在 memberSet 中。
 */
public class CircleMemberAdapter<T> extends ListBaseAdapter<T> {

    public interface OnMemberClickListener<T> {
        void onMemberClick(View v, T item);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(HashSet selectedItems);
    }

    private final CircleMemberListType listType;
    private final LayoutInflater inflater;
    public boolean manageMode;
    public final HashSet<T> memberSet = new HashSet<>();
    private String keyword;
    private OnMemberClickListener<T> memberClickListener;
    private OnSelectionChangedListener selectionChangedListener;

    public CircleMemberAdapter(Activity activity, CircleMemberListType listType) {
        super(activity);
        this.listType = listType;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setOnMemberClickListener(OnMemberClickListener<T> listener) {
        this.memberClickListener = listener;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Leaving manage mode drops the selection.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        if (!manageMode) {
            memberSet.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 选中成员的 uid，以逗号分隔
     */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (T item : memberSet) {
            if (item instanceof CircleMemberModel) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(((CircleMemberModel) item).getUid());
            }
        }
        return sb.toString();
    }

    /**
     * Position of the first member in the index bucket of that letter, or 0 when none is.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item instanceof CircleMemberModel && letter.equals(((CircleMemberModel) item).getSortLetter())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_of_circle_silent_list, parent, false);
        }
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.person_logo);
        TextView nameView = (TextView) view.findViewById(R.id.person_name);
        TextView idView = (TextView) view.findViewById(R.id.person_id);
        TextView statusView = (TextView) view.findViewById(R.id.tv_person_status);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbk_circle);
        final T item = items.get(position);

        if (item instanceof CircleMemberModel) {
            CircleMemberModel member = (CircleMemberModel) item;
            ImageLoader.loadFaceDefault(activity, member.getPhone(), avatar);
            nameView.setText(highlight(TextUtils.isEmpty(member.getRemark()) ? member.getName() : member.getRemark()));
            idView.setText(member.getUid());
        } else if (item instanceof ForumTag) {
            ForumTag tag = (ForumTag) item;
            ImageLoader.loadFaceDefault(activity, tag.getIcon(), avatar);
            nameView.setText(highlight(tag.getName()));
            idView.setText(tag.getDesc());
        }

        // The silence lists carry the per-row action; the others have none.
        boolean silentList = listType == CircleMemberListType.CircleSilentMember
                || listType == CircleMemberListType.circleSilentSearch;
        statusView.setVisibility(silentList && !manageMode ? View.VISIBLE : View.GONE);
        statusView.setOnClickListener(v -> {
            if (memberClickListener != null) {
                memberClickListener.onMemberClick(v, item);
            }
        });

        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(memberSet.contains(item));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                memberSet.add(item);
            } else {
                memberSet.remove(item);
            }
            if (selectionChangedListener != null) {
                selectionChangedListener.onSelectionChanged(memberSet);
            }
        });
        return view;
    }

    private CharSequence highlight(String text) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        int start = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#00A8FF")), start, start + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
