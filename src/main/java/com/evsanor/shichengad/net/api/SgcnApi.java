/*
 * Builds and sends every server request the app makes, each as one static method with no shared
 * state beyond two constants. Most methods fill a string map whose "module" and "file" entries
 * pick the server endpoint, add that endpoint's arguments, put "version" last, and pass the map to
 * HttpClientHelper.request. The three upload methods instead fill RequestParams with the same
 * module/file keys plus a file and call HttpClientHelper.upload, while fetchUrl and downloadFile
 * hand a URL straight to HttpClientHelper. Results arrive only through the caller's handler;
 * nothing is returned. Optional arguments are usually sent only when positive or non-empty.
 */
package com.evsanor.shichengad.net.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.bean.ChatUploadBean;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;
import com.evsanor.shichengad.bean.PageSearchBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.net.HttpClientHelper;
import com.evsanor.shichengad.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>concept:</b><br/>
 * 接口管理器<br/>
 * <b>function:</b><br/>
 * <br/>
 * app的所有接口将由此处发出<br/>
 */
public class SgcnApi {
	public static final  String REGIST_ACTION="regist";
	
	/**
	 * Sent by sendFeedback as the "platform" field, so every feedback report from this client
	 * carries the value 2.
	 */
	public static final int PLATFORM_ID = 2;
	//获取用户的空间帖子（分页）
	public static void getSpacePosts(long uid,int page,String version,TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
	    HashMap<String,String> hashMap=new HashMap<String,String>();
	    // The module/file pair selects the server handler; every other entry is an argument to
	    // that handler.
	    hashMap.put("module", "home");
	    hashMap.put("file", "space_post");
	    hashMap.put("uid", String.valueOf(uid));
	    // Page is sent even when zero or negative. getForumThreads and the other methods that test
	    // page>0 leave the key out in that case instead.
	    hashMap.put("page", String.valueOf(page));
	    hashMap.put("version", version);
	    HttpClientHelper.request(hashMap, handler);
	}
	//获取用户的空间日志（分页）
	public static void getSpaceThreads(long uid, int page, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "space_thread");
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取版块的主题（分页）
	public static void getForumThreads(int fid, boolean isGetAttachs,
			int attachsNum, boolean needDisplayOrder, int page,
			String version, AsyncHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "forumdisplay");
		hashMap.put("fid", String.valueOf(fid));
		// attachs_num travels only together with attachs=1, so attachsNum is ignored when
		// isGetAttachs is false.
		if(isGetAttachs){
			hashMap.put("attachs", "1");
			hashMap.put("attachs_num", String.valueOf(attachsNum));
		}
		if(needDisplayOrder){
			hashMap.put("need_displayorder", "1");
		}
		// A page of 0 or below leaves "page" out of the request entirely rather than sending 0.
		if(page>0){
			hashMap.put("page", String.valueOf(page));
		}	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取有主题过滤的版块的主题（分页）
		public static void getFilteredForumThreads(int fid, boolean isGetAttachs,
				int attachsNum, boolean needDisplayOrder,List<GoodsFilterResultBean> filterList, int page,
				String version, AsyncHttpResponseHandler handler) {
			HashMap<String,String> hashMap=new HashMap<String,String>();
			hashMap.put("module", "forum");
			hashMap.put("file", "forumdisplay");
			hashMap.put("fid", String.valueOf(fid));
			if(isGetAttachs){
				hashMap.put("attachs", "1");
				hashMap.put("attachs_num", String.valueOf(attachsNum));
			}
			if(needDisplayOrder){
				hashMap.put("need_displayorder", "1");
			}
			// Filter entries are written after the fixed keys, so a filter whose key is "fid" or
			// "attachs" replaces that fixed value. "page" and "version" are put later and win over
			// a filter of the same name. A null or empty list sends no filter keys and no
			// searchsort.
			if(filterList!=null&&filterList.size()>0){
				boolean isNeedSearchSort=false;
				for(int i=0;i<filterList.size();i++){
					// Entries whose value is "-1" are skipped altogether. A null value throws
					// NullPointerException here, because equals is called on it.
					if(!filterList.get(i).getValue().equals("-1")) {
						hashMap.put(filterList.get(i).getKey(),filterList.get(i).getValue());
						// Any kept key other than filter, orderby or typeid marks the request as
						// needing searchsort. Example: typeid=5 plus area=3 gives searchsort=1,
						// while typeid=5 plus orderby=dateline alone sends no searchsort.
						if(!filterList.get(i).getKey().equals("filter")&&!filterList.get(i).getKey().equals("orderby")&&!filterList.get(i).getKey().equals("typeid")){
							isNeedSearchSort=true;
						}
					}
				}
				// searchsort is added at most once, however many qualifying filters were kept.
				if(isNeedSearchSort){
					hashMap.put("searchsort", "1");
				}
			}
			if(page>0){
				hashMap.put("page", String.valueOf(page));
			}	
			hashMap.put("version", version);
			HttpClientHelper.request(hashMap, handler);
		}
	//获取用户的听众（分页）
	public static void getFollowers(long uid, int page, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "follower");
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取用户听的人（分页）
	public static void getFollowing(long uid, int page, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "following");
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取热点关键字
	public static void getHotKeywords(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_hot_keyword");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/**
	 * Skips the module/file map: the url is passed unchanged to HttpClientHelper.fetch, and the
	 * response goes to handler.
	 */
	public static void fetchUrl(String url, String api,TextHttpResponseHandler handler) {
		HttpClientHelper.fetch(url,handler);
	}

	//获取首页更多推荐
	public static void getAppIndexRecommend(int gid, boolean isGetAttachs,
			int attachsNum, boolean needDisplayOrder,List<GoodsFilterResultBean> filterList, int page,
			String version, AsyncHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_app_index_recommand");
		// The gid argument is sent under the key "catid".
		hashMap.put("catid",String.valueOf(gid));
		if(isGetAttachs){
			hashMap.put("attachs", "1");
			hashMap.put("attachs_num", String.valueOf(attachsNum));
		}
		if(page>0){
			hashMap.put("page", String.valueOf(page));
		}	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取首页的分类信息
	public static void getInfoIndex(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "info_index");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取首页信息栏的最新内容（分页）
	public static void getInfoNewList(int page,String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_info_newlist");
		// Page is sent unconditionally here, including 0.
		hashMap.put("page", String.valueOf(page));	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取通告（公告、通知）
	public static void getNotices(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_notice");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取与某用户的短消息（分页）
	public static void getPrivateMessages(long toUid, int page,
			String version, TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "pm_view");
		hashMap.put("touid", String.valueOf(toUid));
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/**
	 * Each id is sent only when positive, so a new thread with only fid set sends fid alone. A
	 * positive pid is sent twice, as pid and as repquote; for example pid 88 gives pid=88 and
	 * repquote=88.
	 */
	public static void getPostPreview(FormPostBean post,
			String version, TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "post_pre");
		hashMap.put("action", post.getAction());
		if(post.getFid()>0){
			hashMap.put("fid", String.valueOf(post.getFid()));
		}
		if(post.getTid()>0){
			hashMap.put("tid", String.valueOf(post.getTid()));
		}
		if(post.getSortid()>0){
			hashMap.put("sortid",String.valueOf(post.getSortid()));
		}
		if(post.getPid()>0){
			hashMap.put("pid", String.valueOf(post.getPid()));
			hashMap.put("repquote", String.valueOf(post.getPid()));
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取版块的快速搜索列表
	public static void getQuickSearchByType(int type,List<GoodsFilterResultBean> filterList,
			String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_quicksearchlist_type");
		// The type argument is sent as "fid".
		hashMap.put("fid", String.valueOf(type));
		// Uses the same filter rules as getFilteredForumThreads: "-1" values are dropped, and any
		// key beyond filter/orderby/typeid adds searchsort=1. There is no page key, and version is
		// written after the filters.
		if(filterList!=null&&filterList.size()>0){
			boolean isNeedSearchSort=false;
			for(int i=0;i<filterList.size();i++){
				if(!filterList.get(i).getValue().equals("-1")) {
					hashMap.put(filterList.get(i).getKey(),filterList.get(i).getValue());
					if(!filterList.get(i).getKey().equals("filter")&&!filterList.get(i).getKey().equals("orderby")&&!filterList.get(i).getKey().equals("typeid")){
						isNeedSearchSort=true;
					}
				}
			}
			if(isNeedSearchSort){
				hashMap.put("searchsort", "1");
			}
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);

	}
	/*
	 * 获取搜索id，orderby为空时不传
	 */
	public static void searchForum(String mod,String orderby,String keyword,String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "search_forum");
		hashMap.put("act", "get_searchid");
		// TextUtils.isEmpty is true for both null and "", so either value omits orderby. mod,
		// srchtxt and searchsubmit are always sent.
		if(!TextUtils.isEmpty(orderby)){
			hashMap.put("orderby", orderby);
		}
		hashMap.put("mod",mod);
		hashMap.put("searchsubmit", "yes");
		hashMap.put("srchtxt", keyword);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//搜索会员
	public static void searchUsers(String keyword, int page,
			String version, TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "search_user");
		hashMap.put("searchsubmit", "yes");
		// String concatenation turns a null keyword into the text "null" rather than dropping the
		// key.
		hashMap.put("username", ""+keyword);
		hashMap.put("page", String.valueOf(page));	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取设置
	public static void getSettings(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_settings");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取帖子信息
	public static void getThreadPosts(long tid, int page, long pid,
			int ordertype, long authorid, String version,
			AsyncHttpResponseHandler handler) {

		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "viewthread");
		hashMap.put("tid", String.valueOf(tid));
		// Each optional filter is sent only when positive. For example, ordertype 0 is omitted and
		// ordertype 1 is sent, and authorid 0 returns all authors' posts in the same request
		// shape.
		if(page>0){
			hashMap.put("page", String.valueOf(page));
		}
		if(pid>0){
			hashMap.put("pid", String.valueOf(pid));
		}
		if(ordertype>0){
			hashMap.put("ordertype", String.valueOf(ordertype));
		}
		if(authorid>0){
			hashMap.put("authorid", String.valueOf(authorid));
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/**
	 * Calls the same viewthread endpoint as getThreadPosts, but carries only tid and an optional
	 * page, with no pid, ordertype or authorid.
	 */
	public static void getThread(long tid, int page, String version,
								 AsyncHttpResponseHandler handler) {

		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "viewthread");
		hashMap.put("tid", String.valueOf(tid));
		if(page>0){
			hashMap.put("page", String.valueOf(page));
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取帖子信息2
	public static void getThreadPosts2(long tid, int page, long pid,
			int ordertype, long authorid, String version,
			AsyncHttpResponseHandler handler) {

		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		// Differs from getThreadPosts only in the endpoint file name; the optional keys follow the
		// same greater-than-zero rules.
		hashMap.put("file", "viewthread2");
		hashMap.put("tid", String.valueOf(tid));
		if(page>0){
			hashMap.put("page", String.valueOf(page));
		}
		if(pid>0){
			hashMap.put("pid", String.valueOf(pid));
		}
		if(ordertype>0){
			hashMap.put("ordertype", String.valueOf(ordertype));
		}
		if(authorid>0){
			hashMap.put("authorid", String.valueOf(authorid));
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取用户的好友列表（分页）
	public static void getFriendList(long uid, int page, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "friend_list");
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("page", String.valueOf(page));	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//根据用户id获取用户信息
	public static void getProfile(long uid, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "profile");
		// With uid 0 or below no user key is sent, so the map equals the one getMyProfile builds.
		if(uid>0){
			hashMap.put("uid", String.valueOf(uid));
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//根据用户id或用户名获取用户信息
	public static void getProfileByUser(UserBean user, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "profile");
		// uid takes precedence. username is used only when uid is 0 or below and the name is
		// non-empty, and with neither the request carries no user key. A null user throws
		// NullPointerException at getUid().
		if(user.getUid()>0){
			hashMap.put("uid", String.valueOf(user.getUid()));
		}else if(!TextUtils.isEmpty(user.getUsername())){
			hashMap.put("username", user.getUsername());
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取当前用户信息
	public static void getMyProfile(String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "profile");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}  
	//获取用户空间的公告数据
	public static void getSpaceNotices(int page, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "space_notice_list");
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//检测Email
	public static void checkEmail(String email, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "ajax_checkemail");
		hashMap.put("email", email);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取短消息
	public static void getPrivateMessageList(int page,String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "pm_list");
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//检测验证密码
	public static void checkPassword(String oldPassword, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "ajax_checkpassword");
		hashMap.put("password", oldPassword);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//获取最新发布的不同版块主题列表（分页）
	public static void getNewThreadsByGroup(String group,int page,String version,
									 AsyncHttpResponseHandler handler) {

		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "newthread_by_distinct_fid");
		// group is sent as given, even when null. Page is omitted unless positive.
		hashMap.put("group",group);
		if(page>0){
			hashMap.put("page", String.valueOf(page));
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//检测用户名
	public static void checkUsername(String username,String version,
								   TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "ajax_checkusername");
		hashMap.put("username", username);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 登陆
	 */
	public static void login(String loginfield, String username,
			String password,String mobilepre,Map<String, String> token,String login_type,String openid,String unionid,String sina_uid,
			String version, TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		
		hashMap.put("module", "member");
		hashMap.put("file", "login");
		// loginfield, username and password are always put, even when null. Every later field is
		// optional.
		hashMap.put("loginfield", loginfield);
		hashMap.put("username", username);
		hashMap.put("password", password);
		if(!TextUtils.isEmpty(mobilepre)){
			hashMap.put("mobilepre", mobilepre);
		}
		// The token map is serialized by Gson into JSON object text; for example a map with
		// openid=x becomes {"openid":"x"}. A null token leaves the key out.
		if(token!=null){
			hashMap.put("token",new Gson().toJson(token));
		}
		// Each social-login field is added only when non-empty, so a plain password login sends
		// none of them.
		if(!TextUtils.isEmpty(login_type)){
			hashMap.put("login_type",login_type);
		}
		if(!TextUtils.isEmpty(openid)){
			hashMap.put("openid",openid);
		}
		if(!TextUtils.isEmpty(unionid)){
			hashMap.put("unionid",unionid);
		}
		if(!TextUtils.isEmpty(sina_uid)){
			hashMap.put("sina_uid",sina_uid);
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	
	public static void checkBindInfo(String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "check_bind_info_by_uid");			
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	
	public static void loginTencent(Map<String, String> token,String version,TextHttpResponseHandler handler){
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();	
		hashMap.put("module", "extends");
		hashMap.put("file", "login_tencent");
		// Unlike login, there is no null check here. Gson serializes a null token as the text
		// null, so the key is always present. loginWechat and loginWeibo below follow the same
		// pattern.
		hashMap.put("token",new Gson().toJson(token));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	public static void loginWechat(Map<String, String> token,String version,TextHttpResponseHandler handler){
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();	
		hashMap.put("module", "extends");
		hashMap.put("file", "login_wechat");
		hashMap.put("token",new Gson().toJson(token));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	public static void loginWeibo(Map<String, String> token,String version,TextHttpResponseHandler handler){
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();	
		hashMap.put("module", "extends");
		hashMap.put("file", "login_weibo");
		hashMap.put("token",new Gson().toJson(token));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/**
	 * 检测视屏的地址是否有效
	 * @param url
	 * @param version
	 * @param handler
	 */
	public static void checkVideoUrl(String url, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();	
		hashMap.put("module", "extends");
		hashMap.put("file", "check_videourl");	
		// The url is passed as a plain parameter; the validity check is left to the server.
		hashMap.put("url", url);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//清除通知
	public static void clearNotices(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "clear_notice");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//删除短消息
	public static void deletePrivateMessage(long toUid, long pmid, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "pm_delete");
		hashMap.put("touid", String.valueOf(toUid));
		// pmid is sent under the key "deletepm_pmid", and the other party is identified by touid.
		hashMap.put("deletepm_pmid", String.valueOf(pmid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//删除附件
	public static void deleteAttachment(int fid,long tid,long pid,long aid,String version,
			AsyncHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "delete_attach_by_aid");
		// All four ids are sent unconditionally, including zeros, so the caller must supply the
		// full fid/tid/pid/aid chain.
		hashMap.put("fid", String.valueOf(fid));
		hashMap.put("tid", String.valueOf(tid));
		hashMap.put("pid", String.valueOf(pid));
		hashMap.put("aid", String.valueOf(aid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//发送短消息
	public static void sendPrivateMessage(long uid,long pmid,String message,String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "pm_send");
		hashMap.put("uid", String.valueOf(uid));
		// uid and pmid are both sent as given, even when zero.
		hashMap.put("pmid", String.valueOf(pmid));
		hashMap.put("message", message);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//删除回帖
	public static void deletePost(int fid,long tid,long pid,String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		// Deletion goes through the "topicadmin" module rather than "forum", with fid, tid and pid
		// all sent.
		hashMap.put("module", "topicadmin");
		hashMap.put("file", "delpost");
		hashMap.put("fid", String.valueOf(fid));
		hashMap.put("tid", String.valueOf(tid));
		hashMap.put("pid", String.valueOf(pid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/**
	 * 解除绑定
	 * @param version
	 * @param handler
	 */
	public static void unbindTencent(long uid,String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();	
		hashMap.put("module", "extends");
		hashMap.put("file", "unbind_tencent");
		// The same uid key is used by unbindWechat and unbindGoogle.
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	public static void unbindWechat(long uid,String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();	
		hashMap.put("module", "extends");
		hashMap.put("file", "unbind_wechat");
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	public static void unbindWeibo(long uid,String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();	
		hashMap.put("module", "extends");
		hashMap.put("file", "unbind_weibo");
		// The uid argument is sent under the key "sina_uid", unlike the other unbind methods,
		// which use "uid".
		hashMap.put("sina_uid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 注册
	 * token不为空时以json形式提交，login_type为空时不传
	 */
	public static void register(String user, String passo,
			String pass2, String email, String mobilepre,String mobile,String mobilecode,
			Map<String, String> token,String login_type,String version, TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "register");
		hashMap.put("username", user);
		hashMap.put("password", passo);
		hashMap.put("password2", pass2);
		hashMap.put("email",email);
		// The mobile fields are always put, even when null or empty. The token and login_type
		// handling matches putSocialLogin: JSON when the token is non-null, login_type only when
		// non-empty.
		hashMap.put("mobilepre",mobilepre);
		hashMap.put("mobile",mobile);
		hashMap.put("mobilecode", mobilecode);
		if(token!=null){
			hashMap.put("token", new Gson().toJson(token));
		}
		if(!TextUtils.isEmpty(login_type)){
			hashMap.put("login_type", login_type);
		}	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);		
	}
	public static void addFollow(long uid,String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "follow_add");
		// The followed user is sent as "fuid"; deleteFollow uses the same key.
		hashMap.put("fuid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/**
	 * 检测更新
	 * @param version
	 * @param handler
	 */
	public static void checkUpdate(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "check_update");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 举报
	 */
	public static void report(String rtype,long rid,int fid,long tid,String url,String message,
			String version, TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "misc");
		hashMap.put("file", "report");
		// Every report field is sent unconditionally, with ids converted to decimal text.
		hashMap.put("rtype", rtype);
		hashMap.put("rid", String.valueOf(rid));
		hashMap.put("fid", String.valueOf(fid));
		hashMap.put("tid", String.valueOf(tid));
		hashMap.put("url", url);
		hashMap.put("message", message);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	public static void deleteFollow(long uid,String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "follow_delete");
		hashMap.put("fuid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取搜索结果：
	 * kw为关键字，orderby为排序字段，ascdesc为排序顺序
	 */
	public static void getSearchResults(PageSearchBean.SearchIdBean search,int page,String mod, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "search_forum");	
		hashMap.put("act","get_list");	
		// ascdesc travels only with a non-empty orderby. For example, orderby=dateline with
		// ascdesc=desc sends both, while an empty orderby drops both even if ascdesc is set.
		if(!TextUtils.isEmpty(search.getOrderby())){
			hashMap.put("orderby", search.getOrderby());
			hashMap.put("ascdesc", search.getAscdesc());
		}
		
		hashMap.put("searchsubmit", "yes");	
		// Concatenation converts searchid to text whatever its type.
		hashMap.put("searchid", ""+search.getSearchid());
		hashMap.put("kw",search.getKw());
		hashMap.put("mod", mod);
		hashMap.put("page",String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);	
	}
	/*
	 * 取回密码
	 */
	public static void retrievePassword(String email,String username,String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "lostpasswd");	
		// Both email and username are sent, even when one of them is null.
		hashMap.put("email", email);
		hashMap.put("username", username);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);	
	}
	public static void sendSmsCode(String mobilePre,String phone,String type,String version,TextHttpResponseHandler handler)
	{
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module",  "member");
		hashMap.put("file","send_smscode");
		hashMap.put("phone",phone);
		hashMap.put("mobilepre",mobilePre);
		
		hashMap.put("type", type);
		// randnum is a fresh double in [0, 1000000) written as text, so successive calls differ.
		// For example, Math.random() returning 0.25 gives "250000.0".
		hashMap.put("randnum",""+Math.random()*1000000);		
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//添加好友
	public static void addFriend(long uid, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "friend_add");
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//推荐帖子
	public static void recommendThread(long tid, String version,
			AsyncHttpResponseHandler handler) {

		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "recommend");
		hashMap.put("tid", String.valueOf(tid));

		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	//删除好友
	public static void deleteFriend(long uid, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "friend_delete");
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取广告
	 */
	public static void getAdById(int advid, String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_ad_by_id");
		hashMap.put("advid", String.valueOf(advid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取admob设置
	 */
	public static void getAdmobSettings(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_admob_settings");	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取广告列表
	 */
	public static void getAdListByType(long typeid,int page, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_advlist_by_typeid");	
		hashMap.put("typeid", String.valueOf(typeid));
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);	
	}
	/*
	 * 上传头像
	 */
	public static void uploadAvatar(File imagePath,String version,
			TextHttpResponseHandler handler) {
		// A null File throws NullPointerException from getAbsolutePath before this check runs. An
		// empty path throws with the given message.
		if (TextUtils.isEmpty(imagePath.getAbsolutePath())) {
            throw new NullPointerException("imagePath is not null.");
        }
		RequestParams params =new RequestParams();
		
		// Fixed auth fields go into RequestParams ahead of module and file, because uploads go
		// through HttpClientHelper.upload instead of the string map.
		params.put("oauth_token", "testkey");
		params.put("oauth_signature", "testsecret");
		
	    params.put("module","home");
	    params.put("file", "uploadavatar");
		// If the file cannot be opened, the stack trace is printed and the request is still
		// uploaded without Filedata.
		try {
			params.put("Filedata", imagePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    params.put("version", version);
		HttpClientHelper.upload(params, handler);
	}
	/*
	 * 获取默认广告（advid为20）
	 */
	public static void getDefaultAd(String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_ad_by_id");
		// The ad id is hard-wired to 20, so this matches getAdById(20, version, handler).
		hashMap.put("advid", String.valueOf(20));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
		
	}
	/*
	 * 上传聊天文件
	 */
	public static void uploadChatFile(ChatUploadBean bean,String version,
			TextHttpResponseHandler handler) {
		
        // A missing file throws NullPointerException with the path in the message, so no request
        // is sent for it.
        if (!new File(bean.getFilePath()).exists()) {
            throw new NullPointerException("filepath:"+bean.getFilePath()+" is not null.");
        }
		RequestParams params =new RequestParams();
		
		params.put("oauth_token", "testkey");
		params.put("oauth_signature", "testsecret");	
	    params.put("module",  "extends");
	    params.put("file", "upload_chat");
		// chattype, touid and seconds are inside the same try block, so a FileNotFoundException
		// from Filedata skips all three. Version is still added and the upload still runs.
		try {
			params.put("Filedata", new File(bean.getFilePath()));
			params.put("chattype", bean.getType());
			params.put("touid", String.valueOf(bean.getTouid()));
			params.put("seconds", String.valueOf(bean.getSeconds())); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    params.put("version", version);
		HttpClientHelper.upload(params, handler);
		
	}
	public static void getDiscoverCategories(String version,
			AsyncHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_discover_categorys");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	public static void uploadForumImage(String imagePath,int fid,String version,
			AsyncHttpResponseHandler handler) {
		// Both null and "" throw here, before any parameters are built.
		if (TextUtils.isEmpty(imagePath)) {
            throw new NullPointerException("imagePath is not null.");
        }
		RequestParams params =new RequestParams();
		
		params.put("oauth_token", "testkey");
		params.put("oauth_signature", "testsecret");
		
	    params.put("module", "forum");
	    params.put("file", "upload");
	    // fid goes in as an int; RequestParams converts it to its text form.
	    params.put("fid",fid);
		try {
			params.put("Filedata", new File(imagePath));
		} catch (FileNotFoundException e) {
			// When the file is missing, the failure is delivered to the handler with status 0 and
			// no body, and return prevents the upload.
			handler.sendFailureMessage(0, null, null, e);
			return;
		}
	    params.put("version", version);
		HttpClientHelper.upload(params, handler);
		
	}
	/*
	 * 增加或删除收藏，如果favid>0，则为收藏的id，需要执行删除收藏
	 */
	public static void updateFavorite(long id,String type,long favid,String version,
			AsyncHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		// favid picks the operation. For example, favid 12 deletes favorite 12 and ignores id and
		// type, while favid 0 adds dataid=id with the given type.
		if(favid>0){
			hashMap.put("file", "favorite_delete");
			hashMap.put("favid", String.valueOf(favid));
			hashMap.put("deletesubmit", "yes");
		}else{
			hashMap.put("file", "favorite_add");
			hashMap.put("dataid", String.valueOf(id));
			hashMap.put("type", type);
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取用户的收藏（分页）
	 */
	public static void getSpaceFavorites(long uid, int page, String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "home");
		hashMap.put("file", "space_favorite");
		hashMap.put("uid", String.valueOf(uid));
		// Page is sent unconditionally, like the other space list calls.
		hashMap.put("page", String.valueOf(page));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取分类
	 */
	public static void getCategories(String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "get_category");
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取群组
	 * 
	 */
	public static void getForumGroup(int gid, String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		hashMap.put("file", "forum_group");
		// gid is always sent, even when zero.
		hashMap.put("gid", String.valueOf(gid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取首页的分类和版块列表
	 * 
	 */
	public static void getForumIndex(String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "forum_index");	
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);	
	}
	//删除主题
	public static void deleteThread(int fid,long tid,long pid,String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "topicadmin");
		hashMap.put("file", "moderate");	
		// Moderation is requested through the moderate endpoint with operations=delete, identified
		// by fid and tid.
		hashMap.put("operations", "delete");
		hashMap.put("fid", String.valueOf(fid));
		hashMap.put("tid",  String.valueOf(tid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);	
	}
	//发送反馈建议
	public static void sendFeedback(int errorType, String message, String attachment,
			String api_server,String location,String version,
			TextHttpResponseHandler handler) {
		RequestParams params =new RequestParams();
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "feedback");	
		// platform comes from PLATFORM_ID, and error_type is the numeric errorType as text.
		hashMap.put("platform",String.valueOf(PLATFORM_ID));
		hashMap.put("error_type", String.valueOf(errorType));
		hashMap.put("message", message);//message 提交反馈的内容
		hashMap.put("attachments", attachment);//attachments 上传的附件的 URL 地址
		// app_version is a fixed literal independent of the version argument, so both keys are
		// sent side by side.
		hashMap.put("app_version","2.3.52 (210702614)");
		hashMap.put("api_server",api_server);//api_server 用户请求的 API URL 地址
		hashMap.put("location", location);//用户出错的语句位置
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);	
	}
	//下载文件
	public static void downloadFile(String url,String action,FileAsyncHttpResponseHandler handler) {
		// Passes the url unchanged to HttpClientHelper.download, and file progress and the result
		// arrive through the FileAsyncHttpResponseHandler.
		HttpClientHelper.download(url,handler);
	}
	/*
	 * 发帖或回帖，file为post的action
	 */
	public static void submitPost(FormPostBean post,String version,
			TextHttpResponseHandler handler) {
		// Logs the whole post, including subject and message, at debug level before the map is
		// built.
		LogUtils.logDebug("SgcnApi->formpost:",post.toString());
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "forum");
		// The post's action names the server file, so one method covers both new threads and
		// replies.
		hashMap.put("file", post.getAction());	
		hashMap.put("mobiletype", "2");
		// Unlike getPostPreview, fid, tid and pid are sent even when zero.
		hashMap.put("fid",String.valueOf(post.getFid()));
		hashMap.put("tid",String.valueOf(post.getTid()));
		hashMap.put("pid",String.valueOf(post.getPid()));
		// repquote is put twice. The later put with getRepquote() replaces this pid value, because
		// a HashMap keeps one value per key.
		hashMap.put("repquote",String.valueOf(post.getPid()));
		hashMap.put("formhash", post.getFormhash());
		hashMap.put("posttime",String.valueOf(post.getPosttime()));
		hashMap.put("subject", post.getSubject());
		hashMap.put("message", post.getMessage());
		
		// allowlocal=1 is sent only with a non-empty location, so the two keys appear together or
		// not at all.
		if(!TextUtils.isEmpty(post.getLocation())){
			hashMap.put("allowlocal","1");
			hashMap.put("location",post.getLocation());
		} 
		

		hashMap.put("attachids", post.getAttachids());
		
		hashMap.put("noticeauthor",post.getNoticeauthor());
		hashMap.put("noticetrimstr",post.getNoticetrimstr());
		hashMap.put("noticeauthormsg",post.getNoticeauthormsg());
		hashMap.put("allownoticeauthor",String.valueOf(post.getAllownoticeauthor()));
	
		hashMap.put("typeid",String.valueOf(post.getTypeid()));
		hashMap.put("sortid",String.valueOf(post.getSortid()));
		hashMap.put("reppid",String.valueOf(post.getReppid()));
		hashMap.put("repquote",String.valueOf(post.getRepquote()));
		hashMap.put("synctosina",String.valueOf(post.getSynctosina()));
		// The option list is serialized as JSON text. A null list is sent as the text null, not
		// left out.
		hashMap.put("typeoption",new Gson().toJson(post.getOptionlist()));
		
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 注册第一步：向手机号发送验证码
	 * token不为空时以json形式提交，login_type为空时不传（同register）
	 */
	public static void sendRegisterSmsCode(String mobilepre, String mobile, Map<String, String> token,
			String login_type, String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "register_step1");
		hashMap.put("mobilepre", mobilepre);
		hashMap.put("mobile", mobile);
		// The shared helper adds token JSON and login_type under the same conditions register uses
		// inline.
		putSocialLogin(hashMap, token, login_type);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 注册第二步：校验短信验证码
	 */
	public static void registerStep2(String mobilepre, String mobile, String mobilecode, Map<String, String> token,
			String login_type, String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "register_step2");
		hashMap.put("mobilepre", mobilepre);
		hashMap.put("mobile", mobile);
		// The SMS code received after step 1 is submitted together with the same mobile number.
		hashMap.put("mobilecode", mobilecode);
		putSocialLogin(hashMap, token, login_type);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 注册第三步：校验密码和邮箱（验证码再次提交）
	 */
	public static void registerStep3(String mobilepre, String mobile, String mobilecode, String password,
			String password2, String email, Map<String, String> token, String login_type, String version,
			TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "register_step3");
		hashMap.put("mobilepre", mobilepre);
		hashMap.put("mobile", mobile);
		hashMap.put("mobilecode", mobilecode);
		// The code is submitted again together with the passwords and email, so step 3 carries
		// every field from step 2.
		hashMap.put("password", password);
		hashMap.put("password2", password2);
		hashMap.put("email", email);
		putSocialLogin(hashMap, token, login_type);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/**
	 * Mutates the caller's map in place. A null token or an empty login_type leaves the matching
	 * key absent rather than blank.
	 */
	private static void putSocialLogin(HashMap<String,String> hashMap, Map<String, String> token, String login_type) {
		if(token!=null){
			hashMap.put("token", new Gson().toJson(token));
		}
		if(!TextUtils.isEmpty(login_type)){
			hashMap.put("login_type", login_type);
		}
	}
	/*
	 * 绑定手机号（已登录用户）。回复不带ResultBean外壳：{code, message}，code为3表示绑定成功。
	 * extraParams不为空时，其中每一项作为额外参数提交。
	 */
	public static void bindMobile(String password, String mobilepre, String mobile, String mobilecode,
			Map<String, String> extraParams, String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "member");
		hashMap.put("file", "bind_mobile");
		hashMap.put("password", password);
		hashMap.put("mobilepre", mobilepre);
		hashMap.put("mobile", mobile);
		hashMap.put("mobilecode", mobilecode);
		// Extra entries are merged after the fixed keys, so a key such as "password" or "file" in
		// extraParams replaces the fixed value. version is put afterwards and always wins.
		if(extraParams!=null){
			hashMap.putAll(extraParams);
		}
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 绑定Google账号：account中的每一项（id, name, photo, idToken, sub）作为参数提交
	 */
	public static void bindGoogle(Map<String, String> account, String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "bind_google");
		// A null account throws NullPointerException from putAll. Its keys can replace module or
		// file, but version is written last.
		hashMap.putAll(account);
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	public static void unbindGoogle(long uid, String version, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "extends");
		hashMap.put("file", "unbind_google");
		// The Google binding is removed by uid, under the same key as unbindTencent and
		// unbindWechat.
		hashMap.put("uid", String.valueOf(uid));
		hashMap.put("version", version);
		HttpClientHelper.request(hashMap, handler);
	}
	/*
	 * 获取门户文章
	 */
	public static void getPortalArticle(long aid, String catid, TextHttpResponseHandler handler) {
		HashMap<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("module", "portal");
		hashMap.put("file", "view_article");
		hashMap.put("aid", String.valueOf(aid));
		hashMap.put("catid", catid);
		// There is no version argument here; the request always sends version=1, and catid is
		// passed as given.
		hashMap.put("version", "1");
		HttpClientHelper.request(hashMap, handler);
	}

}
