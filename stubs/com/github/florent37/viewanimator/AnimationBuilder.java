// Stand-in for com.github.florent37.viewanimator.AnimationBuilder (not served): collects property animations of one
// view (each from the first value to the last; one value starts from the current one) and plays them together.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    /**
     * With -1 no duration is set, so each animation keeps ObjectAnimator's default of 300 ms,
     * unlike the library's ViewAnimator, which uses 3000 ms when duration is not called.
     */
    private long duration = -1;
    private int repeatCount;
    private Interpolator interpolator;
    private AnimationListener.Start start;
    private AnimationListener.Stop stop;

    AnimationBuilder(View view) {
        this.view = view;
    }

    private AnimationBuilder property(String name, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, name, values));
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", values);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values);
    }

    public AnimationBuilder rotation(float... values) {
        return property("rotation", values);
    }

    public AnimationBuilder scale(float... values) {
        return property("scaleX", values).property("scaleY", values);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** ValueAnimator.INFINITE (-1) repeats until cancel. */
    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start start) {
        this.start = start;
        return this;
    }

    /** Called when the animation ends, not when it is cancelled. */
    public AnimationBuilder onStop(AnimationListener.Stop stop) {
        this.stop = stop;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        for (Animator a : animators) ((ObjectAnimator) a).setRepeatCount(repeatCount);
        set.playTogether(animators);
        if (duration >= 0) set.setDuration(duration);
        if (interpolator != null) set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (start != null) start.onStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stop != null && !cancelled) stop.onStop();
            }
        });
        set.start();
        return new ViewAnimator(set);
    }
}
