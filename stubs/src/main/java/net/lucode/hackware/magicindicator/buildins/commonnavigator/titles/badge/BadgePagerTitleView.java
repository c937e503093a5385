// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: a title with a badge view placed by rules relative to the title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInner;
    private View mBadge;
    private BadgeRule mXRule;
    private BadgeRule mYRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (mInner instanceof View) {
            removeView((View) mInner);
        }
        mInner = inner;
        if (inner instanceof View) {
            addView((View) inner, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** null removes the badge. */
    public void setBadgeView(View badge) {
        if (mBadge != null) {
            removeView(mBadge);
        }
        mBadge = badge;
        if (badge != null) {
            addView(badge, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYRule = rule;
        requestLayout();
    }

    /** When set, selecting the title takes its badge away. */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    /** The bounds of the title's text within this view (the whole title if it is no TextView). */
    private Rect content() {
        View inner = (View) mInner;
        Rect r = new Rect(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
        if (inner instanceof TextView) {
            TextView t = (TextView) inner;
            int textWidth = (int) t.getPaint().measureText(t.getText().toString());
            int textHeight = (int) (t.getPaint().descent() - t.getPaint().ascent());
            int cx = inner.getLeft() + inner.getWidth() / 2;
            int cy = inner.getTop() + inner.getHeight() / 2;
            r.set(cx - textWidth / 2, cy - textHeight / 2, cx + textWidth / 2, cy + textHeight / 2);
        }
        return r;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadge == null || !(mInner instanceof View)) {
            return;
        }
        Rect c = content();
        int x = mBadge.getLeft();
        int y = mBadge.getTop();
        if (mXRule != null) {
            // Any anchor other than CONTENT_RIGHT counts from the text's left edge here; the
            // library's BadgeAnchor has more values, each placing the badge from its own edge.
            x = (mXRule.getAnchor() == BadgeAnchor.CONTENT_RIGHT ? c.right : c.left) + mXRule.getOffset();
        }
        if (mYRule != null) {
            y = (mYRule.getAnchor() == BadgeAnchor.CONTENT_TOP ? c.top : c.bottom) + mYRule.getOffset();
        }
        mBadge.offsetLeftAndRight(x - mBadge.getLeft());
        mBadge.offsetTopAndBottom(y - mBadge.getTop());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInner != null) {
            mInner.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInner != null) {
            mInner.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        if (mInner != null) {
            mInner.onEnter(index, totalCount, enterPercent);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        if (mInner != null) {
            mInner.onLeave(index, totalCount, leavePercent);
        }
    }
}
