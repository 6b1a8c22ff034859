// Stand-in for me.yokeyword.fragmentation.anim.DefaultVerticalAnimator (not served): screens slide in from the bottom.
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(0, 1, 300);
    }
}
