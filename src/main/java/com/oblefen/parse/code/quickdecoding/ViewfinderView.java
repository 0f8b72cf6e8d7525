/*
 * Draws the scanner overlay over the camera preview. A mask covers everything outside the
 * CameraManager framing rectangle. Inside it goes either a captured result bitmap or an animated
 * scan line, four corner brackets and dots for candidate result points. setCameraManager must be
 * called before the first draw, because onDraw reads the framing rectangle. While no result bitmap
 * is set, each draw schedules a redraw of only the frame area 100 ms later, which moves the scan
 * line and ages the point sets.
 */
package com.oblefen.parse.code.quickdecoding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.parse.code.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * 预览界面视图
 */
public final class ViewfinderView extends View {

	/**
	 * Eight alpha steps, advanced one per frame and wrapping back to the start.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
			128, 64 };

	private CameraManager cameraManager;
	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int resultPointColor;
	private int scannerAlphaIndex;
	/**
	 * Points added since the last draw; onDraw swaps it into lastPossibleResultPoints.
	 */
	private Collection possibleResultPoints;
	/**
	 * The previous frame's points, drawn smaller and at half alpha.
	 */
	private Collection lastPossibleResultPoints;

	private Bitmap scanLineBitmap;
	/** 扫描线顶部起点位置（本质是一个y坐标值） */
	private int scanLineTop;
	/** 扫描线底部起点位置（指定扫描边界） */
	private int scanLineBottom;
	/** 每次重绘时扫描线移动的距离 */
	private int scanSpeed = NetworkUtils2.dpToPx(getContext(), 10);
	private int scanLineWidth;
	private int scanLineHeight;
	private Rect scanLineSrc;
	/** 表示扫描区域边界是否初始化 */
	private boolean boundsInitialized;
	private Rect scanLineDest;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources resources = getResources();
		scanLineBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.qrcode_scan_line);
		// The scan line bitmap is decoded once; its full size is the source rectangle for every
		// draw.
		scanLineWidth = scanLineBitmap.getWidth();
		scanLineHeight = scanLineBitmap.getHeight();
		scanLineSrc = new Rect(0, 0, scanLineWidth, scanLineHeight);

		paint = new Paint();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		scannerAlphaIndex = 0;
		possibleResultPoints = new HashSet<>(5);
	}

	/**
	 * Clearing the result bitmap brings back the mask colour and the scan animation on the next
	 * draw.
	 */
	public final void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Does not invalidate; the point appears on the next scheduled redraw.
	 */
	public final void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	/**
	 * 设置相机管理器
	 */
	public final void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// 获取扫描框绘图信息
		Rect frame = cameraManager.getFramingRect();
		// With no framing rectangle, nothing is drawn and no redraw is scheduled.
		if (frame == null) {
			return;
		}
		// The scan line bounds come from the first non-null framing rectangle only.
		if (!boundsInitialized) {
			boundsInitialized = true;
			scanLineTop = frame.top;
			scanLineBottom = frame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The +1 offsets treat frame.bottom and frame.right as part of the frame, so the four mask
		// rectangles cover exactly the area outside it.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			// The line wraps when it reaches the bottom. With top 100, bottom 400 and a 30 px
			// step, it reaches 400 on the tenth frame and restarts at 100.
			scanLineTop += scanSpeed;
			if (scanLineTop >= frame.bottom) {
				scanLineTop = frame.top;
			}
			scanLineDest = new Rect(frame.left, scanLineTop, frame.right,
					scanLineTop + scanLineHeight);
			canvas.drawBitmap(scanLineBitmap, scanLineSrc, scanLineDest, null);
			// Each corner bracket is two 10 px bars, each 50 px long, inset 15 px from the frame
			// edge.
			int offset = 15;
			int top = offset;
			int left = offset;
			int len = 10;
			int angleLen = 50;
			paint.setColor(frameColor);
			// 左上角
			canvas.drawRect(frame.left + left, frame.top + top, frame.left + len
					+ left, frame.top + angleLen + top, paint);
			canvas.drawRect(frame.left + left, frame.top + top, frame.left
					+ angleLen + left, frame.top + len + top, paint);
			// 右上角
			canvas.drawRect(frame.right - len - left, frame.top + top, frame.right
					+ 1 - left, frame.top + angleLen + top, paint);
			canvas.drawRect(frame.right - angleLen - left, frame.top + top, frame.right
					- left, frame.top + len + top, paint);
			// 左下角
			canvas.drawRect(frame.left + left, frame.bottom - angleLen + 1 - top, frame.left
					+ len + left, frame.bottom + 1 - top, paint);
			canvas.drawRect(frame.left + left, frame.bottom - len - top, frame.left
					+ angleLen + left, frame.bottom + 1 - top, paint);
			// 右下角
			canvas.drawRect(frame.right - len - left, frame.bottom - angleLen + 1 - top,
					frame.right + 1 - left, frame.bottom + 1 - top, paint);
			canvas.drawRect(frame.right - angleLen - left, frame.bottom - len - top,
					frame.right - left, frame.bottom + 1 - top, paint);
			paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
			scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;
			// Takes both sets before swapping, so this frame draws current points at full size and
			// last frame's points faded.
			Collection currentPossible = possibleResultPoints;
			Collection currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				// A fresh set collects points added while this frame draws.
				possibleResultPoints = new HashSet<>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(resultPointColor);
				for (Object currentPossible1 : currentPossible) {
					ResultPoint point = (ResultPoint) currentPossible1;
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(resultPointColor);
				for (Object aCurrentLast : currentLast) {
					ResultPoint point = (ResultPoint) aCurrentLast;
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 3.0f, paint);
				}
			}

			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(100, frame.left, frame.top, frame.right,
					frame.bottom);
		}
	}
}
