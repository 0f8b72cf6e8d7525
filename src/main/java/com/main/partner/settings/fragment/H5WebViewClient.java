/*
 * Web view client for AbsBaseH5Fragment that routes link clicks to the fragment's
 * handleUrlOverride and tracks each page load in its progress bar and refresh layout.
 */
package com.main.partner.settings.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.main.common.component.webview.BaseWebViewClient;
import com.main.life.diary.util.DiaryUtils;

class H5WebViewClient extends BaseWebViewClient {
   final AbsBaseH5Fragment fragment;

   H5WebViewClient(AbsBaseH5Fragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      DiaryUtils.reserved("AbsBaseH5Fragment", " shouldOverrideUrlLoading : " + url);
      return fragment.handleUrlOverride(view, url);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // The view uses a hardware layer only while a page is loading; onPageFinished drops it back
      // to no layer.
      if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
         view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      }
      if (fragment.progressBar != null)
         fragment.progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
         view.setLayerType(View.LAYER_TYPE_NONE, null);
      }
      if (fragment.progressBar != null)
         fragment.progressBar.setVisibility(View.GONE);
      // Ends any pull-to-refresh spinner started by onRefresh once the page has finished loading.
      fragment.stopRefresh();
   }
}
