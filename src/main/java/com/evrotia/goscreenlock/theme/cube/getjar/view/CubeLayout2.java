/*
 * Renders one face of a rotating cube and drives it from touch. Touches set the angle.
 * dispatchDraw paints the four side faces, top and bottom through a shared Camera and Matrix, then
 * draws the children, or a snapshot of them, turned by that angle. After release it keeps
 * invalidating until a fling settles and an overshoot spring brings the angle back to 0. A down
 * posts a 1 s LongPressRunnable that can claim the gesture, subclasses supply onFaceTurned, and
 * flags in CubeSettings and LockSettings steer editing, vibration and animation.
 */
package com.evrotia.goscreenlock.theme.cube.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.cube.getjar.util.CubeSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LayerTypeHelper;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LifecycleCallback;
import com.evrotia.goscreenlock.theme.cube.getjar.util.LockSettings;
import com.evrotia.goscreenlock.theme.cube.getjar.util.Utils;

/**
 * Abstract cube face. A horizontal drag inside the band between the top and bottom edge margins
 * turns the face about its Y axis. A release or fling settle past 45 degrees calls onFaceTurned
 * once.
 */
public abstract class CubeLayout2 extends FrameLayout implements LifecycleCallback, CubeElement
{
    /**
     * Centred vertical LinearLayout, added as the first child.
     */
    LinearLayout container;
    /**
     * Nulled in onDestroy; LongPressRunnable checks it before calling showSetting.
     */
    CubeLayout callback;

    /**
     * Height of the top and bottom strips that take no gestures and lie outside the drawn faces;
     * 66 px at density 2.
     */
    public static int edgeMargin = (int) (CubeSettings.density * 33);

    /**
     * Set on up or cancel; while it holds, dispatchDraw runs the release animation, and that
     * animation clears it.
     */
    private boolean released = false;
    /**
     * True from an in-band down until the finger moves more than 10 dp, lifts, or the long press
     * fires; LongPressRunnable acts only while it holds.
     */
    boolean pressed = false;
    /**
     * Once set, further moves return false and the up skips onFaceTurned.
     */
    boolean longPressFired = false;
    /**
     * While true, dispatchDraw draws the snapshot bitmap instead of the live children.
     */
    private boolean snapshotShown = false;
    /**
     * Set only by ACTION_UP.
     */
    private boolean flicked = false;
    /**
     * Lets onFaceTurned fire at most once per gesture, whether from the release or from a later
     * fling settle.
     */
    private boolean flipped = false;

    /**
     * Start of the 1000 ms release window; reset when a fling settles so the spring runs from that
     * moment.
     */
    private long lastMoveTime;

    /**
     * Time of the last fling step, so each frame advances touchX by velocity times the ms since
     * then.
     */
    private long lastFrameTime;

    private int startX;

    /**
     * Pixels per ms, written by FlingListener.
     */
    float flingVelocity;

    private GestureDetector gestureDetector = new GestureDetector(getContext(), new FlingListener(this));

    private Runnable longPressRunnable = new LongPressRunnable(this);
    Paint paint = new Paint();
    private Camera camera = new Camera();

    private Matrix matrix = new Matrix();
    /**
     * Y rotation of the face in degrees; 0 faces the viewer.
     */
    private float angle = 0;
    /**
     * Angle at release or at fling settle; the spring scales it down to 0.
     */
    private float releaseAngle = 0;

    /**
     * Tension 3 makes the spring swing past 0 before it rests.
     */
    private Interpolator interpolator = new OvershootInterpolator(3);

    private float strokeWidth = CubeSettings.density * 3;

    private Rect clipRect;

    boolean selected = false;

    /**
     * Scratch array for the four side faces' angles, refilled on each draw.
     */
    private float[] faceAngles = new float[4];
    private Bitmap snapshot;
    private Canvas snapshotCanvas = new Canvas();

    /**
     * [0] fills the faces; [1] is a second colour that setColors takes from colors[2].
     */
    int[] faceColors = new int[2];
    private int touchDownX;
    private int touchDownY;

    private int touchY;
    private int touchX;
    private float swapTmp;

    public CubeLayout2(Context context, CubeLayout callback)
    {
        super(context);
        LayerTypeHelper.useSoftwareLayer(this);

        this.callback = callback;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(container, lp);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fed before the switch, so onFling sets flingVelocity before the ACTION_UP branch records
        // the release.
        gestureDetector.onTouchEvent(ev);
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEdgeTouch(ev)) { // 如果滑动没有在边缘区域则把活动取消
                    if (CubeSettings.isEditing) { // 编辑模式下不旋转，设置界面可见时选中此面
                        if (CubeSettings.settingVisible) {
                            this.angle = 0;
                            selected = true;
                            invalidate();
                            bringToFront();
                        }
                        // Returning false drops the rest of the gesture, so editing never starts a
                        // drag.
                        return false;
                    } else {
                        // startX anchors updateAngleFromDrag; touchDownX and touchDownY feed the
                        // 10 dp slop test.
                        startX = (int) ev.getX();
                        released = false;
                        bringToFront();

                        touchDownX = touchX;
                        touchDownY = touchY;
                        pressed = true;
                        longPressFired = false;
                        // After 1000 ms LongPressRunnable runs, unless the up removes it first or
                        // a move has cleared pressed.
                        getHandler().postDelayed(longPressRunnable, 1000);

                        // The bitmap is made at the first in-band down and reused; if allocation
                        // fails it stays null.
                        if (null == snapshot) {
                            try {
                                snapshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                            } catch (Exception e) {
                            }
                            snapshotCanvas.setBitmap(snapshot);
                        }
                        // Cleared, then the children are drawn into it unrotated, and the drag
                        // rotates this still image.
                        snapshotCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        super.dispatchDraw(snapshotCanvas);
                        // Without a bitmap the live children stay drawn.
                        snapshotShown = snapshot != null;
                        flicked = false;
                        flipped = false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!longPressFired) {
                    // Movement of more than 10 dp on either axis ends the long-press candidate.
                    if (Math.abs(touchDownX - touchX) > CubeSettings.density * 10
                            || Math.abs(touchDownY - touchY) > CubeSettings.density * 10) {
                        pressed = false;
                    }
                    updateAngleFromDrag();
                    invalidate();
                    // overThresholdMoves counts consecutive moves past 45 degrees, so the
                    // vibration fires on the first one only and rearms once the angle drops back
                    // under 45.
                    if (Math.abs(angle) > 45) {
                        if (LockSettings.isQuake && LockSettings.overThresholdMoves == 0) {
                            Utils.vibrate(getContext());
                        }
                        LockSettings.overThresholdMoves++;
                    } else {
                        LockSettings.overThresholdMoves = 0;
                    }
                } else {
                    return false;
                }
                break;
            // ACTION_UP sets flicked and falls through on purpose. A bare ACTION_CANCEL leaves
            // flicked false (it is reset on down), so a cancel never triggers onFaceTurned.
            case MotionEvent.ACTION_UP:
                flicked = true;
            case MotionEvent.ACTION_CANCEL:
                // A 250 dp drag gives 50 degrees and turns the face; 150 dp gives about 38.7
                // degrees and springs back.
                if (!longPressFired && flicked && Math.abs(angle) > 45) {
                    onFaceTurned();
                    flipped = true;
                }
                lastMoveTime = System.currentTimeMillis();
                lastFrameTime = System.currentTimeMillis();
                // The spring or fling starts from the angle at release.
                releaseAngle = angle;
                released = true;
                invalidate();

                pressed = false;
                longPressFired = false;
                getHandler().removeCallbacks(longPressRunnable);
                break;
        }
        return true;
    }

    final boolean isEdgeTouch(MotionEvent ev) {
        // True inside the band, not on the edges: with density 2 and height 800, y from 66 to 734
        // counts.
        return ev.getY() >= edgeMargin && ev.getY() <= getHeight() - edgeMargin;
    }

    public final void clearSelected() {
        selected = false;
        invalidate();
    }

    abstract void onFaceTurned();

    private void updateAngleFromDrag() {
        // Converts dp dragged into degrees on a square-root curve, so the turn slows as the drag
        // grows: 40 dp gives 20 degrees, 202.5 dp reaches 45, and 640 dp gives 80.
        angle = (touchX - startX) / CubeSettings.density;
        if (angle > 0) {
            angle = FloatMath.sqrt(10 * angle);
        } else {
            angle = -FloatMath.sqrt(-10 * angle);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();

        for (int i = 0; i < faceAngles.length; i++) {
            // Four sides 90 degrees apart, wrapped into -180..180: angle 30 gives 30, 120, -150
            // and -60. The remainder keeps a negative sign, so -30 gives -30, 60, 150 and -120.
            faceAngles[i] = (angle + 90 * i) % 360;
            faceAngles[i] = (faceAngles[i] > 180 ? (faceAngles[i] - 360) : faceAngles[i]);
        }
        // Sort faceAngles
        for (int i = 0; i < faceAngles.length - 1; i++)
            for (int j = 0; j < faceAngles.length - 1 - i; j++)
                if (Math.abs(faceAngles[j]) < Math.abs(faceAngles[j + 1])) {
                    // Sorted by descending magnitude, so the face turned furthest away draws first
                    // and the most front-facing one last, on top; for angle 30 the order is -150,
                    // 120, -60, 30.
                    swapTmp = faceAngles[j];
                    faceAngles[j] = faceAngles[j + 1];
                    faceAngles[j + 1] = swapTmp;
                }

        // Top and bottom are drawn first so the side faces cover them.
        drawFace(canvas, angle, 90, faceColors[0]);
        drawFace(canvas, angle, -90, faceColors[0]);
        for (int i = 0; i < faceAngles.length; i++) {
            float faceAngle = faceAngles[i];
            int color = faceColors[0];
            // applyYRotation leaves its result in matrix, which the save and concat below apply.
            applyYRotation(faceAngle);
            int drawAlpha;
            canvas.save();
            canvas.concat(matrix);
            paint.setColor(color);
            canvas.drawRect(0, edgeMargin, getWidth(), getHeight() - edgeMargin, paint);
            drawAlpha = Color.alpha(color);
            int alpha1, alpha2;
            // A black gradient from alpha2 on the left to alpha1 on the right darkens the face as
            // it turns. With alpha 255, 45 degrees gives alpha1 127 and alpha2 0, and -45 gives
            // alpha2 127 and alpha1 64; from 85 degrees outward both are 0.
            if (faceAngle >= 0 && faceAngle < 85) {
                alpha1 = drawAlpha * (int) faceAngle / 90;
                alpha2 = 0;
            } else if (faceAngle > -85 && faceAngle < 0) {
                alpha2 = drawAlpha * (int) -faceAngle / 90;
                alpha1 = alpha2 - (int) -faceAngle * alpha2 / 90;
            } else {
                alpha1 = 0;
                alpha2 = 0;
            }
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, alpha2 << 24 & 0xff000000, alpha1 << 24 & 0xff000000,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, edgeMargin, getWidth(), getHeight() - edgeMargin, paint);
            // Shader cleared because the same paint draws the next face and the snapshot.
            paint.setShader(null);
            canvas.restore();
        }
        // The content turns by the raw angle, matching the side whose faceAngle equals it.
        applyYRotation(angle);
        canvas.save();
        canvas.concat(matrix);
        if (snapshotShown) {
            if (snapshot != null) {
                try {
                    // The face fills left the paint's alpha at the face colour's alpha; the
                    // snapshot is drawn fully opaque.
                    paint.setAlpha(255);
                    canvas.drawBitmap(snapshot, 0, 0, paint);
                } catch (Exception e) {
                }
            }
        } else {
            super.dispatchDraw(canvas);
        }
        // These two restores match the save just above and the one at the top of the method.
        canvas.restore();
        canvas.restore();

        // Drawn after the restores, so the border stays flat while the face turns.
        if (selected) {
            if (null == clipRect) {
                clipRect = new Rect(0, edgeMargin, getWidth(), getHeight() - edgeMargin);
            }
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setShadowLayer(strokeWidth * 3, 0, 0, Color.GREEN);
            canvas.drawRect(clipRect, paint);
            // Shadow and style are reset because the next draw fills faces with the same paint.
            paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            paint.setStyle(Paint.Style.FILL);
        }

        // Release animation, invalidated every frame for up to 1000 ms after lastMoveTime. A fling
        // moves touchX by velocity (px/ms) times elapsed ms, shrinks the velocity by 0.8 per frame
        // and clamps the angle at 80 degrees. Below 0.1 it settles and resets lastMoveTime so the
        // spring back starts from there. After 1000 ms, or at once with animation off, it returns
        // to live children at angle 0.
        if (released) {
            // Every path ends in invalidate, so frames keep coming until released clears.
            if (LockSettings.animationEnabled && System.currentTimeMillis() - lastMoveTime < 1000) {
                if (flingVelocity != 0) {
                    touchX += flingVelocity * (System.currentTimeMillis() - lastFrameTime);
                    updateAngleFromDrag();
                    lastFrameTime = System.currentTimeMillis();
                    flingVelocity *= 0.8f;
                    if (Math.abs(angle) > 80) {
                        angle = Integer.signum((int) angle) * 80;
                        flingVelocity = 0;
                    }
                    if (Math.abs(flingVelocity) < 0.1f) {
                        releaseAngle = angle;
                        flingVelocity = 0;
                        lastMoveTime = System.currentTimeMillis();
                        // A fling that settles past 45 degrees turns the face if the release did
                        // not already.
                        if (!flipped && Math.abs(releaseAngle) > 45) {
                            if (LockSettings.isQuake) {
                                Utils.vibrate(getContext());
                            }
                            onFaceTurned();
                            flipped = true;
                        }
                    }
                } else {
                    // Overshoot spring over one second: the multiplier starts at 1, dips below 0
                    // and ends at 0, so the face swings past the front before it rests.
                    float multiplier = 1 - interpolator
                            .getInterpolation((System.currentTimeMillis() - lastMoveTime) / 1000.0f);
                    angle = releaseAngle * multiplier;
                }
            } else {
                this.angle = 0;
                released = false;
                snapshotShown = false;
            }
            invalidate();
        }
    }

    private void drawFace(Canvas canvas, float angleY, float face, int color) {
        // Draws the top (face 90) or bottom (face -90) as a square one width wide. The camera
        // tilts it about X and moves it (height/2 - edgeMargin) vertically and width/2 back, which
        // places it on the band's edge. It is then turned in its own plane by the Y angle, in
        // opposite senses for the two faces.
        matrix.reset();
        camera.save();
        camera.translate(0, (getHeight() / 2 - edgeMargin) * FloatMath.sin((float) Math.toRadians(face)),
                getWidth() / 2 * (1 - FloatMath.cos((float) Math.toRadians(face))));
        camera.rotateX(face);
        camera.getMatrix(matrix);
        camera.restore();
        // Pre- and post-translate move the camera's pivot from the origin to the view centre.
        matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
        matrix.postTranslate(getWidth() / 2, getHeight() / 2);
        canvas.save();

        canvas.concat(matrix);
        paint.setColor(color);
        canvas.rotate(-angleY * Integer.signum((int) face) + 90, getWidth() / 2, getHeight() / 2);
        canvas.drawRect(0, (getHeight() - getWidth()) / 2, getWidth(), (getHeight() + getWidth()) / 2, paint);
        canvas.restore();
    }

    private void applyYRotation(float angleY) {
        // Leaves the result in matrix for the caller. At 90 degrees the shift is width/2 sideways
        // and width/2 back, so faces pivot about the cube's centre rather than their own.
        matrix.reset();
        camera.save();
        camera.translate(getWidth() / 2 * FloatMath.sin((float) Math.toRadians(angleY)), 0,
                getWidth() / 2 * (1 - FloatMath.cos((float) Math.toRadians(angleY))));
        camera.rotateY(angleY);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
        matrix.postTranslate(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void onStart(Bundle icicle) {
    }

    @Override
    public void onResume() {
        // A resumed face starts square to the viewer.
        this.angle = 0;
        invalidate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // LongPressRunnable checks callback for null, so it tolerates this.
        container = null;
        callback = null;
    }

    @Override
    public void onMonitor(Bundle message) {
    }

    @Override
    public void updateWeatherInfos(Bundle extras) {
    }

    @Override
    public final void setColors(float[] colors) {
        // Needs at least three entries: [0] and [1] give the face fill and [2] gives the second
        // colour.
        faceColors[0] = CubeSettings.getColor(colors[0], colors[1]);
        faceColors[1] = CubeSettings.getColor(colors[2]);
        invalidate();
    }

}
