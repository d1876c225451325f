/*
 * Callbacks a presenter uses to replace, append, show loading and finish loading a list.
 */
package com.evsanor.shichengad.mvp;

import java.util.List;

public interface BaseListView<Presenter extends BasePresenter,M> extends BaseView<Presenter> {
    void setItems(List<M> items);
    void showLoading();
    void appendItems(List<M> items);
    void onComplete();
}
