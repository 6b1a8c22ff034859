// Stand-in for me.yokeyword.fragmentation.anim.FragmentAnimator (not served): how a screen slides in and out.
package me.yokeyword.fragmentation.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class FragmentAnimator {
    /** Start offset of an entering screen as a fraction of its container (1, 0 = from the right edge). */
    private final float dx, dy;
    private final long duration;

    protected FragmentAnimator(float dx, float dy, long duration) {
        this.dx = dx;
        this.dy = dy;
        this.duration = duration;
    }

    /** Slides view in from the offset (enter) or out to it; null without animation. */
    public Animator slide(final View view, boolean enter) {
        if (duration == 0 || view == null) return null;
        ValueAnimator a = enter ? ValueAnimator.ofFloat(1, 0) : ValueAnimator.ofFloat(0, 1);
        a.addUpdateListener(an -> {
            float f = (float) an.getAnimatedValue();
            View box = view.getParent() instanceof View ? (View) view.getParent() : view;
            view.setTranslationX(dx * f * box.getWidth());
            view.setTranslationY(dy * f * box.getHeight());
        });
        return a.setDuration(duration);
    }

    /** Keeps a screen in place (visible) while the other one slides over it; null without animation. */
    public Animator hold() {
        return duration == 0 ? null : ValueAnimator.ofFloat(0, 1).setDuration(duration);
    }
}
