/*
 * Shows the home feed of threads with an index header, a fading action bar and feed ads spliced
 * into the list. The presenter delivers data through setItems and appendItems. Those two calls
 * insert ad placeholder items every configured interval and then load the ads one after another,
 * each load starting only when the previous one finishes or fails. Scrolling drives the action
 * bar's alpha and switches it between a solid bar and a top layout. The ad views living in the
 * items follow the fragment's pause, resume and destroy calls.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.listener.RefreshListener;
import com.evsanor.shichengad.infoindex.InfoIndexHeaderView;
import com.evsanor.shichengad.mvp.BaseListFragment;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.home.index.IndexContract;
import com.evsanor.shichengad.home.index.IndexPresenterImpl;
import com.evsanor.shichengad.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.adapter.ThreadListAdapter;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ScreenUtils;
import com.evsanor.shichengad.widget.CustomActionBar;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.HotSearchView;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseListFragment<IndexContract.Presenter, ThreadBean> implements IndexContract.View2
, View.OnClickListener, RefreshListener {
	@BindView(R.id.viewStatusBar)
	View mStatusBar;
	@BindView(R.id.btn_search)
	ImageButton mIbSearch;

	private CustomActionBar actionBar;
	private HotSearchView hotKeywordHeader;
	private InfoIndexHeaderView infoIndexHeader;

	/**
	 * Real status bar height in pixels, applied to the action bar once it becomes solid.
	 */
	private int statusBarHeight;
	/**
	 * Top offset applied to the action bar while the list is at its top, computed in
	 * initStatusBar.
	 */
	private int toolbarTopInset;
	/**
	 * Tracks which bar layout is applied so each transition runs once per crossing instead of on
	 * every scroll event.
	 */
	private boolean isBarOpaque;
	private int bannerHeight;
	private AutoTransition barTransition;
	protected EmptyLayout errorLayout;
	private GadSettingManager appSettings;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_info;
	}

	@Override
	protected BaseListAdapter<ThreadBean> createAdapter() {
		// Three columns once setupViews has created the header, otherwise two.
		int numColumns = infoIndexHeader != null ? 3 : 2;
		return new ThreadListAdapter(context, numColumns, 1);
	}

	@Override
	protected void setupAfterAdapter() {
		// The list stays hidden behind a loading state until setItems first delivers data and
		// makes it visible.
		errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		refreshLayout.setVisibility(View.GONE);
		adapter.setHeaderView(infoIndexHeader);
		adapter.setSystemTime(AppConfig.getInstance(getHostActivity()).get("system_time"));
		refreshLayout.setBottomCount(2);
		if (presenter != null) {
			presenter.loadCache();
		}
	}

	@Override
	protected void setupViews() {
		infoIndexHeader = new InfoIndexHeaderView(context);
	}

	@Override
	protected void initViews(View view) {
		new IndexPresenterImpl(this);
		errorLayout = view.findViewById(R.id.error_layout);
		errorLayout.setOnLayoutClickListener(this);
		actionBar = view.findViewById(R.id.customActionBar);
		actionBar.setVisibility(View.GONE);
		// The base setup runs only after errorLayout and actionBar are assigned, because later
		// steps here use both.
		super.initViews(view);
		//这部分ui为沉浸式
		if (BaseActivity.statusBarFallback) {
			mStatusBar.setBackgroundColor(getResources().getColor(R.color.status_bar_color));
		}
		initStatusBar();
		// The bar starts fully transparent over the banner; mutate keeps the alpha change from
		// affecting other users of the same drawable.
		actionBar.getBackground().mutate().setAlpha(0);
		recyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// The banner height is read on every scroll, so changes in the header's banner are
				// picked up.
				bannerHeight = InfoIndexHeaderView.getTopBannerHeight();
				updateActionBarAlpha();
				// Reaching the banner height makes the bar solid. Scrolling fully back to offset 0
				// restores the top layout, and positions in between keep whichever layout is
				// already applied.
				if (recyclerView.computeVerticalScrollOffset() >= bannerHeight && !isBarOpaque) {
					applySolidBar();
					isBarOpaque = true;
				} else if (recyclerView.computeVerticalScrollOffset() <= 0 && isBarOpaque) {
					resetBarToTop();
					isBarOpaque = false;
				}
			}
		});
		appSettings = GadSettingManager.getInstance(context);
		//启动信息流界面日志
		Bundle bundle = new Bundle();
		bundle.putString("method", "");
		analytics.logEvent("android_infoindex", bundle);
	}
	private void insertAdsIntoList() {
		// The size is re-read on each pass, so inserted ads lengthen the loop. With start 3 and
		// interval 5, ads go at 5, 10, 15 and so on. The inclusive bound lets an ad be appended at
		// the end, which is why a null item is tolerated below.
		for (int i = appSettings.getInfoindexFlowStartPosition() + 2; i <= adapter.getItems().size(); i += appSettings.getInfoindexFlowInterval()) {
			ThreadBean topic = adapter.getItem(i);
			// Positions that already hold an ad are skipped, so rescanning after appendItems does
			// not duplicate earlier ads.
			if (topic != null && !topic.isAdView()) {
				//Admob信息流广告
				AdView adView = new AdView(context);
				adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, GadSettingManager.getInstance(context)
						.getInfoindexFlowHeight()));
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				List list = new ArrayList<>();
				list.add(adView);
				ThreadBean adThread = new ThreadBean();
				adThread.setAdView(true);
				adThread.setAdViewList(list);
				adapter.addItem(i, adThread);
			}
		}
	}
	@Override
	public void onTabSelected(int position) {
		super.onTabSelected(position);
		if (adapter.getCount() == 0) {
			errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			errorLayout.setErrorMessage(getResources().getString(position));
		}
	}

	@Override
	public void showHotKeywords(List<HotKeywordBean> keywordList) {
		this.setHotKeywords(keywordList);
	}

	@Override
	protected void onItemSelected(ThreadBean data, int position) {

	}

	private void setupCenterView() {
		hotKeywordHeader = new HotSearchView(getHostActivity());
		hotKeywordHeader.init();
		actionBar.setStatusBarHeight(toolbarTopInset);
		actionBar.setCustomCenterView(hotKeywordHeader);
	}

	private void updateActionBarAlpha() {
		// Alpha grows with the scroll offset over the banner height minus the bar height, capped
		// at 1. With a 600px banner, a 150px bar and a 225px offset, alpha is 225/450 = 0.5,
		// giving 127 of 255.
		float alpha = Math.min(1f, recyclerView.computeVerticalScrollOffset() / (bannerHeight - actionBar.getHeight() * 1f));
		actionBar.getBackground().mutate().setAlpha((int) (alpha * 255));
	}

	void beginBarTransition(ViewGroup root) {
		barTransition = new AutoTransition();
		barTransition.setDuration(300);
		TransitionManager.beginDelayedTransition(root, barTransition);
	}

	// Loads the ad at the given position and, once it finishes or fails, the next one in the feed
	private void loadAdAt(final int position) {
		// Past the end of the list the chain of ad loads stops.
		if (position >= adapter.getItems().size()) return;
		ThreadBean item = adapter.getItem(position);
		// Positions reached here are the ones insertAdsIntoList filled, so a non-ad item at such a
		// position raises the exception below.
		if (item.isAdView()) {
			if (item.isAdView() && item.getAdViewList() != null && item.getAdViewList().size() != 0) {
				AdView adView = (AdView) item.getAdViewList().get(0);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						// Whether the ad fails or loads, the next ad one interval further on is
						// requested, so ads load one at a time.
						loadAdAt(position + appSettings.getInfoindexFlowInterval());
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						loadAdAt(position + appSettings.getInfoindexFlowInterval());
					}
				});
				adView.loadAd(new AdRequest.Builder().build());
			}
		} else {
			throw new ClassCastException("Expected item at index " + position + "不是一个admob广告");
		}
	}

	private void loadFirstAd() {
		// Matches the first position used by insertAdsIntoList.
		int index = appSettings.getInfoindexFlowStartPosition() + 2;
		loadAdAt(index);
	}

	private void resetBarToTop() {
		actionBar.setStatusBarHeight(toolbarTopInset);
		beginBarTransition(actionBar);
		actionBar.setBottomLineVisible(false);
	}

	private void applySolidBar() {
		actionBar.setStatusBarHeight(statusBarHeight);
		beginBarTransition(actionBar);
		actionBar.setBottomLineVisible(true);
	}

	protected void initStatusBar() {
		actionBar.clearBackground();
		statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
		// The top offset is half the difference between 160dp in pixels and the converted
		// dimension resource.
		toolbarTopInset = (int) (AppUtils.dipToPx(160) - AppUtils.dipToPx(getResources(),getResources().getDimension(R.dimen.dimenPx40))) / 2;
		setupCenterView();
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
	}

	@Override
	public void setItems(List<ThreadBean> items) {
		// Ads in the old items are destroyed before the list is replaced, because the new items no
		// longer reference them.
		destroyAdViews();
		super.setItems(items);
		infoIndexHeader.setData(presenter.getPageInfo());
		// Only the first delivered list reveals the bar and the list and hides the loading layout.
		if (refreshLayout.getVisibility() == View.GONE) {
			actionBar.setVisibility(View.VISIBLE);
			errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			refreshLayout.setVisibility(View.VISIBLE);
		}
		// The settings may still be null if data arrives before initViews has stored them.
		if (appSettings == null) {
			appSettings = GadSettingManager.getInstance(context);
		}
		if ( appSettings.isInfoindexFlowOpen() && items.size() > 0) {
			insertAdsIntoList();
			// The load chain restarts from the first ad position each time.
			loadFirstAd();
		}
	}

	@Override
	public void showUpdateTime(String updateTime) {

	}

	public void openPostOrLogin() {
		if (!AccountHelper.isLogin()) {
			LoginActivity.start(context);
		} else {
			PostSelectForumActivity.startWithMode(context, 1);
		}
	}

	public void setHotKeywords(List<HotKeywordBean> keywordList) {
		if (keywordList != null && !keywordList.isEmpty()) {
			int length = keywordList.size();
			// Null entries are dropped before passing the list to the header. A null or empty list
			// leaves the current keywords unchanged.
			java.util.ArrayList<HotKeywordBean> holder = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				HotKeywordBean hotKeywordBean = keywordList.get(i);
				if (hotKeywordBean != null) {
					holder.add(hotKeywordBean);
				}
			}
			hotKeywordHeader.setScrollList(holder);
		}
	}

	@Override
	public void onRefreshing() {
		if (this.presenter != null) {
			// The loading state is shown only when a presenter exists to perform the refresh.
			adapter.setState(BaseListAdapter.STATE_LOADING, true);
			this.presenter.refresh();
		}
	}

	private void destroyAdViews() {
		if (adapter != null) {
			for (ThreadBean topic : adapter.getItems()) {
				// Only the first element of each ad item's list is treated as its ad view.
				if (topic.isAdView() && topic.getAdViewList().size() > 0 && topic.getAdViewList().get(0) instanceof AdView) {
					((AdView) topic.getAdViewList().get(0)).destroy();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		destroyAdViews();
		if (infoIndexHeader != null) {
			infoIndexHeader.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adapter != null) {
			for (ThreadBean topic : adapter.getItems()) {
				if (topic.isAdView() && topic.getAdViewList().size() > 0 && topic.getAdViewList().get(0) instanceof AdView) {
					((AdView) topic.getAdViewList().get(0)).pause();
				}
			}
		}
		if (infoIndexHeader != null) {
			infoIndexHeader.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (adapter != null) {
			for (ThreadBean topic : adapter.getItems()) {
				if (topic.isAdView() && topic.getAdViewList().size() > 0 && topic.getAdViewList().get(0) instanceof AdView) {
					((AdView) topic.getAdViewList().get(0)).resume();
				}
			}
		}
		if (infoIndexHeader != null) {
			infoIndexHeader.onResume();
		}
		super.onResume();
	}

	@Override
	protected void initData() {
		super.initData();
		presenter.loadHotKeywords();
	}

	@Override
	public void appendItems(List<ThreadBean> items) {
		// Appended items reuse the same insertion and load chain. The earlier ads are kept, and
		// their positions are skipped during insertion.
		super.appendItems(items);
		if (appSettings == null) {
			appSettings = GadSettingManager.getInstance(context);
		}
		if (appSettings.isInfoindexFlowOpen() && items.size() > 0) {
			insertAdsIntoList();
			loadFirstAd();
		}
	}

	@Override
	@OnClick(R.id.btn_search)
	public void onClick(View v) {
		int viewId = v.getId();
		// Any view other than the search button reaches here through the error layout's click
		// listener and triggers a retry via onLoadMore.
		if (viewId != R.id.btn_search) {
			this.errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			this.onLoadMore();
		} else {
			SearchActivity.start(context);
		}
	}

	@Override
	public void onRefresh() {

	}
}
