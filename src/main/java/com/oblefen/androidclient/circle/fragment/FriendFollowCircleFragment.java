/*
 * Shows the circles a friend follows as a short list inside a host screen, with the total count
 * above it. The friend id comes from the "fid" argument on first creation and from saved state
 * after that, and is passed to the presenter's load call once the list and adapter exist. The
 * presenter answers through onGetFriendFollowCircleListFinish or ...Fail, which fill the adapter,
 * resize the list to show every row, and report success or emptiness to the host activity if it
 * implements FollowCircleCallback. Tapping the header opens the full list; tapping a row opens
 * that circle.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.FriendAllFollowCircleActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.FollowCircleAdapter;
import com.oblefen.androidclient.circle.mvp.a.a.FriendFollowCirclePresenter;
import com.main.world.circle.mvp.view.FriendFollowCircleView;
import com.oblefen.androidclient.circle.mvp.bean.FollowCircleList;
import com.main.common.utils.ToastUtils;

public class FriendFollowCircleFragment extends BaseMvpFragment implements FriendFollowCircleView {

    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.count)
    TextView mCountTv;

    /**
     * Built in onActivityCreated, so the header click and the load callbacks depend on that having
     * run.
     */
    private FollowCircleAdapter followAdapter;
    private String friendId;

    /**
     * Set in onAttach only when the host activity implements FollowCircleCallback; otherwise stays
     * null and every use is guarded.
     */
    private FollowCircleCallback callback;
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @OnClick(R.id.follow_circle_layout)
    public void onFollowCircleLayoutClick() {
        // callback is set only when the activity implements FollowCircleCallback; under any other
        // host the count shown by the adapter is passed instead.
        FriendAllFollowCircleActivity.launch(getActivity(), friendId,
                callback != null ? callback.getCount() : followAdapter.getItemCount());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the id comes from the fragment arguments; after a restore it comes
        // from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            friendId = getArguments().getString("fid");
        } else {
            friendId = savedInstanceState.getString("fid");
        }

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        followAdapter = new FollowCircleAdapter(getActivity());
        followAdapter.setEditMode(false);
        mListView.setAdapter(followAdapter);
        ((FriendFollowCirclePresenter) presenter).loadFollowCircles(friendId, 3);
        followAdapter.setOnItemClickListener(post -> PostMainActivity.launch(getActivity(), post.getId()));
    }

    private void updateLayoutManager() {
        // A new layout manager is made on each non-empty load so its row count matches the
        // adapter; with no items the old manager stays.
        if (followAdapter.getItemCount() > 0) {
            mListView.setLayoutManager(new MyLayoutManager(getActivity(), followAdapter.getItemCount()));
        }
    }


    /**
     * Sizes the RecyclerView to show rowCount rows at once, using the first row's height for every
     * row.
     */
    public class MyLayoutManager extends LinearLayoutManager {

        private Context context;
        private int rowCount;

        public MyLayoutManager(Context context, int rowCount) {
            super(context);
            this.context = context;
            // Auto-measure is off so RecyclerView calls the onMeasure below instead of measuring
            // children itself.
            setAutoMeasureEnabled(false);
            this.rowCount = rowCount;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                // With an empty adapter this lookup throws IndexOutOfBoundsException and the catch
                // leaves the measurement step without a setMeasuredDimension call.
                View view = recycler.getViewForPosition(0);
                if(view != null){
                    measureChild(view, 0, 0);
                    int measureWidth = View.MeasureSpec.getSize(widthSpec);
                    int measuredHeight = view.getMeasuredHeight() + 5;
                    // Width is the size part of the parent's spec; height per row is child height
                    // plus 5 plus twice its top padding, e.g. child 100, paddingTop 10, rowCount 3
                    // gives (105 + 20) * 3 = 375.
                    setMeasuredDimension(measureWidth, (measuredHeight + view.getPaddingTop() * 2) * rowCount);
                }
            } catch (IndexOutOfBoundsException e) {

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the id travels with the rest of the saved state.
        outState.putString("fid", friendId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    protected FriendFollowCirclePresenter createPresenter() {
        return new FriendFollowCirclePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_of_friend_follow_circle;
    }

    @Override
    public void onGetFriendFollowCircleListFinish(FollowCircleList followCircleList) {
        // The shown count is the server's total, not the size of the returned list.
        if(followCircleList.getCount() > 0){
            mCountTv.setText("" + followCircleList.getCount());
            // Data is set before updateLayoutManager, which reads the new item count.
            followAdapter.setData(followCircleList.getList());
            updateLayoutManager();
            if(callback != null){
                callback.onLoadSuccess();
            }
        } else {
            // An empty result leaves the adapter and count text as they were.
            if(callback != null){
                callback.onLoadEmpty();
            }
        }
    }

    @Override
    public void onGetFriendFollowCircleListFail(int errorNum, String errorMessage) {
        if(callback != null){
            // The host hears the same onLoadEmpty as for a real empty list; only the toast shows
            // the error text.
            callback.onLoadEmpty();
        }
        ToastUtils.show(getActivity(), errorMessage);
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof FollowCircleCallback){
            callback = (FollowCircleCallback)activity;
        }
    }

    public interface FollowCircleCallback{
        void onLoadSuccess();
        void onLoadEmpty();
        int getCount();
    }

}
