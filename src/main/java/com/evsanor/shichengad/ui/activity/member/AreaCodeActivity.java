/*
 * Lets the user pick an area code from an alphabetically indexed list and returns it to the
 * caller. start opens the screen for a result from an activity or from either fragment type.
 * initWidget loads the codes, gives them to an indexed adapter with a pinned hot header, and once
 * indexing finishes passes the same list to an embedded search fragment and hides the loading
 * layout. Typing in the search view shows that fragment and filters it, while clearing the text or
 * pressing back hides it again. Tapping an entry puts its code in the result intent under
 * EXTRA_AREA_CODE and finishes.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.bean.AreaCodeBean;
import com.evsanor.shichengad.ui.adapter.member.AreaCodeAdapter;
import com.evsanor.shichengad.ui.fragment.member.AreaCodeSearchFragment;
import com.evsanor.shichengad.utils.AreaCodeLoader;
import com.evsanor.shichengad.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

/**
 * 国家地区选择器
 *
 */

public class AreaCodeActivity extends ToolbarActivity {
    /**
     * Key of the result-intent extra that carries the chosen code as a String.
     */
    public static final String EXTRA_AREA_CODE = "quhao";

    /**
     * This is the same value start passes as its request code, so callers can match the result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 2;

    @BindView(R.id.indexableLayout)
    IndexableLayout mIndexableLayout;
    @BindView(R.id.searchview)
    SearchView mSearchView;
    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;

    private AreaCodeAdapter adapter;
    /**
     * initWidget replaces this with the loaded list, and that same list object goes to both the
     * indexed adapter and the search fragment.
     */
    private List<AreaCodeBean> areaCodes = new ArrayList<>();

    private AreaCodeSearchFragment searchFragment;

    /**
     * Each call goes to AreaCodeLoader again, so getHotAreaCodes works on a separate load from the
     * one kept in areaCodes.
     */
    private List<AreaCodeBean> loadAreaCodes() {
        return AreaCodeLoader.load(this);
    }

    /**
     * 设置搜索功能.
     */
    private void setupSearch() {
        // The fragment starts hidden so the indexed list shows until the user types.
        // searchFragment must already be looked up, which is why initWidget calls this method
        // last.
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Text made only of whitespace counts as empty, so "  " hides the fragment. The
                // isHidden checks avoid committing transactions that would change nothing.
                if (s.trim().length() > 0) {
                    if (searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                    }
                } else {
                    if (!searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
                    }
                }
                // Filtering runs on every change, including empty text, so the fragment's list
                // stays in step with the query even while it is hidden.
                searchFragment.filterList(s);
                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });
    }

    private List<AreaCodeBean> getHotAreaCodes() {
        List<AreaCodeBean> areaCodeBeans = loadAreaCodes();
        List<AreaCodeBean> areaCodeHots = new ArrayList<>();
        // Entries are scanned in loader order, so hot entries keep that order. Only codes exactly
        // equal to "86" or "65" qualify, and getAreacode must be non-null for each entry here.
        for (int i = 0; i < areaCodeBeans.size(); i++) {//获取hotAreaCode;
            AreaCodeBean areaCodeBean = areaCodeBeans.get(i);
            if (areaCodeBean.getAreacode().equals("86") || areaCodeBean.getAreacode().equals("65")) {
                areaCodeHots.add(areaCodeBean);
            }
        }
        return areaCodeHots;
    }

    public static void start(Object context){
        // Anything other than an Activity or one of the two Fragment types is ignored without
        // error.
        if (context instanceof Activity || context instanceof Fragment || context instanceof android.app.Fragment) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, AreaCodeActivity.class);
                activity.startActivityForResult(intent, 2);
            } else if (context instanceof Fragment) {
                Fragment fragment = (Fragment) context;
                android.content.Context localContext = fragment.getContext();
                // A fragment not yet attached has no context to build the intent from, so nothing
                // is started.
                if (localContext == null) {
                    return;
                }
                Intent intent = new Intent(localContext, AreaCodeActivity.class);
                // Launching through the fragment makes that fragment's own onActivityResult
                // receive the chosen code.
                fragment.startActivityForResult(intent, 2);
            } else if (context instanceof android.app.Fragment) {
                android.app.Fragment fragment = (android.app.Fragment) context;
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, AreaCodeActivity.class);
                fragment.startActivityForResult(intent, 2);
            }
        }
    }



    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        setupBackNavigation();
        // This reaches the SearchView's inner text field by the AppCompat id to set its grey text
        // and hint colours and a 13sp text size.
        if (mSearchView != null) {
            SearchView.SearchAutoComplete mSearchEdit = mSearchView.findViewById(R.id.search_src_text);
            mSearchEdit.setTextColor(getResources().getColor(R.color.grey_500));
            mSearchEdit.setHintTextColor(getResources().getColor(R.color.grey_300));
            mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        searchFragment = (AreaCodeSearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);


        mIndexableLayout.setLayoutManager(new LinearLayoutManager(this));

        // Pinyin is configured with a city-name dictionary before setDatas, so it is ready when
        // the entries are indexed.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        mIndexableLayout.setCompareMode(0);

        final IndexableAdapter<AreaCodeBean> indexAdapter = new AreaCodeAdapter(this);
        mIndexableLayout.setAdapter(indexAdapter);


        areaCodes = loadAreaCodes();
        // The search fragment and the empty layout are updated only in onFinished, so the loading
        // layout stays visible until the adapter has indexed the list.
        indexAdapter.setDatas(areaCodes, new IndexableAdapter.IndexCallback<AreaCodeBean>() {
            @Override
            public void onFinished(List<me.yokeyword.indexablerv.EntityWrapper<AreaCodeBean>> datas) {
                searchFragment.setupList(areaCodes);
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mIndexableLayout.setOverlayStyle_Center();

        indexAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<AreaCodeBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, AreaCodeBean entity) {
                // Both branches build the same result, so whatever the position, the tapped
                // entry's code is returned with RESULT_OK and the screen closes.
                if (originalPosition >= 0) {

                    Intent intent = new Intent();
                    // Concatenating with "" turns the code into a String extra.
                    intent.putExtra(EXTRA_AREA_CODE, "" + entity.getAreacode());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_AREA_CODE, "" + entity.getAreacode());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


        // Hot entries appear above the index under their own header, taken from a fresh load
        // filtered by getHotAreaCodes.
        SimpleHeaderAdapter hotHeader = new SimpleHeaderAdapter<>(indexAdapter, "热", "热门国家/地区", getHotAreaCodes());
        mIndexableLayout.addHeaderAdapter(hotHeader);
        setupSearch();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an open search by clearing the query and hiding the fragment. Only
        // a back press with no search showing leaves the screen.
        if (!searchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_areacode;
    }
}
