/*
 * Crop view: the bitmap sits in a full-size child ImageView drawn through one Matrix; pinch and
 * drag change that matrix, fitFrame resets it whenever the bitmap or view size changes, and clip()
 * reuses it to draw the bitmap into a frame-sized output. The ImageView fills this layout from its
 * top-left corner, so matrix coordinates are this view's coordinates, which lets the frame
 * rectangle and the matrix be combined directly. The dimming and frame outline are painted over
 * the children in dispatchDraw.
 */
package hd.zhbc.ipark.app.ui.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a bitmap under a square clip frame with the outside dimmed. The picture starts covering
 * the frame; it can be dragged and pinch-zoomed, and clip() returns what lies inside the frame.
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView imageView;
    /**
     * Shared transform for display and clipping; every change is pushed to the ImageView with
     * setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final Rect frame = new Rect();
    private final Paint paint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot under the fingers stays put;
                // factors multiply with no zoom limit.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Before layout the frame is still empty, and onSizeChanged does the fit later.
        fitFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Square frame at four fifths of the shorter side, centred: 1080x1920 gives side 864 and a
        // frame from 108,528 to 972,1392.
        int side = Math.min(w, h) * 4 / 5;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitFrame();
    }

    /**
     * Scales the bitmap to just cover the frame and centres it there.
     */
    private void fitFrame() {
        // Needs both a bitmap and a laid-out frame; whichever of setBitmap and onSizeChanged comes
        // second does the fit.
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture cover the frame with no gap: a 2000x1000 bitmap in an
        // 864 frame takes max(0.432, 0.864) = 0.864, becoming 1728x864.
        float scale = Math.max((float) frame.width() / bitmap.getWidth(), (float) frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled picture on the frame; for that example x = 540 - 864 = -324 and y =
        // 960 - 432 = 528, so the sides overhang while top and bottom meet the frame.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only with one finger and no pinch under way, so focus movement during a pinch is
        // not also applied as a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        // Updated on every event, including the down, so the first move's delta is measured from
        // where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Consumes every event so the whole gesture keeps coming here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the dimming and outline lie over the picture: four
        // rectangles around the frame, then a 2px white border.
        super.dispatchDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);
    }

    /**
     * The part of the picture inside the frame, at the size the frame has on screen. Safe to call
     * off the main thread: it only draws the bitmap into a new one.
     */
    public Bitmap clip() {
        // Output is frame-sized; before layout the frame is empty, and createBitmap rejects a zero
        // width.
        Bitmap out = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Moves the frame's top-left corner to the output's origin, so drawing with the display
        // matrix yields exactly the framed area.
        canvas.translate(-frame.left, -frame.top);
        if (bitmap != null) {
            // Draws with a copy of the current matrix, with filtering to smooth scaled pixels;
            // without a bitmap the output is left blank.
            canvas.drawBitmap(bitmap, new Matrix(matrix), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return out;
    }
}
