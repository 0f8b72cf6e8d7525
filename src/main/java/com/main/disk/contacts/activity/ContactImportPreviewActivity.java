/*
 * Lists the contacts in an import preview result. The result arrives as a Parcelable under
 * "share_preview_result", from saved state or the launch intent. restoreState creates the adapter,
 * attaches it to the list view, and loads the result's list into it.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.disk.contact.adapter.ContactImportPreviewAdapter;
import com.main.disk.contacts.model.ContactImportPreviewResult;
import com.oblefen.androidclient.R;

/**
 * @用途: 联系人导入预览
 */
public class ContactImportPreviewActivity extends BaseCommonActivity {

    @BindView(android.R.id.list)
    ListView list;
    private ContactImportPreviewAdapter adapter;
    /**
     * restoreState reads its list directly, so launch must always supply a result.
     */
    private ContactImportPreviewResult result;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // The saved bundle is used after recreation, and the intent on first start.
        if (savedInstanceState != null) {
            result = savedInstanceState.getParcelable("share_preview_result");
        } else {
            result = intent.getParcelableExtra("share_preview_result");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("share_preview_result", result);
    }

    @Override
    protected void resetToolbarFocus() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_preview;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The adapter is attached before the items are replaced, so the list shows the entries as
        // soon as they are loaded.
        adapter = new ContactImportPreviewAdapter(this);
        list.setAdapter(adapter);
        adapter.replaceItems(result.getList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    /**
     * Uses the same extra key that parseIntent reads.
     */
    public static void launch(Context context, ContactImportPreviewResult result) {
        Intent intent = new Intent(context, ContactImportPreviewActivity.class);
        intent.putExtra("share_preview_result", result);
        context.startActivity(intent);
    }


}
