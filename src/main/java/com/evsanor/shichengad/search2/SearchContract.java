/*
 * Defines the contract between the search screen and its presenter. The presenter runs a search
 * for a type and keyword. The view receives results, appended pages, empty or error states tagged
 * with a page number, and a completion call.
 */
package com.evsanor.shichengad.search2;

import com.evsanor.shichengad.bean.PageSearchBean;
import com.evsanor.shichengad.mvp.BasePresenter2;
import com.evsanor.shichengad.mvp.BaseView;

interface SearchContract {
    interface View2 extends BaseView<Presenter> {

        void showEmptyResult(int page);

        void showSearchResult(PageSearchBean searchBean);

        void appendSearchResult(PageSearchBean searchBean);

        void showErrorHint(int page, int resId);

        void showErrorMessage(int page, String message);

        void showKeyword(String keyword);

        void onComplete();
        void setLoadingVisibility(int hint_loading);
    }
    interface Presenter extends BasePresenter2 {
        void search(String type, String keyword);
    }
}
