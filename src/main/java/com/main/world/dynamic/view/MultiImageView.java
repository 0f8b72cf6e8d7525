/*
 * Lays out a post's pictures. A single picture is shown larger with its aspect ratio kept;
 * otherwise the pictures form a grid of square cells, three per row, or two per row when there are
 * exactly four. Cell sizes derive from the static imageWidth, which every instance shares. Until a
 * width is known, layoutImages adds only an empty placeholder view; onMeasure then takes the width
 * from the measure spec and reruns setList once. Each image view carries its position as its tag,
 * so the click listener can report the index.
 */
package com.main.world.dynamic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.main.common.utils.NetworkUtils2;
import com.main.world.dynamic.model.DynamicModel;

import java.util.List;

public class MultiImageView extends LinearLayout {
    /**
     * Shared by all instances, so the first width measured or set is reused for every later grid.
     */
    public static int imageWidth = 0;
    private LinearLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams cellParams;
    private LinearLayout.LayoutParams gappedImageParams;

    private LinearLayout.LayoutParams singleImageParams;
    /**
     * A 3 dp gap, converted to pixels, used between cells and between rows.
     */
    private int cellGap = NetworkUtils2.dipToPx(getContext(), 3.0F);
    private int singleImageMaxHeight;
    private int cellSize = 0;
    /**
     * Shared loading options that downsample by an integer factor and cache in memory and on disk.
     */
    static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private List<DynamicModel.DynamicImage> images;
    private int columnCount = 3;

    private OnItemClickListener itemClickListener;

    public interface OnItemLongClickListener {
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public OnItemLongClickListener itemLongClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View.OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setList(List<DynamicModel.DynamicImage> imageList) {
        // A null list is rejected, while an empty list simply lays out nothing.
        if (imageList == null) throw new IllegalArgumentException("imageList is null...");

        images = imageList;

        if (imageWidth > 0) {
            // Three cells and two gaps fill the width; for example, a width of 300 with a 6 px gap
            // gives (300 - 12) / 3 = 96 px cells and a 200 px single-image limit.
            cellSize = (imageWidth - cellGap * 2) / 3;
            singleImageMaxHeight = imageWidth * 2 / 3;
            initLayoutParams();
        }
        layoutImages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cellSize of 0 means that setList has not yet had a width. The first measure that
        // provides a width lays out any stored images.
        int w = imageWidth;
        //如果imageWidth为0 则尝试使用resolveSize方法（不一定能每次都测量到合理的宽度）
        if (w == 0) {
            w = resolveSize(widthMeasureSpec);
            if (w > 0) {
                imageWidth = w;
            }
        }
        if (w > 0 && cellSize == 0) {
            if (images != null && images.size() > 0) {
                //调用setList方法进行图片布局
                setList(images);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * EXACTLY and AT_MOST specs give the spec size as the width; UNSPECIFIED gives 0.
     */
    private int resolveSize(int measure) {
        // The default result of 0 leaves imageWidth unset when the spec mode is UNSPECIFIED.
        int result = 0;
        int specMode = MeasureSpec.getMode(measure);
        int specSize = MeasureSpec.getSize(measure);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void initLayoutParams() {
        // The single image's width and maximum height are both two-thirds of imageWidth.
        singleImageParams = new LinearLayout.LayoutParams(singleImageMaxHeight, LayoutParams.WRAP_CONTENT);
        cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
        // Every cell except the first in its row has a left margin of one gap.
        gappedImageParams = new LinearLayout.LayoutParams(cellSize, cellSize);
        gappedImageParams.setMargins(cellGap, 0, 0, 0);
        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void layoutImages() {
        setOrientation(VERTICAL);
        removeAllViews();
        // With no width known yet, only an empty placeholder view is added, and onMeasure redoes
        // the layout later.
        if (imageWidth == 0) {
            addView(new View(getContext()));
            return;
        }
        if (images == null || images.size() == 0) {
            return;
        }

        // 如果只有一张图，显示较大图片
        if (images.size() == 1) {
            addView(createImageView(0, false));
        } else {
            int len = images.size();
            if (len == 4) {
                columnCount = 2;
            } else {
                columnCount = 3;
            }
            // 行数
            int line = (len / columnCount) + (len % columnCount > 0 ? 1 : 0);
            for (int i = 0; i < line; i++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                if (i != 0) {
                    rowLayout.setPadding(0, cellGap, 0, 0);
                }

                // Only the last row can be short. It takes the remainder, or a full row when the
                // count divides evenly.
                int columns = (len % columnCount == 0) ? columnCount : len % columnCount;
                if (i != line - 1) {
                    columns = columnCount;
                }
                addView(rowLayout);

                // The index of the first picture in this row.
                int rowOffset = i * columnCount;// 行偏移
                for (int j = 0; j < columns; j++) {
                    rowLayout.addView(createImageView(j + rowOffset, true));
                }
            }
        }
    }

    private ImageView createImageView(int pos, boolean forceCellImage) {
        String url = images.get(pos).getUrl();
        ImageView imageView = new ColorFilterImageView(getContext());
        if (forceCellImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A position that is a multiple of columnCount starts a row and so gets no left
            // margin.
            imageView.setLayoutParams((pos % columnCount == 0) ? cellParams : gappedImageParams);
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            imageView.setMaxHeight(singleImageMaxHeight);
            imageView.setLayoutParams(singleImageParams);
        }

        imageView.setTag(pos);
        // The view id is the URL's hash code, so two identical URLs give two views the same id.
        imageView.setId(url.hashCode());
        imageView.setOnClickListener(imageClickListener);

        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
        return imageView;
    }

    public void setOnItemLongClick(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
}
