package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rotary menu: one item per text laid out on a circle around the centre of this view. Dragging
 * turns the wheel; on release it snaps to the nearest item and reports it with autoScrollBack; a
 * tap on an item reports it with itemClick. The selected item is the one at the reference angle
 * (the left side, or the right side when aligned right).
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * Angle between two neighbouring items, in degrees.
     */
    private static final float ITEM_ANGLE = 15f;
    /**
     * Angle between neighbours as laid out: at least ITEM_ANGLE, and wide enough on this wheel's
     * circle that the items shown (within 45 degrees of the reference) lie clear of each other.
     */
    private float itemAngle = ITEM_ANGLE;

    private String[] texts = new String[0];
    private boolean doubleType;
    private int type;
    private boolean alignRight = true;
    /**
     * Turn of the wheel in degrees; item i sits at reference + i * itemAngle - startAngle.
     */
    private float startAngle;
    private float lastAngle;
    private boolean moved;
    private final int touchSlop;
    private float downX, downY;
    private OnMenuItemClickListener onMenuItemClickListener;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuItemIconsAndTexts(String[] texts, int itemLayout, boolean doubleType, int type) {
        this.texts = texts;
        this.doubleType = doubleType;
        this.type = type;
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < texts.length; i++) {
            View item = inflater.inflate(itemLayout, this, false);
            TextView textView = item instanceof TextView ? (TextView) item : findText(item);
            if (textView != null) {
                textView.setText(texts[i]);
            }
            final int pos = i;
            item.setOnClickListener(v -> {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.itemClick(v, pos, this.doubleType, this.type);
                }
            });
            addView(item);
        }
        startAngle = 0;
        requestLayout();
    }

    private TextView findText(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    return (TextView) child;
                }
            }
        }
        return null;
    }

    /**
     * false puts the reference point on the left side of the wheel, true on the right.
     */
    public void setAlignment(boolean alignRight) {
        this.alignRight = alignRight;
        requestLayout();
    }

    /**
     * Turns the wheel to the given angle in degrees.
     */
    public void doAutoScrollTo(int angle) {
        startAngle = angle;
        requestLayout();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        float reference = alignRight ? 0f : 180f;
        int size = 0, tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            size = Math.max(size, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
            tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
        }
        // one circle for all items (the largest inside the view); neighbours a chord of sqrt(2) heights apart
        float radius = Math.min(cx, cy) - size / 2f;
        itemAngle = Math.max(ITEM_ANGLE, (float) Math.toDegrees(2 * Math.asin(Math.min(1, tallest / Math.sqrt(2) / radius))));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float offset = i * itemAngle - startAngle;
            child.setVisibility(Math.abs(offset) <= 45 ? VISIBLE : INVISIBLE);
            double angle = Math.toRadians(reference + offset);
            int x = (int) (cx + radius * Math.cos(angle) - w / 2f);
            int y = (int) (cy + radius * Math.sin(angle) - h / 2f);
            child.layout(x, y, x + w, y + h);
        }
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastAngle = angleOf(downX, downY);
            moved = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                moved = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = angleOf(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                float angle = angleOf(event.getX(), event.getY());
                float delta = angle - lastAngle;
                if (delta > 180) delta -= 360;
                if (delta < -180) delta += 360;
                startAngle -= delta;
                lastAngle = angle;
                moved = true;
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved && texts.length > 0) {
                    int pos = Math.round(startAngle / itemAngle);
                    pos = Math.max(0, Math.min(texts.length - 1, pos));
                    startAngle = pos * itemAngle;
                    requestLayout();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.autoScrollBack(pos, doubleType, type);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos, boolean doubleType, int type);

        void autoScrollBack(int pos, boolean doubleType, int type);
    }
}
