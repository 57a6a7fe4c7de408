/*
 * Lets the user draw red freehand lines over a mutable copy of an image that is stretched to fill
 * the view; the public bitmap field holds the edited pixels.
 */
package com.tools.screenshot.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("ViewConstructor")
public class DrawingView extends ImageView {
    public final Bitmap bitmap;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public DrawingView(Context context, Bitmap image) {
        super(context);
        bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        paint.setColor(Color.RED);
        // The stroke scales with image width: 1080 px gives 10, and anything under 500 px gets the
        // minimum of 4.
        paint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100));
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch position to bitmap pixels, which FIT_XY makes a plain ratio: a 540-wide
        // view over a 1080-wide bitmap turns x 100 into 200.
        final float x = event.getX() * bitmap.getWidth() / getWidth();
        final float y = event.getY() * bitmap.getHeight() / getHeight();
        // Only move events draw. A down event just sets the start point, so each stroke begins
        // where the finger lands.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            canvas.drawLine(lastX, lastY, x, y, paint);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
