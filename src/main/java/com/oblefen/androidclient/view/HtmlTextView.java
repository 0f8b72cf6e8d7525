/*
 * Shows HTML text whose links go through the app's own routing instead of the default link
 * handling. createHtmlText parses the HTML into this view and replaces each URL span with a
 * LinkSpan that wraps a UrlClickListener and draws the link colored and without underline.
 * LinkTouchMethod, installed by the constructors, turns a quick press and release on a link into a
 * click and passes other touches to scrolling. On a click the URL goes to the first rule that
 * matches: no network, a circle renewal link for the registered CircleRenewalListener, an app URL,
 * an in-circle jump, a circle link, and finally the external browser.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.browser.helper.BrowserLauncher;
import com.oblefen.androidclient.circle.helper.CircleNavigator;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;

public class HtmlTextView extends TextView{
    /**
     * Receives group ids cut from renewal links. While it is null, clicking a renewal link does
     * nothing.
     */
    private CircleRenewalListener renewalListener;

    public HtmlTextView(Context context) {
        this(context,null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Every constructor chains here, so each instance gets the shared LinkTouchMethod. Without a
     * link-aware movement method, TextView does not deliver clicks to the ClickableSpans that
     * loadHtml adds.
     */
    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //カスタムリンククリック
        this.setMovementMethod(LinkTouchMethod.getInstance());
    }

    /**
     * The returned builder itself stays empty. Calling this is what loads the parsed text into the
     * view, replacing whatever text it had before.
     */
    public HtmlSpannedBuilder createHtmlText(String text){
        return new HtmlSpannedBuilder(text);
    }


    public class HtmlSpannedBuilder extends SpannableStringBuilder{

        public HtmlSpannedBuilder(String text){
            this.loadHtml(text);
        }

        private void loadHtml(String text){
            //generate span
            HtmlTextView.this.setText(Html.fromHtml(text));

            // The view's stored text is inspected. When it is not a Spannable, the method stops
            // here and the fromHtml result stays as the text.
            CharSequence sequence = HtmlTextView.this.getText();

            if (sequence instanceof Spannable) {
                int end = sequence.length();
                Spannable sp = (Spannable) HtmlTextView.this.getText();
                // The links are collected from sp before the copy below loses its spans.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(
                        sequence);
                // clearSpans removes every span from the copy, not only the links. Only the
                // LinkSpans added below survive, so bold, italics and other HTML styling do not
                // reach the final text.
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {
                    int start = sp.getSpanStart(url);
                    int end2 = sp.getSpanEnd(url);
                    // A negative start means the span is not attached to sp. Such a link is
                    // skipped, but it is still logged.
                    if(start >=0){
                        style.setSpan(new LinkSpan(new UrlClickListener(url.getURL())), start, end2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    LogUtils.debug("htmltext: \u94fe\u63a5",url.getURL());
                }

                // Replaces the parsed text with the copy, which holds the plain characters plus
                // one LinkSpan per attached link.
                HtmlTextView.this.setText(style);
            }
        }

        /**
         * Holds one link's URL and decides on click where it is sent.
         */
        private class UrlClickListener implements View.OnClickListener{

            private String url;

            UrlClickListener(String url){
                this.url = url;
            }

            @Override
            public void onClick(View view) {
                LogUtils.debug("htmltext: \u70b9\u51fb\u540e\u7684\u94fe\u63a5 ",url);

                // The checks run in this order and stop at the first match. For example, a renewal
                // URL is never opened in the browser, even when no listener is set.
                if(!NetworkUtils3.isNetworkAvailable(DiskApplication.getInstance())){
                    ToastUtils.showNetworkError(DiskApplication.getInstance());
                }else if(BrowserLauncher.isCircleRenewalUrl(url)){//圈子内的更新帖子内容
                    if(renewalListener != null){
                        // The group id is the text between the first "m/" and the first "/s" in
                        // the URL. For the text m/42/s, start lands just past "m/" and end lands
                        // at "/s", so "42" is passed on.
                        int start = url.indexOf("m/") + 2;
                        int end = url.indexOf("/s");
                        String gid = url.substring(start, end);
                        renewalListener.onRenew(gid);
                    }
                }else if(BrowserLauncher.isAppUrl(url)){
                    NetworkUtils3.openAppUrl(DiskApplication.getInstance(), url);
                }else if(CircleNavigator.jumpInCircle(DiskApplication.getInstance(),url,2)){//圈子内跳转

                }else if(CircleNavigator.openCircleUrl(url, DiskApplication.getInstance())){//圈子链接
                }else{
                    BrowserLauncher.openInBrowser(DiskApplication.getInstance(), url, true);//其它贴内链接
                }
            }
        }


        /**
         * Bridges the span click callback to a View.OnClickListener and fixes how the link looks.
         */
        class LinkSpan extends ClickableSpan implements OnClickListener{
            /**
             * 链接操作事件
             */
            private final View.OnClickListener listener;

            /**
             * 构造函数
             * @param listener 链接操作事件
             */
            public LinkSpan(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉链接的下划线
                ds.setUnderlineText(false);
                // Set after super, so this fixed color replaces the default link color that
                // ClickableSpan applied.
                ds.setColor(Color.parseColor("#556B95"));
            }
        }


    }


    /**
     * 控制链接点击的样式,自定义 LinkMovementMethod
     */
    public static class LinkTouchMethod extends LinkMovementMethod{
        /**
         * Created lazily on first use and shared by all views, so lastTapTime belongs to the most
         * recent press on a link in any of them.
         */
        static LinkTouchMethod sInstance;
        /**
         * Time of the last ACTION_DOWN that landed on a link.
         */
        private long lastTapTime;
        public static LinkTouchMethod getInstance() {
            if(sInstance==null){
                sInstance = new LinkTouchMethod();
            }
            return sInstance;
        }

        /**
         * Consumes presses and releases on a link by returning true. Touches elsewhere and other
         * actions are left to Touch.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            boolean flag = false;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point into layout coordinates by removing padding and adding
                // scroll, so getOffsetForHorizontal gives the character under the finger.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                //通过off得到所对应的ClickableSpan对象
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // A click fires only when the release comes within 500 ms of the press and
                        // ClickUtils.isFastClick(1000L) is false. For example, a press at 0 ms and
                        // release at 300 ms clicks, while a release at 700 ms does nothing.
                        if(System.currentTimeMillis() - lastTapTime < 500 && !ClickUtils.isFastClick(1000L)){
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // Selecting the span's range highlights the link while it is held.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                        lastTapTime = System.currentTimeMillis();

                    }

                    flag = true;
                }else {
                    //清除点击后背景色
                    Selection.removeSelection(buffer);
                    // Still passed to Touch so the text can scroll, but false is returned whatever
                    // Touch reports.
                    Touch.onTouchEvent(widget, buffer, event);
                    flag =  false;
                }
            }else {
                // Moves and cancels go straight to Touch, and its result is returned.
                flag = Touch.onTouchEvent(widget, buffer, event);
            }

            return flag;
        }

    }

    public void setCircleRenewalListener(CircleRenewalListener renewalListener) {
        this.renewalListener = renewalListener;
    }

    /**
     * Callback for renewal links. gid is the id cut from the clicked URL.
     */
    public interface CircleRenewalListener{
        void onRenew(String gid);
    }


}
