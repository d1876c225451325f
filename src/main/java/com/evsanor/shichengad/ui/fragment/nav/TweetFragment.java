/*
 * Shows a paged feed of threads from one forum board as tweet-style items, picking the feed, cache
 * key and refresh support from a catalog passed in the arguments. readArguments sets
 * requestCatalog and userId, initData picks cacheKey, and requestData sends SgcnApi requests whose
 * parsed pages come back to handleResult. handleResult fills the adapter, caches refreshed pages,
 * then inserts AdMob banner items and loads them one after another. Item callbacks handle
 * thumbs-up, and the shared EmojiPanelView sends replies and is scrolled into line with the tapped
 * view. The banner views are paused, resumed and destroyed along with the fragment lifecycle.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.PostResultBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.ThumbUpBean;
import com.evsanor.shichengad.bean.TweetBean;
import com.evsanor.shichengad.bean.TweetCommentBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.listener.ItemClickListener;
import com.evsanor.shichengad.listener.PostActionListener;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.main.media.image.MediaPicker;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.adapter.UserTweetAdapter;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.ScreenUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.EmojiPanelView;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.evsanor.shichengad.widget.EmptyLayout;

public class TweetFragment extends
		BaseListFragment<TweetBean> implements
			View.OnClickListener, BaseListAdapter.ItemLongClickListener, ItemClickListener {

	/**
	 * Catalog values stored under KEY_REQUEST_CATALOG; they decide what requestData loads, which
	 * cache key initData picks and whether supportsRefresh allows pull-to-refresh.
	 */
	public static final int CATALOG_NEW = 1;

	public static final int CATALOG_HOT = 2;

	public static final int CATALOG_USER = 3;

	public static final int CATALOG_FRIEND = 4;

	public static final int CATALOG_LOGIN_USER = 5;
	public static final int CATALOG_USER_ID = 6;

	/**
	 * Board id sent with every list request here and used as the target fid for new threads posted
	 * from selectImagesAndPost.
	 */
	private static final int FORUM_FID = 1344; // 版块 fid

	/**
	 * 查看指定用户时传入的用户id
	 */
	public static final String KEY_USER_ID = "BUNDLE_KEY_USER_ID";

	/**
	 * 登录用户标签
	 */
	public static final String KEY_LOGIN_USER_TAG = "BUNDLE_KEY_LOGIN_USER_TAG";

	/**
	 * 请求的catalog
	 */
	public static final String KEY_REQUEST_CATALOG = "BUNDLE_KEY_REQUEST_CATALOG";


	/**
	 * Set from the arguments in readArguments (CATALOG_NEW when there are none) and again from
	 * saved state in restoreState.
	 */
	public int requestCatalog;

	/**
	 * Read only for the USER_ID, FRIEND and USER catalogs, falling back to
	 * AccountHelper.getUserId() when the argument is absent.
	 */
	public long userId;

	public String loginUserTag;

	/**
	 * Bound by ButterKnife and shared by the reply send listener, the back-press handler and the
	 * scroll alignment helpers.
	 */
	@BindView(R.id.tweet_comment_view)
	EmojiPanelView mTweetCommentView;


	public EmojiPanelView getTweetCommentView(){
		return mTweetCommentView;
	}

	/**
	 * Cache keys picked in initData by catalog; HOT and NEW get their own key, while USER and
	 * FRIEND share one branch that chooses between the two user keys.
	 */
	public static final String CACHE_NEW_TWEET = "cache_new_tweet";
	public static final String CACHE_HOT_TWEET = "cache_hot_tweet";
	public static final String CACHE_USER_TWEET = "cache_user_tweet";
	public static final String CACHE_USER_FRIEND = "cache_user_friend";

	/**
	 * newInstance and newTweetFragment build the same arguments, carrying only the catalog.
	 */
	public static Fragment newInstance(int catalog) {
		Bundle args = new Bundle();
		args.putInt(KEY_REQUEST_CATALOG, catalog);
		Fragment fragment = new TweetFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static Fragment newTweetFragment(int catalog) {
		Bundle args = new Bundle();
		args.putInt(KEY_REQUEST_CATALOG, catalog);
		Fragment fragment = new TweetFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 查看指定用户的动弹
	 */
	public static Fragment newUserFragment(long userId,int requestCatalog,boolean isShowIdentityView) {
		// readArguments reads the user id back only for the USER_ID, FRIEND and USER catalogs;
		// other catalogs ignore it.
		Bundle args = new Bundle();
		args.putLong(KEY_USER_ID, userId);
		args.putBoolean("isShowIdentityView",isShowIdentityView);
		args.putInt(KEY_REQUEST_CATALOG,requestCatalog);
		Fragment fragment = new TweetFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 查看登录用户的动弹
	 */
	public static Fragment newLoginUserFragment(String loginUserTag) {
		// CATALOG_LOGIN_USER makes readArguments read the tag and enable the options menu, and
		// supportsRefresh returns false for it.
		Bundle args = new Bundle();
		args.putString(KEY_LOGIN_USER_TAG, loginUserTag);
		args.putInt(KEY_REQUEST_CATALOG,CATALOG_LOGIN_USER);
		Fragment fragment = new TweetFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Assigned in handleResult just before insertAdViews and loadFirstAd, and read later by the ad
	 * listeners when they pick the next slot.
	 */
	private GadSettingManager appConfig;
	/**
	 * Loads the banner at index, and when it either loads or fails, moves on to index plus the
	 * configured interval, so banners load one at a time. Example: start 3, interval 5, 14 items
	 * loads slots 3, 8 and 13, then stops because 18 is past the end.
	 */
	private void loadAdAt(final int index) {

		if (index >= adapter.getData().size()) return;

		ThreadBean item = adapter.getItem(index);
		// Throws when the slot holds no ad, so the start position and interval must match the ones
		// insertAdViews used to place the ad items.
		if (!item.isAdView())
			throw new ClassCastException("Expected item at index " + index + "不是一个admob广告");

		if (item.isAdView() && item.getAdViewList() != null
				&& item.getAdViewList().size() != 0) {
			// Only the first view in the item's ad list is loaded.
			final AdView adView = (AdView) item.getAdViewList().get(0);
			adView.setAdListener(
					new AdListener() {
						@Override
						public void onAdLoaded() {
							super.onAdLoaded();

							LogUtils.logDebug("TweetFragment", adView.toString() + ",广告已经加载成功");
							// 加载下一个
							loadAdAt(index + appConfig.getTweetFlowInterval());
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError error) {
							super.onAdFailedToLoad(error);
							LogUtils.logDebug("TweetFragment", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。" + error.getMessage());
							// 加载下一个
							loadAdAt(index + appConfig.getTweetFlowInterval());
						}
					});
			// The listener is set before loadAd, so every load result carries the chain on to the
			// next slot.
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	private void loadFirstAd(){
		loadAdAt(appConfig.getTweetFlowStartPosition());
	}
	@Override
	protected Class<TweetBean> getBeanClass() {
		return TweetBean.class;
	}

	@Override
	protected BaseListAdapter<TweetBean> createAdapter() {
		// The adapter receives this fragment both in its constructor and as comment listener,
		// which routes item taps to onItemClick.
		UserTweetAdapter adapter = new UserTweetAdapter(this);
		adapter.setCommentListener(this);
		return adapter;
	}

	@Override
	protected Type getResultType() {
		// An anonymous TypeToken subclass keeps the generic type, so Gson can parse a ResultBean
		// whose result is a page of TweetBean.
		return new TypeToken<ResultBean<PageBean<TweetBean>>>() {
		}.getType();
	}

	/**
	 * Steps from the start position by the interval and inserts an ad item in front of each slot
	 * that holds a non-ad item. Each insert grows the list by one, and the size is read again on
	 * every pass. Example: start 2, interval 4, 10 items puts ads at 2, 6 and 10 and ends with 13
	 * items. Slots that already hold an ad are skipped.
	 */
	private void insertAdViews() {
		for (int i = appConfig.getTweetFlowStartPosition();i <= adapter.getData().size(); i += appConfig.getTweetFlowInterval()) {
			ThreadBean item = adapter.getItem(i);
			if (item != null && !item.isAdView()){
				BaseAdView adView = new AdView(activity);
				// The banner fills the full width, and its height comes from the ad settings.
				adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, GadSettingManager.getInstance(activity).getTweetFlowHeight()));
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				List list = new ArrayList<>();
				list.add(adView);
				// The ad is wrapped in a TweetBean flagged as an ad view, so it can sit in the
				// same data list as real posts.
				ThreadBean  advertiseBean = new TweetBean();
				advertiseBean.setAdView(true);
				advertiseBean.setAdViewList(list);
				((BaseListAdapter) adapter).addItem(i,advertiseBean);
			}
		}
	}
	@Override
	protected boolean supportsRefresh() {
		// Pull-to-refresh is offered for every catalog except the login-user and user-id feeds.
		return requestCatalog != CATALOG_LOGIN_USER
				&& requestCatalog != CATALOG_USER_ID;
	}

	@Override
	protected void requestData() {
		super.requestData();
		// A refresh asks for page 0; a load-more uses the next page that handleResult last stored
		// in pageData.
		int pageToken = isRefresh ? 0
				: pageData.getNextpage();

		// Only the NEW and FRIEND branches call SgcnApi; both query the same board with the same
		// flags and differ only in the page number.
		switch (requestCatalog){
			case CATALOG_USER_ID:
			case CATALOG_USER:
				if (userId < 0 || userId ==0) {
					break;
				}
				break;
			case CATALOG_HOT:
				break;
			case CATALOG_NEW:
				SgcnApi.getForumThreads(FORUM_FID,true,9,false,pageToken,"1",responseHandler);
				break;
			case CATALOG_FRIEND:
				// The page is shifted by two, so a refresh fetches page 2 and each load-more asks
				// for two past the stored next page.
				SgcnApi.getForumThreads(FORUM_FID,true,9,false,pageToken+2,"1",responseHandler);
				break;
		}
	}

	@Override
	protected void handleResult(ResultBean<PageBean<TweetBean>> resultBean) {
		if (resultBean != null){
			PageBean<TweetBean> data = resultBean.getResult();
			if (data != null){
				List<TweetBean> items = data.getItems();
				// hasData is false both for a missing list and for an empty one.
				boolean hasData = items != null&&items.size()!=0;
				// The next-page cursor only moves when items arrived, so an empty page leaves it
				// unchanged.
				if (hasData)
					pageData.setNextpage(data.getNextpage());
				if (isRefresh){
					// The server time from a refreshed response is stored under "system_time".
					AppConfig.getInstance(getHostActivity()).set("system_time",
							resultBean.getTime());
					// Old banners are destroyed before clear(), because destroyAdViews only
					// reaches views that are still in the adapter's data.
					destroyAdViews();
					adapter.clear();
					((BaseRecyclerAdapter) adapter).resetCache();
					((BaseRecyclerAdapter) adapter).addNewItems(items);
					// pageData.items is replaced on refresh only; load-more pages are added to the
					// adapter alone.
					pageData.setItems(items);
					refreshLayout.setCanLoadMore(true);
					// 缓存列表
					if (isNeedCache()) {
						CacheUtils.saveList(getHostActivity(), cacheKey, items);
					}
				}else
					((BaseRecyclerAdapter) adapter).addNewItems(items);

				// An empty page switches the list to the no-more state and stops load-more; ads
				// are inserted only when items arrived.
				if (!hasData)
				{
					adapter.setState(BaseListAdapter.STATE_NO_MORE,true);
					refreshLayout.setCanLoadMore(false);
				}else {
					// 插入广告
					appConfig = GadSettingManager.getInstance(activity);
					if (appConfig.isTweetFlowOpen()){
						insertAdViews();
						loadFirstAd();
					}
				}
			}

		}

		// The count includes ad items; the content is shown whenever the adapter holds anything at
		// all.
		if (adapter.getData().size() > 0) {
			stateLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			refreshLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			// The empty-state type depends on whether this catalog supports refresh.
			stateLayout.setErrorType(supportsRefresh() ? 3 : 4);
		}
	}

	@Override
	public void retryLoad() {
		super.retryLoad();
	}

	@Override
	public void initData() {

		// cacheKey is assigned before super.initData, so it is already set for whatever that call
		// does with it.
		switch (requestCatalog){
			case CATALOG_NEW:
				cacheKey = CACHE_NEW_TWEET;
				break;
			case CATALOG_HOT:
				cacheKey = CACHE_HOT_TWEET;
				break;
			case CATALOG_FRIEND:
			case CATALOG_USER:
				cacheKey = (requestCatalog == CATALOG_USER) ? CACHE_USER_TWEET : CACHE_USER_FRIEND;
				break;
			// The login-user and user-id catalogs get no cache key.
			default:
				cacheKey = null;
				break;
		}
		super.initData();

		adapter.setItemLongClickListener(this);
		// After base setup, a USER feed with user id 0, or a FRIEND feed while logged out, shows
		// the error layout with a not-logged-in message.
		if ((userId == 0 && requestCatalog == CATALOG_USER)
				|| (!AccountHelper.isLogin() && requestCatalog == CATALOG_FRIEND)) {

			stateLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			stateLayout.setErrorMessage("未登录");
		}
	}

	@Override
	protected void readArguments(Bundle arguments) {
		super.readArguments(arguments);
		// Missing arguments fall back to the new-threads catalog.
		if (arguments != null){
			requestCatalog = arguments.getInt(
					KEY_REQUEST_CATALOG,CATALOG_NEW);
			switch (requestCatalog){
				case CATALOG_USER_ID:
				case CATALOG_FRIEND:
				case CATALOG_USER:
					userId = arguments.getLong(
							KEY_USER_ID, AccountHelper.getUserId());
					break;
				case CATALOG_LOGIN_USER:
					loginUserTag = arguments.getString(
							KEY_LOGIN_USER_TAG);
					// The options menu is turned on only for the login-user feed.
					setHasOptionsMenu(true);
					break;
			}
		}
		else {
			requestCatalog = CATALOG_NEW;
		}

	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// While hosted by MainActivity, a back press first closes a visible emoji panel and is
		// consumed; otherwise it is passed on. A handler is added on each attach.
		if (getHostActivity() instanceof MainActivity) {
			((MainActivity) getHostActivity()).addBackPressHandler(new MainActivity.BackPressHandler() {
				@Override
				public boolean handleBackPress() {
					if (mTweetCommentView != null && mTweetCommentView.isPanelVisible()) {
						mTweetCommentView.hidePanel();
						return true;
					}
					return false;
				}
			});
		}
	}

	@OnClick({R.id.floatbtn_publish})
	@Override
	public void onClick(View v) {
		// The publish button starts a new post; any other view, which here is the state layout
		// registered in setupListeners, shows the loading state and retries.
		switch (v.getId()){
			case R.id.floatbtn_publish:
				selectImagesAndPost();
				break;
			default:
				stateLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				retryLoad();
				break;
		}
	}
	/**
	 * Logged-out users are sent to login. Otherwise the picker allows up to 9 images and the
	 * camera, and the chosen paths open PostActivity as a new thread in FORUM_FID.
	 */
	public void selectImagesAndPost() {
		if (!AccountHelper.isLogin()) {
			LoginActivity.start(activity);
			return;
		}
		SelectImageActivity.show(
				activity,
				new MediaPicker.ImagePickerBuilder()
						.setHasCamera(true)
						.setSelectCount(9)
						.setCallback(new MediaPicker.ImageSelectCallback() {
							@Override
							public void doSelected(String[] newPath) {
								List<String> paths = new ArrayList<>();
								paths.addAll(Arrays.asList(newPath));
								FormPostBean newPost = new FormPostBean();
								newPost.setAction("newthread");
								newPost.setSrcImages(newPath);
								newPost.setFid(FORUM_FID);
								PostActivity.startPost(activity, newPost);
							}
						})
						.build());
	}

	/**
	 * Casts every list item to ThreadBean and destroys the first view of each ad item; it runs
	 * before a refresh clears the list and in onDestroy.
	 */
	private void destroyAdViews() {
		if (null != adapter) {
			for (Object listItemADOrFile : adapter.getData()) {
				ThreadBean listItem = (ThreadBean) listItemADOrFile;
				if (listItem.isAdView() && listItem.getAdViewList().size() > 0) {
					Object viewAd = listItem.getAdViewList().get(0);
					if (viewAd instanceof AdView)
						((AdView) viewAd).destroy();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		destroyAdViews();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Each banner is paused before the base onPause; onResume mirrors this with resume, also
		// before its base call.
		if (null != adapter) {
			for (Object listItemADOrFile : adapter.getData()) {
				ThreadBean listItem = (ThreadBean) listItemADOrFile;
				if (listItem.isAdView() && listItem.getAdViewList().size() > 0) {
					Object viewAd = listItem.getAdViewList().get(0);
					if (viewAd instanceof AdView)
						((AdView) viewAd).pause();
				}
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (null != adapter) {
			for (Object listItemADOrFile : adapter.getData()) {
				ThreadBean listItem = (ThreadBean) listItemADOrFile;
				if (listItem.isAdView() && listItem.getAdViewList().size() > 0) {
					Object viewAd = listItem.getAdViewList().get(0);
					if (viewAd instanceof AdView)
						((AdView) viewAd).resume();
				}
			}
		}
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_tweet;
	}

	@Override
	public void onPositionChanged(int position) {
		// A local thumbs-up flag blocks a repeat request for the same item.
		if (adapter.getItem(position).isThumbup()) {
			ToastUtils.showToast(activity, "您已经点过赞了");
			return;
		}
		// Sends the thread's tid; a progress dialog stays up from onStart to onFinish.
		SgcnApi.recommendThread(adapter.getItem(position).getTid(),
				"1", new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showProgressDialog(getResources().getString(R.string.loading));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							Type type = new TypeToken<ResultBean<ThumbUpBean>>() {
							}.getType();
							ResultBean<ThumbUpBean> bean = AppExecutors.createGson().fromJson(
									responseString, type);
							// On success with a positive recommend_add, the row takes the server's
							// count, is marked as liked, gets the current user appended as an
							// Author, and is redrawn.
							if (bean != null && bean.isSuccess()) {
								ThumbUpBean thumbUpBean = bean.getResult();
								if (thumbUpBean.getRecommend_add() > 0) {
									adapter.getItem(position).setThumbup_num(thumbUpBean.getRecommend_add());
									adapter.getItem(position).setThumbup(true);
									//添加到点赞列表
									Author item = new Author();
									item.setUid(AccountHelper.getUserId());
									item.setUsername(AccountHelper.getUser().getUsername());
									item.setAvatar(AccountHelper.getUser().getAvatar());
									adapter.getItem(position).addRecommend_add_list(item);
									adapter.updateItem(position);
								}
								// The toast shows the success text only when recommend_add is
								// positive.
								ToastUtils.showToast(
										activity,
										activity.getResources()
												.getString(
														thumbUpBean.getRecommend_add() > 0 ? R.string.add_thumbup_success
																: R.string.add_thumbup_faile));
							} else if (!TextUtils.isEmpty(bean.getMessage())) {
								// Known server message codes map to localized strings; any other
								// message is shown as it is.
								if(bean.getMessageStr().equals("recommend_self_disallow")){
									ToastUtils.showToastRes(activity, R.string.recommend_self_disallow);
								}else if(bean.getMessageStr().equals("recommend_duplicate")){
									ToastUtils.showToastRes(activity, R.string.recommend_duplicate);								}
								else if(bean.getMessageStr().equals("recommend_outoftimes")){
									ToastUtils.showToastRes(activity, R.string.recommend_outoftimes);								}
								else{
									ToastUtils.showToast(activity, bean.getMessage());
								}
							} else {
								ToastUtils.showToast(
										activity,
										activity.getResources().getString(R.string.add_thumbup_faile));
							}
						} catch (Exception e) {
							// Parse or processing errors go to onFailure, so the user sees the
							// same failure toast as for a network error.
							e.printStackTrace();
							onFailure(statusCode, headers, responseString, e);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						ToastUtils
								.showToast(activity, "点赞操作失败");
					}
				});
	}

	@Override
	protected void setupListeners(View contentView) {
		super.setupListeners(contentView);
		// Checks the network and login, then builds a reply for the thread at position; when a
		// specific post is being answered, its pid fills pid, repquote and reppid.
		mTweetCommentView.setOnCommentSendBtnClickListener(new PostActionListener() {
			@Override
			public void onItemAction(int position, PostBean postBean,String message) {
				if (!AppUtils.isNetworkAvailable()) {
					PrefsToastApplication.showShortToast(R.string.tip_network_error);
					return;
				}
				if (!AccountHelper.isLogin()) {
					BrowserUtils.openLogin(activity);
					return;
				}
				FormPostBean newPost = new FormPostBean();
				newPost.setAction("reply");
				newPost.setFid(adapter.getItem(position).getFid());
				newPost.setTid(adapter.getItem(position).getTid());
				if (null != postBean){
					newPost.setPid(postBean.getPid());
					newPost.setRepquote(postBean.getPid());
					newPost.setReppid(postBean.getPid());
				}
				newPost.setMessage(message);

				String comment = newPost.getMessage();
				// Empty or whitespace-only comments are rejected before any request is sent.
				if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) {
					PrefsToastApplication.showShortToast(R.string.tip_content_empty);
					return;
				}
				SgcnApi.submitPost(newPost, "1", new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showProgressDialog(getResources().getString(R.string.loading));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							Type type = new TypeToken<ResultBean<PostResultBean>>() {
							}.getType();
							ResultBean<PostResultBean> response = AppExecutors.createGson().fromJson(
									responseString, type);
							// The new comment is built locally from the current user plus the
							// server's touid and touser, appended to the row, and the input is
							// cleared and the panel hidden.
							if (response != null && response.isSuccess() && response.getResult().getPost() != null) {
								PostResultBean resultBean = response.getResult();
								TweetCommentBean item = new TweetCommentBean();
								item.setAuthor(AccountHelper.getUser().getUsername());
								item.setAuthorid(AccountHelper.getUser().getUid());
								item.setAvatar(AccountHelper.getUser().getAvatar());
								item.setMessage(message);
								item.setTouid(resultBean.getPost().getTouid());
								item.setTouser(resultBean.getPost().getTouser());
								adapter.getItem(position).addReplylist(item);
								adapter.updateItem(position);
								mTweetCommentView.clearInput();
								mTweetCommentView.hidePanel();

								// Even on this path, the toast reports success only when the
								// result's pid is positive.
								ToastUtils.showToast(
										activity,
										activity.getResources()
												.getString(resultBean.getPid() > 0 ? R.string.publish_success
														: R.string.publish_failed_hint));
							} else if (!TextUtils.isEmpty(response.getMessage())) {
								ToastUtils.showToast(
										activity, response.getMessage());
							} else {
								ToastUtils.showToast(
										activity,
										activity.getResources().getString(R.string.publish_failed_hint));
							}
						} catch (Exception e) {
							e.printStackTrace();
							onFailure(statusCode, headers, responseString, e);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						ToastUtils
								.showToast(activity, "评论失败");
					}
				});

			}
		});
		// 键盘显示状态变化时通知MainActivity
		mTweetCommentView.setOnKeyboardShowingListener(new EmojiPanelView.KeyboardShowingListener() {
			@Override
			public void onKeyboardShowing(boolean isShown) {
				// The keyboard state is passed on only when MainActivity is the host.
				if (getHostActivity() instanceof MainActivity) {
					((MainActivity) getHostActivity()).setKeyboardShowing(isShown);
				}
			}
		});
		// 点击状态布局时重新加载
		stateLayout.setOnLayoutClickListener(this);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		// Uses the same fallbacks as readArguments for catalog and user id.
		requestCatalog = savedInstanceState.getInt(
				KEY_REQUEST_CATALOG,CATALOG_NEW);
		userId = savedInstanceState.getLong(
				KEY_USER_ID, AccountHelper.getUserId());
	}

	int[] scrollLocation;
	/**
	 * Reused buffer that getAlignOffset fills with the tapped widget's window position.
	 */
	int[] commentLocation;
	int[] windowLocation;

	/**
	 * Opens the reply panel for the item, then 450 ms later scrolls the list so the tapped view
	 * lines up with the comment box, by which time replyTo has started opening the panel.
	 */
	@Override
	public void onItemClick(View view,int position, PostBean item,int locationY) {
		mTweetCommentView.replyTo(position, item);
		//让控件跟着评论框上移
		new Handler().postDelayed(() -> scrollCommentBoxToView(recyclerView,mTweetCommentView,view, 1,locationY), 450);

	}
	/**
	 * Scroll distance is the tapped widget's bottom in the window minus the comment box top.
	 * Example: widget top 1200, height 60 and box top 900 give a scroll of 360 px.
	 */
	private int getAlignOffset(EmojiPanelView comment, View commentWidget) {
		if (null == commentLocation)
			commentLocation = new int[2];

		if (null == commentWidget) return 0;
		//view 方法，获取在窗体中的位置（相对于当前窗口左上角位置）
		commentWidget.getLocationInWindow(commentLocation);
		LogUtils.logDebug("alignCommentBoxToView-commentWidgetLocation[1]",commentLocation[1]+"");
		LogUtils.logDebug("alignCommentBoxToView-commentWidget.getHeight()",commentWidget.getHeight()+"");
		return
				commentWidget != null
						? (commentLocation[1] +
						commentWidget.getHeight() -
						getCommentBoxTop(comment))
						: 0;
	}

	private int getCommentBoxTop(EmojiPanelView comment) {
		// 评论框顶部在窗口中的Y坐标
		int dd =(int) AppUtils.getScreenHeight() - mTweetCommentView.emojiHeight - (int)AppUtils.dipToPx(48) + ScreenUtils.getStatusBarHeight(activity);
		LogUtils.logDebug("alignCommentBoxToView-mKeyBoardHeight",mTweetCommentView.emojiHeight+"");
		LogUtils.logDebug("alignCommentBoxToView-dd",dd+"");
		return dd;

	}

	/**
	 * 滚动列表，使点击的控件与评论框对齐
	 */
	public View scrollCommentBoxToView(RecyclerView rl,EmojiPanelView comment, View view, int pos,int locationY) {
		// Returns null at once when the list or the comment view is missing, and returns null in
		// every other case too.
		if(null == rl || null == comment)
			return null;

		// For a TextView the offset is measured from its window position; for a LinearLayout it is
		// computed from the locationY passed in.
		if (view instanceof TextView) {
			int scrollY = getAlignOffset(comment, view);
			LogUtils.logDebug("alignCommentBoxToView-scrollY",scrollY+"");
			rl.smoothScrollBy(0, scrollY);

		} else if (view instanceof LinearLayout){
			// Example at 3x density: locationY 1500 − panel 600 − 144 + 120 − status bar 72 gives
			// a scroll of 804 px.
			int scrollY = locationY - mTweetCommentView.emojiHeight - (int)AppUtils.dipToPx(48) + (int)AppUtils.dipToPx(40) - ScreenUtils.getStatusBarHeight(activity);
			LogUtils.logDebug("alignCommentBoxToView-yOffset",scrollY+"");
			rl.smoothScrollBy(0, scrollY);
		}
		return null;
	}

	/**
	 * Long presses on items are accepted and do nothing.
	 */
	@Override
	public void onItemLongClick(int position, long id) {

	}


}
