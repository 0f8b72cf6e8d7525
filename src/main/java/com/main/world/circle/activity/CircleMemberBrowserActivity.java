package com.main.world.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.main.common.component.base.BaseActivity;
import com.main.world.circle.fragment.CircleMemberFragment;
import com.main.world.circle.model.CircleDetail;
import com.oblefen.androidclient.R;

/**
 * 圈子成员浏览：承载 CircleMemberFragment。圈子管理员可进入管理模式，
 * 选中成员后移动分组或移出圈子。
 */
public class CircleMemberBrowserActivity extends BaseActivity {

    public static final String EXTRA_GID = "circle_gid";
    public static final String EXTRA_CIRCLE_DETAIL = "circle_detail";

    private static final int MENU_MANAGE = 1;
    private static final int MENU_MOVE = 2;
    private static final int MENU_REMOVE = 3;

    private CircleMemberFragment memberFragment;
    private CircleDetail circleDetail;
    /** The user may manage members (set once the circle detail says so). */
    private boolean manageState;
    /** Manage mode is on: members are being selected. */
    private boolean managing;
    private boolean menuShown = true;
    /** The move/remove actions: shown in manage mode once a selection is made. */
    private boolean bottomShown;
    private boolean managerEnabled = true;

    public static void launch(Context context, String gid, CircleDetail detail) {
        Intent intent = new Intent(context, CircleMemberBrowserActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        intent.putExtra(EXTRA_CIRCLE_DETAIL, detail);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_silent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gid = getIntent().getStringExtra(EXTRA_GID);
        circleDetail = (CircleDetail) getIntent().getSerializableExtra(EXTRA_CIRCLE_DETAIL);
        String tag = CircleMemberFragment.class.getSimpleName();
        if (savedInstanceState == null) {
            memberFragment = CircleMemberFragment.newInstance(gid);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, memberFragment, tag).commit();
        } else {
            memberFragment = (CircleMemberFragment) getSupportFragmentManager().findFragmentByTag(tag);
        }
    }

    public CircleDetail getCircleDetail() {
        return circleDetail;
    }

    public void setManageState(boolean manageState) {
        this.manageState = manageState;
        invalidateOptionsMenu();
    }

    public void showMenu(boolean show) {
        this.menuShown = show;
        invalidateOptionsMenu();
    }

    public void showBottomView(boolean show) {
        this.bottomShown = show;
        invalidateOptionsMenu();
    }

    /**
     * A selection holding the user himself or the owner can't be moved or removed.
     */
    public void enableManager(boolean ownerInList) {
        this.managerEnabled = !ownerInList;
        showBottomView(true);
    }

    public void setActionModeTitle(int selectCount) {
        if (managing) {
            setTitle(getString(R.string.contact_select_count, selectCount));
        }
        if (selectCount == 0) {
            showBottomView(false);
        }
    }

    public void finishManage() {
        managing = false;
        bottomShown = false;
        setTitle(R.string.circle_manage);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuShown && manageState) {
            if (managing && bottomShown) {
                menu.add(Menu.NONE, MENU_MOVE, Menu.NONE, R.string.move)
                        .setEnabled(managerEnabled);
                menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, R.string.remove)
                        .setEnabled(managerEnabled);
            } else if (!managing) {
                menu.add(Menu.NONE, MENU_MANAGE, Menu.NONE, R.string.manage)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (memberFragment != null) {
            switch (item.getItemId()) {
                case MENU_MANAGE:
                    managing = true;
                    memberFragment.setManageMode(true);
                    setActionModeTitle(0);
                    invalidateOptionsMenu();
                    return true;
                case MENU_MOVE:
                    memberFragment.openMoveGroup();
                    return true;
                case MENU_REMOVE:
                    memberFragment.showRemoveDialog();
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (managing && memberFragment != null) {
            memberFragment.setManageMode(false);
            finishManage();
            return;
        }
        super.onBackPressed();
    }
}
