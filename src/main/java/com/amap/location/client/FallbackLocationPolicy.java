/*
 * Implements LocationPolicy by forwarding each call to the public delegate field when it is set,
 * and returning fixed defaults otherwise. With no delegate the policy is enabled, with zero delay,
 * not background, retry count 6, max count 8, priority 10, level 5, capacity 100, a null package
 * list and caching off.
 */
package com.amap.location.client;

public class FallbackLocationPolicy implements LocationPolicy {
    /**
     * LocationManager2.init assigns this when it creates the policy; setting it back to null
     * restores the defaults below.
     */
    public LocationPolicy delegate;

    @Override
    public boolean isEnabled() {
        if (delegate != null) {
            return delegate.isEnabled();
        }
        return true;
    }

    @Override
    public long getDelayMillis() {
        if (delegate != null) {
            return delegate.getDelayMillis();
        }
        return 0L;
    }

    @Override
    public boolean isBackground() {
        if (delegate != null) {
            return delegate.isBackground();
        }
        return false;
    }

    @Override
    public int getRetryCount() {
        if (delegate != null) {
            return delegate.getRetryCount();
        }
        return 6;
    }

    @Override
    public int getMaxCount() {
        if (delegate != null) {
            return delegate.getMaxCount();
        }
        return 8;
    }

    @Override
    public String[] getPackages() {
        if (delegate != null) {
            return delegate.getPackages();
        }
        // A null list here makes ProviderGateway read the config's providerPackages instead.
        return null;
    }

    @Override
    public int getPriority() {
        if (delegate != null) {
            return delegate.getPriority();
        }
        return 10;
    }

    @Override
    public int getLevel() {
        if (delegate != null) {
            return delegate.getLevel();
        }
        return 5;
    }

    @Override
    public int getCapacity() {
        if (delegate != null) {
            return delegate.getCapacity();
        }
        return 100;
    }

    @Override
    public boolean isCacheEnabled() {
        if (delegate != null) {
            return delegate.isCacheEnabled();
        }
        return false;
    }
}
