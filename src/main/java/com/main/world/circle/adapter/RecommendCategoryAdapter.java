package com.main.world.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.ClassifyItem;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

/**
 * Multi-select grid of recommended categories. selectedKeys maps a row position to the category's
 * cidText, and an empty string means deselected. toggleSelection flips one entry and refreshes.
 * bindView uses the mark to pick the text color, image and background, and getSelectedText and
 * getSelectedCount read the marks back.
 */
public class RecommendCategoryAdapter extends SimpleListAdapter<ClassifyItem> {

    /**
     * Keyed by position, not by item, so replacing the list leaves marks on whatever items now sit
     * at those positions; deselected rows keep their key with an empty value.
     */
    private SparseArray<String> selectedKeys = new SparseArray<>();

    public RecommendCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView textView = holder.findView(R.id.tv_cate_name);
        ImageView ivPic = holder.findView(R.id.iv_cate_pic);

        ClassifyItem ClassifyItem = getItem(position);

        textView.setText(ClassifyItem.name);

        // A missing key and an empty value both count as not selected, so a row shows the normal
        // image and background.
        if (!TextUtils.isEmpty(selectedKeys.get(position))) {  //选中
            textView.setTextColor(context.getResources().getColor(
                    R.drawable.selector_text_color_blue_press_white_normal));
            ImageLoader.loadDefaultLoading(context, ClassifyItem.selectedImage, ivPic);

            convertView.setBackgroundResource(R.drawable.selector_shape_white_rect_stroke_blue_normal_white_press);
        } else { // 未选中
            textView.setTextColor(context.getResources().getColor(
                    R.drawable.selector_text_color_white_press_gray_normal));
            ImageLoader.loadDefaultLoading(context, ClassifyItem.image, ivPic);

            convertView.setBackgroundResource(R.drawable.selector_shape_white_rect_stroke_white_normal_blue_press);
        }
        return convertView;
    }

    /**
     * 选中或者取消选择
     */
    public void toggleSelection(int position) {

        // Deselecting writes an empty string instead of removing the key, which is why the readers
        // below skip empty values.
        if (!TextUtils.isEmpty(selectedKeys.get(position))) { //// 点过，取消
            selectedKeys.put(position, "");
        } else {
            // Stores the item's cidText as a string; this is the text getSelectedText later joins.
            String name = getItem(position).cidText.toString();
            selectedKeys.put(position, name);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中项的文本，依次拼接
     */
    public String getSelectedText() {
        // SparseArray iterates keys in ascending order, so the text follows row order, not tap
        // order, with no separator, e.g. row 3 "B" tapped before row 0 "A" gives "AB".
        StringBuilder builder = new StringBuilder();
        int size = selectedKeys.size();
        for (int i = 0; i < size; i++) {
            int key = selectedKeys.keyAt(i);
            String value = selectedKeys.get(key);
            if (!TextUtils.isEmpty(value)) {
                builder.append(value);
            }
        }

        return builder.toString();
    }

    /**
     * Counts non-empty values only, e.g. selecting rows 0 and 2 and then deselecting 0 gives 1,
     * though the array still holds two keys.
     */
    public int getSelectedCount(){
        int count = 0;
        int size = selectedKeys.size();
        for (int i = 0; i < size; i++) {
            int key = selectedKeys.keyAt(i);
            String value = selectedKeys.get(key);
            if (!TextUtils.isEmpty(value)) {
                count ++;
            }
        }

        return count;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dialog_recommend_cate;
    }
}
