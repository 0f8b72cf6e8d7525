/*
 * Shows a horizontal strip of chosen pictures and reports changes to whichever listener it is
 * attached under. onAttach prefers the parent fragment as the PickerListener and falls back to the
 * host context. onActivityCreated sets up the list with auto-scroll, spacing and animation.
 * Tapping a picture removes it and reports the remaining count, and tapping the add icon reports
 * through onCancelled.
 */
package com.main.life.calendar.fragment.publish;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.SpacesItemDecoration;
import com.main.life.calendar.adapter.PictureChoiceListener;
import com.main.life.calendar.adapter.PictureChoicePreviewAdapter;
import com.main.life.calendar.util.RecyclerViewAutoScrollHelper;
import com.main.life.calendar.view.StringProvider;
import com.oblefen.androidclient.R;

public class PictureChoicePreviewFragment extends BaseFragment implements PictureChoiceListener {

    private LinearLayoutManager layoutManager;
    private PictureChoicePreviewAdapter adapter;

    private PickerListener callback;

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_picture_choice_preview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins when both it and the context implement the listener. When
        // neither does, callback stays null and every report is skipped.
        if (getParentFragment() instanceof PickerListener) {
            callback = (PickerListener) getParentFragment();
        } else if (context instanceof PickerListener) {
            callback = (PickerListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the callback stops reports to a detached host.
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerViewAutoScrollHelper autoScrollHelper = new RecyclerViewAutoScrollHelper(mRecyclerView);
        mRecyclerView.setOnTouchListener(autoScrollHelper);
        autoScrollHelper.setEnabled(true);
        adapter = new PictureChoicePreviewAdapter(getActivity());
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // Converts two density-independent pixels to device pixels and truncates to an int; for
        // example, 2 × 1.5 = 3 at a density of 1.5.
        int space = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(
                space,
                1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onPictureClick(PictureChoicePreviewAdapter.ViewHolder holder, StringProvider item, int position) {
        // Removing first makes the reported value the count left after the tap, for example 2 when
        // one of three pictures is tapped.
        adapter.removeItem(position);
        if (callback != null) {
            callback.onIndexPicked(adapter.getItemCount());
        }
    }

    @OnClick(R.id.picture_choice_add)
    public void onAddIconClick() {
        if(callback!=null){
            // The add icon reports onCancelled, not a pick.
            callback.onCancelled();
        }
    }
}
