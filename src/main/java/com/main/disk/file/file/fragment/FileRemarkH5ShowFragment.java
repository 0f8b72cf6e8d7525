/*
 * Shows a file's remark as a web page in the H5 post fragment's WebView and reloads it when an
 * event names the same file. The file id comes from the saved state if there is one, and otherwise
 * from the arguments set by newInstance; onSaveInstanceState saves it again under the same key.
 * Once the id is read, the WebView clients are installed, then the page URL is built and loaded.
 * Links inside the page are handed to WebViewUtils instead of loading in place. The fragment
 * registers with the event bus when its activity is created and unregisters when its view is
 * destroyed.
 */
package com.main.disk.file.file.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.disk.file.file.event.FileIdEvent;
import com.main.world.legend.fragment.H5PostBaseFragment;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.LegendEditorListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.List;

public class FileRemarkH5ShowFragment extends H5PostBaseFragment {
    /** The remark page of a file; the file id is appended. */
    private static final String REMARK_INFO_URL = "https://cloud.example/?ct=app&ac=remark_info&fileid=";

    public static String TAG = "FileRemarkH5ShowFragment";
    /**
     * Empty until onActivityCreated reads it; while it is empty, initWebView loads nothing.
     */
    String fileId = "";

    public static FileRemarkH5ShowFragment newInstance(String fileId) {
        FileRemarkH5ShowFragment fragment = new FileRemarkH5ShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("file_id", fileId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBusUtils.registerIfAbsent(this);
        if (savedInstanceState != null) {
            // The saved id takes priority over the arguments, so a restored fragment keeps showing
            // the file it showed before.
            fileId = savedInstanceState.getString("file_id");
        } else if (getArguments() != null) {
            fileId = getArguments().getString("file_id");
        }
        // The clients must be set before initWebView loads the URL so that the first page's
        // callbacks reach them.
        backToHomePost();
        initWebView();
    }

    private void backToHomePost() {
        mWebView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Callbacks can still arrive after the activity has finished; returning here keeps
                // them from touching the views at that point.
                if (isActivityGone()) {
                    return;
                }


                // A hardware layer is used while the page loads, and onPageFinished switches it
                // back to none.
                if (mWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isActivityGone()) {
                    return;
                }
                if (mWebView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_NONE, null);

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own navigation, so every link is opened
                // through WebViewUtils and this page stays loaded.
                WebViewUtils.openUrl(getActivity(), url);
                return true;
            }
        });

        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isActivityGone()) {
                    return;
                }
                mProgressBar.setProgress(newProgress);
            }
        });

        // Of the editor callbacks, only image selection does anything: it opens the image set at
        // the tapped position, and the rest are left empty.
        mWebView.setH5EditorInteractListener(new LegendEditorListener() {

            @Override
            public void onStyleChanged(int nStyle) {
            }

            @Override
            public void setTabListener(TextStyleModel tab) {
            }

            @Override
            public void onSizeChanged(int nWidth, int nHeight) {
            }

            @Override
            public void onLinkSelected(String sUrl) {
            }

            @Override
            public void onVisibilityChanged(boolean bVisible, String sTop) {
            }

            @Override
            public void onTextChanged(String content) {
            }

            @Override
            public void onLocationSet(String location, String address) {
            }

            @Override
            public void onIndexChanged(int selectedIndex) {
            }

            @Override
            public void onImagesSelected(List<String> urls, int position) {
                ImageUtils2.openImageSet(getActivity(), urls, position);
            }

            @Override
            public void onFlowData(String data, long flowBase) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onPairSelected(String art, String user) {
            }
        });
    }

    /**
     * True when the fragment is detached from its activity or the activity is finishing.
     */
    final boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("file_id", fileId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_show_remark;
    }

    public void initWebView() {
        StringBuilder builder = new StringBuilder(REMARK_INFO_URL);
        // Example: a fileId of abc gives the remark URL ending in fileid=abc, while an empty id
        // loads nothing.
        if (!TextUtils.isEmpty(fileId)) {
            builder.append(fileId);
            String remarkUrl = builder.toString();
            // When this setting is on, the scheme is switched to http and the host disk.example
            // becomes disk-rc.example; the base URL's host is cloud.example, so only the scheme
            // change applies to it.
            if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
                remarkUrl = builder.toString().replace("https://", "http://")
                        .replace("disk.example", "disk-rc.example");
            }
            // Loading is skipped when the WebView is not present.
            if (mWebView != null) {
                Logger.b("devuser 文件备注：", remarkUrl);
                mWebView.loadUrl(remarkUrl);
            }
        }
    }

    /**
     * The event bus calls this on the main thread; it reloads only when the event's id matches
     * this fragment's file and the activity is still attached.
     */
    public void onEventMainThread(FileIdEvent event) {
        if (getActivity() != null) {
            if (fileId.equals(event.getFileId())) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with registerIfAbsent in onActivityCreated, so events stop arriving once the
        // view is gone.
        EventBusUtils.unregisterIfRegistered(this);
    }

}
