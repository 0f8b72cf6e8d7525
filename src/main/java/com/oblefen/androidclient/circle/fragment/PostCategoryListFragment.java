/*
 * Dialog that lists CategoryItem2 entries in a grid and reports the user's choice through
 * CategorySelectListener. The list, the preselected index, the skip flag and the listener are read
 * from fields when the activity is created, so they must be set before then. A tap reports the
 * tapped entry and its position; the optional skip button reports null with index -1.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CategoryItemAdapter;
import com.oblefen.androidclient.circle.model.CategoryItem2;

import java.util.ArrayList;

public class PostCategoryListFragment extends DialogFragment {
    public static String TAG = "PostCategoryListFragment";
    @BindView(R.id.list_category)
    GridView mGridView;

    @BindView(R.id.tv_skip_btn)
    TextView mSkipBtn;

    CategoryItemAdapter adapter;

    ArrayList<CategoryItem2> categories;

    CategorySelectListener listener;

    /**
     * Position handed to the adapter as selected; the skip button sets it to -1.
     */
    int selectedIndex;

    /**
     * When true, the skip button is hidden and gets no click listener.
     */
    boolean skipHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_category_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CategoryItemAdapter(getActivity());
        adapter.setList(categories);

        mGridView.setAdapter(adapter);
        adapter.setSelectedPosition(selectedIndex);
        // The entry is looked up in categories by grid position, so this list must stay the same
        // one that was passed to the adapter.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onCategorySelected(categories.get(position), position);
            }
        });

        if (!skipHidden) {
            mSkipBtn.setVisibility(View.VISIBLE);
            mSkipBtn.setOnClickListener(v -> {
                // The index is stored before the listener is notified, so the fragment records
                // that no category was chosen.
                selectedIndex = -1;
                if (listener != null) {
                    listener.onCategorySelected(null, selectedIndex);
                }
            });
        } else {
            mSkipBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface CategorySelectListener {
        void onCategorySelected(CategoryItem2 category, int index);
    }
}
