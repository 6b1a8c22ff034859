// Stand-in for me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator (not served): screens slide in from the right.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(1, 0, 300);
    }
}
