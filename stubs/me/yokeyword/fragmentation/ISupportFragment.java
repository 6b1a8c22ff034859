// Stand-in for me.yokeyword.fragmentation.ISupportFragment (not served): a screen that SupportActivity stacks.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** @return true when the screen has handled the back press itself */
    boolean onBackPressedSupport();
}
