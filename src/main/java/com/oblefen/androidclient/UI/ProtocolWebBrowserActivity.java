package com.oblefen.androidclient.UI;

/**
 * The user agreement and privacy pages, opened by CommonUtils.openProtocolPage with the url as
 * intent data and no share button.
 */
public class ProtocolWebBrowserActivity extends WebBrowserActivity {
}
