/*
 * A started service that floats a small draggable button over other apps in an overlay window.
 * onStartCommand makes a main-thread handler, then addWindow inflates the layout once, builds the
 * window parameters and posts the addView through that handler. Touch events on the button move
 * the window by adding pointer deltas to finalX and finalY. A release near the press point toggles
 * a shared preference flag and the button's selected state. onDestroy removes the window and
 * clears the view reference.
 */
package com.common.yundebug;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.Timer;


/**
 * The float fields hold touch state shared by successive touch events: finalX and finalY are the
 * window position, oldX and oldY the previous pointer point, and downX and downY the press point.
 */
public class DebugService extends Service {
    private Timer mTimer;
    private ViewGroup mControlWindow;
    private WindowManager.LayoutParams layoutParams;

    float finalX;
    float finalY;

    float oldX;
    float oldY;
    float downX;
    float downY;

    private ImageButton imageButton;

    private WindowManager windowManager;

    private Handler mHandler;


    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be used through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The handler must exist before addWindow runs, because the window is added by posting to
        // it; each start command replaces it.
        mHandler = new Handler(Looper.getMainLooper());

        try {
            addWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Repeated start commands reach this guard, so only one overlay window is ever added while
        // mControlWindow is set.
        if (mControlWindow == null) {
            // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
            // that frame, so mControlWindow is the wrapper around the inflated views.
            mControlWindow = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.web_debug_window, new FrameLayout(this));
            imageButton = mControlWindow.findViewById(R.id.design_image);
            imageButton.setOnClickListener(view -> {
            });
            initLayoutParam();
            mControlWindow.setLayoutParams(layoutParams);
            mHandler.post(() -> windowManager.addView(mControlWindow, layoutParams));

            imageButton.setOnTouchListener((view, event) -> {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // oldX and oldY follow each event so moves are measured step by step,
                        // while downX and downY keep the press point for the tap check.
                        oldX = event.getRawX();
                        oldY = event.getRawY();

                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        float moveXOffest = event.getRawX() - oldX;
                        float moveYOffest = event.getRawY() - oldY;

                        // If the button sits at x 0 inside its frame, a 10 px pointer step passes
                        // 10 and the window moves 10 px.
                        doMoveUpdateView(view.getX() + moveXOffest, view.getY() + moveYOffest);
                        oldX = event.getRawX();
                        oldY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        int moveXEnd = (int) (event.getRawX() - downX);
                        int moveYEnd = (int) (event.getRawY() - downY);
                        // A release close to the press point counts as a tap and toggles the debug flag
                        if (Math.abs(moveXEnd) < 6 && Math.abs(moveYEnd) < 6) {
                            boolean isShow = DebugSPreferences.getInstance(getApplicationContext()).getIsShow();
                            if (isShow) {
                                imageButton.setSelected(false);
                                DebugSPreferences.getInstance(getApplicationContext()).setIsShow(false);
                            } else {
                                imageButton.setSelected(true);
                                DebugSPreferences.getInstance(getApplicationContext()).setIsShow(true);
                            }
                            return false;
                        }
                        // Returning true consumes the release after a drag, so the button's own
                        // click handling does not run; a tap returns false and lets it through.
                        return true;
                }
                return false;
            });
        }
    }

    private void doMoveUpdateView(float moveXOffest, float moveYOffest) {

        // Positions build up in floats, so small moves are not lost when layoutParams takes the
        // truncated int values.
        finalX += moveXOffest;
        finalY += moveYOffest;
        layoutParams.x = (int) finalX;
        layoutParams.y = (int) finalY;

        mControlWindow.post(() -> windowManager.updateViewLayout(mControlWindow, layoutParams));
    }


    private void initLayoutParam() {
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 26 on TYPE_APPLICATION_OVERLAY is used; every lower level falls back to
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable keeps key input with the app below, and not touch modal lets touches
        // outside the button pass through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP|LEFT gravity, the window's left edge starts 8 dp in from the right edge of the
        // screen. For example, on a 1080 px wide screen at density 3, x is 1080 − 24 = 1056. y
        // starts at half the screen height.
        layoutParams.x = getScreenWidth(getApplicationContext()) - dip2px(getApplicationContext(), 8);
        layoutParams.y = getScreenHeight(getApplicationContext()) / 2;
        // Seeding the accumulators from the start position makes the first drag continue from
        // where the window appears.
        finalX = layoutParams.x;
        finalY = layoutParams.y;
    }

    private void removeWindow() {
        if (mControlWindow != null) {
            windowManager.removeView(mControlWindow);
            // Clearing the reference lets a later addWindow inflate and add a fresh window.
            mControlWindow = null;
        }
    }


    private static int dip2px(Context context, float dpValue) {
        // The result is truncated toward zero; 8 dp at density 3 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }


    @SuppressWarnings("deprecation")
    private int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @SuppressWarnings("deprecation")
    private int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        removeWindow();

    }

}
