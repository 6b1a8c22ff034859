// Stand-in for me.yokeyword.fragmentation.SupportFragment (not served): a screen that starts other screens on top of
// itself in its container (the one beneath is hidden) and pops itself (the one beneath is shown again).
package me.yokeyword.fragmentation;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;
    /** Set on a screen being started: it slides in. */
    private boolean entering;
    /** Set on a screen that a start removes: it stays in place while the new one slides over it. */
    private boolean replaced;

    /** The last screen added to fm, or null. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof ISupportFragment) return (ISupportFragment) list.get(i);
        }
        return null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        _mActivity = (SupportActivity) activity;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    public ISupportFragment getTopFragment() {
        return top(getParentFragmentManager());
    }

    public void start(ISupportFragment to) {
        ((SupportFragment) to).entering = true;
        getParentFragmentManager().beginTransaction().add(getId(), (Fragment) to).hide(this).commitAllowingStateLoss();
    }

    /** Starts to in place of this screen. */
    public void startWithPop(ISupportFragment to) {
        startWithPopTo(to, getClass(), true);
    }

    /** Starts to and removes the screens above the topmost one of class target, that one too if includeTarget. */
    public void startWithPopTo(ISupportFragment to, Class<?> target, boolean includeTarget) {
        FragmentManager fm = getParentFragmentManager();
        List<Fragment> list = fm.getFragments();
        int t = list.size() - 1;
        while (t >= 0 && list.get(t).getClass() != target) t--;
        ((SupportFragment) to).entering = true;
        FragmentTransaction ft = fm.beginTransaction().add(getId(), (Fragment) to);
        boolean hideThis = true;
        for (int i = t < 0 ? list.size() : includeTarget ? t : t + 1; i < list.size(); i++) {
            if (list.get(i) instanceof SupportFragment) {
                ((SupportFragment) list.get(i)).replaced = true;
                ft.remove(list.get(i));
                hideThis &= list.get(i) != this;
            }
        }
        if (hideThis) ft.hide(this);
        ft.commitAllowingStateLoss();
    }

    /** The screen beneath, once this one is popped. */
    private SupportFragment beneath;

    /**
     * Removes this screen and shows the one beneath; the activity finishes when its root screen pops. As on a back
     * stack, a second pop() of a screen already popped closes the screen beneath it too.
     */
    public void pop() {
        if (beneath != null) {
            SupportFragment b = beneath;
            beneath = null;
            b.getParentFragmentManager().executePendingTransactions();
            b.pop();
            return;
        }
        if (isRemoving() || !isAdded()) return;
        FragmentManager fm = getParentFragmentManager();
        try { // pops just before (of the screen above or beneath) must have happened, or the one shown may be one being removed
            fm.executePendingTransactions();
        } catch (IllegalStateException inTransaction) {
            // popped while the manager runs a transaction: nothing is pending
        }
        if (isRemoving() || !isAdded()) return;
        List<Fragment> list = fm.getFragments();
        Fragment below = null;
        for (int i = list.indexOf(this) - 1; i >= 0 && below == null; i--) {
            if (list.get(i) instanceof ISupportFragment) below = list.get(i);
        }
        if (below == null && fm == _mActivity.getSupportFragmentManager()) {
            _mActivity.finish();
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().remove(this);
        if (below instanceof SupportFragment) beneath = (SupportFragment) below;
        if (below != null && !isHidden()) ft.show(below);
        ft.commitAllowingStateLoss();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        FragmentAnimator animator = onCreateFragmentAnimator();
        boolean moves = enter ? entering : isRemoving() && !replaced;
        entering = false;
        if (animator == null || (enter && !moves)) return null;
        return moves ? animator.slide(getView(), enter) : animator.hold();
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    protected void showSoftInput(final View view) {
        view.requestFocus();
        view.post(() -> ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }
}
