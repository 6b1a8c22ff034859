// Stand-in for com.github.florent37.viewanimator.ViewAnimator (not served): a started animation of a view, on
// Android's property animators.
package com.github.florent37.viewanimator;

import android.animation.AnimatorSet;
import android.view.View;

public class ViewAnimator {
    private final AnimatorSet set;

    ViewAnimator(AnimatorSet set) {
        this.set = set;
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    public void cancel() {
        set.cancel();
    }
}
