/*
 * Horizontal strip of chosen pictures with an add button. Tapping a picture removes it from the
 * adapter and reports the new count, and the add button asks for more pictures. Both reports go to
 * a PreviewListener, taken in onAttach from the parent fragment or, failing that, from the host
 * activity. The list's layout, touch handling, spacing and adapter are set up in
 * onActivityCreated.
 */
package com.melverel.calendar.Fragment.publish;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.SpaceItemDecoration;
import com.melverel.calendar.Adapter.PictureChoiceAdapter;
import com.melverel.calendar.entity.PictureItem;
import com.melverel.calendar.helper.RecyclerTouchListener;

public class PictureChoicePreviewFragment extends BaseFragment implements PictureChoiceAdapter.PictureChoiceListener {

    @BindView(android.R.id.list) RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;

    private PictureChoiceAdapter adapter;

    /**
     * Set in onAttach from the parent fragment or the activity; both callbacks are skipped while
     * it is null.
     */
    private PreviewListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a parent that implements PreviewListener wins
        // over an activity that also does.
        if (getParentFragment() instanceof PreviewListener) {
            listener = (PreviewListener) getParentFragment();
        } else if (context instanceof PreviewListener) {
            listener = (PreviewListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_picture_choice_preview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The touch listener is created for this RecyclerView, installed as its raw
        // OnTouchListener and then enabled.
        RecyclerTouchListener touchListener = new RecyclerTouchListener(mRecyclerView);
        mRecyclerView.setOnTouchListener(touchListener);
        touchListener.setEnabled(true);

        adapter = new PictureChoiceAdapter(getActivity());
        adapter.setPictureChoiceListener(this);
        mRecyclerView.setAdapter(adapter);

        // Converts 2 dp to pixels for the spacing. applyDimension returns a float that the cast
        // truncates: 2 dp at density 1.5 gives 3 px, and at 2.625 it gives 5.25, stored as 5.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space, 1));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onPictureSelected(PictureChoiceAdapter.PictureChoiceViewHolder holder, PictureItem selected, int position) {
        adapter.removeAt(position);
        if (listener != null) {
            listener.onCountChanged(adapter.getItemCount());
        }
    }

    @OnClick(R.id.picture_choice_add) public void onAddIconClick() {
        if (listener != null) {
            listener.onAddRequested();
        }
    }

    /**
     * Host callbacks; the count passed to onCountChanged is the adapter's item count after a
     * removal.
     */
    public interface PreviewListener {
        /**
         * called to notify that the picture item selected change
         *
         * @param count 选中的数量
         */
        void onCountChanged(int count);

        /**
         * called to notify that need to add more
         */
        void onAddRequested();
    }
}
