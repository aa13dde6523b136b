/*
 * Adds pinch zoom, drag and single-tap handling to one ImageView by making itself that view's
 * touch listener. Every touch event goes first to the ScaleGestureDetector and then to the
 * GestureDetector. The first time the scale callback fires, it copies the matrix the fitted scale
 * type produced, stores that matrix's x scale as baseScale and switches the view to MATRIX. Drags
 * move the picture only after that switch, and update() returns the view to the fitted type, which
 * stops dragging until the next pinch. The matrix, the values buffer and baseScale are state
 * shared by the two callbacks.
 */
package hd.zhbc.ipark.app.ui.view.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds pinch zoom, drag and tap to an ImageView. The view keeps its own scale type until the first
 * pinch; then the fitted picture's matrix is taken over and zoomed between 1x and 4x of it.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Upper zoom limit, as a multiple of baseScale, the fitted picture's scale.
     */
    private static final float MAX_ZOOM = 4f;

    private final ImageView imageView;
    /**
     * MATRIX is replaced by FIT_CENTER because the attacher needs a fitted, non-MATRIX type to
     * copy from on the first pinch and to return to in update().
     */
    private final ImageView.ScaleType fitType;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    /**
     * X scale of the fitted picture, read on each switch to MATRIX; zoom levels are measured
     * against it.
     */
    private float baseScale;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        fitType = imageView.getScaleType() == ImageView.ScaleType.MATRIX
                ? ImageView.ScaleType.FIT_CENTER : imageView.getScaleType();
        imageView.setScaleType(fitType);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Before the first pinch the view still uses fitType, so drags are ignored and the
                // picture stays fitted.
                if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                    matrix.postTranslate(-dx, -dy);
                    imageView.setImageMatrix(matrix);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(imageView.getImageMatrix());
                    matrix.getValues(values);
                    baseScale = values[Matrix.MSCALE_X];
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                matrix.getValues(values);
                float zoom = values[Matrix.MSCALE_X] / baseScale;
                // Clamps the step so the resulting zoom stays within 1 to MAX_ZOOM. At zoom 3.5 a
                // detector factor of 1.5 is cut to 4 / 3.5 ≈ 1.14, which lands on 4x. At zoom 1 a
                // factor of 0.8 is raised to 1.
                float factor = Math.max(1f / zoom, Math.min(MAX_ZOOM / zoom, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector reads each event before the gesture detector. Returning true keeps
        // this view receiving the rest of every gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    /**
     * Drops any zoom so a new drawable is shown fitted again.
     */
    public void update() {
        imageView.setScaleType(fitType);
    }

    public void cleanup() {
        imageView.setOnTouchListener(null);
        onViewTapListener = null;
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
