/*
 * Shows the attachments of one circle topic and saves the selected ones to the user's disk.
 * onCreate reads the group, topic and creator ids from the intent, builds the custom title bar and
 * asks CircleTransferManager to load the attachments, handing it a TransferResultHandler bound to
 * this activity. Selection lives in AttachmentAdapter's static map from attachment id to a checked
 * flag, which row taps and the title-bar button write. A transfer starts directly with an empty
 * aid and cid, or after UploadDirTree returns a folder's aid and cid under request code 101.
 * dismissProgressDialog closes the progress dialog that transferSelected shows.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.UploadDirTree;
import com.oblefen.androidclient.circle.adapter.AttachmentAdapter;
import com.main.disk.file.file.adapter.AttachmentViewHolder;
import com.oblefen.androidclient.circle.controller.CircleTransferManager;
import com.oblefen.androidclient.circle.model.AttachmentItem;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.ScreenUtils;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 转存-显示-关联附件
 */
public class TopicAttachmentListActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private String userId;
    private String groupId;
    private TextView infoText;
    private ListView attachmentListView;

    private RelativeLayout leftTitleLayout;
    private RelativeLayout rightTitleLayout;
    private RelativeLayout titleLayout;

    Button receiveButton;
    Button selectAllButton;
    Button chooseDirButton;

    AttachmentAdapter attachmentAdapter;
    /**
     * Raw list read as AttachmentItem everywhere; it starts empty in onCreate, and onItemClick
     * indexes it by row position, so its order must match the adapter rows.
     */
    List attachments;

    ProgressDialog progressDialog;
    private CircleTransferManager transferHelper;

    LinearLayout loadingLayout;

    /**
     * Built during field initialisation, before onCreate, so it is ready to pass to
     * CircleTransferManager there.
     */
    private Handler resultHandler = new TransferResultHandler(this);

    /**
     * Keeps only map entries whose value is true, then builds parallel fids and names arrays,
     * finding each name by a linear scan of attachments. For example, the map {5=true, 7=false,
     * 9=true} gives fids "5" and "9" in the map's iteration order. An id missing from attachments
     * leaves its names slot null. With nothing selected, only a toast appears and no dialog is
     * shown.
     */
    private void transferSelected(final String aid, final String cid) {
        final Iterator iter = AttachmentAdapter.getSelectionMap().entrySet().iterator();
        final List list = new ArrayList();
        while (iter.hasNext()) {
            final Map.Entry entry = (Map.Entry) iter.next();
            final Long key = (Long) entry.getKey();
            final Boolean val = (Boolean) entry.getValue();
            if (val) {
                list.add(key);
            }
        }
        if (list.size() > 0) {
            // The dialog stays up until dismissProgressDialog runs, and it cannot be cancelled by
            // the user.
            progressDialog.show();
            final String[] fids = new String[list.size()];
            final String[] names = new String[list.size()];
            for (int i = 0; i < fids.length; ++i) {
                fids[i] = String.valueOf(list.get(i));
                for (int j = 0; j < attachments.size(); ++j) {
                    // Unboxing the selected key makes the match compare id values rather than Long
                    // object identity.
                    if (((AttachmentItem) attachments.get(j)).getId() == ((Long) list.get(i)).longValue()) {
                        names[i] = ((AttachmentItem) attachments.get(j)).getName();
                    }
                }
            }
            transferHelper.transferAttachments(aid, cid, groupId, userId, fids, names);
        } else {
            ToastUtils.show(TopicAttachmentListActivity.this, "请选择要转存文件！");
        }
    }

    // 关闭转存进度对话框
    static void dismissProgressDialog(TopicAttachmentListActivity activity) {
        // Guarded so the call does nothing when the dialog was never created or is already hidden.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a folder pick that returns OK with data under request 101 starts a transfer;
        // backing out of the picker does nothing.
        if (requestCode == 101 && data != null && resultCode == RESULT_OK) {
            String aid = data.getStringExtra("aid");
            String cid = data.getStringExtra("cid");
            Log.d("chooseDir", "choose dir: aid" + aid);
            Log.d("chooseDir", "choose dir: cid" + cid);
            transferSelected(aid, cid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.receive_button:
            transferSelected("", "");
            break;
        case R.id.receive_button_choose_dir:
            Intent intent = new Intent(this, UploadDirTree.class);
            // The "type" extra tells UploadDirTree to return the chosen folder's aid and cid
            // instead of uploading.
            intent.putExtra("type", "getDirAidCid");//设置uploaddirtree为取目标文件夹对应的aid和cid
            startActivityForResult(intent, 101);
            break;
        case R.id.titlebar_commons_btn: {
            if (attachments != null && attachments.size() > 0) {
                int len = attachments.size();
                // The state is read from the button text. The text starts as "反选" in onCreate, so
                // the first press sets every id to false and relabels the button "全选"; the next
                // press sets all to true.
                if (selectAllButton.getText().equals("全选")) {
                    selectAllButton.setText("反选");
                    for (int i = 0; i < len; ++i) {
                        AttachmentAdapter.getSelectionMap().put(
                                (((AttachmentItem) attachments.get(i)).getId()), true);
                    }
                } else {
                    selectAllButton.setText("全选");
                    for (int i = 0; i < len; ++i) {
                        AttachmentAdapter.getSelectionMap().put(
                                (((AttachmentItem) attachments.get(i)).getId()), false);
                    }
                }
                // Redraws the rows so their checkboxes reflect the rewritten selection map.
                attachmentAdapter.notifyDataSetChanged();
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers in AppManager's static activity list before super.onCreate; onDestroy removes
        // it.
        AppManager.activities.add(this);

        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and its layout is set
        // with setFeatureInt only afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.user_message_attachment_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_of_bossactivity);

        transferHelper = new CircleTransferManager(resultHandler);

        infoText = (TextView) findViewById(R.id.attachment_info);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_data);
        leftTitleLayout = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);

        rightTitleLayout = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);
        titleLayout = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);

        receiveButton = (Button) findViewById(R.id.receive_button);
        attachmentListView = (ListView) findViewById(R.id.attachment_list);
        chooseDirButton = (Button) findViewById(R.id.receive_button_choose_dir);
        attachmentListView.setOnItemClickListener(this);

        userId = DiskApplication.getInstance().getAccount().getUserId();
        // A missing "gid" extra becomes the string "-1", which the check below parses back to
        // detect it.
        groupId = String.valueOf(getIntent().getIntExtra("gid", -1));

        final int topicId = getIntent().getIntExtra("tid", -1);
        final int creatorId = getIntent().getIntExtra("creatorId", -1);
        // These defaults only feed the info text when an extra is absent; nothing else reads them.
        final String attachmentCount = String.valueOf(getIntent().getIntExtra("attachmentCount", 10022124));
        final String attachmentSize = String.valueOf(getIntent().getLongExtra("attachmentSize", 10022124));

        // Any missing id shows an error and calls finish(), but that does not return, so the rest
        // of onCreate still runs.
        if (Integer.parseInt(groupId) == -1 || topicId == -1 || creatorId == -1) {
            ToastUtils.showError(this, "参数错误，请稍候再试...");
            finish();
        }

        Button homeBtn = (Button) LayoutInflater.from(this).inflate(R.layout.button_back, null);
        homeBtn.setOnClickListener(new BackClickListener2(this));
        // -2 is WRAP_CONTENT in both dimensions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.setMargins(10, 0, 0, 0);
        leftTitleLayout.addView(homeBtn, params);

        // 标题
        int maxWidth = (int) ScreenUtils.getScreenWidth(this);
        TextView titleTextView = new TextView(this);
        titleTextView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                (int) (maxWidth / 2.3), -2);
        tParams.setMargins(10, 0, 10, 0);
        titleTextView.setLayoutParams(tParams);
        titleTextView.setSingleLine(true);
        titleTextView.setTextColor(0xffffffff);
        // The dimension resource is in pixels while setTextSize expects sp, so it is converted
        // first.
        titleTextView.setTextSize(NetworkUtils2.pxToSp(
                this,
                getResources().getDimension(
                        R.dimen.common_title_bar_text_size)));
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setText("资源转存");
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLayout.addView(titleTextView);

        // btn
        View view2 = LayoutInflater.from(this).inflate(
                R.layout.right_titlebar2_view, null);
        // The loading bar that comes with the shared right-title layout is not used here.
        view2.findViewById(R.id.loadingBar).setVisibility(View.GONE);

        selectAllButton = (Button) view2.findViewById(R.id.titlebar_commons_btn);
        selectAllButton.setText("反选");
        selectAllButton.setOnClickListener(this);
        rightTitleLayout.addView(view2);

        receiveButton.setText("一键转存");

        infoText.setText("包含" + attachmentCount + "个资源，共"
                + ScreenUtils.formatSize(Double.valueOf(attachmentSize).doubleValue(), 0));

        // Both transfer buttons start disabled while the attachment list is still empty.
        receiveButton.setEnabled(false);
        chooseDirButton.setEnabled(false);

        attachments = new ArrayList();
        attachmentAdapter = new AttachmentAdapter(this);
        attachmentListView.setAdapter(attachmentAdapter);

        // 获取附件列表
        transferHelper.loadAttachments(String.valueOf(creatorId),
                String.valueOf(topicId), String.valueOf(groupId), userId);

        // Created only once, before any transfer can start, so transferSelected and
        // dismissProgressDialog always find a dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("转存中,请稍候...");
            progressDialog.setCancelable(false);
        }

        //转存事件
        receiveButton.setOnClickListener(this);
        chooseDirButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this); //从静态集合中移除
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row's tag holds its AttachmentViewHolder; the checkbox is toggled first and its new
        // state is then stored under that attachment's id.
        AttachmentViewHolder holder = (AttachmentViewHolder) view.getTag();
        // 改变CheckBox的状态
        holder.checkBox.toggle();
        AttachmentAdapter.getSelectionMap().put((((AttachmentItem) attachments.get(position)).getId()),
                holder.checkBox.isChecked());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens an analytics session for this screen; onStop ends it.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
