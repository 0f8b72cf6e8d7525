package com.main.common.component.tag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.tag.model.TagViewModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of TRecyclerView: tag chips (item type 0) and, when a hint is set, one trailing input
 * item (item type 1). The input item reports its text to the TagOperationListener: every change
 * through onTagAdded, the IME done action through onTagRemoved (the text to commit), and a
 * delete key on an empty field through onPositionRemoved (the last tag's position) when closing
 * is enabled.
 */
public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TAG = 0;
    private static final int TYPE_INPUT = 1;

    private final Context context;
    private final boolean closeEnable;
    private final int tagTextSize;
    private String hintText;
    private int maxChooseSize;

    private List<TagViewModel> dataList = new ArrayList<>();
    private boolean hasInputItem;
    private EditText inputEditText;

    private TagOperationListener actionDoneListener;
    private TagItemClickListener itemClickListener;
    private TagItemLongClickListener itemLongClickListener;

    public TagAdapter(Context context, boolean closeEnable, String hintText, int maxChooseSize, int tagTextSize) {
        this.context = context;
        this.closeEnable = closeEnable;
        this.hintText = hintText;
        this.maxChooseSize = maxChooseSize;
        this.tagTextSize = tagTextSize;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        if (inputEditText != null) {
            inputEditText.setHint(hintText);
        }
    }

    public void setMaxChooseSize(int size) {
        this.maxChooseSize = size;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void setOnActionDoneListener(TagOperationListener listener) {
        this.actionDoneListener = listener;
    }

    public void setOnItemClickListener(TagItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(TagItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setDataList(List<TagViewModel> list, boolean hasInputItem) {
        this.dataList = list != null ? list : new ArrayList<>();
        this.hasInputItem = hasInputItem;
        notifyDataSetChanged();
    }

    public List<TagViewModel> getDataList() {
        return dataList;
    }

    /** Number of real tags, the input item left out. */
    private int getTagCount() {
        int count = 0;
        for (TagViewModel model : dataList) {
            if (model.getItemType() == TYPE_TAG) {
                count++;
            }
        }
        return count;
    }

    /** Adds a tag before the input item (at the end when there is none), up to the max count. */
    public void addItem(TagViewModel model) {
        if (maxChooseSize > 0 && getTagCount() >= maxChooseSize) {
            return;
        }
        int position = dataList.size();
        if (position > 0 && dataList.get(position - 1).getItemType() == TYPE_INPUT) {
            position--;
        }
        dataList.add(position, model);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isDraggable(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() == TYPE_TAG;
    }

    public void moveItem(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= dataList.size() || to >= dataList.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType() == TYPE_INPUT ? TYPE_INPUT : TYPE_TAG;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_INPUT) {
            EditText editText = new EditText(context);
            editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText.setMinWidth(tagTextSize * 6);
            editText.setBackground(null);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            return new InputHolder(editText);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.tag_recycler_item, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InputHolder) {
            EditText editText = ((InputHolder) holder).editText;
            editText.setHint(hintText);
            inputEditText = editText;
            return;
        }
        TagViewModel model = dataList.get(position);
        RoundedButton tagTextView = ((TagHolder) holder).tagView;
        tagTextView.setText(model.getName());
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        // Selected tags fill with the tag color and white text, like TagDragAdapter.
        if (model.isSelected()) {
            tagTextView.applyColors(Color.parseColor(model.getColor()), Color.WHITE);
        } else {
            tagTextView.applyColors(ContextCompat.getColor(context, R.color.tag_color_background), Color.parseColor(model.getColor()));
        }
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos >= 0 && pos < dataList.size()) {
                itemClickListener.onItemClick(dataList.get(pos), v, pos, false);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (itemLongClickListener != null && pos >= 0 && pos < dataList.size()) {
                itemLongClickListener.onItemLongClick(dataList.get(pos), holder, pos, false);
                return true;
            }
            return false;
        });
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final RoundedButton tagView;

        TagHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_tag);
        }
    }

    class InputHolder extends RecyclerView.ViewHolder {
        final EditText editText;

        InputHolder(EditText editText) {
            super(editText);
            this.editText = editText;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (actionDoneListener != null) {
                        String text = s.toString().trim();
                        actionDoneListener.onTagAdded(text, getTagCount(), text.length(), getAdapterPosition());
                    }
                }
            });
            editText.setOnEditorActionListener((v, actionId, event) -> {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                    String text = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(text) && actionDoneListener != null) {
                        actionDoneListener.onTagRemoved(text);
                    }
                    return true;
                }
                return false;
            });
            editText.setOnKeyListener((v, keyCode, event) -> {
                // Delete on an empty field takes back the last tag.
                if (closeEnable && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && editText.getText().length() == 0) {
                    int last = getAdapterPosition() - 1;
                    if (last >= 0 && actionDoneListener != null) {
                        actionDoneListener.onPositionRemoved(last);
                        return true;
                    }
                }
                return false;
            });
        }
    }
}
