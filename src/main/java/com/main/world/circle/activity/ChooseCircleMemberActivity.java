package com.main.world.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.BaseActivity;
import com.main.world.circle.fragment.ChooseCircleMemberListFragment;
import com.main.world.circle.fragment.HeaderClickListener;
import com.main.world.circle.model.CircleMemberModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 选择圈子成员。选择结果放在静态数据中（选中的成员、备注），由发起选择的界面在返回后读取，
 * 用完以 clearStaticData() 清除。搜索界面（SearchCircleMemberActivity）也把选择写到这里。
 */
public class ChooseCircleMemberActivity extends BaseActivity implements HeaderClickListener {

    /** The checked members; the list adapters add to and remove from this very list. */
    public static final ArrayList<CircleMemberModel> sInitCheckedMemberList = new ArrayList<>();
    /** The remark entered for the chosen member (adding an assistant manager). */
    public static String sRemark;

    private static final String EXTRA_GID = "gid";
    private static final String EXTRA_MODE = "mode";

    private int mode;

    public static void launch(Context context, String gid, int mode) {
        Intent intent = new Intent(context, ChooseCircleMemberActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        intent.putExtra(EXTRA_MODE, mode);
        context.startActivity(intent);
    }

    /**
     * The member chosen in single choice, or null when none is chosen.
     */
    public static CircleMemberModel getSelectedSingleMember() {
        if (sInitCheckedMemberList.isEmpty()) {
            return null;
        }
        return sInitCheckedMemberList.get(sInitCheckedMemberList.size() - 1);
    }

    public static void clearStaticData() {
        sInitCheckedMemberList.clear();
        sRemark = null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_silent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, 1);
        if (savedInstanceState == null) {
            ChooseCircleMemberListFragment fragment = ChooseCircleMemberListFragment.newInstance(
                    getIntent().getStringExtra(EXTRA_GID), sInitCheckedMemberList, mode, false);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        }
    }

    @Override
    public void onListItemClick(CircleMemberModel memberModel, boolean isSelectedAll) {
        // Single choice (mode 1) ends with the first member chosen.
        if (mode == 1) {
            finish();
        }
    }

    @Override
    public void onGroupHeaderClick(View view) {
    }

    @Override
    public void onCombineHeaderClick(View view) {
    }
}
