/*
 * WebView client for the agreement page. It keeps every navigated URL inside the same WebView and
 * uses a hardware layer only while a page is loading.
 */
package com.main.disk.file.discovery.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RadarAgreementWebViewClient extends WebViewClient
      {
final RadarAgreementActivity activity;

RadarAgreementWebViewClient(RadarAgreementActivity radarAgreementActivity)
      {
      activity = radarAgreementActivity;
      }

@Override
public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
      // Returning true after loading the URL here keeps link navigation in this WebView rather
      // than handing it to another app.
      view.loadUrl(url);
      return true;
      }

@Override
public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
      super.onPageStarted(view, url, favicon);
      // 2 is View.LAYER_TYPE_HARDWARE, set when a page starts loading.
      if (view.getLayerType() != 2)
      view.setLayerType(2, null);
      }

@Override
public void onPageFinished(WebView view, String url)
      {
      super.onPageFinished(view, url);
      // Drops back to View.LAYER_TYPE_NONE (0) once loading ends.
      if (view.getLayerType() == 2)
      view.setLayerType(0, null);
      }
      }
