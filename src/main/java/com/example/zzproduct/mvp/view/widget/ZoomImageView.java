/*
 * Image view that draws only through its own matrix. fitImage scales the drawable to fit the
 * padded area, centers it, and stores that scale as the 1x base. Pinch, drag and double tap post
 * further scale or translation onto the same matrix, and each then calls fixBounds to center small
 * axes and close gaps on large ones. onTouchEvent feeds both detectors and, while zoomed, stops
 * the parent from intercepting, so a pager does not swipe.
 */
package com.example.zzproduct.mvp.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的图片（大图预览）：图片先居中适应，双指缩放 1–4 倍，放大后可拖动，双击在 1 倍与 2 倍间切换
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The one matrix every gesture builds on; fitImage resets it and the gestures post changes
     * onto it.
     */
    private Matrix mMatrix = new Matrix();
    private RectF mRect = new RectF();
    /**
     * Reused buffer for reading matrix entries, so no array is allocated per touch event.
     */
    private float[] mValues = new float[9];
    /**
     * The scale that fits the image to the view. currentScale divides by it, so 1 means fitted
     * whatever the image size.
     */
    private float mBaseScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the parent directly because this class's own setScaleType ignores every value,
        // which keeps the type fixed at MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return false;
                }
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // The target is clamped to between 1 and 4 times the fit, and the factor is
                // recomputed from it. At 3.5x, a factor of 1.5 would give 5.25, so the target
                // becomes 4 and the factor 4/3.5 ≈ 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The 1.01 margin absorbs float rounding after scaling back to the fit. At the
                // fitted size, drags are ignored.
                if (currentScale() <= 1.01f) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) {
                    return false;
                }
                // When zoomed, a double tap resets to the fit. Otherwise it doubles around the tap
                // point, which from at most 1.01x stays under the 4x cap.
                if (currentScale() > 1.01f) {
                    fitImage();
                } else {
                    mMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    fixBounds();
                }
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 只用矩阵
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mMatrix != null) {
            // 父类构造中设图时字段尚未初始化
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base scale depends on the view size, so a resize refits the image and drops any
        // zoom.
        fitImage();
    }

    /**
     * 当前相对适应大小的倍数
     */
    private float currentScale() {
        mMatrix.getValues(mValues);
        // Only MSCALE_X is read; every scale posted here is uniform, so X and Y stay equal.
        return mValues[Matrix.MSCALE_X] / mBaseScale;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mMatrix.reset();
        // Without a drawable, a view size or an intrinsic size (a color drawable reports -1), the
        // matrix stays identity and the base scale is 1.
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            mBaseScale = 1f;
            setImageMatrix(mMatrix);
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 2000×1000 image in a 1000×1000 area gives min(0.5, 1.0) = 0.5. It draws at
        // 1000×500, shifted down by (1000−500)/2 = 250.
        mBaseScale = Math.min(width / (float) dw, height / (float) dh);
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((width - dw * mBaseScale) / 2f, (height - dh * mBaseScale) / 2f);
        setImageMatrix(mMatrix);
    }

    /**
     * 图片比视图小的方向居中，比视图大的方向不留空边
     */
    private void fixBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's intrinsic bounds through the matrix to get its rectangle in view
        // content space.
        mMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        if (mRect.width() <= width) {
            // Example: width 1000 and a mapped rect 500 wide at left 100 give dx = 250 − 100 =
            // 150, centering it. When the rect is wider, a left edge inside the view is pulled to
            // 0, or a right edge short of the view is pulled to the width.
            dx = (width - mRect.width()) / 2f - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < width) {
            dx = width - mRect.right;
        }
        if (mRect.height() <= height) {
            dy = (height - mRect.height()) / 2f - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < height) {
            dy = height - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Two fingers also count as zoomed, so a pinch starting at the fitted size is not taken by
        // the parent.
        boolean zoomed = currentScale() > 1.01f || event.getPointerCount() > 1;
        if (getParent() != null) {
            // 放大时自己处理拖动，不让 ViewPager 翻页
            getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        // Always consumes the event so the detectors receive the rest of each gesture.
        return true;
    }
}
