/*
 * Presents a dialog with three visibility options for a topic (open, only me, only me reflex),
 * shown over a TopicPublishActivity. When the activity is created, the dialog swaps the activity's
 * action bar for a custom title, wires the three rows and marks the row for selectedIndex. A row
 * click is mapped to an index, the check icons are updated, powerSetter is told the index, and the
 * host's back press closes the dialog. onDestroy asks the host to rebuild its normal action bar.
 */
package com.main.world.circle.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.world.circle.activity.TopicPublishActivity;
import com.oblefen.androidclient.R;

public class PowerSetFragment extends DialogFragment {

    @BindView(R.id.iv_only_me)
    ImageView mIvOnlyMe;
    @BindView(R.id.iv_only_me_reflex)
    ImageView mIvOnlyMeReflex;
    @BindView(R.id.iv_open_check)
    ImageView mIvOpen;
    @BindView(R.id.rl_only_me)
    RelativeLayout mRlOnlyMe;
    @BindView(R.id.rl_only_me_reflex)
    RelativeLayout mRlOnlyMeReflex;
    @BindView(R.id.rl_open)
    RelativeLayout mRlOpen;
    /**
     * Holds the host cast in initTitleBar. onDestroy also uses it, so it must already be set when
     * the fragment is destroyed.
     */
    TopicPublishActivity topicActivity;
    MenuItem commitMenu;
    /**
     * Receives the chosen index. selectPower calls it without a null check, so it must be assigned
     * before any row is clicked.
     */
    TabChangedListener powerSetter;
    // 0: open, 1: only me, 2: only me reflex
    int selectedIndex = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_power_set, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here rather than in onCreateView because getActivity is guaranteed non-null
        // once the activity is created.
        initTitleBar();
        mRlOnlyMe.setOnClickListener(this::onOnlyMeClick);
        mRlOpen.setOnClickListener(this::onOpenClick);
        mRlOnlyMeReflex.setOnClickListener(this::onOnlyMeReflexClick);
        // With the default selectedIndex of -1, no row gets a check mark.
        refreshCheckIcon();
    }

    private void onOnlyMeClick(View view) {
        onPowerOptionClick(mRlOnlyMe);
    }

    private void onOpenClick(View view) {
        onPowerOptionClick(mRlOpen);
    }

    private void onOnlyMeReflexClick(View view) {
        onPowerOptionClick(mRlOnlyMeReflex);
    }

    /**
     * Marks only the row matching selectedIndex. Any value outside 0 to 2 changes nothing.
     */
    private void refreshCheckIcon() {
        switch (selectedIndex) {
            case 0:
                mIvOpen.setImageResource(R.mipmap.ic_item_check);
                break;
            case 1:
                mIvOnlyMe.setImageResource(R.mipmap.ic_item_check);
                break;
            case 2:
                mIvOnlyMeReflex.setImageResource(R.mipmap.ic_item_check);
                break;
            default:
                break;

        }
    }

    /**
     * The cast fails if the host is not a TopicPublishActivity. The inflated title bar shows the
     * who_can_get string and replaces the action bar's custom view.
     */
    private void initTitleBar() {
        topicActivity = ((TopicPublishActivity) getActivity());
        View convertView = topicActivity.getLayoutInflater().inflate(R.layout.category_list_custom_title_bar_layout, null);
        ((TextView) convertView.findViewById(R.id.custom_title)).setText(R.string.who_can_get);
        topicActivity.getSupportActionBar().setCustomView(convertView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu comes from the activity's inflater, not the one passed in. Its commit item is
        // kept in commitMenu.
        MenuInflater menuInflater = (getActivity().getMenuInflater());
        menuInflater.inflate(R.menu.menu_topic_category_choose, menu);
        commitMenu = menu.findItem(R.id.action_commit_back);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back the action bar that initTitleBar replaced.
        topicActivity.initActionBar();
    }

    /**
     * Maps row ids to indexes: rl_open to 0, rl_only_me to 1, rl_only_me_reflex to 2. Any other id
     * is ignored.
     */
    public void onPowerOptionClick(View view) {
        switch (view.getId()) {
            case R.id.rl_only_me:
                selectPower(1);
                break;
            case R.id.rl_only_me_reflex:
                selectPower(2);
                break;
            case R.id.rl_open:
                selectPower(0);
                break;
            default:
                break;
        }
    }

    /**
     * For example, with index 1 the steps run in this order: the icon for selectedIndex is hidden,
     * the listener gets 1, mIvOnlyMe gets the check image, the host's back press closes the
     * dialog, and the listener gets 1 again. The listener therefore sees every choice twice.
     */
    public void selectPower(int index) {
        clearCheckIcon();
        powerSetter.onTabSelected(index);
        switch (index) {
            case 0:
                mIvOpen.setImageResource(R.mipmap.ic_item_check);
                break;
            case 1:
                mIvOnlyMe.setImageResource(R.mipmap.ic_item_check);
                break;
            case 2:
                mIvOnlyMeReflex.setImageResource(R.mipmap.ic_item_check);
                break;
            default:
                break;
        }
        topicActivity.onBackPressed();
        powerSetter.onTabSelected(index);
    }

    /**
     * Hides the old check by setting its alpha to 0 instead of swapping the image. setImageAlpha
     * needs API 16, which is why the method carries the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void clearCheckIcon() {
        switch (selectedIndex) {
            case 0:
                mIvOpen.setImageAlpha(0);
                break;
            case 1:
                mIvOnlyMe.setImageAlpha(0);
                break;
            case 2:
                mIvOnlyMeReflex.setImageAlpha(0);
                break;
            default:
                break;
        }
    }
}
