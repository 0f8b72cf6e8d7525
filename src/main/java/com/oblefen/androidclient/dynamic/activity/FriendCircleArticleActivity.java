/*
 * Shows the full text of a long dynamic in a WebView. The DynamicDetail is read from CacheStore
 * under KEY_DETAIL; when it has content, the page is built locally from the HTML template with the
 * escaped title, the content and an optional source link whose click reaches JsInterface. After
 * loading, the saved scroll position is restored; on destroy, the position is saved through
 * ReadProgressStore and the cache entry is removed. A long press offers copy or favorite, and
 * favorite results come back through mHandler to handleMessage.
 */
package com.oblefen.androidclient.dynamic.activity;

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
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.utils.WebViewUtils;
import com.main.common.cache.CacheStore;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.dynamic.controller.DynamicDataLoader;
import com.oblefen.androidclient.dynamic.db.ReadProgressStore;
import com.oblefen.androidclient.dynamic.model.DynamicDetail;
import com.oblefen.androidclient.dynamic.model.DynamicPublishResult;
import com.main.partner.user.activity.CaptureLoginActivity;
import com.oblefen.androidclient.lb.model.CaptureLoginResult;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialogBuilder;

/**
 * 动态文库内容
 */
public class FriendCircleArticleActivity extends BaseActivity {
    private WebView contentWebView;
    /**
     * Format template: %1$s receives the source URL, escaped by toJsAttributeString, as a
     * single-quoted JS argument, and %% becomes a literal percent sign after String.format.
     */
    private static final String READ_ORIGIANAL = "<div style=\"text-align:center;\"><a style=\"align:center;background-color:#ececec;width:98%%; padding:10px;\" onclick=\"window.jsinterface.onclick('%1$s')\" >内容已自动优化阅读，点击查看原文</a></div>";
    /**
     * Format template with %1$s for the HTML-encoded title, %2$s for the content inserted as HTML
     * and %3$s for the optional source link; %% again yields a literal percent sign. The onload
     * script clears the text indent on each image's parent.
     */
    private static final String HTML = "<html> <head>  <meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=0, minimum-scale=1.0, maximum-scale=1.0\"><style type=\"text/css\"> body {font-size:18px;line-height:28px;word-wrap: break-word; word-break: break-all; margin:0; padding: 10px 15px;}a{color:#204695;text-decoration:none;}h1,h2{font-size:24px;line-height:36px;}img {max-width:96%%;}p{color:#333;}</style> <script style=\"text/javascript\">window.onload=function(){var imgs = document.getElementsByTagName(\"img\"); if(imgs && imgs.length){for(var i = 0, len = imgs.length; i < len; i++){var par = imgs[i].parentNode; if(par){par.style.textIndent=\"\";}}}}</script></head><body><h3 style=\"font-size:24px;\">%1$s</h3><div>%2$s</div>%3$s</body></html>";

    private View loading_data;
    private Account2 mAccount;

    /**
     * Exposed to page script as window.jsinterface. JavaScript calls arrive off the main thread,
     * so opening the URL is posted to mHandler.
     */
    public class JsInterface {
        @JavascriptInterface
        public void onclick(final String url) {
            mHandler.post(() -> NetworkUtils3.openUrl(getApplicationContext(), url));
        }
    }

    private String feedID;
    public static final String KEY_DETAIL = "DETAIL";
    private DynamicDetail longDynamicDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();
        // When offline, the press is not consumed and a network error is shown; otherwise the
        // copy/favorite dialog opens only when a feedID was passed.
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!NetworkUtils3.isNetworkAvailable(FriendCircleArticleActivity.this)) {
                    ToastUtils.showNetworkError(FriendCircleArticleActivity.this);
                    return false;
                } else {
                    if (feedID != null) {
                        onFavLongClickDialog(longDynamicDetail.getContent());
                    }
                }
                return true;
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_friend_circle_article;
    }

    void findView() {
        contentWebView = (WebView) findViewById(R.id.content_view);
        loading_data = findViewById(R.id.loading_data);
        // The name "jsinterface" must match the window.jsinterface call inside READ_ORIGIANAL.
        contentWebView.addJavascriptInterface(new JsInterface(), "jsinterface");
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);
                LogUtils.debug("FriendCircle", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }
        });
        // The loading fragment fills the loading_data container, which stays visible until
        // onPageFinished or handleMessage hides it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.loading_data, new LoadingDialogBuilder(this).create())
                .commit();
    }

    void initView() {
        mAccount = DiskApplication.getInstance().getAccount();
        // The detail must be put into CacheStore under KEY_DETAIL before this activity starts;
        // onDestroy removes it.
        longDynamicDetail = (DynamicDetail) CacheStore.getInstance().get(KEY_DETAIL);
        feedID = getIntent().getStringExtra("feedID");
        WebViewUtils.setupWebView(contentWebView, true);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress, the saved scroll offset is applied after a 100 ms delay, which
                // gives the page time to lay out before scrollTo.
                if (newProgress == 100) {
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

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                contentWebView.loadUrl(failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading_data.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
        });

        // An empty title falls back to the full_text string; a non-empty title is trimmed.
        if (longDynamicDetail.getTitle() != null) {
            setTitle(longDynamicDetail.getTitle().equals("") ? getString(R.string.full_text) : longDynamicDetail.getTitle().trim());
        } else {
            setTitle(R.string.full_text);
        }
        if (longDynamicDetail.getContent() != null) { //app端直接生成HTML显示
            // An empty source URL means no link at all, so %3$s receives an empty string.
            String link = TextUtils.isEmpty(longDynamicDetail.getSourceUrl()) ? "" : String.format(READ_ORIGIANAL, toJsAttributeString(longDynamicDetail.getSourceUrl()));
            // Runs of line-break characters become a single <br/>, so "a\r\n\nb" becomes
            // "a<br/>b"; the null base URL loads the page without a base.
            final String text = String.format(HTML, longDynamicDetail.getTitle() == null ? "" : TextUtils.htmlEncode(longDynamicDetail.getTitle()), longDynamicDetail.getContent().replaceAll("[\n|\r]+", "<br/>"), link);
            contentWebView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        } else {
            String html = "http://q.feeds.example/" + feedID;
            contentWebView.loadDataWithBaseURL(html, String.format(HTML, longDynamicDetail.getTitle() == null ? "" : TextUtils.htmlEncode(longDynamicDetail.getTitle()), ""), "text/html", "UTF-8", null);
        }
    }

    /**
     * Escapes the value for a single-quoted JS string, then HTML-encodes it because it sits inside
     * an onclick attribute. Backslashes go first so the escapes added later are not doubled.
     * Example: a'b becomes a\'b, then a\&#39;b in the attribute, which the browser decodes back to
     * a\'b before running the script.
     */
    private static String toJsAttributeString(String value) {
        String js = value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        return TextUtils.htmlEncode(js);
    }

    @Override
    protected void onDestroy() {
        // The scroll offset is read before destroy() is called, and it is saved per feedID and
        // user id.
        if (contentWebView != null) {
            CacheStore.getInstance().remove(KEY_DETAIL);
            //存储读取进度
            new ReadProgressStore(this).saveProgress(feedID, contentWebView.getScrollY(), mAccount.getUserId());
            contentWebView.destroy();
        }
        super.onDestroy();
    }

    private static class ArticleHandler extends BaseHandler<FriendCircleArticleActivity> {

        public ArticleHandler(FriendCircleArticleActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, FriendCircleArticleActivity context) {
            context.handleMessage(msg);
        }
    }

    Handler mHandler = new ArticleHandler(this);

    /**
     * Every message first hides the loading view that is shown when a favorite request starts.
     */
    public void handleMessage(Message msg) {
        loading_data.setVisibility(View.INVISIBLE);
        switch (msg.what) {
            // favorite request failed
            case 13:
                ToastUtils.show(this, ((DynamicPublishResult) msg.obj).getMessage());
                break;
            // When offline, the generic network error is shown instead of the message text carried
            // in obj.
            case 65828:
                if (!NetworkUtils3.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                } else {
                    ToastUtils.show(this, msg.obj.toString());
                }
                break;
            case 65827:
                // A null or unsuccessful result shows the code error toast and returns; a
                // successful one opens CaptureLoginActivity with the result and isUriComing set.
                CaptureLoginResult result = (CaptureLoginResult) msg.obj;
                if (result == null || !result.isSuccess()) {
                    ToastUtils.showFormat(this, R.string.lb_code_error_tip);
                    return;
                } else {
                    Intent intent1 = new Intent(this, CaptureLoginActivity.class);
                    intent1.putExtra("model", result);
                    intent1.putExtra("isUriComing", true);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Item 0 copies the content converted to plain text; item 1 shows the loading view and
     * requests a favorite for feedID, whose result arrives in handleMessage.
     */
    public void onFavLongClickDialog(final String content) {
        CharSequence[] favDialogItems = {getString(R.string.copy), getString(R.string.favorite)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(favDialogItems, (dialog, which) -> {
            switch (which) {
                case 0:
                    NetworkUtils3.copyToClipboard(NetworkUtils3.toPlainText(content), FriendCircleArticleActivity.this);
                    ToastUtils.showFormat(this, R.string.copy_succ);
                    break;
                case 1: //收藏text
                    loading_data.setVisibility(View.VISIBLE);
                    new DynamicDataLoader(this, mHandler).addFavorite(feedID, "", 0);
                    break;
            }
        }).setCancelable(true);
        AlertDialog popDialog = builder.create();
        popDialog.setCanceledOnTouchOutside(true);
        popDialog.show();
    }


}
