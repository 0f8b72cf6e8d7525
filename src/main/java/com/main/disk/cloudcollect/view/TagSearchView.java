/*
 * Adds no methods; through NewsEditPresenter it only marks a view as an MvpView.
 */
package com.main.disk.cloudcollect.view;

public interface TagSearchView extends NewsEditPresenter {
}
