// Stand-in for the KdGaugeView speed-gauge library, in.unicodelabs.kdgaugeview (not served by any registry): only the members this app calls.
package in.unicodelabs.kdgaugeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A speed dial: a 270-degree ring filled in proportion to the speed (0 to 100 Mbps), with the
 * speed and its unit written in the middle. It reads no XML attributes.
 */
public class KdGaugeView extends View {
    private static final float MIN_SPEED = 0f;
    private static final float MAX_SPEED = 100f;
    private static final String UNIT = "Mbps";
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mSpeed;

    public KdGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Shows this speed; the ring fills up to it, stopping at the dial's ends. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float ringWidth = size / 12f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mOval.set(left + ringWidth / 2f, top + ringWidth / 2f, left + size - ringWidth / 2f, top + size - ringWidth / 2f);
        mRingPaint.setStrokeWidth(ringWidth);

        mRingPaint.setColor(Color.DKGRAY);
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mRingPaint);
        float fraction = (Math.max(MIN_SPEED, Math.min(MAX_SPEED, mSpeed)) - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
        if (fraction > 0f) {
            mRingPaint.setColor(Color.rgb(0x7A, 0xC9, 0x43));
            canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE * fraction, false, mRingPaint);
        }

        float centerX = left + size / 2f;
        float centerY = top + size / 2f;
        mTextPaint.setTextSize(size / 5f);
        canvas.drawText(String.format(Locale.ENGLISH, "%.0f", mSpeed), centerX, centerY, mTextPaint);
        mTextPaint.setTextSize(size / 12f);
        canvas.drawText(UNIT, centerX, centerY + size / 6f, mTextPaint);
    }
}
