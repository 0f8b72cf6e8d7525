/*
 * Draws a three-by-three gesture-lock grid and turns a finger trace across it into an ordered list
 * of cell indices. onDraw builds the grid lazily through initPoints, which scales the circle and
 * line bitmaps and lays the nine points out around the view centre. onTouchEvent hit-tests each
 * event against the points and appends newly touched ones, plus any cell jumped over, to
 * selectedPoints. On finger-up the length of that list decides whether the view resets, shows an
 * error and clears itself after a timer, or disables itself and reports the comma-joined indices
 * to the listener. The selected list, each point's state and lineAlpha are the state shared
 * between touch handling, the delayed clear and drawing.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.main.common.utils.ImageUtils4;
import com.main.common.utils.MathUtils;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.main.partner.user.util.AngleUtils;
import com.oblefen.androidclient.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stored patterns are read and written through GestureLockPrefs; checkPassword compares against
 * that stored value.
 */
public class LocusPassWordView extends View {
    private Bitmap rightBitmap;
    private Bitmap rightLineBitmap;
    private Bitmap defaultBitmap;
    private Bitmap errorBitmap;
    private Bitmap selectedBitmap;
    private Bitmap lineBitmap;
    private Bitmap errorLineBitmap;

    /**
     * Set only while a move is in progress and the finger is off any point, or over an already
     * selected point that is not the last; touchX and touchY then hold the finger position the
     * trailing segment is drawn to.
     */
    private boolean drawTail;

    private float touchX;
    private float touchY;
    /**
     * 是否选择中间点
     **/
    private boolean selectMiddle = true;
    /**
     * 是否初始化完毕
     **/
    private boolean initialized = false;
    /**
     * Shared by every bitmap draw; its alpha is lowered to lineAlpha only while connecting lines
     * are drawn.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 数字和宫的对应关系
     * 0  1  2
     * 3  4  5
     * 6  7  8
     */
    private LocusPoint[][] points = new LocusPoint[3][3];
    /**
     * Half the scaled circle bitmap height, set by initPoints. Points hold circle centres, so
     * bitmaps are drawn at the centre minus this value, and getPointAt uses it as the hit radius.
     */
    private float offset = 0;

    /**
     * Touched points in the order they were reached; the pattern string and the connecting lines
     * both follow this order.
     */
    private List<LocusPoint> selectedPoints = new ArrayList<>();

    /**
     * True only when the current gesture began on a point; move events are ignored otherwise, so a
     * trace cannot start from empty space.
     */
    private boolean touchDown = false;
    private RetryListener completeListener;
    /**
     * Pending timer from clearAfterDelay; a new touch-down cancels it so a stale clear cannot wipe
     * a fresh gesture.
     */
    private Subscription subscription;
    private long delayMillis = 0;
    private int passwordMinLength = 4;

    /**
     * Cleared when a complete pattern is reported and set again by reset, so touches are refused
     * until the result has been shown and cleared.
     */
    private boolean enabled = true;
    /**
     * 图片缩放矩阵
     **/
    private Matrix matrix = new Matrix();

    private boolean multWindow = false;

    /**
     * 50 while tracing; clearAfterDelay raises it to 130 so the result lines stand out, and reset
     * lowers it back.
     */
    private int lineAlpha = 50;  //连线透明度

    private IndexChangeListener selectChangedListener;

    private boolean hideLine = false;


    public LocusPassWordView(Context context) {
        super(context);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocusPassWordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Layout depends on getWidth and getHeight, so points are built on the first draw, when
        // the view has a size, and rebuilt after a configuration change.
        if (!initialized) {
            initPoints();
        }
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {

        // With lines hidden, every circle is drawn in the default look whatever its state, and the
        // early return also skips the connecting lines, so the trace is not shown.
        if (hideLine) {

            for (int i = 0; i < points.length; i++) {
                for (int j = 0; j < points[i].length; j++) {
                    LocusPoint p = points[i][j];
                    canvas.drawBitmap(defaultBitmap, p.posX - offset, p.posY - offset, paint);

                }
            }
            return;

        } else {

            for (int i = 0; i < points.length; i++) {
                for (int j = 0; j < points[i].length; j++) {
                    LocusPoint p = points[i][j];
                    if (p.state == LocusPoint.STATE_SELECTED) {
                        canvas.drawBitmap(selectedBitmap, p.posX - offset, p.posY - offset, paint);

                    } else if (p.state == LocusPoint.STATE_ERROR) {
                        canvas.drawBitmap(errorBitmap, p.posX - offset, p.posY - offset, paint);

                    } else if (p.state == LocusPoint.STATE_RIGHT) {
                        canvas.drawBitmap(rightBitmap, p.posX - offset, p.posY - offset, paint);

                    } else {
                        canvas.drawBitmap(defaultBitmap, p.posX - offset, p.posY - offset, paint);

                    }
                }
            }
        }

        // Lines join consecutive selected points; with one point there are no segments, only the
        // possible tail to the finger.
        if (selectedPoints.size() > 0) {
            int alpha = paint.getAlpha();  //得到选中线条样式
            paint.setAlpha(lineAlpha);      //设置选中线条透明度
            LocusPoint tmp = selectedPoints.get(0);
            for (int i = 1; i < selectedPoints.size(); i++) {
                LocusPoint p = selectedPoints.get(i);
                drawLine(canvas, tmp, p);
                tmp = p;
            }
            if (drawTail) {
                // A temporary point at the finger position, used only as the end of the tail
                // segment; it has no index and keeps the default state.
                LocusPoint p = new LocusPoint((int) touchX, (int) touchY);
                drawLine(canvas, tmp, p);
            }
            paint.setAlpha(alpha); //恢复正常的线条
        }
    }

    private void initPoints() {
        // Only the shorter screen side is used, so the cell size does not grow in landscape.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        if (width > height) {
            width = height;
        }

        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.me_setting_circle_selected); //选中图片
        rightLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_yes);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.me_setting_circle_default); //默认按钮
        errorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.locus_round_click_error);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.me_setting_circle_selected);
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_yes);
        errorLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_error);

        if (height > height) {
            width = width / 3;
        } else {
            width = width / 5 * 2;
        }
        // Scaling is applied only when the default circle is wider than the target cell; smaller
        // images keep their size. All seven bitmaps share one factor so circles and lines stay in
        // proportion.
        float scale = 1.0f * width / defaultBitmap.getWidth();
        if (defaultBitmap.getWidth() > 0 && defaultBitmap.getHeight() > 0 && defaultBitmap.getWidth() > width) {
            defaultBitmap = ImageUtils4.scaleBitmap(defaultBitmap, scale);
            selectedBitmap = ImageUtils4.scaleBitmap(selectedBitmap, scale);
            errorBitmap = ImageUtils4.scaleBitmap(errorBitmap, scale);
            rightBitmap = ImageUtils4.scaleBitmap(rightBitmap, scale);
            rightLineBitmap = ImageUtils4.scaleBitmap(rightLineBitmap, scale);
            lineBitmap = ImageUtils4.scaleBitmap(lineBitmap, scale);
            errorLineBitmap = ImageUtils4.scaleBitmap(errorLineBitmap, scale);
        }

        //根据图片大小和单位大小，调整图片摆放位置
        float offsetBtween = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());
        // Columns sit at the view centre and one bitmap width plus a 30dp gap to either side. For
        // example, a 1080px-wide view, a 200px bitmap and a 90px gap give columns at 250, 540 and
        // 830; rows are built the same way from the height.
        float offsetLeftAndRight = (getWidth() / 2) - defaultBitmap.getWidth() - offsetBtween;
        float offSetmiddleLeftAndRight = (getWidth() / 2);
        float offsetRighttAndRight = (getWidth() / 2) + defaultBitmap.getWidth() + offsetBtween;
        float offsetTopAndBottom = (getHeight() / 2) - defaultBitmap.getHeight() - offsetBtween;
        float offSetmiddleTopAndBottom = (getHeight() / 2);
        float offsetBottomAndTop = (getHeight() / 2) + defaultBitmap.getHeight() + offsetBtween;

        points[0][0] = new com.main.common.view.LocusPoint(offsetLeftAndRight, offsetTopAndBottom);
        points[0][1] = new com.main.common.view.LocusPoint(offSetmiddleLeftAndRight, offsetTopAndBottom);
        points[0][2] = new com.main.common.view.LocusPoint(offsetRighttAndRight, offsetTopAndBottom);
        points[1][0] = new com.main.common.view.LocusPoint(offsetLeftAndRight, offSetmiddleTopAndBottom);
        points[1][1] = new com.main.common.view.LocusPoint(offSetmiddleLeftAndRight, offSetmiddleTopAndBottom);
        points[1][2] = new com.main.common.view.LocusPoint(offsetRighttAndRight, offSetmiddleTopAndBottom);
        points[2][0] = new com.main.common.view.LocusPoint(offsetLeftAndRight, offsetBottomAndTop);
        points[2][1] = new com.main.common.view.LocusPoint(offSetmiddleLeftAndRight, offsetBottomAndTop);
        points[2][2] = new com.main.common.view.LocusPoint(offsetRighttAndRight, offsetBottomAndTop);
        // Indices are given row by row, so points[r][c] gets 3*r + c, matching toRowCol and the
        // string built by getSelectedString.
        int index = 0;
        for (com.main.common.view.LocusPoint[] ps : points) {
            for (com.main.common.view.LocusPoint p : ps) {
                p.index = index;
                index++;
            }
        }
        // Set after any scaling so the hit radius and draw offset match the bitmap actually drawn.
        offset = defaultBitmap.getHeight() / 2;
        initialized = true;
    }


    /**
     * 根据两点坐标，绘制一根线段
     *
     * @param a
     * @param b
     */
    private void drawLine(Canvas canvas, com.main.common.view.LocusPoint a, com.main.common.view.LocusPoint b) {
        // The canvas is rotated about a so the segment can be drawn as a horizontal bitmap
        // starting at a and then rotated back; canvas.rotate takes degrees, so getAngleBetween's
        // result is used as degrees.
        float bLength = (float) MathUtils.distance(a.posX, a.posY, b.posX, b.posY); //获取A点到B点的距离
        float angle = (float) AngleUtils.getAngleBetween(a, b);  //通过点A点B计算出两点间的角度
        canvas.rotate(angle, a.posX, a.posY);      // 旋转图片角度，以a点为中心点
        // The look of a segment follows the state of its starting point, so an error or right
        // result recolours every segment at once.
        if (a.state == LocusPoint.STATE_ERROR) {
            // The line image is stretched only along its length: for a 300px distance and a
            // 50px-wide image the x scale is 6 and the thickness is unchanged.
            float yScale = bLength / errorLineBitmap.getWidth();        //这儿是 总长度/  线条图片长度 获取线条的比例
            matrix.setScale(yScale, 1f);                                 //设置一个图片缩放矩阵。
            // Shifting up by half the image height centres the line's thickness on a's centre
            // instead of hanging below it.
            matrix.postTranslate(a.posX, a.posY - (errorLineBitmap.getHeight() / 2f));  //重置图像的锚点
            canvas.drawBitmap(errorLineBitmap, matrix, paint);
        } else if (a.state == LocusPoint.STATE_RIGHT) {
            float yScale = bLength / rightLineBitmap.getWidth();        //这儿是 总长度/  线条图片长度 获取线条的比例
            matrix.setScale(yScale, 1f);                                 //设置一个图片缩放矩阵。
            matrix.postTranslate(a.posX, a.posY - (rightLineBitmap.getHeight() / 2f));  //重置图像的锚点
            canvas.drawBitmap(rightLineBitmap, matrix, paint);

        } else {
            float yScale = bLength / lineBitmap.getWidth();        //这儿是 总长度/  线条图片长度 获取线条的比例
            matrix.setScale(yScale, 1f);                                 //设置一个图片缩放矩阵。
            matrix.postTranslate(a.posX, a.posY - (lineBitmap.getHeight() / 2f));  //重置图像的锚点
            canvas.drawBitmap(lineBitmap, matrix, paint);
        }
        // Undoes the rotation so later draws and segments start from an unrotated canvas.
        canvas.rotate(-angle, a.posX, a.posY);  //重新旋转上去
    }

    /**
     * Converts a row-major index back to grid coordinates, for example 7 gives row 2, column 1.
     */
    public int[] toRowCol(int index) {
        int row = index / 3;
        int col = index % 3;
        int[] xy = {row, col};
        return xy;
    }

    /**
     * Returns the first point whose circle, of radius offset, contains the touch, or null when the
     * touch is between circles.
     */
    private com.main.common.view.LocusPoint getPointAt(float x, float y) {
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                com.main.common.view.LocusPoint p = points[i][j];    //取出点坐标
                try {
                    if (com.main.common.utils.DistanceUtils.isWithinRadius(p.posX, p.posY, offset, (int) x, (int) y)) {
                        return p;
                    }
                } catch (NullPointerException ex) {

                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Puts every selected point back to normal, empties the trace, restores the tracing line alpha
     * and re-enables touch input.
     */
    private void reset() {
        for (com.main.common.view.LocusPoint p : selectedPoints) {
            p.state = LocusPoint.STATE_NORMAL; //恢复为默认状态
        }
        selectedPoints.clear();
        lineAlpha = 50;  //恢复连线透明度
        enable();
    }

    /**
     * Returns 0 for an unselected point, which the caller adds; 2 for a selected point other than
     * the last once more than two are selected, which only draws a tail; and 1 otherwise, which
     * the caller ignores.
     */
    private int getPointState(com.main.common.view.LocusPoint p) {
        if (selectedPoints.contains(p)) {
            if (selectedPoints.size() > 2 && selectedPoints.get(selectedPoints.size() - 1).index != p.index) {
                return 2;
            }
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 选中点
     *
     * @param p
     */
    private void addPoint(com.main.common.view.LocusPoint p) {
        // Every addition, including jumped-over middle cells, is reported to the index listener in
        // trace order.
        selectedPoints.add(p);//向数组中加入数据
        if (selectChangedListener != null) {
            selectChangedListener.onIndexChanged(p.index);
        }
    }

    /**
     * Must run before the touched point is added, so the skipped cell lands between the two ends;
     * going from 0 to 2 records 0, 1, 2. A middle cell already in the trace is not added twice.
     */
    private void addMiddlePoint(com.main.common.view.LocusPoint p) {
        if (selectMiddle && selectedPoints.size() > 0) {
            com.main.common.view.LocusPoint middle = getMiddlePoint(p, selectedPoints.get(selectedPoints.size() - 1));
            if (middle != null && !selectedPoints.contains(middle)) {
                middle.state = LocusPoint.STATE_SELECTED;
                addPoint(middle);
            }
        }
    }

    /**
     * 根据两点计算中间点
     *
     * @param a
     * @param b
     * @return
     */
    private com.main.common.view.LocusPoint getMiddlePoint(com.main.common.view.LocusPoint a, com.main.common.view.LocusPoint b) {
        // Only cells two apart in a straight line have a cell between them. For indices 0 and 2
        // the column gap is 2 and the row gap 0, giving points[0][1]; 0 and 8 differ by 2 in both,
        // giving the centre; adjacent or knight-move pairs return null.
        int[] aRowCow = toRowCol(a.index);
        int[] bRowCow = toRowCol(b.index);
        int xDx = Math.abs(aRowCow[1] - bRowCow[1]);
        int xDy = Math.abs(aRowCow[0] - bRowCow[0]);
        if (xDx == 2 && xDy == 0) {
            return this.points[aRowCow[0]][1];
        } else if (xDx == 0 && xDy == 2) {
            return this.points[1][aRowCow[1]];
        } else if (xDx == 2 && xDy == 2) {
            return this.points[1][1];
        }
        return null;
    }

    /**
     * 获取已选中点的字符串表示
     *
     * @return
     */
    private String getSelectedString() {
        // With the trace 0, 4, 8, 5 and a minimum of 4 the result is "0,4,8,5"; each index is
        // preceded by a comma and the first comma is then removed. Shorter traces yield an empty
        // string.
        if (selectedPoints.size() >= passwordMinLength) {    //如果选中点小于设定值，则结束不记录手势密码
            StringBuffer sb = new StringBuffer();
            for (com.main.common.view.LocusPoint p : selectedPoints) {
                sb.append(",");
                sb.append(p.index);
            }
            return sb.deleteCharAt(0).toString();
        } else {
            return "";
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) { //手势密码不可用
            return false;
        }
        // Reset on every event so the tail is drawn only when the current event asks for it.
        drawTail = false; //尾巴是否存在
        float curX = event.getX();
        float curY = event.getY();
        boolean up = false;
        com.main.common.view.LocusPoint shoot = null;
        switch (event.getAction()) {
            // A cancelled gesture is finished exactly like a lift, including the final check on
            // the number of points.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                shoot = getPointAt(curX, curY);  //获取到当前坐标点
                touchDown = false;      //抬手事件
                up = true;
                break;
            case MotionEvent.ACTION_DOWN:
                // A new gesture cancels any pending delayed clear and wipes the previous trace
                // before hit-testing.
                unsubscribe();  //取消
                reset();        //重置
                shoot = getPointAt(curX, curY);  //获取到点击坐标点
                if (shoot != null) {
                    touchDown = true;  //按下事件
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchDown) { //处理手指在 图片上移动的事件。
                    shoot = getPointAt(curX, curY);
                    if (shoot == null) {
                        drawTail = true;
                        touchX = curX;
                        touchY = curY;
                    }
                }
                break;
        }
        // Up events never add points here, so the point under the lifting finger counts only if a
        // down or move event already reached it.
        if (!up && touchDown && shoot != null) {
            int ps = getPointState(shoot);
            if (ps == 2) { //已选中但不是最后一个点
                drawTail = true;
                touchX = curX;
                touchY = curY;
            } else if (ps == 0) {
                shoot.state = LocusPoint.STATE_SELECTED;
                addMiddlePoint(shoot);
                addPoint(shoot);
            }
        }
        if (up) {
            // A single touched point is treated as an accidental tap: it is cleared silently and
            // the listener is told through onReset.
            if (selectedPoints.size() == 1) {
                reset();
                if (selectChangedListener != null) {
                    selectChangedListener.onReset();
                }
            } else if (selectedPoints.size() < passwordMinLength && selectedPoints.size() > 0) { //点数不足，显示错误状态
                markError();
                showErrorAndDelay(1000L);  //出错后延时清除
                if (completeListener != null) {
                    completeListener.onRetry();
                }
            } else if (completeListener != null && selectedPoints.size() >= passwordMinLength) {
                disable(); //禁用手势
                completeListener.onError(getSelectedString());
            }
        }
        // Redraw is requested for every handled event, and returning true keeps the move and up
        // events of the gesture coming to this view.
        postInvalidate();   //刷新
        return true;
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void markError() {
        for (LocusPoint p : selectedPoints) {
            p.state = LocusPoint.STATE_ERROR;  //设置为错误状态
        }
    }

    /**
     * 错误提示和delay后重置
     */
    public void showErrorAndDelay(long delay) {
        // Marks the current trace red without ending it; clearing waits for the given delay.
        for (LocusPoint p : selectedPoints) {
            p.state = LocusPoint.STATE_ERROR;
        }
        clearAfterDelay(delay);
    }

    /**
     * Same as showErrorAndDelay but with the right-state bitmaps, for showing a matched pattern
     * before it clears.
     */
    public void showRightAndDelay(long delay) {
        for (LocusPoint p : selectedPoints) {
            p.state = LocusPoint.STATE_RIGHT;
        }
        clearAfterDelay(delay);
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void clearAfterDelay(long delay) {
        // Delays of 0 or 1 clear at once. Longer delays raise the line alpha, redraw, and run the
        // timer on a computation thread with the result observed on the main thread, because reset
        // and invalidation touch view state.
        if (delay > 1) {
            unsubscribe();
            lineAlpha = 130;
            postInvalidate();
            subscription = Observable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDelayFinished);
        } else {
            reset();
            postInvalidate();
        }
    }

    /**
     * Timer callback; the emitted value is not used, only the fact that the delay has passed.
     */
    private void onDelayFinished(Long aLong) {
        reset();
        postInvalidate();
    }

    public void setOnCompleteListener(RetryListener listener) {
        this.completeListener = listener;
    }

    private String getPassword() {
        return GestureLockPrefs.getPattern(getContext()); //获取到存储好的手势密码
    }

    /**
     * 校验输入密码
     *
     * @param password 传入的需要比较的密码
     * @return
     */
    public boolean checkPassword(String password) { //检验
        // An empty input never matches, even if the stored pattern is empty.
        return !password.equals("") && password.equals(getPassword());

    }

    /**
     * 存储手机手势密码
     *
     * @param password
     */
    public void savePassword(String password) {
        GestureLockPrefs.savePattern(getContext(), password);
    }

    public void setSelectMiddle(boolean selectMiddle) {
        this.selectMiddle = selectMiddle;
    }

    public int getPasswordMinLength() {
        return passwordMinLength;
    }

    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    public void setSelectChangedListener(IndexChangeListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    public void setMultWindow(boolean isMultWindow) {
        this.multWindow = isMultWindow;
    }

    public void setIsHideLine(boolean isHide) {
        hideLine = isHide;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces initPoints to run again on the next draw, so metrics, bitmap scale and point
        // positions follow the new configuration.
        initialized = false;
    }
}
