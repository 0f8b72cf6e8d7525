/*
 * Shows a resume preview page for one resume id in a WebView and lets the user request that resume
 * as a file through the job presenter. onCreate reads the file name and resume id from the launch
 * intent or from saved state, builds the presenter around the anonymous JobView2, loads the
 * preview page and asks the presenter for notices on that resume. Picking any menu item opens a
 * two-choice dialog; either choice sets saveToDisk and calls loadInterviewInfo, and the
 * showExplodeResume callback reads that flag to either queue a download or show a toast. The JS
 * bridge is published as a static instance while the activity lives and is cleared in onDestroy.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ExplodeResumeModel;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

public class PreviewResumePdfActivity extends BaseActivity {

  public static final String FILE_NAME = "file_name";
  public static final String RESUME_ID = "resume_id";
  @BindView(R.id.web_view)
  CustomWebView mWebView;
  String fileName;
  String resumeUrl;
  String resumeId;
  String userId;
  RecruitPresenter presenter;
  /**
   * Set by the dialog in onSaveOptionSelected and read when the result arrives in
   * showExplodeResume: true queues a download, false only shows a toast.
   */
  boolean saveToDisk = false;
  /**
   * Registered on the WebView under the name JSInterface2Java and also set as CircleWebJsBridge's
   * static instance, which onDestroy resets to null.
   */
  protected CircleWebJsBridge jsBridge = new CircleWebJsBridge();
  public static final int SPASE_ERR = 401;//空间不可用
  /**
   * Receives presenter callbacks; the presenter field is filled only here, by bindPresenter, which
   * setPresenter forwards to.
   */
  JobView2 presenterView = new RecruitViewAdapter() {
    @Override
    public void bindPresenter(RecruitPresenter presenter) {
      PreviewResumePdfActivity.this.presenter = presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
      bindPresenter((RecruitPresenter) presenter);
    }

    @Override
    public void showError(int errorType, String errorMsg) {
      ToastUtils.show(PreviewResumePdfActivity.this, errorMsg);
    }

    @Override
    public void showFlag(boolean flag) {
      if (flag) {
        showProgressLoading();
      } else {
        hideProgressLoading();
      }
    }

    @Override
    public void showResumeDetailUpdate(ResumeDetailModel resumeDetailModel) {

      // A resume id of 0 in the detail response means the resume no longer exists: after the toast
      // a JobFavoriteEvent(true) is posted and the screen closes.
      if (resumeDetailModel.getData().getResume_id() == 0) {
        ToastUtils.show(PreviewResumePdfActivity.this, getString(R.string.resume_no_exist), 2);
        JobFavoriteEvent.post(true);
        finish();
        return;
      }
    }



    @Override
    public void showExplodeResume(ExplodeResumeModel explodeResumeModel) {
      // State 1 is success; otherwise code SPASE_ERR opens the VIP dialog and any other failure
      // shows the message from the response.
      if (explodeResumeModel.getState() == 1) {
        ExplodeResumeModel.DataBeanX.DataBean data =
            explodeResumeModel.getData().getData();
        if (saveToDisk) {
          // Copies the response data into a RemoteFile and hands it to the app's download manager;
          // numeric ids and times are stored as strings.
          RemoteFile remoteFile = new RemoteFile();
          remoteFile.setAreaId(String.valueOf(data.getAid()));
          remoteFile.setCategoryId(String.valueOf(data.getCid()));
          remoteFile.setFileName(data.getFile_name());
          remoteFile.setUserPtime(String.valueOf(data.getFile_ptime()));
          remoteFile.setFileStatus(String.valueOf(data.getFile_status()));
          remoteFile.setFileSize(Long.valueOf(data.getFile_size()).longValue());
          remoteFile.setPickCode(data.getPick_code());
          remoteFile.setSha1(data.getSha1());
          remoteFile.setFileType(data.getFile_type());
          remoteFile.setVideo(false);
          DiskApplication.getInstance().getDownloadManager().addTaskFlags(
              remoteFile, false, true);
        } else {
          ToastUtils.showResource(PreviewResumePdfActivity.this, R.string.save_resume_to_115, 1);
        }
      } else if (explodeResumeModel.getCode() == SPASE_ERR) {
        new VipDialogBuilder(PreviewResumePdfActivity.this).setType(2).setSource(
            "Android_kongjian").show();
      } else {
        ToastUtils.show(PreviewResumePdfActivity.this, explodeResumeModel.getData().getMessage());
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // After recreation the saved state wins over the intent; both use the same keys that
    // onSaveInstanceState and launch write.
    if (savedInstanceState == null) {
      fileName = getIntent().getStringExtra(FILE_NAME);
      resumeId = getIntent().getStringExtra(RESUME_ID);
    } else {
      fileName = savedInstanceState.getString(FILE_NAME);
      resumeId = savedInstanceState.getString(RESUME_ID);
    }
    setTitle(getString(R.string.circle_resume) + "-" + fileName);
    userId = DiskApplication.getInstance().getAccount().getUserId();
    // The constructed presenter is not stored here, so the presenter calls below work only if this
    // construction led to a bindPresenter callback.
    new JobPresenter2(presenterView, new JobApiDelegator(new JobApiImpl(this),new UnsupportedJobApi(this)));
    // The resume id goes into the query of the preview address, together with the preview flag,
    // and the result is normalized by UrlUtils2.
    resumeUrl = UrlUtils2.normalizeUrl(
        "https://job.example/m/5/user_resume/own_resume?resume_id=" + resumeId + "&is_preview=1");

    WebViewUtils.configure(mWebView, false);
    mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");
    CircleWebJsBridge.setInstance(jsBridge);

    mWebView.setWebViewClient(new BaseWebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs that WebViewUtils handles are consumed; every other link loads in this same
        // WebView, so returning true in both branches keeps navigation inside the activity.
        if (WebViewUtils.interceptUrl(PreviewResumePdfActivity.this, url)) {
          return true;
        }
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showProgressLoading();
        // A hardware layer is used only while a page loads and is dropped again in onPageFinished,
        // so the view does not keep it once the page has rendered.
        if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
          view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
          view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        hideProgressLoading();
      }
    });

    mWebView.setWebChromeClient(new WebChromeClient());
    mWebView.loadUrl(resumeUrl);
    presenter.showNotice(resumeId);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_preview_resume_pdf;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_common_browser_nochildren, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // When AppUtils.isWithinThrottle(800) reports a recent tap the selection is dropped; otherwise
    // any menu item opens the save dialog before the default handling runs.
    if (AppUtils.isWithinThrottle(800)) {
      return false;
    }
    resetToolbarFocus();

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mWebView != null) {
      mWebView.pauseWebView();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mWebView != null) {
      mWebView.resumeWebView();
    }
  }

  @Override
  protected void onDestroy() {
    // The WebView is destroyed and the presenter released before the static bridge is cleared and
    // super runs.
    if (mWebView != null) {
      mWebView.destroy();
    }
    if(presenter != null){
      presenter.release();
    }
    CircleWebJsBridge.setInstance(null);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back walks the WebView history first and leaves the activity only when there is no earlier
    // page.
    if (mWebView != null && mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  final void resetToolbarFocus() {
    // Item 0 leads to saveToDisk false and item 1 to saveToDisk true in onSaveOptionSelected;
    // dismissing the dialog with back or an outside touch sends no request.
    String[] items = {getString(R.string.save_to_file), getString(R.string.update_dialog_notyYes)};
    new AlertDialog.Builder(this)
        .setItems(items, (dialog, which) -> onSaveOptionSelected(dialog, which))
        .setCancelable(true).show().setCanceledOnTouchOutside(true);
  }

  private void onSaveOptionSelected(DialogInterface dialog, int which) {
    // Without a network no request is made and saveToDisk keeps its old value.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastUtils.showNetworkError(this);
      return;
    }

    switch (which) {
      case 0:
        saveToDisk = false;
        presenter.loadInterviewInfo(fileName, resumeId, userId);
        break;
      case 1:
        saveToDisk = true;
        presenter.loadInterviewInfo(fileName, resumeId, userId);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the two values onCreate needs when the activity is recreated.
    outState.putString(FILE_NAME, fileName);
    outState.putString(RESUME_ID, resumeId);
  }

  /**
   * Starts the preview; resumeId ends up in the page address and fileName in the title.
   */
  public static void launch(Context context, String fileName, String resumeId) {
    Intent intent = new Intent(context, PreviewResumePdfActivity.class);
    intent.putExtra(FILE_NAME, fileName);
    intent.putExtra(RESUME_ID, resumeId);
    context.startActivity(intent);
  }
}
