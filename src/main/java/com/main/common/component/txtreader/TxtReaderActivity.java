package com.main.common.component.txtreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.main.common.component.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a local text file page by page: the text is laid out to the screen, each page drawn
 * into a bitmap, and a horizontal drag turns to the next (drag left) or previous (drag right)
 * page with PageWidget's slide.
 */
public class TxtReaderActivity extends BaseActivity {

    private PageWidget pageWidget;
    private final List<CharSequence> pages = new ArrayList<>();
    private int currentPage;
    private int width;
    private int height;
    private float downX;
    private boolean directionChosen;
    private boolean turnForward;
    private String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TxtReaderParam param = (TxtReaderParam) getIntent().getSerializableExtra("file");
        if (param == null || param.getPath() == null) {
            finish();
            return;
        }
        setTitle(param.getFileName());
        text = readText(param.getPath());
        pageWidget = new PageWidget(this);
        setContentView(pageWidget);
        pageWidget.post(this::layoutPages);
        pageWidget.setOnTouchListener((v, event) -> onPageTouch(event));
    }

    private static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void layoutPages() {
        width = pageWidget.getWidth();
        height = pageWidget.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        pageWidget.setScreenSize(width, height);
        pages.clear();
        int padding = dp(16);
        StaticLayout layout = new StaticLayout(text, newPaint(), width - 2 * padding,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
        int usable = height - 2 * padding;
        int line = 0;
        while (line < layout.getLineCount()) {
            int top = layout.getLineTop(line);
            int last = layout.getLineForVertical(top + usable);
            if (layout.getLineBottom(last) > top + usable && last > line) {
                last--;
            }
            pages.add(text.subSequence(layout.getLineStart(line), layout.getLineEnd(last)));
            line = last + 1;
        }
        if (pages.isEmpty()) {
            pages.add("");
        }
        currentPage = Math.min(currentPage, pages.size() - 1);
        setPage();
    }

    /** Shows the current page still, with no turn under way. */
    public void setPage() {
        if (pages.isEmpty()) {
            return;
        }
        Bitmap page = render(currentPage);
        pageWidget.setBitmaps(page, page);
        pageWidget.invalidate();
    }

    private boolean onPageTouch(MotionEvent event) {
        if (pages.isEmpty() || !pageWidget.getcanAnimation()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                directionChosen = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!directionChosen && Math.abs(event.getX() - downX) > dp(8)) {
                    directionChosen = true;
                    turnForward = event.getX() < downX;
                    int target = currentPage + (turnForward ? 1 : -1);
                    if (target < 0 || target >= pages.size()) {
                        directionChosen = false;
                        return true;
                    }
                    pageWidget.setRightToLeft(turnForward);
                    pageWidget.setBitmaps(render(currentPage), render(target));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!directionChosen) {
                    return true;
                }
                if (Math.abs(event.getX() - downX) > width / 3f) {
                    currentPage += turnForward ? 1 : -1;
                }
                break;
            default:
                break;
        }
        if (!directionChosen && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        return pageWidget.handleTouch(event);
    }

    private Bitmap render(int index) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xF6, 0xF1, 0xE7));
        int padding = dp(16);
        StaticLayout layout = new StaticLayout(pages.get(index), newPaint(), width - 2 * padding,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        return bitmap;
    }

    private TextPaint newPaint() {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        return paint;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
