/*
 * Builds and shows a legend dialog. The setters store texts and a click listener and return this
 * for chaining. show() creates a new AlertDialog on every call, shows it, and then sets the
 * dialog_post_legend layout as its content. Each of the three action views calls its listener
 * method if one is set and always dismisses the dialog.
 */
package com.main.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

public class PostLegendDialog {

    private Context context;

    private String legendText;

    private String urlText;

    private PostLegendListener legendListener;

    private PostLegendCancelListener cancelListener;

    public PostLegendDialog(Context context) {
        this.context = context;
    }

    /**
     * 设置文字说明内容信息补充
     *
     * @param legendText 补充内容信息字符串
     */
    public PostLegendDialog setLegendText(String legendText) {
        this.legendText = legendText;
        return this;
    }

    /**
     * 设置网址文字
     *
     * @param urlText 网址
     */
    public PostLegendDialog setUrlText(String urlText) {
        this.urlText = urlText;
        return this;

    }

    /**
     * 设置点击事件的监听
     *
     * @param listener 事件监听接口
     */
    public PostLegendDialog setListener(PostLegendListener listener) {
        this.legendListener = listener;
        return this;
    }

    /**
     * 显示对话框
     *
     */
    public void show() {
        AlertDialog regalDialog = new AlertDialog.Builder(context, R.style.dialog_haft_transparent).create();

        // Outside taps do not close the dialog; the back key still can.
        regalDialog.setCanceledOnTouchOutside(false);
        regalDialog.show();
        View legendView = LayoutInflater.from(context).inflate(R.layout.dialog_post_legend, null);
        // The layout is set after show(), so it replaces the alert's default content in the window
        // that now exists.
        regalDialog.setContentView(legendView);
        ImageView picView = (ImageView) legendView.findViewById(R.id.iv_main_pic);
        TextView contentText = (TextView) legendView.findViewById(R.id.tv_main_content);
        TextView urlView = (TextView) legendView.findViewById(R.id.tv_main_url);
        // Empty texts leave whatever the layout itself defines.
        if (!TextUtils.isEmpty(legendText)) {
            contentText.setText(legendText);
        }
        if (!TextUtils.isEmpty(urlText)) {
            urlView.setText(urlText);
        }
        legendView.findViewById(R.id.tv_main_cancel).setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onCancelClick();
            }
            regalDialog.dismiss();
        });
        // The legend and record views map to onLegendClick and onRecordClick, and both dismiss the
        // dialog even without a listener.
        legendView.findViewById(R.id.tv_post_legend).setOnClickListener(view -> {
            if (legendListener != null) {
                legendListener.onLegendClick();
            }
            regalDialog.dismiss();
        });

        legendView.findViewById(R.id.tv_post_record).setOnClickListener(view -> {
            if (legendListener != null) {
                legendListener.onRecordClick();
            }
            regalDialog.dismiss();
        });

    }
}
