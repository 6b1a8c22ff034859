// Stand-in for me.yokeyword.fragmentation.SupportActivity (not served): an AppCompatActivity holding a stack of
// screens in one container; the back key goes to the top screen.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {

    /** Puts the first screen, the bottom of the stack, into the container. */
    public void loadRootFragment(int containerId, ISupportFragment root) {
        getSupportFragmentManager().beginTransaction().add(containerId, (Fragment) root).commitAllowingStateLoss();
    }

    /** The screen on top of the stack, or null. */
    public ISupportFragment getTopFragment() {
        return SupportFragment.top(getSupportFragmentManager());
    }

    /** The top screen gets the back press first; if it leaves it, the top screen is popped (at the root: finish). */
    @Override
    public final void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top == null) {
            finish();
        } else if (!top.onBackPressedSupport()) {
            ((SupportFragment) top).pop();
        }
    }
}
