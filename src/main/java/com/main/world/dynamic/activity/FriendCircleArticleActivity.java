/*
 * Shows the full text of a long post in a WebView. The caller must put a LongDynamicDetail into
 * CircleDataManager under KEY_DETAIL and pass "feedID" in the intent. initView wraps the content
 * in an HTML template, loads it and then restores a saved scroll offset. onDestroy drops the
 * cached detail and stores the current offset. A long press offers copy or favourite. The
 * favourite result returns through ArticleHandler to handleMessage, which hides the loading view
 * and shows a toast.
 */
package com.main.world.dynamic.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.utils.WebViewUtils;
import com.main.common.component.base.WeakHandler;
import com.main.partner.user.model.ApiResponse;
import com.main.partner.user.model.Account2;
import com.main.world.circle.data.CircleDataManager;
import com.main.world.dynamic.presenter.CommentActionPresenter;
import com.main.world.dynamic.db.ScrollPositionStore;
import com.main.world.dynamic.model.DynamicResponse;
import com.main.world.dynamic.model.LongDynamicDetail;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class FriendCircleArticleActivity extends BaseActivity {

    private WebView contentWebView;


    /**
     * initView reads this key without a null check, so the detail must be stored before the
     * activity starts.
     */
    public static final String KEY_DETAIL = "DETAIL";
    private Account2 mAccount;
    /**
     * String.format template: %1$s is the HTML-encoded title, %2$s the body, and %3$s the optional
     * original-link block; %% produces a literal percent sign. The onload script clears the text
     * indent of each image's parent.
     */
    private static final String HTML = "<html> <head>  <meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=0, minimum-scale=1.0, maximum-scale=1.0\"><style type=\"text/css\"> body {font-size:18px;line-height:28px;word-wrap: break-word; word-break: break-all; margin:0; padding: 10px 15px;}a{color:#204695;text-decoration:none;}h1,h2{font-size:24px;line-height:36px;}img {max-width:96%%;}p{color:#333;}</style> <script style=\"text/javascript\">window.onload=function(){var imgs = document.getElementsByTagName(\"img\"); if(imgs && imgs.length){for(var i = 0, len = imgs.length; i < len; i++){var par = imgs[i].parentNode; if(par){par.style.textIndent=\"\";}}}}</script></head><body><h3 style=\"font-size:24px;\">%1$s</h3><div>%2$s</div>%3$s</body></html>";
    /**
     * %1$s gets the URL first JSON-quoted, then HTML-encoded. Example: a"b becomes "a\"b", then
     * &quot;a\&quot;b&quot;. The browser decodes the attribute back to a JS string literal passed
     * to jsinterface.onclick.
     */
    private static final String READ_ORIGIANAL = "<div style=\"text-align:center;\"><a style=\"align:center;background-color:#ececec;width:98%%; padding:10px;\" onclick=\"window.jsinterface.onclick(%1$s)\" >内容已自动优化阅读，点击查看原文</a></div>";
    private LongDynamicDetail longDynamicDetail;
    private View loading_data;
    private String feedID;
    /**
     * Receives favourite results and the delayed scroll restore.
     */
    Handler mHandler = new ArticleHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();
        // Returning false without network leaves the long press unconsumed.
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!NetworkUtils2.isNetworkAvailable(FriendCircleArticleActivity.this)) {
                    ToastUtils.showNetworkError(FriendCircleArticleActivity.this);
                    return false;
                }
                // The dialog appears only when a feed id was passed in the intent.
                if (feedID != null) {
                    onFavLongClickDialog(longDynamicDetail.getContent());
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (contentWebView != null) {
            CircleDataManager.getInstance().remove(KEY_DETAIL);
            // mAccount must be non-null here; the offset is stored per feed and user.
            new ScrollPositionStore(this).saveScrollPosition(feedID, contentWebView.getScrollY(), mAccount.getUserId());
            contentWebView.destroy();
        }
        super.onDestroy();
    }

    void findView() {
        contentWebView = (WebView) findViewById(R.id.content_view);
        loading_data = findViewById(R.id.loading_data);
        // The name must match window.jsinterface used in READ_ORIGIANAL.
        contentWebView.addJavascriptInterface(new JsBridge(), "jsinterface");
        contentWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);
                LogUtils.log("FriendCircle", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }
        });
        // Puts the loading fragment into the loading_data container, which the page-finished
        // callback and handleMessage hide later.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.loading_data, new LoadDialogBuilder(this).build()).commit();

    }

    /**
     * Needs findView to have run first, since it configures contentWebView and reads the cached
     * detail.
     */
    void initView() {
        mAccount = DiskApplication.getInstance().getAccount();
        longDynamicDetail = (LongDynamicDetail) CircleDataManager.getInstance().get(KEY_DETAIL);
        feedID = getIntent().getStringExtra("feedID");
        WebViewUtils.setupWebView(contentWebView, true);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress == 100) {
                    // Once progress reaches 100, the page waits 100 ms and then scrolls to the
                    // offset stored on the detail.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            contentWebView.scrollTo(0, longDynamicDetail.getScrollY());
                        }
                    }, 100);
                }

            }
        });
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load is retried by loading the same URL again.
                contentWebView.loadUrl(failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading view is hidden as soon as any page finishes.
                loading_data.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation goes to an external ACTION_VIEW intent, and returning true
                // stops the WebView from loading it; startActivity throws if no app can handle the
                // URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });
        // An empty title and a null title both fall back to the full_text string; any other title
        // is trimmed.
        if (longDynamicDetail.getTitle() != null) {
            setTitle("".equals(longDynamicDetail.getTitle()) ? getString(R.string.full_text) : longDynamicDetail.getTitle().trim());
        } else {
            setTitle(R.string.full_text);
        }

        if (longDynamicDetail.getContent() != null) {
            // The original-link block is added only when the detail has an original URL.
            String readOriginal = TextUtils.isEmpty(longDynamicDetail.getOriginalUrl()) ? "" :
                    String.format(READ_ORIGIANAL, TextUtils.htmlEncode(JSONObject.quote(longDynamicDetail.getOriginalUrl())));
            // The character class [\n|\r] also matches '|', so each run of newlines, carriage
            // returns or pipes becomes one <br/>. Example: "a\r\nb" becomes "a<br/>b".
            String htmlStr = String.format(HTML, longDynamicDetail.getTitle() == null ? "" : TextUtils.htmlEncode(longDynamicDetail.getTitle()),
                    longDynamicDetail.getContent().replaceAll("[\n|\r]+", "<br/>"), readOriginal);
            contentWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
        } else {
            // Without content, the template is loaded with an empty body, using a base URL built
            // from feedID.
            String loadUrl = "http://q.example/" + feedID;
            contentWebView.loadDataWithBaseURL(loadUrl, String.format(HTML, longDynamicDetail.getTitle() == null ? "" : TextUtils.htmlEncode(longDynamicDetail.getTitle()), "", ""), "text/html", "UTF-8", null);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_friend_circle_article;
    }

    public class JsBridge {
        @JavascriptInterface
        public void onclick(final String url) {
            mHandler.post(() -> {
                NetworkUtils2.openUrl(getApplicationContext(), url);
            });
        }
    }

    /**
     * Hides the loading view first for every message, including the network-error early return.
     */
    public void handleMessage(Message msg) {
        loading_data.setVisibility(View.INVISIBLE);
        switch (msg.what) {
            // A null or unsuccessful favourite response shows an error toast; success shows
            // nothing.
            case 65827:
                ApiResponse response = (ApiResponse) msg.obj;
                if (null == response || !response.isSuccess()) {
                    ToastUtils.showMessage(this, R.string.lb_code_error_tip);
                }
                break;
            // With a network connection, obj's text is shown as the error; without one, the
            // generic network toast is shown instead.
            case 65828:
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    return;
                }
                ToastUtils.showText(this, msg.obj.toString());
                break;
            case 13:
                DynamicResponse dynamicResponse = (DynamicResponse) msg.obj;
                ToastUtils.showText(this, dynamicResponse.getMessage());
                break;
        }
    }

    /**
     * Forwards each message to the activity's handleMessage.
     */
    private static class ArticleHandler extends WeakHandler<FriendCircleArticleActivity> {

        public ArticleHandler(FriendCircleArticleActivity activity) {
            super(activity);
        }

        @Override
        public void onMessage(Message msg, FriendCircleArticleActivity obj) {
            obj.handleMessage(msg);
        }
    }

    /**
     * Items are indexed by position: 0 copies, 1 adds to favourites.
     */
    public void onFavLongClickDialog(final String content) {
        String[] items = new String[]{getString(R.string.copy), getString(R.string.favorite)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                // The content is converted to plain text before it is copied.
                case 0:
                    NetworkUtils2.copyToClipboard(NetworkUtils2.toPlainText(content), FriendCircleArticleActivity.this);
                    ToastUtils.showMessage(FriendCircleArticleActivity.this, R.string.copy_succ);
                    break;
                // Shows the loading view until handleMessage receives the favourite result.
                case 1:
                    loading_data.setVisibility(View.VISIBLE);
                    new CommentActionPresenter(this, mHandler).favoriteFeed(feedID, "", 0);
                    break;

            }
        }).setCancelable(true);

        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }
}
