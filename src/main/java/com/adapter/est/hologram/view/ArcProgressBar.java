/*
 * Draws a ProgressBar's progress as a ring. Each frame paints a full background ring and a
 * progress wedge onto a private off-screen bitmap, punches out the middle with a clearing oval,
 * then copies the bitmap onto the view's canvas. init reads the styled attributes and builds the
 * paints, and onSizeChanged sizes the rectangles and creates the bitmap and its canvas. onDraw
 * depends on that bitmap already existing. clear() wipes the bitmap without touching the progress
 * value.
 */
package com.adapter.est.hologram.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.adapter.est.R;

@SuppressWarnings("unused")
public class ArcProgressBar extends ProgressBar {

    private RectF mRect;
    private RectF mProgressRect;
    private RectF mEmptyRect;
    private Paint mPaint;
    private Paint mBackgroundPaint;
    private Paint mTransparentPaint;

    private float mBorderWidth = 20;
    private int mProgressColor = Color.RED;
    private int mBackgroundColor = Color.MAGENTA;
    private int mDrawDirection = 0;
    private int mStartAngle = -90;

    private Canvas mTempCanvas;
    private Bitmap mTransparentBm;

    public ArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a =
                getContext().obtainStyledAttributes(
                        attrs, R.styleable.ArcProgressBar, defStyle, 0);
        // Attributes are read by index within the ArcProgressBar styleable: 0 is border width, 1
        // background color, 2 progress color, 3 start angle and 4 draw direction. Each falls back
        // to the field's initial value.
        mBorderWidth = a.getDimension(0, mBorderWidth);
        mBackgroundColor = a.getColor(1, mBackgroundColor);
        mProgressColor = a.getColor(2, mProgressColor);
        mDrawDirection = a.getInteger(4, mDrawDirection);
        mStartAngle = a.getInteger(3, mStartAngle);
        a.recycle();

        mRect = new RectF();
        mProgressRect = new RectF();
        mEmptyRect = new RectF();
        mPaint = new Paint();
        mPaint.setColor(mProgressColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);

        // Copying mPaint gives the background the same stroke width, round caps and stroke style,
        // so it differs only in color.
        mBackgroundPaint = new Paint(mPaint);
        mBackgroundPaint.setColor(mBackgroundColor);

        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR erases pixels to transparent wherever this paint draws, which is how the ring's
        // hole is cut out of the bitmap.
        mTransparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mTransparentPaint.setAntiAlias(true);
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        invalidate();
    }

    public void clear() {
        if (mTempCanvas != null) {
            mTempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repainting the whole background ring first covers the previous frame's progress on the
        // persistent bitmap.
        mTempCanvas.drawArc(mRect, 0, 360, true, mBackgroundPaint);
        if(getProgress() > 0) {
            // The sweep is the progress share of a full turn: progress 25 of max 100 gives 90
            // degrees. Direction 0 negates it, so from the default start of -90 (the top) the arc
            // runs counterclockwise to the left side.
            float angles = 360.0f * getProgress() / getMax();
            if(mDrawDirection == 0) angles = -angles;
            mTempCanvas.drawArc(mProgressRect, mStartAngle, angles, true, mPaint);
        }
        // Clearing the inner oval removes the wedge lines through the centre, leaving a band
        // mBorderWidth thick.
        mTempCanvas.drawOval(mEmptyRect, mTransparentPaint);
        canvas.drawBitmap(mTransparentBm, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insetting by half the stroke keeps the stroke inside the view. With width 200 and border
        // 20 the rect spans 10..190, so the stroke covers 0..20 and 180..200, and the cleared oval
        // spans 20..180.
        final float halfStroke = mBorderWidth / 2F;
        mRect.set(halfStroke, halfStroke, w - halfStroke, h - halfStroke);
        mProgressRect.set(halfStroke, halfStroke, w - halfStroke, h - halfStroke);
        mEmptyRect.set(mBorderWidth, mBorderWidth, w - mBorderWidth, h - mBorderWidth);
        // The bitmap is recreated on each size change, which discards any earlier drawing.
        mTransparentBm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mTransparentBm.eraseColor(0);
        mTempCanvas = new Canvas(mTransparentBm);
    }

}
