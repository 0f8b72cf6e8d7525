/*
 * Shows a grid of extra actions and reports taps by position to the host context when that context
 * implements MoreItemClickListener. newInstance packs the thread, group and resume values into
 * arguments, and onActivityCreated reads them back. onActivityCreated then builds a JobPresenter2
 * with viewCallback and fills the grid from a string array plus one extra entry. The thread id
 * decides whether taps go to the group callback or the user callback. The presenter field is
 * filled only if the presenter hands itself to viewCallback, and onDestroy releases it.
 */
package com.main.world.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.message.entity.MsgType;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.message.adapter.BottomMoreAdapter;
import com.main.world.message.adapter.BottomMoreItem;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class MoreReplyFragment extends Fragment {

    /**
     * Icons matched by index to the entries of the bottom string array, so that array must have no
     * more entries than there are icons here.
     */
    private int[] itemIcons = {
            R.mipmap.chat_photo,
            R.mipmap.chat_115,
            R.mipmap.chat_file,
            R.mipmap.chat_location
    };

    private String threadId;
    private String groupId;
    private int resumeId;
    private int resumeType;

    private RelativeLayout detailLayout;
    private GridView gridView;

    /**
     * Null until the presenter calls back through viewCallback, which is why onDestroy checks it.
     */
    RecruitPresenter presenter;

    private BottomMoreAdapter adapter;

    private MoreItemClickListener moreListener;

    /**
     * Shows errors as a toast and stores the presenter it receives; setPresenter casts, so it
     * expects a RecruitPresenter.
     */
    private JobView2 viewCallback = new RecruitViewAdapter() {
        @Override
        public void showError(int errorCode, String message) {
            ToastUtils.show(getContext(), message, 2);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            MoreReplyFragment.this.presenter = presenter;
        }

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((RecruitPresenter) presenter);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves moreListener null, and taps are then
        // ignored.
        if (context instanceof MoreItemClickListener) {
            this.moreListener = (MoreItemClickListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * The keys written here must match the ones read in onActivityCreated; a missing key reads
     * back as null for strings and 0 for ints.
     */
    public static MoreReplyFragment newInstance(String threadId, String groupId, int resumeId, int resumeType) {
        MoreReplyFragment moreReplyFragment = new MoreReplyFragment();
        Bundle args = new Bundle();
        args.putString("tid", threadId);
        args.putString("gid", groupId);
        args.putInt("resume_id", resumeId);
        args.putInt("resume_type", resumeType);
        moreReplyFragment.setArguments(args);
        return moreReplyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_more_reply, container, false);
        detailLayout = rootView.findViewById(R.id.reply_more_detail_layout);
        gridView = rootView.findViewById(R.id.gv);
        return rootView;
    }

    private ArrayList<BottomMoreItem> buildMoreItems() {
        String[] items =  getResources().getStringArray(R.array.message_group_user_bottom_str_arr);
        ArrayList<BottomMoreItem> moreItems = new ArrayList<>();
        // Pairs each string with the icon at the same index, for example the third string with
        // R.mipmap.chat_file.
        for (int i = 0; i < items.length; i++) {
            moreItems.add(new BottomMoreItem(itemIcons[i], items[i]));
        }
        return moreItems;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments all four fields keep their defaults, and getMsgType then receives a
        // null threadId.
        if (getArguments() !=  null){
            threadId = getArguments().getString("tid");
            groupId = getArguments().getString("gid");
            resumeId = getArguments().getInt("resume_id");
            resumeType = getArguments().getInt("resume_type");
        }

        new JobPresenter2(viewCallback,
                new JobApiDelegator(new JobApiImpl(getActivity()), new UnsupportedJobApi(getActivity())));

        adapter = new BottomMoreAdapter(getActivity());
        // Both branches use three columns and the same adapter; only the tap target differs. Group
        // threads go to onMoreTgroupItemClick and all others go to onMoreUserItemClick.
        if (CommonUtils.getMsgType(threadId) == MsgType.MSG_TYPE_GROUP) {
            gridView.setNumColumns(3);
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(this::dispatchTgroupItemClick);

        } else {
            gridView.setNumColumns(3);
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(this::dispatchUserItemClick);
        }

        ArrayList<BottomMoreItem> items = buildMoreItems();
        // Appended after the array entries, so its position equals the array length, for example 4
        // with a four-entry array.
        items.add(new BottomMoreItem(R.mipmap.chat_115, getString(R.string.yyw_file)));
        adapter.replaceItems(items);
        int keyboardHeight = DiskApplication.getInstance().getSettingUtil().getKeyboardHeight();
        detailLayout.setVisibility(View.VISIBLE);
        // The detail area gets the stored keyboard height minus the tab bar height, for example
        // 800 - 120 = 680 pixels.
        setContentHeight(keyboardHeight - getResources().getDimensionPixelSize(R.dimen.tab_layout_height));
    }

    private void dispatchTgroupItemClick(int pos) {
        if (moreListener != null) {
            moreListener.onMoreTgroupItemClick(pos);
        }
    }

    private void dispatchUserItemClick(int pos) {
        if (moreListener != null) {
            moreListener.onMoreUserItemClick(pos);
        }
    }

    /**
     * Does nothing before onCreateView has found the detail layout.
     */
    public void setContentHeight(int height){
        if (detailLayout != null) {
            ViewGroup.LayoutParams layoutParams = detailLayout.getLayoutParams();
            layoutParams.height = height;
            detailLayout.setLayoutParams(layoutParams);
        }
    }
}
