/*
 * Renders AiuiMessage rows, each taken from the inherited data list and drawn into
 * list_item_adapter_job_search_of_voice. bindView sets the message text, makes the text view wrap
 * its content, and then styles the text and a loading icon according to the message type. The
 * styling step first resets the icon's visibility and animation and the typeface, then applies one
 * of five branches chosen by the type's ordinal.
 */
package com.main.world.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.job.aiui.model.AiuiMessage;
import com.main.world.job.aiui.model.MessageSender;
import com.main.world.job.aiui.model.MessageType;
import com.oblefen.androidclient.R;

public class VoiceChatAdapter extends SimpleListAdapter<AiuiMessage> {
    public VoiceChatAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // data and context are inherited from SimpleListAdapter.
        AiuiMessage aiuiMessage = data.get(position);
        TextView textView = (TextView) holder.findView(R.id.tv_content);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_loading);


        // The text is set before styling because one branch of applyStateStyle replaces it with a
        // fixed prompt.
        textView.setText(aiuiMessage.getContent());
        //设置自适应宽、高
        applyTextLayout(aiuiMessage.getSender(), textView);

        //根据消息类型调整文字和加载图标的样式
        applyStateStyle(aiuiMessage.getType(), textView, imageView);

        // Returns the row view it was given; only the child views found through holder are
        // changed.
        return convertView;
    }

    @SuppressLint("NewApi")
    private void applyTextLayout(MessageSender sender, TextView textView) {
        // The cast requires tv_content to sit inside a RelativeLayout; under any other parent it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Forces wrap-content in both dimensions on every bind, whatever the layout file declares.
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);

    }

    private void applyStateStyle(MessageType type, TextView textView, ImageView imageView) {
        // Resetting the icon, its animation and the typeface first keeps a reused row from keeping
        // the loading icon or bold text of an earlier message; only ordinal 3 shows the icon
        // again, and only ordinal 4 sets bold.
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
        textView.setTypeface(Typeface.DEFAULT);
        // 按消息类型的序号选择样式
        switch (type.ordinal()) {
            // The branches follow MessageType's declaration order, so reordering its constants
            // changes the styling. Ordinals 0 and 4 both give 22sp white text, with 4 adding bold;
            // ordinal 1 gives 16sp text in color_999999.
            case 0:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case 1:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                break;
            case 4:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 3:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setText("正在识别，请稍候");
                // The animation is loaded anew on each bind and runs at a constant rate through
                // LinearInterpolator; if loading returns null the animation is skipped, but the
                // icon still becomes visible.
                Animation speechAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_speech_recognition);
                if (speechAnimation != null) {
                    speechAnimation.setInterpolator(new LinearInterpolator());
                    imageView.startAnimation(speechAnimation);
                }
                imageView.setVisibility(View.VISIBLE);
                break;
            // Ordinal 2 and any other unlisted ordinal land here, giving 16sp white text.
            default:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        // This row layout must provide tv_content and iv_loading, which bindView looks up.
        return R.layout.list_item_adapter_job_search_of_voice;
    }
}
