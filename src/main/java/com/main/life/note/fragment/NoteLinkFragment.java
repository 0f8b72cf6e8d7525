package com.main.life.note.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Saves a shared link as a note: the text and link stand in an editable box, a category can be
 * picked from the list the caller passes, and the note is created with the caller's tags.
 */
public class NoteLinkFragment extends BaseFragment {

    private static final String KEY_TAGS = "key_note_tag_topic_list";
    private static final String KEY_CATEGORIES = "note_category_list";
    private static final String KEY_CID = "note_category_id";
    private static final String KEY_TEXT = "key_note_txt";
    private static final String KEY_LINK = "key_note_link";

    private EditText contentView;
    private TextView categoryView;
    private ListView categoryList;

    private TagViewList tags;
    private ArrayList<NoteCategoryModel> categories;
    private String cid;
    private Subscription saveSubscription;

    public static NoteLinkFragment newInstance(TagViewList tags, List<NoteCategoryModel> categories, String cid, String text, String link) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_TAGS, tags);
        if (categories != null) {
            args.putParcelableArrayList(KEY_CATEGORIES, new ArrayList<>(categories));
        }
        args.putString(KEY_CID, cid);
        args.putString(KEY_TEXT, text);
        args.putString(KEY_LINK, link);
        NoteLinkFragment fragment = new NoteLinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.note_fragment_link;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        tags = args.getParcelable(KEY_TAGS);
        if (tags == null) {
            tags = new TagViewList();
        }
        categories = args.getParcelableArrayList(KEY_CATEGORIES);
        if (categories == null) {
            categories = new ArrayList<>();
        }
        cid = args.getString(KEY_CID);

        contentView = view.findViewById(R.id.et_content);
        categoryView = view.findViewById(R.id.tv_category);
        categoryList = view.findViewById(R.id.lv_category);

        if (savedInstanceState == null) {
            String text = args.getString(KEY_TEXT);
            String link = args.getString(KEY_LINK);
            StringBuilder content = new StringBuilder();
            if (!TextUtils.isEmpty(text)) {
                content.append(text);
            }
            if (!TextUtils.isEmpty(link)) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(link);
            }
            contentView.setText(content);
            contentView.setSelection(contentView.getText().length());
        }

        List<String> names = new ArrayList<>();
        for (NoteCategoryModel category : categories) {
            names.add(category.getCategoryName());
            if (TextUtils.equals(category.getCategoryId(), cid)) {
                categoryView.setText(category.getCategoryName());
            }
        }
        categoryList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        categoryList.setOnItemClickListener((parent, item, position, id) -> {
            NoteCategoryModel category = categories.get(position);
            cid = category.getCategoryId();
            categoryView.setText(category.getCategoryName());
            closeCategoryPicker();
        });
        categoryView.setOnClickListener(v -> categoryList.setVisibility(
                categoryList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        view.findViewById(R.id.btn_save).setOnClickListener(v -> saveNote());
    }

    /** Closes the category list when it is open; true when it was. */
    public boolean closeCategoryPicker() {
        if (categoryList != null && categoryList.getVisibility() == View.VISIBLE) {
            categoryList.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** Puts the cursor in the text box and opens the keyboard on it. */
    public void showKeyboard() {
        if (contentView == null || getActivity() == null) {
            return;
        }
        contentView.requestFocus();
        contentView.post(() -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(contentView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void saveNote() {
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content) || saveSubscription != null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        showLoading();
        saveSubscription = new NoteApiImpl(getActivity())
                .createNoteWithTags(cid, content, tags.getTagNameArray(), "", false)
                .compose(DiaryUtils.<NoteModel>ioToMainTransformer())
                .subscribe(this::onNoteSaved, this::onSaveError);
    }

    private void onNoteSaved(NoteModel note) {
        saveSubscription = null;
        hideLoading();
        if (note.isState()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            ToastUtils.show(getActivity(), note.getMessage());
        }
    }

    private void onSaveError(Throwable error) {
        saveSubscription = null;
        hideLoading();
        ToastUtils.showNetworkError(getActivity());
    }

    @Override
    public void onDestroyView() {
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
            saveSubscription = null;
        }
        super.onDestroyView();
    }
}
