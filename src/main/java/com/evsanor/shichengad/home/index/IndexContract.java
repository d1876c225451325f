/*
 * Declares the home index screen: a list view of threads that can also show an update time and hot
 * keywords, and a presenter that loads from cache, loads hot keywords and exposes the last index
 * page it parsed.
 */
package com.evsanor.shichengad.home.index;

import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.page.PageInfoIndexBean;
import com.evsanor.shichengad.mvp.BasePresenter;
import com.evsanor.shichengad.mvp.BaseListView;

import java.util.List;

public interface IndexContract {

    interface View2 extends BaseListView<Presenter, ThreadBean> {
        void showUpdateTime(String time);

        void showHotKeywords(List<HotKeywordBean> result);
    }

    interface Presenter extends BasePresenter {

        void loadCache();

        void loadHotKeywords();

        PageInfoIndexBean getPageInfo();
    }
}
