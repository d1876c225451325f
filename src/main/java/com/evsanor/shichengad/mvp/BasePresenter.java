/*
 * Presenter contract that adds refresh and page-loading requests to the marker interface.
 */
package com.evsanor.shichengad.mvp;

public interface BasePresenter extends BasePresenter2 {

    void refresh();
    void loadMore();
}
