/*
 * Lets the user drag any child of this ConstraintLayout with a finger, keeping it inside the
 * layout's padded bounds. Touch events are handed to a ViewDragHelper both when deciding to
 * intercept and when handling, and its callback clamps each new position. After inflation the
 * child R.id.parentLayout, a HistogramLayout, is raised with translationZ so it draws above its
 * siblings. Navigation-bar helpers read system resources and the qemu.hw.mainkeys system property,
 * and here their results only reach log output.
 */
package com.selvovan.handheld.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;

import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.views.HistogramLayout;
import com.selvovan.handheld.R;

import java.lang.reflect.Method;

public class DragLayout extends ConstraintLayout {
    private TextView textView;
    private HistogramLayout layout;
    private ViewDragHelper dragHelper;
    private Context context;
    public DragLayout(Context context) {
        this(context,null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so the drag callbacks and the navigation-bar helpers can reach resources after
        // construction.
        this.context = context;
        //去初始化ViewDragHelper
        initDragHelper();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout = findViewById(R.id.parentLayout);
        // A high translationZ lifts the histogram above sibling views that have no elevation.
        layout.setTranslationZ(100);
    }

    private void initDragHelper() {
        LogUtils.d("getNavigationBarHeight == ===================");
        LogUtils.d("getNavigationBarHeight == "+hasNavBar(context) +"  "+getNavigationBarHeight(context));
        // Sensitivity 1f keeps the default touch slop before a drag starts.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Returning true lets every child be captured, not only the histogram.
                return true;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                int paddingTop = getPaddingTop();
                // Example: height 1000, child 200, paddingTop 20 gives bottomBound 780, so a
                // proposed top of -50 becomes 20 and 900 becomes 780.
                int bottomBound = getHeight() - child.getHeight() - paddingTop;
                int newTop = Math.min(Math.max(top, paddingTop), bottomBound);
                LogUtils.d("getNavigationBarHeight = ===================");
                LogUtils.d("getNavigationBarHeight = "+hasNavBar(context));
                return newTop;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int paddingLeft = getPaddingLeft();
                // Example: width 1920, child 400, paddingLeft 0 gives rightBound 1520, so a
                // proposed left of 1700 is clamped to 1520.
                int rightBound = getWidth() - child.getWidth() - paddingLeft;
                int newLeft = Math.min(Math.max(left, paddingLeft), rightBound);
                LogUtils.d("getNavigationBarHeight == ===================");
                LogUtils.d("getNavigationBarHeight == "+hasNavBar(context));
                return newLeft;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Letting the helper decide means a drag that starts over a clickable child can still be
        // taken over by this layout.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        dragHelper.processTouchEvent(event);
        // Always consuming the event keeps the later MOVE and UP events coming here, which the
        // helper needs to finish a drag.
        return true;
    }

    /**
     * 获取底部导航栏高度
     *
     * @param context
     * @return
     */
    public int getNavigationBarHeight(Context context) {
        if (hasNavBar(context)) {
            Resources resources = context.getResources();
            // Looks up the framework dimension by name; when there is no bar or no such resource
            // the method falls back to 0.
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                //获取NavigationBar的高度
                int height = resources.getDimensionPixelSize(resourceId);
                return height;
            }
        }
        return 0;
    }

    /**
     * 判断是否存在NavigationBar
     *
     * @param context
     * @return
     */
    public boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource is missing, which sends control to the
        // fallback below.
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The property overrides the resource value: "1" forces no bar and "0" forces a bar;
            // null or any other value leaves it unchanged.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device with no hardware menu key is assumed to show an
            // on-screen bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判断虚拟按键栏是否重写
     *
     * @return
     */
    private String getNavBarOverride() {
        String sNavBarOverride = null;
        // Below KITKAT the property is never read, so the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Reads the property by reflection on the hidden SystemProperties class; any
                // failure is swallowed and null is returned.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }
}
