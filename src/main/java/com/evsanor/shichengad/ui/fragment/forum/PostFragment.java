/*
 * Runs the editor screen for new forum threads, replies and edits, acting as the view side of
 * PostContract while a PostOperator created in onAttach does the loading, sending and draft work.
 * The presenter calls showPrePost with the server's editor data. That method replaces formPostBean
 * and fills the subject, body, thread-type spinner and the option rows that are built at runtime,
 * then binds the presenter again to the new bean. Text watchers and option listeners write user
 * input into formPostBean, which is the state read on send. Two ad areas are loaded in initData:
 * an image carousel fed by SgcnApi and a Google Mobile Ads banner that follows the fragment's
 * pause, resume and destroy.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActionBarActivity;
import com.evsanor.shichengad.bean.AdBean;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.OptionBean;
import com.evsanor.shichengad.bean.PageForumPrePostBean;
import com.evsanor.shichengad.bean.PostResultBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.forum.post.PostContract;
import com.evsanor.shichengad.forum.post.PostOperator;
import com.evsanor.shichengad.forum.post.PostQueueStore;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.banner.BannerImageLoader;
import com.evsanor.shichengad.ui.activity.forum.PostChoosePoiActivity;
import com.evsanor.shichengad.ui.activity.member.UserSelectFriendsActivity;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.utils.UrlRouter;
import com.evsanor.shichengad.widget.LinkPatterns;
import com.evsanor.shichengad.widget.RichEditText;
import com.evsanor.shichengad.widget.SWebView;
import com.evsanor.shichengad.widget.ToastUtils;
import com.evsanor.shichengad.widget.TweetPicturesPreviewer;
import com.evsanor.shichengad.widget.topic.TopicInputHandler;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;

import net.oschina.common.adapter.TextWatcherAdapter;

/**
 * 发帖和回帖的编辑框
 */
public class PostFragment extends BaseFragment
        implements View.OnClickListener, PostContract.View2 {

    /**
     * Form state that gets sent. It comes from the fragment arguments in onAttach, is replaced by
     * the server's postinfo in showPrePost, and is changed in place by the editor listeners. The
     * presenter reaches it through bind and getPostBean.
     */
    private FormPostBean formPostBean;
    /**
     * Created in onAttach and bound twice: first to the argument bean, then again in showPrePost
     * to the bean loaded from the server.
     */
    private PostContract.Presenter presenter;

    @BindView(R.id.icon_back)
    View mIconBack;
    @BindView(R.id.icon_send)
    ImageView mIconSend;
    /**
     * Body editor. Its watcher copies each change into formPostBean.setMessage and sets whether
     * the send icon is enabled.
     */
    @BindView(R.id.edit_content)
    RichEditText mEditContent;
    /**
     * Picture previewer. Its paths are what getPictures reports, and its insert callback writes
     * attachment tags into mEditContent.
     */
    @BindView(R.id.recycler_images)
    TweetPicturesPreviewer mLayImages;
    @BindView(R.id.tv_navtitle)
    TextView mNavtitle;
    @BindView(R.id.et_subject)
    EditText mEditSubject;
    @BindView(R.id.ll_subject)
    LinearLayout mLinerSubject;
    @BindView(R.id.ll_threadtypes)
    LinearLayout mLinerThreadTypes;
    @BindView(R.id.ll_content_title)
    LinearLayout mLinerContentTitle;
    @BindView(R.id.view_title_top_line)
    View mTitleTopLine;
    @BindView(R.id.spinner_threadtypes)
    Spinner mSpinnerThreadtypes;
    /**
     * buildOptionViews fills this container with one inflated row per forum option, plus
     * description rows. The wrapper around it is hidden when the forum has no options.
     */
    @BindView(R.id.layout_option)
    LinearLayout mLayoutOptions;
    @BindView(R.id.layout_option_wraper)
    LinearLayout mLayoutOptionsWraper;
    @BindView(R.id.info_ad_banner)
    Banner mAdBanner;
    @BindView(R.id.ll_info_banner)
    LinearLayout mLLInfoBanner;
    /**
     * Hidden in initViews unless the forum id is 1344, and hidden in showPrePost for edits.
     */
    @BindView(R.id.ll_location)
    LinearLayout mLinerLocation;/*发帖地址*/
    @BindView(R.id.tv_address)
    TextView mTvAdress;
    @BindView(R.id.iv_del_address)
    ImageView mIvDelAdress;
    @BindView(R.id.layout_scroll)
    ScrollView mScrollView;
    /**
     * Holds the AdView made by setupGadBanner. It is emptied and hidden when the ad fails to load
     * or the setting is off.
     */
    @BindView(R.id.ll_gad_banner)
    LinearLayout mLLGADBanner;
    @BindView(R.id.img_insert_video_on_editor)
    ImageView mIvInsertVideo;

    @BindView(R.id.tv_subject_required)
    TextView mTvSubjectRequired;
    @BindView(R.id.tv_threadtypes_required)
    TextView mTvThreadtypesRequired;
    private int pageIndex;
    private long postId;
    private long threadId;
    /**
     * Set from the returned coordinates in onActivityResult and cleared by the delete icon. It
     * ignores the placeholder place name.
     */
    private boolean hasLocation = false;/*是否有位置*/
    private String latitude;/*维度*/
    private String longitude;/*经度*/
    private String poiName;/*名称*/
    /**
     * Editor data from the server, set in showPrePost and saved under the key mbean so
     * restoreState can bring it back.
     */
    private PageForumPrePostBean prePostData;
    /**
     * Picture paths carried in by the argument bean. They are kept here until showPrePost hands
     * them to presenter.onPicturesChanged.
     */
    private String[] srcImages;/*发帖图片*/
    /**
     * Set true by showPrePost and saved across recreation. initData uses it to skip
     * presenter.onDetach once data is present.
     */
    private boolean hasLoadedData = false;
    /**
     * Time of the last accepted click. onClick compares against it to drop taps that come less
     * than 500 ms apart.
     */
    private long lastClickTime;
    /**
     * Stays null unless the post banner setting is on, so the lifecycle methods check for null
     * before pause, resume and destroy.
     */
    private AdView adView;
    /**
     * Obtained in initViews. getClipboardUrl dereferences it, so that method must not run before
     * the views are set up.
     */
    private ClipboardManager clipboardManager;

    @Override
    public PostContract.Presenter getPresenter() {
        return this.presenter;
    }

    /**
     * A null bean clears the stored draft queue. Any other bean is saved there. The fragment's own
     * formPostBean is not changed.
     */
    @Override
    public void showDraft(FormPostBean formPostBean) {
        if(formPostBean==null){
            PostQueueStore.clear(context);
        }
        else{
            PostQueueStore.save(context, formPostBean);
        }
    }

    /**
     * Returns PostQueueStore's pictures directory for the current context, so callers of this
     * contract method receive that path.
     */
    @Override
    public String getTitle() {
        return PostQueueStore.getPicturesDir(context);
    }


    /**
     * A non-empty argument is wrapped as [video]...[/video] and placed at the cursor through
     * insertText. Null or empty input is ignored.
     */
    @Override
    public void setTitle(String title) {
        if(title != null && title.length() > 0) {
            insertText("[video]"+title+"[/video]");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post;
    }

    /**
     * Returns true in every case, without checking the forum or the account.
     */
    @Override
    public boolean isAnonymous() {
        return true;
    }


    /**
     * Shows the notice block and fills its title from noticetrimstr. The title is the text between
     * the first [color=#999999] and the first [/color] when both appear in that order; otherwise
     * it is the whole string. For example, "[color=#999999]Rules[/color] more" gives "Rules".
     */
    public void showNotice(){
        showView(R.id.lay_about);
        String noticetrimstr = this.formPostBean.getNoticetrimstr();
        if(noticetrimstr != null && !TextUtils.isEmpty(noticetrimstr)) {
            String color0 = "[color=#999999]";
            int index = noticetrimstr.indexOf(color0);
            String color1 = "[/color]";
            int index2 = noticetrimstr.indexOf(color1);
            // The closing tag must start at or after the end of the opening tag. If the closing
            // tag came first, substring would get a negative range and throw, so the whole notice
            // is used instead.
            String title = (index >= 0 && index2 >= index + color0.length()) ? noticetrimstr.substring(index+color0.length(), index2) : noticetrimstr;
            TextView texttitle = (TextView) findView(R.id.txt_about_title);
            texttitle.setText(title);
        }
        if(this.formPostBean.getNoticeauthormsg() != null && !TextUtils.isEmpty(this.formPostBean.getNoticeauthormsg())) {
            TextView contenttitle = (TextView) findView(R.id.txt_about_content);
            // The pattern matches a carriage return or a run of line feeds, so both are removed
            // and the author message shows as one line.
            contenttitle.setText(this.formPostBean.getNoticeauthormsg().replaceAll("\r|\n*",""));
        }
    }

    /**
     * Hides the keyboard, then navigates up through the host when the host is a
     * BaseActionBarActivity. showPostResult relies on this to close the editor after setting the
     * result. With any other host the screen stays open.
     */
    @Override
    public void hideLoading() {

        AppUtils.hideKeyboardForActivity(getActivity());
        hideInput();
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null && parentActivity instanceof BaseActionBarActivity) {
            BaseActionBarActivity appcompatActivity = (BaseActionBarActivity) parentActivity;
            appcompatActivity.onSupportNavigateUp();
        }

    }

    @Override
    public FormPostBean getPostBean() {
        return formPostBean;
    }

    /**
     * A server message, when present, is shown in place of the success toast. The last-reply time
     * is recorded only on the success path, and only for replies. The result intent is set in both
     * cases before hideLoading closes the screen.
     */
    @Override
    public void showPostResult(ResultBean<PostResultBean> bean) {
        if (!TextUtils.isEmpty(bean.getResult().getMsg())) {
            ToastUtils.showToast(context, bean.getResult().getMsg());
        }
        else {
            ToastUtils.showToastRes(context, R.string.operation_success);
            if (formPostBean.getAction().equals("reply")) {
                AppPreferences.getInstance().setLastReplyTime(System.currentTimeMillis());
            }
        }
        // The caller gets action and fid from the local bean, but pid, tid, the fast-reply HTML
        // and the post object from the server result.
        Intent intent = new Intent();
        intent.putExtra("action", formPostBean.getAction());
        intent.putExtra("fast_reply_pid", bean.getResult().getPid());
        intent.putExtra("fast_reply_html", bean.getResult().getFastReplyHtml());
        intent.putExtra("fid", formPostBean.getFid());
        intent.putExtra("tid", bean.getResult().getTid());
        intent.putExtra("postbean", bean.getResult().getPost());
        getActivity().setResult(Activity.RESULT_OK, intent);
        hideLoading();
    }

    /**
     * Returns the field set in onAttach instead of the framework lookup. onDetach keeps this field
     * filled after detaching.
     */
    @Override
    @Nullable
    public Context getContext() {
        return context;
    }


    private void hideInput() {
        AppUtils.hideKeyboardForActivity(getActivity());
    }

    /**
     * Reads only the first clip item. When its text contains "://", the method returns the first
     * substring that LinkPatterns.WEB_URL finds, so any surrounding words are dropped. Every other
     * case returns the empty string: no clip, no items, a non-text item, or no match. It never
     * returns null.
     */
    private String getClipboardUrl() {
        if (clipboardManager.hasPrimaryClip() &&
                clipboardManager.getPrimaryClip().getItemCount()>0) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            CharSequence sequence = item.getText();
            if(sequence != null) {
                String ulrString = sequence.toString();
                // The contains check skips the regex for text that has no scheme separator.
                if(ulrString.contains("://")) {
                    Matcher matcher = LinkPatterns.WEB_URL.matcher(sequence);
                    boolean fina = matcher.find();
                    if(fina) {
                        ulrString = sequence.subSequence(matcher.start(), matcher.end()) .toString();
                        return ulrString;
                    }
                    return "";
                }
                else {
                    return "";
                }
            }
            else {
                return "";
            }

        }
        else {
            return "";
        }
    }

    /**
     * Removes focus from the editor first, then hides the keyboard bound to the editor's window
     * token. The null check covers a missing input method service.
     */
    private void hideSoftInput() {
        mEditContent.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null)
        {
            imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
        }
    }

    /**
     * Null views are ignored. Focus is requested before showSoftInput so the keyboard attaches to
     * that field. SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
     */
    private void showSoftInput(EditText text) {
        if (text == null) {
            return;
        }
        text.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(text, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Requests carousel ads for one of two position ids chosen by the action: 19 for newthread, 21
     * otherwise. It also logs an analytics event chosen the same way. The request runs
     * asynchronously, so the event is logged whether or not any ad arrives.
     */
    private void loadAdBanner() {
        SgcnApi.getAdById(formPostBean.getAction().equals("newthread") ? 19 : 21,  "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    // Gson parses the response through a TypeToken so the nested generic types
                    // survive. A null or unsuccessful result leaves the banner as laid out.
                    ResultBean<PageBean<AdBean>> result = AppExecutors.getGson().fromJson(responseString,
                            new com.google.gson.reflect.TypeToken<ResultBean<PageBean<AdBean>>>(){}.getType());

                    if (result == null || !result.isSuccess()) {
                        return;
                    }

                    final java.util.List<String> images  = new java.util.ArrayList<>();
                    java.util.List<AdBean> items = new java.util.ArrayList<>();
                    // Only a non-null item list reaches the banner. With null items the row keeps
                    // its layout visibility, while an empty list hides it.
                    if(result.getResult().getItems() != null) {
                        items = result.getResult().getItems();
                        for(int i =0; i < items.size(); i++) {
                            images.add(items.get(i).getImgurl());
                        }
                        if(images.size() > 0) {

                            /*轮播图*/
                            mAdBanner.setImageLoader(new BannerImageLoader());
                            mAdBanner.setImages(images);
                            // The click listener looks up finalAds by banner position, so images
                            // and ads must stay in the same order, as the loop above builds them.
                            final java.util.List<AdBean> finalAds = items;
                            mAdBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Ads without a link do nothing when clicked.
                                    if(finalAds.get(position).getLink() != null && !TextUtils.isEmpty(finalAds.get(position).getLink())) {
                                        /*打开链接*/
                                        UrlRouter.openUrl(PostFragment.this.context, finalAds.get(position).getLink());
                                    }
                                }
                            });
                            //设置轮播时间
                            mAdBanner.setDelayTime(10*1000);
                            //banner设置方法全部调用完毕时最后调用
                            mAdBanner.start();
                        }
                        else {
                            mLLInfoBanner.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // Any parse or view error is only printed, and the editor carries on without
                    // the carousel.
                    e.printStackTrace();
                }

            }

            // Network failures are ignored, and the banner row keeps its layout visibility.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
        // Runs on every call, straight after the request is queued, so it does not wait for any
        // response.
        Bundle bundle = new Bundle();
        bundle.putString("action", formPostBean.getAction());
        String event_name = formPostBean.getAction().equals("newthread") ? "android_post_newthread" : "android_post_reply";
        this.analytics.logEvent(event_name, bundle);
    }


    /**
     * Runs only when GadSettingManager turns on the post banner. It builds an AdView with width
     * -1, which the Mobile Ads SDK treats as full width, and the configured height, then puts it
     * in the holder and requests an ad. Otherwise the holder is hidden.
     */
    private void setupGadBanner() {
        if (GadSettingManager.getInstance(context).isPostBannerOpen()) {
            adView = new AdView(context);
            adView.setAdSize(new AdSize(-1, GadSettingManager.getInstance(context).getPostBannerHeight()));
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Removing old children first means a repeated call leaves only the newest AdView in
            // the holder.
            mLLGADBanner.removeAllViews();
            mLLGADBanner.addView(adView);
            // Create an ad request.
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();


            // Start loading the ad.
            adView.loadAd(adRequest);
            // A failed load hides and empties the holder, and a successful one shows it. Until one
            // of these callbacks fires, the holder keeps its layout visibility.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mLLGADBanner.setVisibility(View.GONE);
                    mLLGADBanner.removeAllViews();
                    LogUtils.logDebug("PostFragment", "GAD fail to load");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mLLGADBanner.setVisibility(View.VISIBLE);
                    LogUtils.logDebug("PostFragment", "GAD success load");
                }
            });
        } else {
            mLLGADBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Working list of the forum's option definitions. buildOptionViews points it at prePostData's
     * list. Every option listener finds its entry here by optionid and writes the chosen values
     * through setText.
     */
    private java.util.List<OptionBean> optionList = new java.util.ArrayList<>();
    /**
     * Builds one row per forum option according to its type: radio, checkbox, select, text-like,
     * textarea, calendar or image. It preloads each option's text list from the checked choices or
     * the stored value, and wires listeners that keep that list current. Each option's field or
     * group takes its numeric optionid as its view id, and listeners find their OptionBean by
     * comparing with it, so a non-numeric optionid throws NumberFormatException.
     */
    private void buildOptionViews() {
        // Usable width is the display width minus a fixed 232 px, split into two columns. On a
        // 1080 px display this gives 848 px, so radioWidth is 424.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 200 -32;

        int radioWidth = width/2;
        if(prePostData.getForumOptionlist() != null && prePostData.getForumOptionlist().size() > 0) {
            optionList = prePostData.getForumOptionlist();
            for(int i = 0; i<optionList.size(); i++) {

                final OptionBean option = optionList.get(i);

                // Types are tested with separate if statements. An unknown type therefore adds no
                // row, only its description row if it has one.
                if(optionList.get(i).getType().equals("radio")) {

                    View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_radiogroup,null);
                    ((TextView)optionlay.findViewById(R.id.tv_1)).setText(option.getTitle()+":");
                    if(option.getRequired() == 1) {
                        ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(View.VISIBLE);
                    }
                    else {
                        ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(View.GONE);
                    }
                    final RadioGroup radioGroup = (RadioGroup)optionlay.findViewById(R.id.radiogroup);
                    // The group takes the optionid as its id so the change listener can find its
                    // OptionBean. Each button takes its choice value as its id, and the listener
                    // records that id.
                    radioGroup.setId(Integer.parseInt(option.getOptionid()));

                    // Checked choices seed the option's text list. setOptionlist is called only
                    // when at least one choice is checked.
                    java.util.ArrayList<String> list = new java.util.ArrayList<>();
                    for(int j = 0; j < optionList.get(i).getChoices_items().size(); j++){
                        if(optionList.get(i).getChoices_items().get(j).isChecked() == true) {
                            list.add(""+option.getChoices_items().get(j).getValue());
                        }
                    }
                    if(list.size() > 0) {
                        option.setText(list);
                        optionList.get(i).setText(list);
                        formPostBean.setOptionlist(optionList);
                    }

                    for(int x = 0; x < option.getChoices_items().size(); x++) {
                        View radioitemview = LayoutInflater.from(this.context).inflate(R.layout.item_option_radio,null);
                        RadioButton radioButton = (RadioButton)radioitemview.findViewById(R.id.radio_items);
                        radioGroup.addView(radioitemview);

                        radioButton.setId(Integer.parseInt(option.getChoices_items().get(x).getValue()));
                        radioButton.setChecked(option.getChoices_items().get(x).isChecked());

                        radioButton.setText(option.getChoices_items().get(x).getName());

                        // 每行两项：偶数项挪到同一行的右半边
                        if((x+1)%2 == 0) {
                            // The second item of each pair is raised by 100 px, the fixed row
                            // height, and shifted right by radioWidth. So x 0 and 1 share the
                            // first row, and x 2 and 3 share the next.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );

                            params.height = 100;
                            params.width = radioWidth;
                            params.leftMargin = radioWidth;
                            params.topMargin = -100;
                            radioButton.setLayoutParams(params);
                        }
                        else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );

                            params.height = 100;
                            params.gravity = Gravity.LEFT;
                            params.width = radioWidth;
                            radioButton.setLayoutParams(params);
                        }
                    }
                    mLayoutOptions.addView(optionlay);

                    // Create an onCheckedChangeListener instance
                    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            // Acts only when the reported id is the group's current checked id. It
                            // then replaces the option's text with that one value; for example,
                            // checking the button with id 7 stores ["7"].
                            if (radioGroup.getCheckedRadioButtonId() == i) {

                                OptionBean selectOption = new OptionBean();
                                java.util.ArrayList<String> list = new java.util.ArrayList<>();
                                /*1 查找当前的*/
                                for(int k = 0; k < optionList.size(); k++) {
                                        if(Integer.parseInt(optionList.get(k).getOptionid()) == radioGroup.getId())
                                        {
                                            list.add(""+i);
                                            optionList.get(k).setText(list);
                                            formPostBean.setOptionlist(optionList);
                                        }

                                }
                            }
                        }
                    };
                    // Set the listener for the RadioGroup
                    radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

                }

                if(optionList.get(i).getType().equals("checkbox")) {
                    View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_checkbox,null);
                    ((TextView)optionlay.findViewById(R.id.tv_1)).setText(option.getTitle()+":");
                    if(option.getRequired() == 1) {
                        ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(View.VISIBLE);
                    }
                    else {
                        ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(View.GONE);
                    }
                    final LinearLayout radioGroup = (LinearLayout)optionlay.findViewById(R.id.textbox_group);
                    radioGroup.setId(Integer.parseInt(option.getOptionid()));
                    java.util.ArrayList<String> list = new java.util.ArrayList<>();

                    for(int j = 0; j < optionList.get(i).getChoices_items().size(); j++){
                        if(optionList.get(i).getChoices_items().get(j).isChecked() == true) {
                            list.add(""+option.getChoices_items().get(j).getValue());
                        }
                    }
                    if(list.size() > 0) {
                        option.setText(list);
                        optionList.get(i).setText(list);
                        formPostBean.setOptionlist(optionList);
                    }
                    for(int x = 0; x < option.getChoices_items().size(); x++) {
                        View radioitemview = LayoutInflater.from(this.context).inflate(R.layout.item_option_checkbox,null);
                        final CheckBox radioButton = (CheckBox)radioitemview.findViewById(R.id.check_item);
                        radioGroup.addView(radioitemview);

                        // Check boxes are not inside a RadioGroup, so each box carries the tag
                        // "optionid|value". Its listener splits the tag to find the option.
                        radioButton.setTag(option.getOptionid()+"|"+option.getChoices_items().get(x).getValue());
                        radioButton.setId(Integer.parseInt(option.getChoices_items().get(x).getValue()));
                        radioButton.setChecked(option.getChoices_items().get(x).isChecked());

                        radioButton.setText(option.getChoices_items().get(x).getName());

                        if((x+1)%2 == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );

                            params.height = 100;
                            params.width = radioWidth;
                            params.leftMargin = radioWidth;
                            params.topMargin = -100;
                            radioButton.setLayoutParams(params);

                        }
                        else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );

                            params.height = 100;
                            params.gravity = Gravity.LEFT;
                            params.width = radioWidth;
                            radioButton.setLayoutParams(params);
                        }

                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {

                                OptionBean selectOption = new OptionBean();
                                java.util.ArrayList<String> list = new java.util.ArrayList<>();
                                String tag = (String)checkBox.getTag();
                                String[] parts = tag.split("\\|");
                                /*1 查找当前的*/
                                for(int k = 0; k < optionList.size(); k++) {
                                        /*根据tag找到对应的项*/
                                    if(Integer.parseInt(optionList.get(k).getOptionid()) == Integer.parseInt(parts[0]))
                                    {
                                        // A non-empty existing text list is changed in place.
                                        // Otherwise a new list is started.
                                        if(optionList.get(k).getText() != null && optionList.get(k).getText().size() > 0)
                                            list = optionList.get(k).getText();
                                        // An option allows at most three checked boxes. With three
                                        // values already stored, checking a fourth unchecks it,
                                        // shows the formatted warning and returns before the list
                                        // changes. The setChecked(false) call runs this listener
                                        // again with isChecked false, which finds nothing to
                                        // remove.
                                        int MaxValue = 3;
                                        if(isChecked) {
                                            if(list.size() >= MaxValue) {
                                                String warning = String.format(getContext().getResources().getString(R.string.publish_checkbox_max_checked), String.valueOf(MaxValue));
                                                checkBox.setChecked(false);
                                                Toast.makeText(PostFragment.this.context, warning, Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            list.add(""+checkBox.getId());
                                        }
                                        else {
                                            // Unchecking removes the entry that equals the box's
                                            // id.
                                            for (int x= 0; x <list.size(); x++){
                                                if(list.get(x).equals(String.valueOf(checkBox.getId()))){
                                                    list.remove(x);
                                                }
                                            }
                                        }
                                        optionList.get(k).setText(list);
                                        formPostBean.setOptionlist(optionList);
                                    }

                                }

                            }
                        });

                    }
                    mLayoutOptions.addView(optionlay);
                }

                if(optionList.get(i).getType().equals("select")) {
                    final View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_spinner,null);
                    ((TextView)optionlay.findViewById(R.id.tv_1)).setText(option.getTitle()+":");
                    if(option.getRequired() == 1) {
                        ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(View.VISIBLE);
                    }
                    else {
                        ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(View.GONE);
                    }
                    // The first spinner takes the optionid as its id, and both spinner listeners
                    // find the option through it.
                    final Spinner firstSpinner = (Spinner)optionlay.findViewById(R.id.spin_first);
                    firstSpinner.setId(Integer.parseInt(option.getOptionid()));
                    final Spinner secondSpinner = (Spinner)optionlay.findViewById(R.id.spin_second);
                    final java.util.List<java.util.List<String>> subChoiceLists;

                    // Only the first choice is checked here. If it has sub-choices, the option is
                    // treated as two-level and each choice must have a non-null sub-choice list.
                    // An empty choice list throws at get(0).
                    if(option.getChoices_items().get(0).getSubChoicesItems() != null) {
                        java.util.ArrayList<String> list = new java.util.ArrayList<>();
                        // For two-level options the starting text is the option's stored value,
                        // not a checked choice.
                        list.add(""+option.getValue());
                        option.setText(list);

                        firstSpinner.setVisibility(View.VISIBLE);
                        secondSpinner.setVisibility(View.VISIBLE);
                        java.util.List<String> parent_list = new java.util.ArrayList<>();
                        // subChoiceLists holds the sub-choice names for each parent, in the same
                        // order as parent_list, so a parent index picks its sub list directly.
                        subChoiceLists = new java.util.ArrayList<java.util.List<String>>();
                        for (int j = 0; j < option.getChoices_items().size(); j++) {
                            java.util.List<String> list1 = new java.util.ArrayList<>();
                            parent_list.add(option.getChoices_items().get(j).getName());
                            for (int x = 0; x < option.getChoices_items().get(j).getSubChoicesItems().size(); x++) {
                                list1.add(option.getChoices_items().get(j).getSubChoicesItems().get(x).getName());
                            }
                            subChoiceLists.add(list1);
                        }
                        ArrayAdapter<String> first_adapter = new ArrayAdapter<>(this.context, R.layout.layout_option_spinner_item, parent_list);
                        firstSpinner.setAdapter(first_adapter);
                        // The first checked parent choice becomes the default. selectedParent
                        // holds the parent index for this option only.
                        final int[] selectedParent = {0};
                        for(int x = 0; x < optionList.get(i).getChoices_items().size(); x++) {
                            if(optionList.get(i).getChoices_items().get(x).isChecked() == true) {
                                //获取当前默认选中的项
                                selectedParent[0] = x;
                                break;
                            }
                        }
                        firstSpinner.setSelection(selectedParent[0] ,true);
                        ArrayAdapter<String> sub_adapter = new ArrayAdapter<>(this.context, R.layout.layout_option_spinner_item, subChoiceLists.get(selectedParent[0]));
                        secondSpinner.setAdapter(sub_adapter);
                        // The default sub-choice is the first checked one under the default
                        // parent, or index 0 when none is checked.
                        int selectedSecondChoiceIndex = 0;
                        for(int x = 0; x < option.getChoices_items().get(selectedParent[0]).getSubChoicesItems().size(); x++) {
                            if(option.getChoices_items().get(selectedParent[0]).getSubChoicesItems().get(x).isChecked() == true) {
                                //获取当前默认选中的项
                                selectedSecondChoiceIndex = x;
                                break;
                            }
                        }
                        secondSpinner.setSelection(selectedSecondChoiceIndex ,true);

                        // Changing the parent swaps in that parent's sub list, resets the second
                        // spinner to position 0 and stores the parent's value as the text. The
                        // second spinner's listener later stores a sub-choice value.
                        firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The second spinner's listener reads this holder to find the
                                // parent whose sub-choices it shows.
                                selectedParent[0] = i;
                                ArrayAdapter<String> sub_adapter1 = new ArrayAdapter<>(PostFragment.this.context, R.layout.layout_option_spinner_item, subChoiceLists.get(i));
                                secondSpinner.setAdapter(sub_adapter1);
                                secondSpinner.setSelection(0 ,true);
                                java.util.ArrayList<String> list1 = new java.util.ArrayList<>();
                                for(int k = 0; k < optionList.size(); k++) {
                                    if(Integer.parseInt(optionList.get(k).getOptionid()) == firstSpinner.getId())
                                    {
                                        // The spinner listeners update the OptionBean in
                                        // optionList without calling formPostBean.setOptionlist,
                                        // unlike the other option types.
                                        list1.add(""+optionList.get(k).getChoices_items().get(selectedParent[0]).getValue());
                                        optionList.get(k).setText(list1);
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                java.util.ArrayList<String> list1 = new java.util.ArrayList<>();
                                for(int k = 0; k < optionList.size(); k++) {
                                    if(Integer.parseInt(optionList.get(k).getOptionid()) == firstSpinner.getId())
                                    {
                                        // selectedParent[0] picks the parent before the sub-choice
                                        // is looked up. For example, parent 1 and position 2 store
                                        // the value of the third sub-choice of the second choice.
                                        list1.add(""+optionList.get(k).getChoices_items().get(selectedParent[0]).getSubChoicesItems().get(i).getValue());
                                        optionList.get(k).setText(list1);
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                    else {
                        // For a single-level select, the first checked choice, or 0 when none is
                        // checked, is both the spinner's start position and the starting text
                        // value.
                        int selectedChoiceIndex = 0;
                        for(int x = 0; x < optionList.get(i).getChoices_items().size(); x++) {
                            if(optionList.get(i).getChoices_items().get(x).isChecked() == true) {
                                //获取当前默认选中的项
                                selectedChoiceIndex = x;
                                break;
                            }
                        }
                        java.util.ArrayList<String> list = new java.util.ArrayList<>();
                        list.add(option.getChoices_items().get(selectedChoiceIndex).getValue());
                        option.setText(list);
                        final java.util.List<String> parent_list = new java.util.ArrayList<>();
                        for (int j = 0; j < option.getChoices_items().size(); j++) {
                            parent_list.add(option.getChoices_items().get(j).getName());
                        }
                        ArrayAdapter<String> first_adapter = new ArrayAdapter<>(this.context, R.layout.layout_option_spinner_item, parent_list);
                        firstSpinner.setAdapter(first_adapter);
                        firstSpinner.setSelection(selectedChoiceIndex ,true);
                        firstSpinner.setVisibility(View.VISIBLE);
                        secondSpinner.setVisibility(View.GONE);
                        firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                java.util.ArrayList<String> list1 = new java.util.ArrayList<>();
                                /*1 查找当前的*/
                                for(int k = 0; k < optionList.size(); k++) {
                                    if(Integer.parseInt(optionList.get(k).getOptionid()) == firstSpinner.getId())
                                    {
                                        // Stores the selected choice's value as the only entry.
                                        list1.add(""+optionList.get(k).getChoices_items().get(i).getValue());
                                        optionList.get(k).setText(list1);
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                    mLayoutOptions.addView(optionlay);
                }
                // The types text, email, number and url share one layout and one listener. Only
                // the keyboard input type differs, and url falls back to plain text.
                if(optionList.get(i).getType().equals("text") || optionList.get(i).getType().equals("email")
                        || optionList.get(i).getType().equals("number") || optionList.get(i).getType().equals("url")) {
                    final View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_edittext,null);
                    final TextView textTitle = (TextView)optionlay.findViewById(R.id.text_title);
                    final EditText editText = (EditText)optionlay.findViewById(R.id.text_edit);
                    ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(option.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    if(option.getRequired() == 1) {
                        editText.setHint("（必填）");
                    }

                    if(optionList.get(i).getType().equals("number")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    else if(optionList.get(i).getType().equals("email")) {
                        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }
                    else if(optionList.get(i).getType().equals("text")) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    else {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }

                    editText.setId(Integer.parseInt(option.getOptionid()));
                    editText.setText(option.getValue());
                    textTitle.setText(option.getTitle()+":");
                    java.util.ArrayList<String> list = new java.util.ArrayList<>();
                    // The stored value seeds the text list only when it is non-empty. An empty
                    // value leaves the option's text as it was until the user types.
                    if(!TextUtils.isEmpty(option.getValue())) {
                        list.add(String.valueOf(option.getValue()));
                        option.setText(list);
                        optionList.get(i).setText(list);
                        formPostBean.setOptionlist(optionList);
                    }
                    mLayoutOptions.addView(optionlay);

                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each edit replaces the text list with the trimmed field content, so
                            // clearing the field stores [""].
                            java.util.ArrayList<String> list1 = new java.util.ArrayList<>();
                            /*1 查找当前的*/
                            for(int k = 0; k < optionList.size(); k++) {
                                if(Integer.parseInt(optionList.get(k).getOptionid()) == editText.getId())
                                {
                                    list1.add(editText.getText().toString().trim());
                                    optionList.get(k).setText(list1);
                                    formPostBean.setOptionlist(optionList);
                                }
                            }
                        }
                    });
                }
                // Follows the same flow as the single-line types, but uses the multi-line layout
                // and does not change the input type.
                if(optionList.get(i).getType().equals("textarea")) {
                    final View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_textarea,null);
                    final TextView textTitle = (TextView)optionlay.findViewById(R.id.text_title);
                    final EditText editText = (EditText)optionlay.findViewById(R.id.text_editmuli);
                    ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(option.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    if(option.getRequired() == 1) {
                        editText.setHint("（必填）");
                    }

                    editText.setId(Integer.parseInt(option.getOptionid()));
                    editText.setText(option.getValue());
                    textTitle.setText(option.getTitle()+":");
                    java.util.ArrayList<String> list = new java.util.ArrayList<>();
                    if(!TextUtils.isEmpty(option.getValue())) {
                        list.add(String.valueOf(option.getValue()));
                        option.setText(list);
                        optionList.get(i).setText(list);
                        formPostBean.setOptionlist(optionList);
                    }
                    mLayoutOptions.addView(optionlay);

                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            java.util.ArrayList<String> list1 = new java.util.ArrayList<>();
                            /*1 查找当前的*/
                            for(int k = 0; k < optionList.size(); k++) {
                                if(Integer.parseInt(optionList.get(k).getOptionid()) == editText.getId())
                                {
                                    list1.add(editText.getText().toString().trim());
                                    optionList.get(k).setText(list1);
                                    formPostBean.setOptionlist(optionList);
                                }
                            }
                        }
                    });
                }
                // Shows the stored date and opens a date picker when tapped. Values are written
                // only through the custom dialog buttons, because the OnDateSetListener is empty.
                if(optionList.get(i).getType().equals("calendar")) {
                    final View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_calendar,null);
                    final TextView textTitle = (TextView)optionlay.findViewById(R.id.text_title);
                    final TextView textEdit = (TextView)optionlay.findViewById(R.id.tv_datetime);
                    ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(option.getRequired() == 1 ? View.VISIBLE : View.GONE);
                    textEdit.setId(Integer.parseInt(option.getOptionid()));
                    textEdit.setText(option.getValue());
                    textTitle.setText(option.getTitle()+":");
                    java.util.ArrayList<String> list = new java.util.ArrayList<>();
                    if(!TextUtils.isEmpty(option.getValue())) {
                        list.add(String.valueOf(option.getValue()));
                        option.setText(list);
                        optionList.get(i).setText(list);
                        formPostBean.setOptionlist(optionList);
                    }

                    mLayoutOptions.addView(optionlay);
                    // Captured once when the row is built, so reopening the picker starts from the
                    // originally stored date, not from a date picked since.
                    String datetime = option.getValue();
                    textEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Calendar cal = Calendar.getInstance();
                            int year;
                            int month;
                            int day;
                            if(!TextUtils.isEmpty(datetime)) {
                                // The value must be three numeric parts joined by "-", in year,
                                // month, day order. The month is reduced by one for the zero-based
                                // picker. A value with fewer parts or non-numeric parts throws.
                                String[] part = datetime.split("\\-");
                                year = Integer.parseInt(part[0]);
                                month = Integer.parseInt(part[1]) - 1;
                                day = Integer.parseInt(part[2]);
                            }
                            else {
                                year = cal.get(Calendar.YEAR);
                                month = cal.get(Calendar.MONTH);
                                day = cal.get(Calendar.DATE);
                            }
                            final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                                }
                            },year,month,day);

                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Written without zero padding, with the month made
                                            // one-based again. For example, picker month 2 and day
                                            // 5 give year-3-5.
                                            String date = datePickerDialog.getDatePicker().getYear()+ "-"
                                                    + (datePickerDialog.getDatePicker().getMonth() + 1) + "-"
                                                    + datePickerDialog.getDatePicker().getDayOfMonth();
                                            textEdit.setText(date);
                                            java.util.ArrayList<String> list1 = new java.util.ArrayList<>();
                                            /*1 查找当前的*/
                                            for(int k = 0; k < optionList.size(); k++) {
                                                if(Integer.parseInt(optionList.get(k).getOptionid()) == textEdit.getId())
                                                {
                                                    list1.add(date);
                                                    optionList.get(k).setText(list1);
                                                    formPostBean.setOptionlist(optionList);
                                                }
                                            }
                                            break;
                                        // The neutral button clears both the label and the stored
                                        // value, setting it to [""]. The negative button changes
                                        // nothing.
                                        case DialogInterface.BUTTON_NEUTRAL:
                                            textEdit.setText("");
                                            java.util.ArrayList<String> list2 = new java.util.ArrayList<>();
                                            /*1 查找当前的*/
                                            for(int k = 0; k < optionList.size(); k++) {
                                                if(Integer.parseInt(optionList.get(k).getOptionid()) == textEdit.getId())
                                                {
                                                    list2.add("");
                                                    optionList.get(k).setText(list2);
                                                    formPostBean.setOptionlist(optionList);
                                                }
                                            }
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            // Setting all three buttons with one listener replaces the dialog's
                            // default buttons, so each choice goes through the switch above.
                            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",onClickListener);
                            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"清除",onClickListener);
                            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,"确认",onClickListener);
                            datePickerDialog.show();
                        }
                    });

                }
                // Image options reuse the single-line layout. The stored value has the form
                // "imageid|url", and the field shows and edits only the url part.
                if(optionList.get(i).getType().equals("image")) {
                    final View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_edittext,null);
                    final TextView textTitle = (TextView)optionlay.findViewById(R.id.text_title);
                    final EditText editText = (EditText)optionlay.findViewById(R.id.text_edit);
                    ((TextView)optionlay.findViewById(R.id.tv_required)).setVisibility(option.getRequired() == 1 ? View.VISIBLE : View.GONE);

                    editText.setId(Integer.parseInt(option.getOptionid()));
                    textTitle.setText(option.getTitle()+":");
                    String imageid = "";
                    String imgurl = "";
                    java.util.ArrayList<String> list = new java.util.ArrayList<>();
                    if(!TextUtils.isEmpty(option.getValue())) {
                        // Splits on the pipe, so "a|b" gives imageid a and url b. A value without
                        // a pipe becomes the imageid, with an empty url.
                        String[] part = option.getValue().split("\\|");
                        if(part != null && part.length > 0) {
                             imageid = part[0];
                             imgurl = part.length > 1 ? part[1] : "";
                        }
                    }
                    editText.setText(imgurl);
                    // The text list becomes [imageid, url] only when a value exists.
                    if(!TextUtils.isEmpty(option.getValue())) {
                        list.add(imageid);
                        list.add(imgurl);
                        optionList.get(i).setText(list);
                        formPostBean.setOptionlist(optionList);
                    }

                    mLayoutOptions.addView(optionlay);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            java.util.ArrayList<String> list1 = new java.util.ArrayList<>();
                            /*1 查找当前的*/
                            for(int k = 0; k < optionList.size(); k++) {
                                if(Integer.parseInt(optionList.get(k).getOptionid()) == editText.getId())
                                {
                                    // The image id is read again from the option's original value
                                    // on each edit, so edits change only the url part. An empty
                                    // stored value yields an empty id.
                                    String[] part = option.getValue().split("\\|");
                                    if(part != null && part.length > 0) {
                                        list1.add(part[0]);
                                        list1.add(editText.getText().toString().trim());
                                        optionList.get(k).setText(list1);
                                        formPostBean.setOptionlist(optionList);
                                    }
                                }
                            }
                        }
                    });
                }
                // A non-empty description adds its own row after the option's row, whatever the
                // option type.
                if(optionList.get(i).getDescription() != null && !optionList.get(i).getDescription().equals("")){
                    View optionlay = LayoutInflater.from(this.context).inflate(R.layout.layout_option_desc,null);
                    ((TextView)optionlay.findViewById(R.id.tv_post_option_desp)).setText(optionList.get(i).getDescription());
                    mLayoutOptions.addView(optionlay);
                }

            }
            mLayoutOptionsWraper.setVisibility(View.VISIBLE);
        }
        else {
            mLayoutOptionsWraper.setVisibility(View.GONE);
        }
    }
    /**
     * Not read by buildOptionViews; each two-level select keeps its own parent index.
     */
    private int selectedChoiceIndex = 0;
    /**
     * Fills the thread-type spinner with a leading placeholder followed by the forum's types, and
     * preselects the type from postinfo. Because position 0 is the placeholder, a list position is
     * the type index plus one. For example, with type ids 5 and 9 and a post typeid of 9,
     * selectIndex is 2, and picking position 2 sets typeid 9 again. Choosing the placeholder
     * stores typeid 0.
     */
    private void setupThreadTypes() {

        //返回的数字是所在列表中的索引 0是”请选择”
        int selectIndex = 0;
        for(int i =0; i < prePostData.getForum().getThreadtypes().getTypes().size(); i++) {
            if(prePostData.getForum().getThreadtypes().getTypes().get(i).getTypeid() == prePostData.getPostinfo().getTypeid()) {
                selectIndex = i+1;
                break;
            }
        }

        ArrayList<String> list = new ArrayList<>();
        list.add("请选择");
        for(int i =0; i < prePostData.getForum().getThreadtypes().getTypes().size(); i++){
            list.add(prePostData.getForum().getThreadtypes().getTypes().get(i).getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context,R.layout.layout_option_spinner_item, list);
        mSpinnerThreadtypes.setAdapter(adapter);
        LogUtils.logDebug("first_select_index", ""+selectIndex);
        mSpinnerThreadtypes.setSelection(selectIndex ,true);
        mSpinnerThreadtypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0) {
                    formPostBean.setTypeid(0);
                }
                else {
                    formPostBean.setTypeid(prePostData.getForum().getThreadtypes().getTypes().get(i-1).getTypeid());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Trims the text and inserts it at the cursor. With no cursor (-1), or with the cursor at the
     * end, it appends, which gives the same result. For example, " [b]x[/b] " goes in as
     * "[b]x[/b]".
     */
    private void insertText(String has) {
        String replaceHas = has.trim();
        int index = mEditContent.getSelectionStart();//获取光标所在位置
        Editable edit = mEditContent.getEditableText();//获取EditText的文字
        if (index < 0 || index >= edit.length()) {
            mEditContent.getText().append(replaceHas);//追加到末尾
        } else {
            mEditContent.getText().insert(index, replaceHas);//光标所在位置插入文字
        }
    }

    /**
     * 更新发送按钮
     */
    private void updateSendEnabled(boolean enable, String content) {
        // The icon is enabled only when the caller allows it and the content has non-whitespace
        // text. For example, "  " disables sending even though its length is 2.
        if (enable) {
            enable = !TextUtils.isEmpty(content.trim());
        }
        mIconSend.setEnabled(enable);
    }

    /**
     * Asks for text and inserts it wrapped in [b]...[/b]. An empty entry keeps the dialog open and
     * shows a toast. Both buttons hide the keyboard first.
     */
    private void showBoldDialog() {
        final com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder(getActivity());
        builder.setTitle("加粗")
                .setPlaceholder("请输入要加粗的文本")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(builder.getEditText());
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(builder.getEditText());
                        String jiacu_text = builder.getEditText().getText().toString();
                        if(jiacu_text != null && jiacu_text.length()>0) {
                            String has = "[b]" + builder.getEditText().getText() + "[/b]";
                            insertText(has);
                            dialog.dismiss();
                        }
                        else {
                            Toast.makeText(getActivity(),"请填入文本",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Opens a URL dialog, prefilled with any URL found on the clipboard. On confirm, input that is
     * not blank is cut down to the first WEB_URL match when it contains "://"; otherwise it is
     * kept as typed. The trimmed result goes to presenter.onContentChanged. Blank input just
     * closes the dialog.
     */
    private void showVideoDialog() {
        String clipboardUrl = getClipboardUrl();
        final VideoUrlDialog dialog = new VideoUrlDialog(getActivity());
        dialog.addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialogi, int index) {
                        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(dialog.getUrlEditText());
                        dialogi.dismiss();
                    }
                }).addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog1, int index) {
                com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(dialog.getUrlEditText());
                if(dialog.getUrlEditText().getText().toString().trim().length() > 0) {
                    CharSequence text = dialog.getUrlEditText().getText();
                    String ulrString = text.toString();
                    if(text.toString().contains("://")) {
                        Matcher matcher = LinkPatterns.WEB_URL.matcher(text);
                        boolean fina = matcher.find();
                        if(fina) {
                            ulrString = text.subSequence(matcher.start(), matcher.end()).toString();

                        }
                    }
                    presenter.onContentChanged(ulrString.trim());
                }
                dialog1.dismiss();
            }
        });
        // urlEditText is assigned only in onBuildContent, so the prefill and focus steps come after show().
        dialog.create(R.style.QMUI_Dialog).show();
        // getClipboardUrl returns either a match or the empty string, so the length test decides
        // whether to prefill.
        if(clipboardUrl != null && clipboardUrl.length() > 0) {
            dialog.getUrlEditText().setText(clipboardUrl);
        }
        com.qmuiteam.qmui.util.QMUIKeyboardHelper.showKeyboard(dialog.getUrlEditText(), true);

    }


    /**
     * Dialog builder whose content is a URL field placed above a web view. The web view renders
     * HTML taken from the app config key post_video_url_suport.
     */
    class VideoUrlDialog extends com.qmuiteam.qmui.widget.dialog.QMUIDialog.AutoResizeDialogBuilder {
        private EditText urlEditText;
        private Context hostContext;
        public VideoUrlDialog(Context context) {
            super(context);
            // Views in onBuildContent are built with hostContext, not with the context passed to
            // that method.
            hostContext = context;
        }
        @Override
        public View onBuildContent(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, Context context) {
            String videoUrl = AppConfig.getInstance(hostContext).get("post_video_url_suport");
            LinearLayout layout = new android.widget.LinearLayout(hostContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(hostContext, 20);
            layout.setPadding(padding, padding, padding, padding);
            urlEditText = new AppCompatEditText(hostContext);
            urlEditText.setHintTextColor(PostFragment.this.getResources().getColor(R.color.gray));
            QMUIViewHelper.setBackgroundKeepingPadding(urlEditText, com.qmuiteam.qmui.util.QMUIResHelper.getAttrDrawable(hostContext, R.attr.qmui_list_item_bg_with_border_bottom));
            urlEditText.setHint("请粘贴分享得到的视频URL");
            // 设置margin
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(50)
            );
            params.bottomMargin = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(PostFragment.this.getContext(), 15);
            urlEditText.setLayoutParams(params);
            layout.addView(urlEditText);
            WebView web = new SWebView(hostContext);
            // The config value is loaded as an HTML document, not opened as a URL.
            web.loadData(videoUrl, "text/html", "UTF-8");
            web.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(web);
            return layout;
        }
        public EditText getUrlEditText() {
            return urlEditText;
        }

    }

    /**
     * Handles only request code 3, the place picker started from tv_address, and only on
     * RESULT_OK. The returned name "显示位置" means no place: the delete icon is hidden and the
     * location is cleared. Otherwise the location has the form "longitude|latitude|name"; for
     * example, longitude 10, latitude 20 and name Cafe give "10|20|Cafe".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // getExtras() must be non-null and must carry poi_name. A missing name would
                    // fail at the equals calls below.
                    poiName = data.getExtras().getString("poi_name");
                    latitude = data.getExtras().getString("latitude", "");
                    longitude = data.getExtras().getString("longitude", "");

                    Drawable drawable;

                    // Bounds are set explicitly because setCompoundDrawables, unlike its
                    // WithIntrinsicBounds variant, needs them to draw anything.
                    drawable = getResources().getDrawable(R.mipmap.icon_address);
                    if(poiName.equals("显示位置")) {
                        mIvDelAdress.setVisibility(View.GONE);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvAdress.setCompoundDrawables(drawable, null, null, null);
                        mTvAdress.setText(poiName);
                    }
                    else {
                        mIvDelAdress.setVisibility(View.VISIBLE);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvAdress.setCompoundDrawables(drawable, null, null, null);
                        mTvAdress.setText(poiName);
                    }

                    if(StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude) || poiName.equals("显示位置")) {
                        formPostBean.setLocation("");
                    }
                    else {
                        formPostBean.setLocation(longitude + "|" + latitude + "|" + poiName);
                    }
                    // hasLocation depends only on the coordinates. The placeholder name with
                    // coordinates still sets it true, while the form location stays empty.
                    if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
                        hasLocation = false;
                    } else {
                        hasLocation = true;
                    }

                    break;
            }
        }
    }


    /**
     * Sets the context field, then creates and binds the presenter before super.onAttach. The
     * arguments must carry a FormPostBean under the key formPostBean, because it is dereferenced
     * right after binding and a missing one throws. Pictures from the argument bean are kept in
     * srcImages for showPrePost.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        presenter = new PostOperator();
        Bundle arguments = getArguments();
        if(arguments != null) {
            Serializable formPost = arguments.getSerializable("formPostBean");
            formPostBean  = (FormPostBean)formPost;
        }
        presenter.bind(this, formPostBean);
        if(formPostBean.getSrcImages() != null && formPostBean.getSrcImages().length>0)
        {
            srcImages = formPostBean.getSrcImages();
        }
        super.onAttach(context);
    }

    /**
     * A click less than 500 ms after the last accepted one is dropped; for example, taps at 1000
     * ms and 1300 ms act once. Any exception from a handler is printed and swallowed.
     */
    @OnClick({2131362236, 2131362241, 2131362107, 2131362921, 2131362295, 2131362256, 2131362255, 2131362254})
    @Override
    public void onClick(View v) {
        long clickTm = System.currentTimeMillis();
        if (clickTm - lastClickTime < 500) { return; }
        lastClickTime = clickTm;
        try {
            switch (v.getId()) {
                case R.id.icon_back:
                    presenter.onStart2();
                    break;
                case R.id.icon_send:
                    // The subject field has no watcher, so it is copied into the bean here,
                    // trimmed, just before sending.
                    formPostBean.setSubject(mEditSubject.getText().toString().trim());
                    presenter.onSend();
                    break;
                case R.id.img_insert_photo_on_editor:
                    mLayImages.showPicker();
                    break;
                case R.id.img_insert_jiacu_on_editor:
                    showBoldDialog();
                    break;
                case R.id.img_insert_video_on_editor:
                    showVideoDialog();
                    break;
                case R.id.tv_address:
                    hideInput();
                    // Request code 3 is the one onActivityResult handles.
                    startActivityForResult(new Intent(context, PostChoosePoiActivity.class), 3);

                    break;
                case R.id.iv_del_address:
                    // Resets the place fields, the form location and the label to the default
                    // string, matching the placeholder branch of onActivityResult.
                    poiName = latitude = longitude = null;
                    hasLocation = false;
                    formPostBean.setLocation("");
                    mTvAdress.setText(R.string.poi_title);
                    mIvDelAdress.setVisibility(View.GONE);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Releases the banner after the base destroy, when a banner was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView != null) {
            adView.destroy();
        }
    }

    /**
     * Reads the field through the overridden getContext before super.onDetach and writes it back
     * afterwards. The field therefore still holds the context from onAttach after detaching.
     */
    @Override
    public void onDetach() {
        Context context = getContext();

        super.onDetach();
        this.context = context;
    }

    /**
     * Pauses the banner before the base pause. onResume resumes it after the base resume.
     */
    @Override
    public void onPause() {
        if(adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null) {
            adView.resume();
        }
    }

    /**
     * The keys mbean, formPostBean and hasLoadedData must match the ones restoreState reads. The
     * presenter then adds its own state to the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mbean", prePostData);
        outState.putSerializable("formPostBean", formPostBean);
        outState.putBoolean("hasLoadedData", hasLoadedData);
        presenter.onSaveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Calls presenter.onDetach only while hasLoadedData is false; showPrePost sets that flag and
     * restoreState brings it back. Both ad areas load on every call.
     */
    @Override
    protected void initData() {
        super.initData();
        if (!hasLoadedData) {
            presenter.onDetach();
        }
        loadAdBanner();
        setupGadBanner();
    }

    /**
     * Connects the picture previewer and the body editor to formPostBean and the presenter, hides
     * the location row outside forum 1344, and gets the clipboard service.
     */
    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // Returning false lets the previewer still handle the touch after the keyboard is hidden.
        mLayImages.setOnTouchListener(new  View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                hideInput();
                return false;
            }
        });
        mLayImages.setOnTweetPicturesChangeListener(new TweetPicturesPreviewer.OnPicturesChangeListener() {
            @Override
            public void onInsert(int position) {
                /*在图片的位置插入URL*/
                String aid = formPostBean.getTempaids().get(position);
                // The aid is taken from the bean's temp aid list at the picture's position, so
                // that list must stay aligned with the previewer. The [attachimg] tag goes in at
                // the cursor like insertText, but without trimming.
                if(aid != null) {
                    int index = mEditContent.getSelectionStart();//获取光标所在位置
                    String insert_text = "[attachimg]" + aid +"[/attachimg]";
                    android.text.Editable edit = mEditContent.getEditableText();//获取EditText的文字
                    if (index < 0 || index >= edit.length()) {
                        mEditContent.getText().append(insert_text);//追加到末尾
                    } else {
                        mEditContent.getText().insert(index, insert_text);//光标所在位置插入文字
                    }
                    
                }
            }

            @Override
            public void onDelete(int position) {
                // Deletions and picture changes are passed on to the presenter unchanged.
                presenter.onDelete(position);
            }

            @Override
            public void onPicturesChanged(String[] paths) {
                presenter.onPicturesChanged(paths);
            }
        });
        mEditContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Each body change updates the bean's message and the send icon, and an empty
                // editor disables sending.
                int count = s.length();
                updateSendEnabled(count > 0, s.toString());
                formPostBean.setMessage(s.toString());
            }
        });

        mEditContent.setOnKeyArrivedListener(new TopicInputHandler(this));
        if(formPostBean.getFid() != 1344) {
            mLinerLocation.setVisibility(View.GONE);
        }

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    }

    /**
     * Reads back the three keys written by onSaveInstanceState, replacing formPostBean when a
     * bundle is given. It then lets the presenter restore from the same bundle, even when that
     * bundle is null.
     */
    @Override
    protected void restoreState(Bundle arguments) {
        super.restoreState(arguments);
        if(arguments != null) {
            prePostData = (PageForumPrePostBean) arguments.getSerializable("mbean");
            formPostBean = (FormPostBean)arguments.getSerializable("formPostBean");
            hasLoadedData = arguments.getBoolean("hasLoadedData");

        }
        presenter.onCreate(arguments);

    }

    /**
     * Adds the given string to the previewer as a picture path; nothing is shown as a toast.
     */
    @Override
    public void showToast(String msg) {
        mLayImages.addPicture(msg);

    }

    /**
     * Fills the screen after the presenter loads the editor data. It marks data as loaded, focuses
     * the subject or the body, swaps formPostBean for the server's postinfo and forwards the
     * argument pictures. It then builds the notice, subject, thread-type row, edit attachments and
     * option rows. Finally it binds the presenter again, because the bean it held from onAttach is
     * no longer the one the screen edits.
     */
    @Override
    public void showPrePost(PageForumPrePostBean bean) {
        hasLoadedData = true;
        prePostData = bean;
        if(bean.getSetting().isShow_title()) {
            showSoftInput(mEditSubject);
        }
        else {
            showSoftInput(mEditContent);
        }

        this.mNavtitle.setText(prePostData.getSetting().getNav_title());

        // All steps below, and all later listener writes, go to this bean.
        formPostBean = prePostData.getPostinfo();

        LogUtils.logDebug("mFormPostBean", formPostBean.toString());

        if(srcImages != null && srcImages.length>0) {
            presenter.onPicturesChanged(srcImages);
        }
        if(!TextUtils.isEmpty(formPostBean.getNoticeauthormsg())) {
            showNotice();
        }
        if(prePostData.getSetting().isShow_title()) {
            mLinerSubject.setVisibility(View.VISIBLE);
            if(prePostData.getSetting().isTitle_required()) {
                mTvSubjectRequired.setVisibility(View.VISIBLE);
            }
        }
        else {
            mLinerSubject.setVisibility(View.GONE);
        }
        // Setting the body fires the editor watcher, which copies the message into the new bean
        // and updates the send icon.
        this.mEditSubject.setText(prePostData.getPostinfo().getSubject());
        this.mEditContent.setText(prePostData.getPostinfo().getMessage());

        // The type row appears only when the forum has types and the setting allows showing them.
        if(prePostData.getForum().getThreadtypes() != null && prePostData.getForum().getThreadtypes().getTypes() != null && prePostData.getForum().getThreadtypes().getTypes().size() > 0) {
            if(prePostData.getSetting().isShow_threadtypes()) {
                mLinerThreadTypes.setVisibility(View.VISIBLE);
                mTitleTopLine.setVisibility(View.VISIBLE);
                if(prePostData.getForum().getThreadtypes().isRequired()) {
                    mTvThreadtypesRequired.setVisibility(View.VISIBLE);
                }
                setupThreadTypes();
            }
            else {
                mLinerThreadTypes.setVisibility(View.GONE);
                mTitleTopLine.setVisibility(View.GONE);
            }
        }
        else {
            mLinerThreadTypes.setVisibility(View.GONE);
            mTitleTopLine.setVisibility(View.GONE);
        }

        // Edits hide the attribute and location rows and load the existing attachments. Their ids
        // go to the bean, their paths to the previewer, and each aid to the temp aid list that
        // onInsert reads by position.
        if(formPostBean.getAction().equals("edit")) {
            findView(R.id.lay_attr).setVisibility(View.GONE);
            mLinerLocation.setVisibility(View.GONE);
            formPostBean.setAttachids(formPostBean.getAttach().getAttachids());
            this.setPictures(formPostBean.getAttach().getAttachments().toArray(new String[formPostBean.getAttach().getAttachments().size()]));
            for(int i =0; i < formPostBean.getAttach().getAttachmentsaids().size(); i++) {
                formPostBean.addTempaids(formPostBean.getAttach().getAttachmentsaids().get(i));
            }
        }
        // Runs after formPostBean is replaced, so option values are stored on the new bean.
        buildOptionViews();

        // Focus depends on the action: the subject for new threads, and the body for replies and
        // for edits of a post whose first flag is 0. In those last two cases the title bar is
        // hidden.
        if(formPostBean.getAction().equals("newthread")) {
            AppUtils.focusAndShowKeyboard(mEditSubject);
        }
        else if(formPostBean.getAction().equals("reply")) {
            //回复的时候隐藏标题栏
            mLinerContentTitle.setVisibility(View.GONE);
            AppUtils.focusAndShowKeyboard(mEditContent);
        }
        else if(formPostBean.getAction().equals("edit")) {
            if(formPostBean.getFirst() == 0) {
                mLinerContentTitle.setVisibility(View.GONE);
                AppUtils.focusAndShowKeyboard(mEditContent);
            }
        }
        presenter.bind(this, formPostBean);
    }

    /**
     * Picture paths are read straight from the previewer, and setPictures writes them straight
     * back to it.
     */
    @Override
    public String[] getPictures() {
        return mLayImages.getPaths();
    }

    @Override
    public void setPictures(String[] paths) {
        mLayImages.set(paths);
    }

    /**
     * Needs a context and a logged-in account. Without a context it does nothing; without a login
     * it opens the login screen; otherwise it shows the friend selector tied to the body editor.
     */
    private void openFriendSelector() {
        Context ctx = getContext();
        if (ctx == null) return;
        if (!AccountHelper.isLogin()) {
            BrowserUtils.openLogin(ctx);
            return;
        }
        UserSelectFriendsActivity.show(this, mEditContent);
    }
}
