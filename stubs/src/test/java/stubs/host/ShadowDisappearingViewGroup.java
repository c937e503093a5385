// Stand-in for the phone's parent drawing a child that it removed while the child animated out: when that
// animation ends, the parent finishes the child (finishAnimatingView), which leaves the disappearing list and
// is detached from the window. Robolectric's faked animation ends in clearAnimation without that step.
package stubs.host;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@Implements(ViewGroup.class)
public class ShadowDisappearingViewGroup extends ShadowViewGroup {

    @Filter(order = Filter.Order.AFTER)
    @Override
    protected void clearAnimation() {
        super.clearAnimation();
        List<Animation> animations = getAnimations();
        if (realViewGroup.getParent() != null || animations.isEmpty() || !animations.get(animations.size() - 1).hasEnded()) {
            return;
        }
        try {
            Object attachInfo = field(View.class, "mAttachInfo").get(realViewGroup);
            ViewGroup parent = attachInfo == null ? null : disappearingParent((View) field(attachInfo.getClass(), "mRootView").get(attachInfo));
            if (parent != null) {
                Method finish = ViewGroup.class.getDeclaredMethod("finishAnimatingView", View.class, Animation.class);
                finish.setAccessible(true);
                finish.invoke(parent, realViewGroup, animations.get(animations.size() - 1));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The group under this root whose disappearing children hold the view, or null. */
    private ViewGroup disappearingParent(View root) throws ReflectiveOperationException {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        List<?> disappearing = (List<?>) field(ViewGroup.class, "mDisappearingChildren").get(group);
        if (disappearing != null && disappearing.contains(realViewGroup)) {
            return group;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup found = disappearingParent(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
