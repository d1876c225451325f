/*
 * View contract: receive its presenter and react to tab selection by index.
 */
package com.evsanor.shichengad.mvp;

public interface BaseView<Presenter  extends BasePresenter2>  {
    void setPresenter( Presenter presenter);
    void onTabSelected(int position);
}
