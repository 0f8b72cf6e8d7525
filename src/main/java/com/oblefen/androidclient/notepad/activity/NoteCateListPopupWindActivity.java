/*
 * Shares category-picker logic for note-writing screens that show a category list in a popup
 * window. loadCategories marks a load as running and starts a background thread that reports back
 * through the given Handler. handleLoadResult and handleCreateResult interpret the Message objects
 * such a handler receives. Subclasses set up the fields categories, categoryAdapter and
 * popupWindow, which are read here. onConfigurationChanged resizes an open popup using anchorView
 * and the overridable getXOffset, and Flurry sessions open in onStart and close in onStop.
 */
package com.oblefen.androidclient.notepad.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.notepad.adapter.CategoryAdapter;
import com.oblefen.androidclient.notepad.model.CategoryItem;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dialog.InputDialog;

import java.util.List;

/**
 * 写备忘类的基类
 */

class NoteCateListPopupWindActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    InputDialog dialog;

    List<CategoryItem> categories;
    CategoryAdapter categoryAdapter;
    ListView listView;
    PopupWindow popupWindow;
    boolean loading;
    View anchorView;

    // 判断分类名是否已存在
    static boolean containsCategory(NoteCateListPopupWindActivity activity, String name) {
        if (activity.categories != null && activity.categories.size() > 0) {
            for (int i = 0; i < activity.categories.size(); i++) {
                if (name.equals(activity.categories.get(i).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    int getXOffset() {
        return 0;
    }

    final void loadCategories(Handler handler) {
        // Set before the thread starts so callers can skip issuing a second request while this one
        // runs; handleLoadResult clears it.
        loading = true;
        new CategoryLoaderThread(this, handler).start();
    }

    final void handleLoadResult(Message msg) {
        loading = false;
        // A String obj is an error message; anything else is taken as the loaded List of
        // CategoryItem.
        if (msg.obj instanceof String) {
            ToastUtils.show(this, (String) msg.obj);
        } else {
            if (categories != null && categories.size() != 0) {
                categories.clear();
            }
            // New items are added only while the popup is showing. If it was closed meanwhile, the
            // list stays cleared and a later opening starts a new load.
            if (popupWindow != null && popupWindow.isShowing()) {
                categories.addAll((List<CategoryItem>) msg.obj);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    final void handleCreateResult(Message msg, Handler handler) {
        // An Integer obj marks a created category, and the list is reloaded so it appears. Any
        // other obj is shown as error text.
        if (msg.obj instanceof Integer) {

            ToastUtils.show(getApplication(), "新建分类成功");
            loadCategories(handler);
        } else {
            ToastUtils.show(this, (String) msg.obj);
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open input dialogs are closed whenever the configuration changes, such as on rotation.
        InputDialog.dismissAll();
        if (anchorView != null) {
            View anchor = anchorView;
            int[] anchorLoc = new int[2];
            anchor.getLocationInWindow(anchorLoc);
            float screenWidth = CommonUtils.getScreenWidth(this);
            float screenHeight = CommonUtils.getScreenHeight(this);
            // Example: on a 1080 x 1920 screen the popup becomes 540 wide and 935 high, placed
            // just below the anchor's bottom edge.
            int w = (int) screenWidth / 2;
            int h = (int) screenHeight / 2 - 25;
            int x = getXOffset();
            int y = anchorLoc[1] + anchor.getMeasuredHeight();

            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.update(x, y, w, h);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(com.oblefen.androidclient.R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

}
