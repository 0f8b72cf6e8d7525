/*
 * Shows three visibility choices for a topic being published, coded 0, 1 and 2, inside
 * TopicPublishActivity, whose action bar it retitles while open and restores when destroyed.
 * ButterKnife binds the rows and check icons in onCreateView. onActivityCreated then casts the
 * host, wires each row to onOptionClick and marks the row matching currentPower. A row click maps
 * its view id to a code and passes it to selectPower, which updates the icons, reports the code
 * through PowerChangeListener and calls the host's onBackPressed.
 */
package com.oblefen.androidclient.circle.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.TopicPublishActivity;

/**
 * 选择话题的可见权限
 */
public class PowerSetFragment extends DialogFragment {


    /**
     * Assigned from the inflated menu in onCreateOptionsMenu; null until the options menu is
     * created.
     */
    MenuItem commitMenuItem;
    @BindView(R.id.rl_open)
    RelativeLayout mRlOpen;
    @BindView(R.id.rl_only_me)
    RelativeLayout mRlOnlyMe;
    @BindView(R.id.rl_only_me_reflex)
    RelativeLayout mRlOnlyMeReflex;
    @BindView(R.id.iv_open_check)
    ImageView mIvOpen;
    @BindView(R.id.iv_only_me)
    ImageView mIvOnlyMe;
    @BindView(R.id.iv_only_me_reflex)
    ImageView mIvOnlyMeReflex;
    TopicPublishActivity activity;
    PowerChangeListener powerListener;
    /**
     * Visibility code whose row carries the check icon: 0 for rl_open, 1 for rl_only_me, 2 for
     * rl_only_me_reflex. As an int field it starts at 0, which marks the open row; any other value
     * matches no case in refreshCheckIcon or clearCheckIcons.
     */
    int currentPower;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_power_set, container, false);
        // Fills the @BindView fields through PowerSetFragment_ViewBinding; the listeners and icon
        // updates in onActivityCreated need these fields set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first because it assigns activity, which selectPower and onDestroy dereference
        // later.
        setupTitleBar();
        mRlOnlyMe.setOnClickListener(v -> onOptionClick(mRlOnlyMe));
        mRlOpen.setOnClickListener(v -> onOptionClick(mRlOpen));
        mRlOnlyMeReflex.setOnClickListener(v -> onOptionClick(mRlOnlyMeReflex));
        refreshCheckIcon();
    }

    /**
     * 根据当前的权限设置，刷新check icon状态
     */
    private void refreshCheckIcon() {
        // Sets the check image only on the row for currentPower; the other rows keep whatever
        // image the layout gave them.
        switch (currentPower) {
            case 0:
                mIvOpen.setImageResource(R.mipmap.ic_item_check);
                break;
            case 1:
                mIvOnlyMe.setImageResource(R.mipmap.ic_item_check);
                break;
            case 2:
                mIvOnlyMeReflex.setImageResource(R.mipmap.ic_item_check);
                break;
        }
    }

    private void setupTitleBar() {
        // Throws ClassCastException if the host is any activity other than TopicPublishActivity.
        activity = (TopicPublishActivity) getActivity();
        // Inflated without a parent because the view is handed to the action bar as its custom
        // view.
        View view = activity.getLayoutInflater().inflate(R.layout.category_list_custom_title_bar_layout, null);
        TextView title = (TextView) view.findViewById(R.id.custom_title);
        title.setText(R.string.who_can_get);
        activity.getSupportActionBar().setCustomView(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_topic_category_choose, menu);
        commitMenuItem = menu.findItem(R.id.action_commit_back);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the custom title view set in setupTitleBar; it relies on activity having been
        // assigned there.
        activity.initActionBar();
    }

    /**
     * Maps the clicked row's id to its code. An id outside the three cases falls through and
     * selects nothing.
     */
    public void onOptionClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open:
                selectPower(0);
                break;
            case R.id.rl_only_me:
                selectPower(1);
                break;
            case R.id.rl_only_me_reflex:
                selectPower(2);
                break;
        }
    }

    /**
     * First clears the old mark based on currentPower, then checks the new row, then closes
     * through the host. For example, with currentPower 0 and power 2, mIvOpen is hidden and
     * mIvOnlyMeReflex gets the check image. powerListener is dereferenced without a null check, so
     * it must be set before any row is clicked.
     */
    public void selectPower(int power) {
        clearCheckIcons();
        powerListener.onPowerSelected(power);
        switch (power) {
            case 0:
                mIvOpen.setImageResource(R.mipmap.ic_item_check);
                break;
            case 1:
                mIvOnlyMe.setImageResource(R.mipmap.ic_item_check);
                break;
            case 2:
                mIvOnlyMeReflex.setImageResource(R.mipmap.ic_item_check);
                break;
        }
        activity.onBackPressed();
        powerListener.onPowerSelected(power);
    }

    @TargetApi(16)
    private void clearCheckIcons() {
        switch (currentPower) {
            case 0:
                mIvOpen.setImageAlpha(0);
                break;
            case 1:
                mIvOnlyMe.setImageAlpha(0);
                break;
            case 2:
                mIvOnlyMeReflex.setImageAlpha(0);
                break;
        }
    }

    /**
     * Receives the chosen visibility code, 0 to 2, from selectPower.
     */
    public interface PowerChangeListener {
        void onPowerSelected(int power);
    }
}
