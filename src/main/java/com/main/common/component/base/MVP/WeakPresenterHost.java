/*
 * Keeps the attached view only through a WeakReference, so the host does not keep it reachable.
 * attach ignores null and replaces any earlier reference. getAppContext asks the attached view for
 * its context. It falls back to the application context when no view is attached, the view was
 * collected, or the view returns null.
 */
package com.main.common.component.base.MVP;

import android.content.Context;

import com.oblefen.androidclient.DiskApplication;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有T的实例，避免持有者被强引用而无法回收。
 *
 * @param <T>
 * 传入的自定义类
 */
public abstract class WeakPresenterHost<T extends PresenterContextOwner> implements PresenterLifecycle<T> {

    private WeakReference<T> presenterRef;

    /**
     * 传入一个自定义弱引用类型的具体实例，由于其弱引用特性，当其不可达时
     * 则会被Java虚拟机自动GC。
     * @param presenter
     * 自定义的泛型类
     */
    @Override
    public void attach(T presenter) {
        if (presenter != null) {
            presenterRef = new WeakReference<T>(presenter);
        }
    }

    /**
     * 清除并释放弱引用
     * @param presenter
     * 自定义的泛型类
     */
    @Override
    public void detach(T presenter) {
        // The argument is not compared, so detaching any view clears whichever one is attached.
        if (presenterRef != null) {
            presenterRef.clear();
            presenterRef = null;
        }
    }

    /**
     * 获取实例的上下文，取不到时使用 application 的上下文
     */
    public Context getAppContext() {
        T presenter = getPresenter();
        Context context = presenter != null ? presenter.getPresenterContext() : null;
        if (context == null) {
            context = DiskApplication.getInstance().getApplicationContext();
        }

        return context;
    }

    /**
     * 获取泛型类的具体实例
     *
     * @return
     */
    protected T getPresenter() {
        return presenterRef == null ? null : presenterRef.get();
    }

    /**
     * 判断泛型类的具体实例是否存在
     * @return
     * 实例存在时为true
     */
    protected boolean isPresenterAttached() {
        return (presenterRef != null) && (presenterRef.get() != null);
    }

    /**
     * 对实例的安全转换，未attach时返回null
     * @param <AU>
     * AU是T的子类型
     * @return
     */
    public <AU extends T> AU getPresenterAs() {
        if (!isPresenterAttached()) {
            return null;
        }

        // Unchecked cast: a wrong AU shows up as a ClassCastException where the caller assigns the
        // result.
        return (AU) getPresenter();
    }
}
