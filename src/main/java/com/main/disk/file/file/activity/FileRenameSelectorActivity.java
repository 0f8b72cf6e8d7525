/*
 * Runs a pick-one screen for batch-rename settings. Each static launcher builds a list of
 * RenameSelectorModel rows, each a label with an int type, and starts this activity for a result
 * with a title, the list and an optional selected key. The base-class hooks then read those extras
 * (parseIntent), set the title (initView), build the RecyclerView adapter (restoreState) and
 * attach the row-click listener (resetToolbarFocus). A tapped row is turned into a
 * RenameSelectorModel, stored under RULE_TYPE, and returned with RESULT_OK. How that model is
 * built depends on which title the screen was opened with.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.disk.file.file.adapter.RenameSelectorAdapter;
import com.main.disk.file.file.adapter.RenameSelectorAdapter.RenameSelectorModel;
import com.main.disk.file.file.model.BatchRenameRule;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 规则的弹窗
 */

public class FileRenameSelectorActivity extends BaseCommonActivity {

    /**
     * Assigned by FileRenameSelectorActivity_ViewBinding from the activity layout.
     */
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private RenameSelectorAdapter adapter;

    /**
     * Key of the currently chosen option, passed on to the adapter; the launchers without a key
     * pass an empty string.
     */
    private String selected;
    private ArrayList<RenameSelectorModel> models;
    String title;

    /**
     * Intent extra key under which onRuleSelected returns the chosen model to the caller.
     */
    public static final String RULE_TYPE = "rule_type";


    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // The keys "title", "list" and "selected" must match the ones written in launch.
        title = intent.getStringExtra("title");
        models = intent.getParcelableArrayListExtra("list");
        selected = intent.getStringExtra("selected");
    }


    @Override
    protected void initView() {
        setTitle(title);
    }

    @Override
    protected void restoreState(Bundle state) {
        // The adapter is created here, and resetToolbarFocus dereferences it, so this hook must
        // run before that one.
        adapter = new RenameSelectorAdapter(this, models, selected);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void resetToolbarFocus() {
        adapter.setOnItemClickListener(position -> onRuleSelected(position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_of_rename_seletor;
    }


    /**
     * Returns the tapped row. For the rule list, the label comes from
     * BatchRenameRule.RULE_KEYS[position] and the type equals the position, so RULE_KEYS must stay
     * in the same order as the rows in launchSelectRule. For the serial-position list, the label
     * is rebuilt from string resources. For every other list, the model from the list is returned
     * unchanged.
     */
    private void onRuleSelected(int position) {
        Intent intent = new Intent();
        // The kind of list is told apart only by comparing the title with the localized title
        // strings that the launchers used.
        if (title.equals(getString(R.string.rename_select_rule))) {
            intent.putExtra(RULE_TYPE, new RenameSelectorModel(BatchRenameRule.RULE_KEYS[position], position));
        } else if (title.equals(getString(R.string.rename_serial_position_title))) {
            // Row 0 returns the rename_name_after text with the row's type 1, and row 1 returns
            // rename_name_before with type 0. This matches the reversed types set in
            // launchSerialPosition.
            intent.putExtra(RULE_TYPE, new RenameSelectorModel(getString(position == 0 ? R.string.rename_name_after : R.string.rename_name_before), models.get(position).getType()));
        } else {
            intent.putExtra(RULE_TYPE, models.get(position));
        }
        // The result must be set before finish so the caller's onActivityResult receives it under
        // the launch request code.
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * The list travels as a Parcelable array list extra, and the caller receives the choice in
     * onActivityResult with requestCode.
     */
    public static void launch(Activity activity, String title, ArrayList<RenameSelectorModel> list, String selectedKey, int requestCode) {
        Intent intent = new Intent(activity, FileRenameSelectorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("list", list);
        intent.putExtra("selected", selectedKey);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the selector with no preselected key.
     */
    public static void launch(Activity activity, String title, ArrayList<RenameSelectorModel> list, int requestCode){
        launch(activity,title,list,"",requestCode);
    }

    /**
     * 重命名规则 字段
     */
    public static void launchSelectRule(Activity activity,int requestCode){
        launchSelectRule(activity,"",requestCode);
    }

    /**
     * Eleven rule options whose types 0 to 10 equal their row positions, which onRuleSelected
     * relies on to index RULE_KEYS.
     */
    public static void launchSelectRule(Activity activity,String selectedKey,int requestCode){
        ArrayList<RenameSelectorModel> list = new ArrayList<>();
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_modify_name_add_serial),0));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_find_replace),1));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_add_separator_title),2));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_add_character),3));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_delete_character),4));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_move_character),5));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_uppercase_and_lowercase),6));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_conversion_characters),7));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_add_pic_arg),8));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_add_mus_arg),9));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_full_to_half),10));
        launch(activity,activity.getString(R.string.rename_select_rule),list,selectedKey,requestCode);
    }

    /**
     * 添加到 2个选项 本项目名/新建名
     */

    public static void launchSerialAddTo(Activity activity,String selectedKey,int requestCode){
        // Two choices, with types 0 and 1 matching their row order.
        ArrayList<RenameSelectorModel> list = new ArrayList<>();
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_now_project_name),0));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_new_name),1));
        launch(activity,activity.getString(R.string.rename_serial_add_to_title),list,selectedKey,requestCode);
    }


    /**
     * The types are in reverse order of the rows: row 0 (after all) has type 1 and row 1 (before
     * all) has type 0.
     */
    public static void launchSerialPosition(Activity activity,String selectedKey,int requestCode){
        ArrayList<RenameSelectorModel> list = new ArrayList<>();
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_name_after_all),1));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_name_before_all),0));
        launch(activity,activity.getString(R.string.rename_serial_position_title),list,selectedKey,requestCode);
    }

    /**
     * With needAll, there are six rows whose types 0 to 5 equal their positions. Without it, there
     * are four rows at positions 0 to 3 with types 1 to 4, so callers must read the returned
     * model's type, not its position.
     */
    public static void launchAddSeparator(Activity activity, String selectedKey, boolean needAll,int requestCode) {
        ArrayList<RenameSelectorModel> list = new ArrayList<>();
        if (needAll) {
            list.add(new RenameSelectorModel(activity.getString(R.string.rename_without), 0));
        }
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_dash), 1));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_an_end), 2));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_space), 3));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_underline), 4));
        if (needAll) {
            list.add(new RenameSelectorModel(activity.getString(R.string.rename_pause), 5));
        }
        launch(activity, activity.getString(R.string.rename_separator_title), list, selectedKey, requestCode);
    }

    /**
     * Three find modes: normal, regex and match case, with types 0, 1 and 2.
     */
    public static void launchFindType(Activity activity,String selectedKey, int requestCode){
        ArrayList<RenameSelectorModel> list = new ArrayList<>();
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_find_and_replace_type_normal),0));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_find_and_replace_type_regex),1));
        list.add(new RenameSelectorModel(activity.getString(R.string.rename_match_case_letters),2));
        launch(activity,activity.getString(R.string.rename_find_and_replace_type),list,selectedKey,requestCode);
    }
}
