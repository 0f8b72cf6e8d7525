/*
 * Runs a BackgroundTask through WeakAsyncTask, calling onBackground in doInBackground and
 * onWorkFinished in onPostExecute, each skipped when getRef returns null.
 */
package com.main.common.component.base;

class BackgroundTaskRunner extends WeakAsyncTask<BackgroundTask, Void, Void, Void> {

    BackgroundTaskRunner(BackgroundTask reference) {
        super(reference);
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (getRef() != null) {
            getRef().onBackground();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (getRef() != null) {
            getRef().onWorkFinished();
        }
    }
}
