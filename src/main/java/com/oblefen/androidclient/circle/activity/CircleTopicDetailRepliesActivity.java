/*
 * Hosts a CircleTopicRepliesFragment for one topic. The gid, tid, can-reply and is-manager intent
 * extras are copied under the same keys into the fragment's arguments, and the fragment is added
 * to the container layout.
 */
package com.oblefen.androidclient.circle.activity;

import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.world.circle.fragment.CircleTopicRepliesFragment;

/**
 * 评论和回复的activity，内容由 CircleTopicRepliesFragment 显示
 */
public class CircleTopicDetailRepliesActivity extends BaseActivity {

    public static final String GID = "gid";
    public static final String TID = "tid";
    public static final String EXTRA_CAN_REPLY = "extra_can_reply";
    public static final String EXTRA_IS_MANAGER = "extra_is_manager";

    /**
     * Set only when this activity creates the fragment, and not read elsewhere in this class.
     */
    private CircleTopicRepliesFragment repliesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and repliesFragment then stays null.
        if (savedInstanceState == null) {
            String gid = getIntent().getStringExtra(GID);
            String tid = getIntent().getStringExtra(TID);
            // Both booleans default to false when their extra is absent, so an intent without them
            // passes false for each.
            boolean canReply = getIntent().getBooleanExtra(EXTRA_CAN_REPLY, false);

            Bundle args = new Bundle();
            args.putString(GID, gid);
            args.putString(TID, tid);
            args.putBoolean(EXTRA_CAN_REPLY, canReply);
            args.putBoolean(EXTRA_IS_MANAGER, getIntent().getBooleanExtra(EXTRA_IS_MANAGER, false));
            repliesFragment = new CircleTopicRepliesFragment();
            repliesFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout, repliesFragment).commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
