/*
 * Wraps an AbsListView.OnScrollListener in a dynamic proxy so AutoScrollBackLayout can watch
 * scrolling. Every call on the proxy goes through invoke, which logs in debug mode and passes
 * onScroll and onScrollStateChanged to the layout's scrollListener if one is set. It then calls
 * the original listener with the same arguments.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.AbsListView;

import com.common.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class ScrollListenerProxy implements InvocationHandler {
    private AbsListView.OnScrollListener originalListener;
    final AutoScrollBackLayout scrollLayout;

    ScrollListenerProxy(AutoScrollBackLayout layout, AbsListView.OnScrollListener listener) {
        scrollLayout = layout;
        originalListener = listener;
    }

    public AbsListView.OnScrollListener createProxy() {
        // The proxy implements only OnScrollListener and uses the wrapped listener's class loader,
        // so originalListener must be non-null here.
        return (AbsListView.OnScrollListener)Proxy.newProxyInstance(originalListener.getClass().getClassLoader(),
                new Class<?>[] {AbsListView.OnScrollListener.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (scrollLayout.debug) {
            Logger.debug("AutoScrollBackLayout", "动态代理拦截  method=" + method.getName());
        }

        if (scrollLayout.scrollListener != null) {
            if ("onScroll".equals(method.getName())) {
                // onScroll's arguments are the view, first visible item, visible item count and
                // total item count, unboxed. The layout's listener sees them before the original
                // listener does.
                scrollLayout.scrollListener.onScrolled((View) args[0], (int) args[1], (int) args[2], (int) args[3]);

            } else if ("onScrollStateChanged".equals(method.getName())) {
                scrollLayout.scrollListener.onScrollStateChanged((View) args[0], (int) args[1]);
            }
        }
        // The original listener runs on every call and its return value is passed back. Object
        // methods such as equals, hashCode and toString also come through invoke and land on the
        // original listener.
        return method.invoke(originalListener, args);
    }


}
