// Stand-in for com.github.florent37.viewanimator.AnimationListener (not served): callbacks of a ViewAnimator.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
