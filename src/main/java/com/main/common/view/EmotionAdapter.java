/*
 * Grid adapter that shows one page of emoji. Each cell is sized from the keyboard height and the
 * column count, and shows an image with an optional caption. Tapping a cell passes the emoji code
 * and its end value to the emotion view's select listener. When the delete button option is on,
 * the cell whose code matches the view's tag acts as a delete key instead and shows no caption.
 * Sizes are computed once in the constructor and applied to every recycled cell in getView.
 */
package com.main.common.view;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.emoji.model.EmojiTag;
import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.List;

class EmotionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<EmojiTag> emojis;
    private int itemSize;    //布局所需大小
    private int imageSize;
    /**
     * The pager adapter's emotion view supplies the context, column count, cell width, delete tag
     * and select listener.
     */
    final EmotionPagerAdapter owner;

    public EmotionAdapter(EmotionPagerAdapter emotionPagerAdapter, List pages) {
        owner    = emotionPagerAdapter;
        emojis   = pages;
        inflater = LayoutInflater.from(owner.emotionView.getContext());

        int padding = CommonUtils.dpToPx(owner.emotionView.getContext(), 10f);
        //计算每个的起始大小
        itemSize    = (SettingUtil.getInstance2().getKeyboardHeight() - CommonUtils.dpToPx(owner.emotionView.getContext(), 64f)) / owner.emotionView.columns;
        // Takes the keyboard height less 64 dp, splits it across the columns, then caps it at the
        // cell width. For example, an 800 px keyboard at 2x density with seven columns gives (800
        // - 128) / 7 = 96 px, which is kept if the cell width is 100.
        itemSize    = Math.min(owner.emotionView.cellWidth, itemSize);
        // Leaves 10 dp on each side for the image, so a 96 px cell with 20 px padding gives a 56
        // px image.
        imageSize   = itemSize - 2 * padding;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmotionViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new EmotionViewHolder(this);
            convertView = inflater.inflate(R.layout.item_of_emotion, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.emotion_img);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.emotion_tv);
            viewHolder.layout = convertView.findViewById(R.id.emotion_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmotionViewHolder) convertView.getTag();
        }
        // Sizes are reapplied on every call because a recycled view may come from any position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.gravity = Gravity.CENTER;
        viewHolder.layout.setLayoutParams(params);
        final EmojiTag emojiTag = emojis.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        viewHolder.imageView.setLayoutParams(layoutParams);
        viewHolder.imageView.setImageResource(emojiTag.start);
        // A cell is the delete cell only when showDelBtn is set and its code equals the view's
        // tag.
        if (!owner.emotionView.showDelBtn || !emojiTag.code.equals(owner.emotionView.tag)) {
            viewHolder.textView.setText(emojiTag.text);
            viewHolder.textView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textView.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so that it reads the current position, not the
        // position the view was first created for.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = emojis.get(position).code;
                if (!owner.emotionView.showDelBtn || !code.equals(owner.emotionView.tag)) {
                    owner.emotionView.clickListener.onEmojiSelected(emojis.get(position).code, emojis.get(position).end);
                } else {
                    // Deletion sends a DEL key event only when isLogin returns false; otherwise
                    // the tap does nothing.
                    if (!owner.emotionView.clickListener.isLogin()) {
                        CommonUtils.sendKeyEvent(KeyEvent.KEYCODE_DEL);
                    }
                }
            }
        });

        return convertView;
    }
}
