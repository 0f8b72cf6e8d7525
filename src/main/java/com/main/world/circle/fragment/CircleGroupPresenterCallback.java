/*
 * Receives presenter results for CircleGroupFragmentA and writes them back into it. It stores the
 * presenter handed over by setPresenter and, on load, replaces the fragment's full group list and
 * redraws it. It reloads after an add, update or removal whose message reports isUploading(), and
 * other results surface as toasts carrying the message text.
 */
package com.main.world.circle.fragment;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.model.CategoryList;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.message.model.MessageBase;

class CircleGroupPresenterCallback extends CircleTopicPresenterStub {
    final CircleGroupFragmentA fragment;

    CircleGroupPresenterCallback(CircleGroupFragmentA fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setPresenter(CircleTopicView presenter) {
        // Casts and forwards to bindPresenter, so both entry points set the same fragment field.
        bindPresenter((CircleTopicView) presenter);
    }

    @Override
    public void bindPresenter(CircleTopicView presenter) {
        fragment.presenter = presenter;
    }

    @Override
    public void showMessage(String msg, int msgType) {
        ToastUtils.show(fragment.getContext(), msg, 2);
    }

    @Override
    public void onGroupListLoaded(CategoryList result) {
        if (result.isSuccess()) {
            // Clearing first prevents duplicates across reloads; the full list feeds child lookups
            // on click, while showGroups displays only a filtered subset.
            fragment.groups.clear();
            fragment.groups.addAll(result.getCategories());
            fragment.showGroups(result.getCategories());
        } else {
            ToastUtils.show(fragment.getActivity(), result.getMessage());
        }
    }

    @Override
    public void onGroupAdded(MessageBase msg) {
        // Rather than patching the list locally, a true isUploading() triggers a fresh loadGroups,
        // so the display is rebuilt from a new load.
        if (msg.isUploading()) {
            fragment.loadGroups();
        } else {
            ToastUtils.show(fragment.getActivity(), msg.getMessage());
        }

    }

    @Override
    public void onGroupUpdated(MessageBase msg) {
        if (msg.isUploading()) {
            fragment.loadGroups();
        } else {
            ToastUtils.show(fragment.getActivity(), msg.getMessage());
        }
    }

    @Override
    public void onGroupRemoved(MessageBase msg) {
        if (msg.isUploading()) {
            fragment.loadGroups();
        } else {
            ToastUtils.show(fragment.getActivity(), msg.getMessage());
        }

    }
}
