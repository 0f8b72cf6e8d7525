package com.main.life.lifetime.contract;

import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.model.LifetimeDataBase;

/**
 * A presenter sink that hands each result to a callback named for what it answers: the clear of a
 * type (loadBase), the delete of chosen items (unloadBase), a page of the list (loadData) and an
 * error message (showTitle). Subclasses override the callbacks they need.
 */
public class SimpleLifetimeDelegate extends LifetimePresenterDelegate {

    @Override
    public void loadBase(LifetimeDataBase data) {
        onClearFinished(data);
    }

    @Override
    public void unloadBase(LifetimeDataBase data) {
        onDeleteFinished(data);
    }

    @Override
    public void loadData(LifeListData data) {
        onListLoaded(data);
    }

    @Override
    public void showTitle(String message) {
        onError(message);
    }

    public void onClearFinished(LifetimeDataBase result) {
    }

    public void onDeleteFinished(LifetimeDataBase result) {
    }

    public void onListLoaded(LifeListData data) {
    }

    public void onError(String message) {
    }
}
