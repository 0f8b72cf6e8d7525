/*
 * A LinearLayout whose measured width depends on the message content type, while its height always
 * comes from the normal LinearLayout measurement.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.main.common.utils.CommonUtils;

public class MsgLinearlayout extends LinearLayout{
    public final int fixedWidth = 250;//固定大小
    /**
     * Computed once per instance from the screen width, for example 1080 px gives 720.
     */
    public final int maxWidth = CommonUtils.getScreenWidth(getContext()) * 2 / 3;//最大宽度
    private MessageContentType contentType = MessageContentType.TEXT;

    public MsgLinearlayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public MsgLinearlayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int widthSpecSize, widthSpecMode;
        widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        // Measured first so getMeasuredWidth and getMeasuredHeight hold LinearLayout's own result
        // before any override.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(contentType == MessageContentType.EMOTION)
            return;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // An EXACTLY spec keeps the parent's size; otherwise EMOTION_PIC gets the fixed 250 px,
        // the text and picture types keep the measured width, and any other type gets 0.
        if(widthSpecMode != MeasureSpec.EXACTLY){
            switch(contentType){
                case EMOTION:
                case EMOTION_PIC:
                    widthSpecSize = fixedWidth;
                    break;
                case TEXT:
                case PIC:
                case TEXT_PIC:
                case TEXT_EMOTION:
                case ALL:
                    widthSpecSize = getMeasuredWidth();
                    break;
                default:
                    widthSpecSize = 0;
                    break;
            }
        }

        setMeasuredDimension(widthSpecSize, getMeasuredHeight());
    }
}
