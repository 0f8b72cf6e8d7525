/*
 * Base share fragment that connects itself to a share presenter. onActivityCreated builds a
 * SharePresenterImpl with this view and a ShareRepository, but does not store it. The presenter
 * field is assigned only through setPresenter or bindPresenter, and getPresenter and onDestroyView
 * throw an uninitialised-property error if that never happened. findCachedView keeps found child
 * views by id, and onDestroyView clears that cache after releasing the presenter.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.file.model.DataStringModel;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.PidModel;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.model.ReceivePermissionModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.model.StringMapModel;
import com.main.disk.file.file.presenter.FileSendService;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.view2.FileSendView;
import com.main.disk.file.file.view2.FileTransferView;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Base for share fragments. It gives no-op FileSendView callbacks for subclasses to override, but
 * onSendEvent(StringMapModel) and onSendError throw NotImplementedError. getLayoutResource returns
 * getLayoutId(), 0 here, so subclasses supply their own layout.
 */
public class FileBaseShareFragment extends BaseFragment implements FileSendView {

    /**
     * Null until bindPresenter runs, and every read through getPresenter or onDestroyView throws
     * while it is null.
     */
    protected FileTransferView presenter;

    @Override
    public void setPresenter(FileTransferView presenter) {
        bindPresenter(presenter);
    }

    @Override
    public int getLayoutResource() {
        return getLayoutId();
    }

    /**
     * The layout of the share screen; subclasses return theirs.
     */
    public int getLayoutId() {
        return 0;
    }

    public void bindPresenter(FileTransferView presenter) {
        // A null presenter throws at once instead of being stored.
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter == null) {
            // This call throws, so release is never reached with a null presenter.
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.release();
        // The cache is cleared so views from the destroyed hierarchy are not returned after the
        // view is created again.
        clearViewCache();
    }

    protected final FileTransferView getPresenter() {
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // throwNpe throws when the fragment has no activity, so the check below only sees a
            // non-null value.
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // The new instance is not kept here; presenter is filled only if setPresenter is called on
        // this view.
        new SharePresenterImpl((FileSendView) this, (FileSendService) new ShareRepository(activity));
    }

    /**
     * Maps view ids (boxed Integers) to views. It is created on first lookup.
     */
    private HashMap viewCache;

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A cached null counts as a miss, so the root view is searched again. Before the fragment
        // has a view, this returns null and caches nothing.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            // Whatever findViewById returns is cached, null included, and a null entry is looked
            // up again on the next call.
            viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onSendEvent(BaseRxModel model) {
        // Even the default handlers throw on a null model.
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(FileSendModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(ShareDetailModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(ReceiveCodeListModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(PidModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(ReceiveCodeModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(ReceivePermissionModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(DataStringModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendEvent(StringMapModel model) {
        // A subclass that receives this callback must override it without calling super, or it
        // throws.
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default not implemented
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void onSendError(ReceiveCodeModel model) {
        // As with onSendEvent(StringMapModel), an override must not call super.
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default not implemented
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void onSendChange(BaseRxModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
    }

    @Override
    public void onSendChange(FileSendModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendChange(ReceiveCodeListModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendChange(ReceiveCodeModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendUpdate(FileSendModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendUpdate(ReceiveCodeModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendRemove(FileSendModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    @Override
    public void onSendRemove(ReceiveCodeModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // default
    }

    public void clearViewCache() {
        // The map itself stays, so later lookups refill it.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
