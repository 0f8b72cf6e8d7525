/*
 * Loads the owner's resume information through CircleApi and delivers it to a CircleOwnerView. The
 * loader is created once from the view's activity. Its result is dropped when the view was
 * detached, the activity is gone or finishing, or the result is null, and is otherwise routed by
 * isState.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.partner.job.presenter.OwnerPresenter;
import com.main.world.circle.post.CircleApi;
import com.main.world.circle.model.OwnerResumeInfo;
import com.main.world.circle.mvp.view.CircleOwnerView;

public class CircleOwnerPresenter implements OwnerPresenter {

    CircleOwnerView view;
    CircleApi loader;

    public CircleOwnerPresenter(CircleOwnerView view) {
        this.view = view;
        // view.getActivity() is read here, so the view must be non-null at construction.
        loader = new CircleApi(view.getActivity());
    }

    @Override
    public void loadOwner() {
        loader.fetchOwner(owner -> onOwnerLoaded(owner));
    }

    private void onOwnerLoaded(OwnerResumeInfo owner) {
        // Every one of these cases returns silently, so the view receives neither the finish nor
        // the error call for a null owner.
        if (view == null || view.getActivity() == null || view.getActivity().isFinishing() || owner == null) {
            return;
        }

        if (owner.isState()) {
            view.onGetOwnerFinish(owner);
        } else {
            view.onGetOwnerError(owner);
        }
    }

    @Override
    public void detachView() {
        // Clearing the view makes any result still in flight stop at the null check above.
        this.view = null;
    }
}
