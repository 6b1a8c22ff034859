/*
 * Fragments are collected in order by add. create commits them all into the container in one
 * transaction, tagging each with its list position. show swaps visibility between the current and
 * the requested index. create must come before show, because show only hides and shows fragments
 * already added.
 */
package com.ralvanix.dpwork.weight;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs in one container: create adds every tab once and shows the first, show switches by
 * show/hide so that each tab keeps its state and gets onHiddenChanged.
 */
public class DpTabManager {

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * This is the index of the visible fragment. It starts at 0, so create leaves the first added
     * fragment showing.
     */
    private int current = 0;

    private DpTabManager(int containerId, FragmentManager fragmentManager) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    public static DpTabManager get(@IdRes int containerId, FragmentManager fragmentManager) {
        return new DpTabManager(containerId, fragmentManager);
    }

    public DpTabManager add(Fragment fragment) {
        fragments.add(fragment);
        return this;
    }

    public DpTabManager create() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerId, fragments.get(i), String.valueOf(i));
            if (i != current) {
                transaction.hide(fragments.get(i));
            }
        }
        // The commit is allowed even after the host has saved its state, but then the change can
        // be lost on restore.
        transaction.commitAllowingStateLoss();
        return this;
    }

    public void show(int index) {
        // A repeat request for the visible tab returns without committing an empty transaction.
        if (index == current) {
            return;
        }
        fragmentManager.beginTransaction()
                .hide(fragments.get(current))
                .show(fragments.get(index))
                .commitAllowingStateLoss();
        // current is updated after the commit so the next call hides this fragment. An index
        // outside the added list throws from fragments.get before anything is committed.
        current = index;
    }
}
