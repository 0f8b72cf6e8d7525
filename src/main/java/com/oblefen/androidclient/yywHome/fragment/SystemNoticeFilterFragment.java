/*
 * Dialog-styled filter panel that lists notice categories in a three-column grid. It reads a
 * NoticeList from the "notice_list_model" argument, hands its list to NoticeFilterAdapter, and
 * passes each chosen filter and its position on to the host activity when that activity implements
 * FilterListener. Tapping the root view asks the host to dismiss the panel rather than closing it
 * directly. Animations are cut to 200 ms, with a transparent background while they run and a white
 * one afterwards. The listener is set in onAttach and cleared in onDestroyView, so callbacks after
 * that are dropped.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.yywHome.adapter.NoticeFilterAdapter;
import com.oblefen.androidclient.yywHome.model.NoticeDrawerModel;
import com.main.life.calendar.model.NoticeList;

public class SystemNoticeFilterFragment extends androidx.fragment.app.DialogFragment implements NoticeFilterAdapter.OnFilterChangedListener {

    @BindView(R.id.recycler_view)
    RecyclerView mListView;
    @BindView(R.id.clear_btn)
    RoundedButton mClearBtn;

    private NoticeFilterAdapter adapter;
    private View rootView;
    private NoticeList noticeList;

    /**
     * An empty public constructor lets the framework recreate the fragment; all of its data comes
     * from the arguments.
     */
    public SystemNoticeFilterFragment() {
    }

    /**
     * Stays null when the host does not implement FilterListener, and every call through it checks
     * for that.
     */
    private FilterListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FilterListener) {
            listener = (FilterListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_of_system_notice_filter, container, false);
        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ButterKnife.bind(this, rootView);
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismissRequested();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument must hold a NoticeList under this key, because the cast result is used
        // directly for getList.
        noticeList = (NoticeList) getArguments().getSerializable("notice_list_model");
        mListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new NoticeFilterAdapter(getActivity(), noticeList.getList());
        adapter.setOnFilterChangedListener(this);
        mListView.setAdapter(adapter);

        // The clear button only shows a toast. It neither changes the list nor notifies the
        // listener.
        mClearBtn.setOnClickListener(v -> ToastUtils.show(getActivity(), "清空通知，哈哈"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter,
                                       final int nextAnim) {
        Animation anim = null;
        // Returns null, which leaves the default behaviour, when no animation resource was given
        // (nextAnim is 0) or the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing() && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            // This replaces whatever duration the loaded animation resource defines.
            anim.setDuration(200);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // enter is not checked, so both entering and leaving run with a transparent
                    // background that turns white when the animation ends.
                    rootView.setBackgroundResource(R.color.transparent);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.setBackgroundResource(R.color.white);
                }
            });
        }
        return anim;
    }

    @Override
    public void onFilterSelected(NoticeDrawerModel model,int pos) {
        if (listener != null) {
            listener.onFilterSelected(model,pos);
        }
    }

    /**
     * Implemented by the host activity to receive filter selections and requests to close the
     * panel.
     */
    public interface FilterListener {
        void onFilterSelected(NoticeDrawerModel filter,int pos);

        void onDismissRequested();
    }
}
