/*
 * Shows or edits a file's remark in an H5 editor web view. newInstance puts the file id and any
 * existing content into the arguments. onActivityCreated reads them, installs the web view
 * callbacks, and then loads either the editor page (when there is no content) or the remark-info
 * page for the file id. That choice sets isNewRemark, which decides what getReplayData returns to
 * the page's JS bridge. Editor events come back through the interact listener: posted data goes to
 * FileRemarkActivity.post, and back actions either ask the activity to confirm or finish it.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.uidisk.FileRemarkActivity;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.utils.ImagePreviewLauncher;
import com.oblefen.androidclient.view.BaseWebChromeClient;
import com.oblefen.androidclient.yywHome.fragment.H5PostBaseFragment;
import com.oblefen.androidclient.yywHome.model.EditMenuStyle;
import com.oblefen.androidclient.yywHome.view.H5EditorInteractListener;
import com.oblefen.androidclient.yywHome.view.H5EditorView;
import com.oblefen.androidclient.yywHome.view.JsBridge2;
import com.melverel.calendar.activity.BasePostActivity;
import com.main.life.diary.util.DiaryUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件备注H5
 */
public class FileRemarkH5Fragment extends H5PostBaseFragment {

	protected String editorUrl = "https://editorapi.cloud.example/html/editor.common.html";
	@BindView(R.id.webview)
	H5EditorView mWebView;
	@BindView(R.id.progress)
	ProgressBar mProgressBar;
    private ProgressDialog loadingDialog;

    public static String remarkInfoUrl = "https://cloud.example/?ct=app&ac=remark_info&fileid=";

	private String fileId;
	private String content;
	/**
	 * Set by initWebView and openRemarkInfo, then read later when the page asks the JS bridge for
	 * replay data.
	 */
	boolean isNewRemark;

	public static FileRemarkH5Fragment newInstance(String fileId, String content) {
		FileRemarkH5Fragment fragment = new FileRemarkH5Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("file_id", fileId);
		bundle.putString("content", content);
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_remark;
    }

    /**
     * readArguments must run before the empty-content check, and setupWebView must run before
     * either load so the clients and bridge listener are in place when the first page starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments(savedInstanceState);
        setupWebView();
        loadingDialog = new LoadingDialog(getActivity());
        // A null or empty content string counts as a new remark and opens the editor; any other
        // text opens the remark-info page instead.
        if (TextUtils.isEmpty(content)) {
            initWebView();
        } else {
            openRemarkInfo();
        }
    }

	private void readArguments(Bundle savedInstanceState){
		if (getArguments() != null) {
			fileId = getArguments().getString("file_id");
			content = getArguments().getString("content");
		}
	}

	private void loadUrl(String url){
		// the test environment is served from the rc host over plain http
		if (AppSettings.getInstance().isTestEnvironment()) {
			url = url.replace("https://", "http://");
			url = url.replace("cloud.example", "cloud-rc.example");
		}

		// The StringBuilder adds nothing here, so the loaded and logged link is exactly the
		// possibly rewritten url.
		StringBuilder link = new StringBuilder(url);

		mWebView.requestFocus();
		if(mWebView!=null) {
			mWebView.loadUrl(link.toString());
		}
		DiaryUtils.log("FileRemarkH5Fragment", link.toString());
	}

	public void initWebView(){
        isNewRemark = true;
		StringBuilder builder = new StringBuilder(editorUrl);
		loadUrl(builder.toString());
	}

	/**
	 * With an empty fileId, the bare remark-info URL is loaded with nothing appended after its
	 * trailing parameter.
	 */
	public void openRemarkInfo(){
        isNewRemark = false;
		StringBuilder builder = new StringBuilder(remarkInfoUrl);

	    if(!TextUtils.isEmpty(fileId)){
            builder.append(fileId);
        }

		loadUrl(builder.toString());
	}

	private void setupWebView() {

		mWebView.setWebViewClient(new BrowserWebViewClient(){

			// The page-start and page-finish callbacks bracket each load. A hardware layer is set
			// while the page loads and removed once it finishes, with the progress bar shown and
			// hidden in step. Every UI touch is skipped when the activity is gone.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if(!isActivityGone()) {
					mProgressBar.setVisibility(View.VISIBLE);
					if (mWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
						mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					}
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(!isActivityGone()) {
					if (mWebView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
						mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
					}
					mProgressBar.setVisibility(View.GONE);
				}
			}


			// Every navigation inside the page is handed to WebViewUtils.openUrl, and returning
			// true stops the editor WebView from loading the URL itself.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebViewUtils.openUrl(getActivity(), url);
				return true;
			}

		});


		mWebView.setWebChromeClient(new BaseWebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if(!isActivityGone()) {
					mProgressBar.setProgress(newProgress);
				}
			}
		});

		mWebView.setH5EditorInteractListener(new H5EditorInteractListener() {

			@Override
			public void previewImages(List<String> list, int index) {
				ImagePreviewLauncher.start(getActivity(), list, index);
			}

			@Override
			public void onRecordSelected(final String url, final long recordId) {
			}

			@Override
			public void onEditMenuStyleChanged(EditMenuStyle menuStyle) {

				if(getActivity() instanceof BasePostActivity){
					((BasePostActivity) getActivity()).setEditMenuBtnStyle(menuStyle);
				}
			}

			@Override
			public void onLinkSelected(final String linkText, final String linkUrl) {
                if(getActivity() instanceof BasePostActivity){
                    ((BasePostActivity)getActivity()).setLinkText(linkText,linkUrl);
                }
			}

			@Override
			public void onLinkEdit(final String linkTitle, final String linkUrl) {

			}

			// View.post defers the dialog onto the UI thread's message queue instead of showing it
			// from inside the callback.
			@Override
			public void onShowLinkDialog(String content) {
				mWebView.post(() -> mWebView.showLinkDialog("",content));
			}

			// Forwarded to postRemark, which drops the data unless the host is a
			// FileRemarkActivity.
			@Override
			public void onPostData(boolean hasData, String post_data) {
				postRemark(hasData,post_data);
			}

			@Override
			public void onTypeChanged(int type) {
			}

			@Override
			public void onStepNumChanged(String step_num) {
			}

			@Override
			public void onHeightChanged(int height, int step) {

			}

			@Override
			public void onBackAction(int type) {
				// Type 1 asks FileRemarkActivity to confirm leaving; any other type finishes the
				// activity directly.
				if(type==1) {
					((FileRemarkActivity)getActivity()).confirmBack();
				}else{
					getActivity().finish();
				}
			}
		});

		// Supplies the page with its start data. For a new remark it returns JSON with type
		// "remark", is_edit true and the content. In the other case, and on any JSONException, it
		// returns an empty string.
		mWebView.getJsBridge().setOnGetReplayDataListener(new JsBridge2.ReplayDataListener() {
			@Override
			public String getReplayData() {
			   try{
                   if(isNewRemark) {
                       JSONObject json = new JSONObject();
                       json.put("type","remark");
                       json.put("is_edit",true);
                       json.put("content",content);
                       DiaryUtils.log("FileRemarkH5Fragment"," OBJ "+json.toString());
					return json.toString();
				}else{
					JSONObject json = new JSONObject();
					json.put("content",content);
                       DiaryUtils.log("FileRemarkH5Fragment"," OBJ "+json.toString());
				}
               }catch (JSONException e){
                   e.printStackTrace();
               }
			   return "";
			}
		});


        // Only a BasePostActivity host receives the web view; other hosts get no editor wiring
        // here.
        if(getActivity() instanceof  BasePostActivity){
            ((BasePostActivity)getActivity()).setWebViewToH5Editor(mWebView);
        }
	}


    public void postRemark(boolean hasData,String post_data){
		if(getActivity() instanceof FileRemarkActivity){
			DiaryUtils.log("json ",post_data);
			((FileRemarkActivity)getActivity()).post(hasData,post_data);
		}
	}

	/**
	 * Only detaches the web view returned by getWebView() from its parent.
	 */
	public void saveRemark() {
		getWebView().removeFromParent();
	}

    /**
     * Runs the page's checkHasData script through a javascript: URL; it does nothing if the view
     * is not bound.
     */
    public void checkEditorData() {
        if(mWebView!=null) {
            mWebView.loadUrl("javascript:checkHasData()");
        }
    }


	/**
	 * True when the fragment is detached or its activity is finishing; the web callbacks check it
	 * because they can arrive after the screen has closed.
	 */
	protected boolean isActivityGone() {
		return getActivity() == null || getActivity().isFinishing();
	}

}
