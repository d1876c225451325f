/*
 * Shows one user's forum posts as a list and splices banner ads into it. newInstance stores the
 * user id in the arguments and readArguments reads it back. requestData asks SgcnApi for that
 * user's posts, and the base class parses each reply with the type from getPageType. After each
 * page arrives, onDataLoaded inserts ad rows at fixed slots and then loads their banners one after
 * another, each finished load starting the next. The lifecycle overrides pass pause, resume and
 * destroy on to every banner held in the list, and long-click deletion is wired up only when the
 * signed-in account owns the list.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.bean.UserSpacePostBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.adapter.member.UserPostAdapter;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserPostListFragment extends BaseListFragment2<UserSpacePostBean>{
	/**
	 * Bundle key written by newInstance and read by readArguments; both must use the same key or
	 * the user id is lost.
	 */
	public final static String UID_ARG_KEY = "BUNDLE_KEY_UID";

	/**
	 * Whose posts are listed; set in readArguments, where Bundle.getLong yields 0 if the key is
	 * missing.
	 */
	private long uid;
	private int page = 1;


	/**
	 * Ad settings (enabled flag, start offset, spacing, banner height); set in initViews, with a
	 * fallback fetch in onDataLoaded.
	 */
	private GadSettingManager settings;

	public static Fragment newInstance(long uid) {
		Bundle args = new Bundle();
		args.putLong(UID_ARG_KEY, uid);
		Fragment fragment = new UserPostListFragment();
		fragment.setArguments(args);
		return fragment;
	}



	/**
	 * Loads the banner at one ad slot, and its listener moves on to the slot one interval later
	 * whether the load succeeds or fails, so banners load one at a time in list order. The chain
	 * ends once the position reaches the list size. With offset 2 and interval 5 on a 12-row list,
	 * it loads slots 3 and 8, then stops at 13.
	 */
	private void loadAdAt(final int position) {
		if (position >= adapter.getItems().size()) {
			return;
		}
		UserSpacePostBean threadBean = adapter.getItem(position);
		// Each slot passed here is expected to hold an ad row placed by insertAdViews; a post row
		// at that slot throws, which also ends the chain.
		if ( ! threadBean.isAdView()) {
			throw new ClassCastException("Expected item at index " + position + "不是一个admob广告" );
		}
		// An ad row whose list is null or empty gets no listener, so no further slot is tried
		// after it.
		if ( threadBean.isAdView() && threadBean.getAdViewList()!=null && threadBean.getAdViewList().size()!=0){
			final AdView adView = (AdView) threadBean.getAdViewList().get(0);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					LogUtils.logDebug("ThreadListFragment",""+adView.toString()+",广告已经加载成功" );
					// 广告已经加载成功，继续加载下一个。
					loadAdAt(position + settings.getAdInterval());
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError error) {
					super.onAdFailedToLoad(error);
					LogUtils.logDebug("ThreadListFragment", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。" + error.getMessage());

					// 即使当前广告无法加载，也允许后续广告加载。
					loadAdAt(position + settings.getAdInterval());
				}
			});
			final AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

	}

	private void loadNextAd() {
		loadAdAt(settings.getAdStartOffset() + 1); // Load the first ad after the configured offset.
	}

	/**
	 * Walks the same slots loadAdAt uses, from offset plus one in steps of the interval, and
	 * inserts a fresh ad row at each slot not already holding one. With offset 2, interval 5 and
	 * 10 posts: an ad goes in at 3 (size 11), another at 8 (size 12), and the loop stops at 13.
	 * Slots already holding ads are left as they are.
	 */
	private void insertAdViews() {

		// The list grows as ads are inserted, so its size is read on every pass.
		for (int index = settings.getAdStartOffset() + 1; index <= adapter.getItems().size(); index += settings.getAdInterval()) {
			UserSpacePostBean bean = adapter.getItem(index);
			if (bean != null) {
				if ( ! bean.isAdView()) {
					// Each ad slot gets its own AdView instance.
					final AdView adView = new AdView(context);
					// Full-width banner; height comes from the ad settings.
					adView.setAdSize(new AdSize(  AdSize.FULL_WIDTH , GadSettingManager.getInstance(context).getAdHeight()));
					adView.setAdUnitId("YOUR_AD_UNIT_ID");

					List<AdView> adList = new ArrayList<>();
					adList.add(adView);
					UserSpacePostBean threadBean = new UserSpacePostBean();
					threadBean.setAdView(true);
					threadBean.setAdViewList(adList);

					// Inserting shifts every later row down by one, so slot positions count rows
					// in the combined list of posts and ads.
					adapter.addItem(index,threadBean);
				}
			}
		}
	}

	@Override
	protected BaseListAdapter<UserSpacePostBean> createAdapter() {
		return new UserPostAdapter(context);
	}

	@Override
	protected Type getPageType() {
		return new TypeToken<ResultBean<PageBean<UserSpacePostBean>>>(){}.getType();
	}

	@Override
	protected void requestData() {
		super.requestData();
		// A refresh starts again at page 1; otherwise the page number is the next page recorded in
		// pageBean.
		page = isRefreshing ? 1 : pageBean.getNextpage();
		SgcnApi.getSpacePosts(uid, page,  "1", responseHandler);
	}


	@Override
	protected void onDataLoaded(ResultBean<PageBean<UserSpacePostBean>> bean) {
		// The base class handles the page first. Ads are added only when enabled and the page held
		// at least one item, and the load chain then starts from the first slot.
		super.onDataLoaded(bean);
		if(settings==null)
		{
			settings = GadSettingManager.getInstance(context);
		}
		if(settings.isAdEnabled() && bean.getResult().getItems().size()>0){
			insertAdViews();
			loadNextAd();

		}
	}

	@Override
	public void initData() {
		super.initData();

		// Deletion is offered only when the signed-in user is the owner of this list.
		if(AccountHelper.isLogin() && AccountHelper.getUserId() == uid){
			adapter.setItemLongClickListener(new BaseListAdapter.ItemLongClickListener() {
				@Override
				public void onItemLongClick(int position, long id) {
					final UserSpacePostBean post = adapter.getItem(position);
					if (post == null) return;
					DialogUtils.getConfirmDialog(context, "温馨提示", "确定删除该帖子？", "删除", "取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// position is the row that was long-clicked when the dialog
									// was opened.
									deletePost(post.getTid(), position);
								}
							}).show();
				}
			});
		}



	}

	private void deletePost(long tid, final int position) {
		// fid and pid are taken from the row at position and tid from the caller; the handler from
		// removeOnSuccess is tied to that same position.
		SgcnApi.deletePost(adapter.getItem(position).getFid(), tid, adapter.getItem(position).getPid(), "1", removeOnSuccess(position));
	}


	@Override
	protected void readArguments(Bundle arguments) {
		super.readArguments(arguments);
		uid = arguments.getLong(UID_ARG_KEY);
	}

	@Override
	public void onDestroy() {
		// Destroys each banner before the base class tears down; the instanceof check guards the
		// cast.
		if (adapter !=null ) {
			for (UserSpacePostBean bean : adapter.getItems()) {
				if (bean.isAdView() && bean.getAdViewList().size()>0 && bean.getAdViewList().get(0) instanceof AdView) {
					final AdView adView = (AdView) bean.getAdViewList().get(0);
					adView.destroy();
				}
			}
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(int position, long id) {
		UserSpacePostBean bean = adapter.getItem(position);
		// Null rows are ignored; other rows open the thread at this post using its tid and pid.
		if (bean == null)return;
		Viewthread2Activity.startByPid(getActivity(),bean.getTid(),bean.getPid());
	}

	@Override
	public void onPause() {
		//同时暂停
		if(adapter!=null){
			for(UserSpacePostBean bean:adapter.getItems()) {
				if (bean.isAdView() && bean.getAdViewList().size()>0 && bean.getAdViewList().get(0) instanceof AdView) {
					final AdView adView = (AdView) bean.getAdViewList().get(0);
					adView.pause();
				}
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		//同时继续
		if(adapter!=null){
			for(UserSpacePostBean bean:adapter.getItems()){
				if (bean.isAdView() && bean.getAdViewList().size()>0 && bean.getAdViewList().get(0) instanceof AdView) {
					final AdView adView = (AdView) bean.getAdViewList().get(0);
					adView.resume();
				}
			}
		}
		super.onResume();
	}



	@Override
	protected boolean isRefreshEnabled() {
		// Reported as off to the base class, as is load-more below.
		return false;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		// Settings are fetched once the views exist; onDataLoaded fetches them again if it runs
		// while this is still null.
		settings = GadSettingManager.getInstance(context);
	}
}
