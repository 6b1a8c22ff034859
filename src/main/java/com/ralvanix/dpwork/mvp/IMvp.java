package com.ralvanix.dpwork.mvp;

/**
 * MVP contract: the view layer (screens and dialogs) and the presenter linked to it.
 */
public interface IMvp {

    interface MvpView {
    }

    interface MvpPresenter<V extends MvpView> {
        /**
         * Links the presenter to its view.
         */
        void line(MvpView view);
    }
}
