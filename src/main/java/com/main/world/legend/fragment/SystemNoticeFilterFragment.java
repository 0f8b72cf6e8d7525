/*
 * Shows the system notice list as a dialog in a three-column grid and passes picks and close
 * requests to the hosting activity. In onAttach the host becomes the listener if it implements
 * NoticeDrawerListener. The views are bound in onCreateView, and onActivityCreated then fills the
 * list from the fragment arguments. Notice clicks come back from the adapter through
 * onNoticeClick, and taps on the root view ask the host to close. Both are dropped once
 * onDestroyView clears the listener.
 */
package com.main.world.legend.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.legend.adapter.NoticeDrawerAdapter;
import com.main.world.legend.adapter.NoticeDrawerClickListener;
import com.main.world.legend.model.NoticeDrawerListModel;
import com.main.world.legend.model.NoticeDrawerModel;
import com.oblefen.androidclient.R;

public class SystemNoticeFilterFragment extends DialogFragment implements NoticeDrawerClickListener {
    
    @BindView(R.id.recycler_view)
    RecyclerView mListView;
    @BindView(R.id.clear_btn)
    RoundedButton mClearBtn;
    
    
    /**
     * Kept so the transition animation listener can swap the root background; assigned in
     * onCreateView.
     */
    View rootView;
    
    private NoticeDrawerListener listener;
    
    private NoticeDrawerListModel noticeListModel; // 系统的通知列表数据
    
    private NoticeDrawerAdapter adapter;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement NoticeDrawerListener leaves listener null, so notice
        // clicks and root taps then do nothing.
        if (activity instanceof NoticeDrawerListener) {
            this.listener = (NoticeDrawerListener) activity;
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_of_system_notice_filter, container, false);
        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ButterKnife.bind(this, rootView);
        // A tap on the root view that no child view consumes asks the host to close the dialog.
        rootView.setOnClickListener(view -> onRootClick(view));
        return rootView;
    }
    
    private void onRootClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    
        // Requires arguments holding a NoticeDrawerListModel under "notice_list_model"; if no
        // arguments were set, getArguments() is null and this line throws.
        noticeListModel = (NoticeDrawerListModel) getArguments().getSerializable("notice_list_model");
        mListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter reports item taps back to onNoticeClick through the setListener call below.
        adapter = new NoticeDrawerAdapter(getActivity(), noticeListModel.getNotices());
        adapter.setListener(this);
        mListView.setAdapter(adapter);
        mClearBtn.setOnClickListener(view -> onClearClick(view));
    }
    
    private void onClearClick(View view) {
        ToastUtils.show(getActivity(), "清空通知，哈哈");
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, callbacks are ignored until the fragment is attached again, because listener
        // is assigned only in onAttach.
        listener = null;
    }
    
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null skips the animation when the activity is gone or finishing, or when no
        // animation resource was requested.
        if (getActivity() == null || getActivity().isFinishing() || nextAnim == 0) {
            return null;
        }
        
        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Every transition runs for 200 ms, whatever duration the resource declares.
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The background stays transparent while the dialog moves and turns white once the
                // animation ends.
                rootView.setBackgroundResource(R.color.transparent);
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                rootView.setBackgroundResource(R.color.white);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
        });
        return anim;
    }
    
    @Override
    public void onNoticeClick(NoticeDrawerModel noticeDrawerModel, int position) {
        if (listener != null) {
            listener.onNoticeSelected(noticeDrawerModel, position);
        }
    }
}
