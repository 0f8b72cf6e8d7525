/*
 * Passes the BaseApplication given to the constructor up to WeakRunnable and, in its onRun hook,
 * calls runApplicationTask() on the application it receives.
 */
package com.main.common.component.base;

/***
 * 弱引用持有 BaseApplication 的任务
 */

class ApplicationTask extends WeakRunnable<BaseApplication> {

    public ApplicationTask(BaseApplication tefChecker) {
        super(tefChecker);
    }

    @Override
    public void onRun(BaseApplication baseApplication) {
        baseApplication.runApplicationTask();
    }
}
