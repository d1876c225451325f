/*
 * Drives the app's account flows end to end under Robolectric. Each test starts the app through
 * AppRunner, moves through screens by clicking real views, and checks the outcome against
 * AccountHelper's login state and the server that AppRunner exposes as r.server. The tests share
 * static state, namely AccountHelper's session and UMShareAPI.platformInfo, so loggedOut resets
 * both before every test. The helpers at the end wrap the repeated steps: starting, reaching the
 * login screen, idling before clicks, and searching toasts, dialogs and view trees for text.
 * Server rows are edited under the store's lock so the app sees the changed data on its next
 * request.
 */
package com.evsanor.shichengad.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.member.AreaCodeActivity;
import com.evsanor.shichengad.ui.activity.member.BindInfoActivity;
import com.evsanor.shichengad.ui.activity.member.ContactActivity;
import com.evsanor.shichengad.ui.activity.member.ForgetPasswordActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.activity.member.RegisterActivity;
import com.evsanor.shichengad.ui.activity.member.RegisterStep1Activity;
import com.evsanor.shichengad.ui.activity.member.RegisterStep2Activity;
import com.evsanor.shichengad.ui.activity.member.RegisterStep3Activity;
import com.evsanor.shichengad.ui.activity.member.RegisterStep4Activity;
import com.evsanor.shichengad.ui.activity.setting.SettingActivity;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.fragment.member.BindGoogleFragment;
import com.evsanor.shichengad.ui.fragment.member.BindMobileFragment;
import com.evsanor.shichengad.ui.fragment.member.BindWeiboFragment;
import com.evsanor.shichengad.ui.fragment.member.BindWeixinFragment;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.VerifyEditText;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.UMShareAPI;

import cz.msebera.android.httpclient.Header;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Account jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test because the session and platform info are static and would otherwise
     * carry over from the previous test.
     */
    @Before
    public void loggedOut() throws Exception {
        // Starting logged out is what lets openLogin rely on the login-gated post button leading
        // to the login screen.
        AccountHelper.logout(null, null);
        // With no platform info, a social login click is refused, which the WeChat step of the
        // social test expects first.
        UMShareAPI.platformInfo = null;
    }

    /** Register with the server's SMS code, log out, log in by username and by mobile. */
    @Test
    public void registerLogoutAndLogInAgainByUsernameAndMobile() throws Exception {
        // Try-with-resources closes the runner even when an assertion fails partway through the
        // flow.
        try (AppRunner r = new AppRunner()) {
            MainActivity main = start(r);
            LoginActivity login = openLogin(r, main);
            // a touch on the disabled submit button leaves it drawn disabled
            View submit = login.findViewById(R.id.bt_login_submit);
            // The disabled submit button is drawn with a background alpha below 255, so that alpha
            // is kept to compare after the tap.
            int disabledAlpha = submit.getBackground().getAlpha();
            assertTrue(disabledAlpha < 255);
            // A DOWN then UP at (1,1), inside the view, makes a full tap; if the button reacted to
            // it, its drawn alpha would change.
            submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(disabledAlpha, submit.getBackground().getAlpha());
            click(r, login.findViewById(R.id.bt_login_register));
            // followTo waits up to 5000 ms for the named activity to be the one started.
            RegisterActivity reg = r.followTo(RegisterActivity.class, 5000);
            // live check: a taken username is refused when the field loses focus
            type(reg, R.id.et_register_username, "alice");
            // Focusing the username and then moving focus to the password is what makes the
            // username field lose focus and run its check; the order matters.
            reg.findViewById(R.id.et_register_username).requestFocus();
            reg.findViewById(R.id.et_register_pwd).requestFocus();
            waitShown(r, "该用户名已被注册");
            // typing inside the focused password keeps the caret where the user typed
            EditText pwd = reg.findViewById(R.id.et_register_pwd);
            // Worked case: "secret" with the caret at 3 becomes "secxret" after the insert, and
            // the caret should move from 3 to 4.
            pwd.setText("secret");
            pwd.setSelection(3);
            pwd.getText().insert(3, "x");
            assertEquals(4, pwd.getSelectionStart());
            // a wrong SMS code is refused with the server's message
            fillRegister(r, reg, "newbie", "13911112222", "000001");
            waitShown(r, "短信验证码错误");
            // Replaces the refused code with the one the server last sent to this mobile and
            // submits again.
            type(reg, R.id.et_register_code, r.server.lastSmsCode("13911112222"));
            click(r, reg.findViewById(R.id.bt_register_submit));
            r.waitFor(AccountHelper::isLogin, 5000);
            assertEquals("newbie", AccountHelper.getUser().getUsername());
            // A successful registration closes both the register screen and the login screen
            // beneath it.
            assertTrue(reg.isFinishing() && login.isFinishing());
            // Keeps the area-code prefix the register form showed, to compare later with the login
            // screen's mobile mode.
            String pre = ((TextView) reg.findViewById(R.id.tv_quhao)).getText().toString();

            // Logs out the way a user would, through the "my" tab and settings.
            logoutInSettings(r, main);
            login = openLogin(r, main);
            logIn(r, login, "newbie", "wrong-pw");
            waitShown(r, "密码错误");
            // A wrong password must leave the session logged out, not just show the message.
            assertFalse(AccountHelper.isLogin());
            logIn(r, login, "newbie", "secret1");
            r.waitFor(AccountHelper::isLogin, 5000);

            // Logs out directly here because the settings path was already exercised above.
            AccountHelper.logout(null, null);
            login = openLogin(r, main);
            // The username field is prefilled with the account that last logged in on this device.
            assertEquals("newbie", text(login, R.id.et_login_username)); // the last account logged in here
            click(r, login.findViewById(R.id.tv_mobile_login));
            // Switching to mobile login must reveal the area-code row, and that row must show the
            // same prefix the register form used.
            assertEquals(View.VISIBLE, login.findViewById(R.id.linear_quhao).getVisibility());
            assertEquals(pre, text(login, R.id.tv_quhao));
            logIn(r, login, "13911112222", "secret1");
            r.waitFor(AccountHelper::isLogin, 5000);
            assertEquals("newbie", AccountHelper.getUser().getUsername());

            // a group-5 account: its group message once, then straight in
            AccountHelper.logout(null, null);
            // First login of the group-5 account shows its group message in a dialog; confirming
            // it closes the login screen.
            LoginActivity first = openLogin(r, main);
            logIn(r, first, "carol", "carol123");
            waitShown(r, "违反版规");
            // Cast to the AppCompat AlertDialog to reach its positive button.
            click(r, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
            r.waitFor(first::isFinishing, 5000);
            AccountHelper.logout(null, null);
            LoginActivity later = openLogin(r, main);
            logIn(r, later, "carol", "carol123");
            // If the group message appeared again, the login screen would stay open and this wait
            // would time out.
            r.waitFor(later::isFinishing, 5000);
        }
    }

    /** WeChat (bound identity) logs in; Weibo (unbound) leads to register-and-bind; QQ opens the web login page. */
    @Test
    public void socialLoginBindsOrRegistersAndQqOpensTheWebPage() throws Exception {
        try (AppRunner r = new AppRunner()) {
            MainActivity main = start(r);
            LoginActivity login = openLogin(r, main);
            // The QQ button is expected to start a VIEW intent for the web login page rather than
            // a native login; the shadow records that intent.
            click(r, login.findViewById(R.id.ib_login_qq));
            Intent web = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertTrue(web.getDataString().contains("mod=logging&action=login"));

            click(r, login.findViewById(R.id.ib_login_wx)); // no platform account: refused
            waitShown(r, "登录失败");
            // A unionid that the server has bound to alice, so this WeChat click logs straight in
            // as alice.
            UMShareAPI.platformInfo = Collections.singletonMap("unionid", "wx-union-alice");
            click(r, login.findViewById(R.id.ib_login_wx));
            r.waitFor(AccountHelper::isLogin, 5000);
            assertEquals("alice", AccountHelper.getUser().getUsername());

            AccountHelper.logout(null, null);
            login = openLogin(r, main);
            Map<String, String> weibo = new HashMap<>();
            weibo.put("id", "7770001");
            weibo.put("name", "Weibo Newbie");
            UMShareAPI.platformInfo = weibo;
            click(r, login.findViewById(R.id.ib_login_weibo));
            // Polls until the choice dialog is showing and its register-new-user entry can be
            // clicked; clickText returns false until the entry exists, so the click is made inside
            // the poll.
            r.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), r.app.getString(R.string.register_new_user)), 5000);
            RegisterActivity reg = r.followTo(RegisterActivity.class, 5000);
            // Reaching registration from an unbound Weibo identity changes the submit label to
            // register-and-bind.
            assertEquals(reg.getString(R.string.register_and_bind_user), text(reg, R.id.bt_register_submit));
            // A null code makes fillRegister type the code the server last sent.
            fillRegister(r, reg, "wbnewbie", "13922223333", null);
            Button sms = reg.findViewById(R.id.bt_register_sms_call); // enabled: its white text reads on its ground
            // Checks that the enabled SMS button's text color against its current state background
            // has a contrast ratio above 3; the cast expects that state's drawable to be a
            // GradientDrawable.
            assertTrue(ColorUtils.calculateContrast(sms.getCurrentTextColor(), ((GradientDrawable) sms.getBackground().getCurrent()).getColor().getDefaultColor()) > 3);
            r.waitFor(AccountHelper::isLogin, 5000);

            AccountHelper.logout(null, null);
            login = openLogin(r, main);
            // The same Weibo id is now bound to the new account, so the click logs in without a
            // dialog.
            click(r, login.findViewById(R.id.ib_login_weibo));
            r.waitFor(AccountHelper::isLogin, 5000);
            assertEquals("wbnewbie", AccountHelper.getUser().getUsername());

            // 绑定已有账号: the keyboard opens on the username field, the login binds the new Weibo identity to alice
            AccountHelper.logout(null, null);
            LoginActivity bindLogin = openLogin(r, main);
            // Changes the id inside the same map platformInfo already points to, giving an
            // identity not yet bound.
            weibo.put("id", "7770002");
            click(r, bindLogin.findViewById(R.id.ib_login_weibo));
            r.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), r.app.getString(R.string.bind_exist_user)), 5000);
            // Choosing "bind existing user" must focus the username field and show the soft
            // keyboard, read through the InputMethodManager shadow.
            r.waitFor(() -> bindLogin.findViewById(R.id.et_login_username).isFocused()
                    && shadowOf((InputMethodManager) r.app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible(), 5000);
            logIn(r, bindLogin, "alice", "alice123");
            r.waitFor(AccountHelper::isLogin, 5000);
            AccountHelper.logout(null, null);
            // After the binding login, that Weibo identity alone must log in as alice.
            click(r, openLogin(r, main).findViewById(R.id.ib_login_weibo));
            r.waitFor(AccountHelper::isLogin, 5000);
            assertEquals("alice", AccountHelper.getUser().getUsername());

            // backing out of the choice: a later password login does not bind that Weibo identity
            AccountHelper.logout(null, null);
            LoginActivity backedOut = openLogin(r, main);
            weibo.put("id", "7770003");
            click(r, backedOut.findViewById(R.id.ib_login_weibo));
            r.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), r.app.getString(R.string.bind_exist_user)) != null, 5000);
            // Backing out dismisses the choice without picking either entry.
            ShadowDialog.getLatestDialog().onBackPressed();
            logIn(r, backedOut, "alice", "alice123");
            r.waitFor(AccountHelper::isLogin, 5000);
            AccountHelper.logout(null, null);
            click(r, openLogin(r, main).findViewById(R.id.ib_login_weibo));
            // Since && binds tighter than ||, this waits either for a login, meaning the identity
            // was bound, or for the choice dialog showing again, meaning it was not.
            r.waitFor(() -> AccountHelper.isLogin() || ShadowDialog.getLatestDialog().isShowing()
                    && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), r.app.getString(R.string.bind_exist_user)) != null, 5000);
            assertFalse("the password login bound the Weibo identity backed out of", AccountHelper.isLogin());
        }
    }

    /** The four-step wizard (nothing in the app starts step 1, so the test does). */
    @Test
    public void fourStepRegistration() throws Exception {
        try (AppRunner r = new AppRunner()) {
            start(r);
            // Step 1 is started directly with an explicit intent.
            Activity s1 = r.start(new Intent(r.app, RegisterStep1Activity.class));
            type(s1, R.id.et_login_mobile, "13933334444");
            ((CheckBox) s1.findViewById(R.id.checkbox_protocol)).setChecked(true);
            click(r, s1.findViewById(R.id.bt_register_submit));
            Activity s2 = r.followTo(RegisterStep2Activity.class, 5000);
            // Picks a code that surely differs from the server's: if the server's last code is
            // 999999, it types 999998, otherwise 999999.
            enterCode(s2, "999999".equals(r.server.lastSmsCode("13933334444")) ? "999998" : "999999");
            waitShown(r, "短信验证码错误");
            // Filling every box of the code field submits the code without a button press.
            enterCode(s2, r.server.lastSmsCode("13933334444")); // completes -> submits on its own
            Activity s3 = r.followTo(RegisterStep3Activity.class, 5000);
            type(s3, R.id.et_password, "secret1");
            // The second password differs on purpose, so the first submit must show the
            // repeat-password hint.
            type(s3, R.id.et_password2, "secret2");
            type(s3, R.id.et_email, "wizard@example.com");
            click(r, s3.findViewById(R.id.bt_register_submit));
            waitShown(r, s3.getString(R.string.register_input_password_repeat_hint));
            type(s3, R.id.et_password2, "secret1");
            click(r, s3.findViewById(R.id.bt_register_submit));
            Activity s4 = r.followTo(RegisterStep4Activity.class, 5000);
            type(s4, R.id.et_username, "wizard");
            click(r, s4.findViewById(R.id.bt_register_submit));
            r.waitFor(AccountHelper::isLogin, 5000);
            assertEquals("wizard", AccountHelper.getUser().getUsername());
            // Finishing the wizard closes all four step screens.
            assertTrue(s1.isFinishing() && s2.isFinishing() && s3.isFinishing() && s4.isFinishing());
        }
    }

    /** Forgotten password mails the reset link; contact copies a value. */
    @Test
    public void forgottenPasswordAndContact() throws Exception {
        try (AppRunner r = new AppRunner()) {
            LoginActivity login = openLogin(r, start(r));
            click(r, login.findViewById(R.id.tv_login_forget_pwd));
            ForgetPasswordActivity forget = r.followTo(ForgetPasswordActivity.class, 5000);
            type(forget, R.id.et_login_email, "nobody@example.com");
            click(r, forget.findViewById(R.id.bt_login_submit));
            waitShown(r, "不匹配");
            type(forget, R.id.et_login_email, "alice@example.com");
            click(r, forget.findViewById(R.id.bt_login_submit));
            waitShown(r, "Email 发送");
            // Confirming the mail-sent dialog and idling lets the forgotten-password screen
            // finish.
            click(r, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
            r.idle();
            assertTrue(forget.isFinishing());

            click(r, login.findViewById(R.id.tv_login_contact));
            ContactActivity contact = r.followTo(ContactActivity.class, 5000);
            // Tapping a contact value copies it; the clipboard's first item is then compared.
            click(r, contact.findViewById(R.id.tv_qq_value1));
            ClipboardManager cm = (ClipboardManager) r.app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("10000001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /** Pick an area code by search, back on the login screen; then log in by that mobile. */
    @Test
    public void areaCodePickedBySearchIsUsedForMobileLogin() throws Exception {
        try (AppRunner r = new AppRunner()) {
            LoginActivity login = openLogin(r, start(r));
            click(r, login.findViewById(R.id.tv_mobile_login));
            click(r, login.findViewById(R.id.tv_quhao));
            AreaCodeActivity area = r.followTo(AreaCodeActivity.class, 5000);
            // Before any search, the index list already shows hot entries such as +65.
            assertTrue(find(area.findViewById(R.id.indexableLayout), "+65") != null); // hot entries
            ((SearchView) area.findViewById(R.id.searchview)).setQuery("zhongguo", false); // by pinyin
            // Waits for the results list to be filled before clicking; find matches whole text, so
            // "+86" cannot hit "+852".
            r.waitFor(() -> find(area.findViewById(R.id.search_fragment), "+852") != null, 5000);
            r.waitFor(() -> clickText(area.findViewById(R.id.search_fragment), "+86"), 5000);
            assertTrue(area.isFinishing());
            // Hands the picker's result intent to the login screen as the answer to its request.
            shadowOf(login).receiveResult(area.getIntent(), Activity.RESULT_OK, shadowOf(area).getResultIntent());
            // The login screen shows the chosen code without the plus sign.
            assertEquals("86", text(login, R.id.tv_quhao));
            logIn(r, login, "13800000002", "alice123");
            r.waitFor(AccountHelper::isLogin, 5000);
            assertEquals("alice", AccountHelper.getUser().getUsername());
        }
    }

    /** "my" page -> account binding: mobile shown, WeChat unbound and bound again, Weibo bound; Google fragment's literal id. */
    @Test
    public void bindingScreenShowsAndChangesBinds() throws Exception {
        try (AppRunner r = new AppRunner()) {
            MainActivity main = start(r);
            logIn(r, openLogin(r, main), "alice", "alice123");
            r.waitFor(AccountHelper::isLogin, 5000);
            click(r, main.findViewById(R.id.nav_item_my));
            r.idle();
            // Points the API at a local port where the bind-info requests fail, so the tabs land
            // in their error state.
            AppPreferences.getInstance().setApiUrl("http://127.0.0.1:1/"); // the bind-info requests fail
            click(r, main.findViewById(R.id.rl_my_bind));
            BindInfoActivity bind = r.followTo(BindInfoActivity.class, 5000);
            ViewPager pager = bind.findViewById(R.id.viewpager);
            // Up to 20000 ms for the mobile tab to exist and leave the loading state after the
            // failed request.
            r.waitFor(() -> page(bind, BindMobileFragment.class) != null && ((EmptyLayout) page(bind, BindMobileFragment.class)
                    .findViewById(R.id.lay_error)).getErrorState() != EmptyLayout.NETWORK_LOADING, 20000);
            r.idle();
            assertEquals("no tap-to-reload after the failed request", View.VISIBLE,
                    page(bind, BindMobileFragment.class).findViewById(R.id.lay_error).getVisibility());
            // Restores the server address, so the following taps on the error views load real
            // data.
            AppPreferences.getInstance().setApiUrl(r.server.baseUrl());
            click(r, page(bind, BindMobileFragment.class).findViewById(R.id.lay_error));
            click(r, page(bind, BindWeixinFragment.class).findViewById(R.id.lay_error));
            r.waitFor(() -> find(page(bind, BindMobileFragment.class), "绑定号码：13800000002") != null, 5000);
            // a tap on a tab's error view asks the server again
            synchronized (r.server.store()) {
                r.server.store().rows("users").get(1).addProperty("mobile", "13800000003");
            }
            // Only a fresh request can show the new number, so this proves a tap on the error view
            // asks the server again.
            click(r, page(bind, BindMobileFragment.class).findViewById(R.id.lay_error));
            r.waitFor(() -> find(page(bind, BindMobileFragment.class), "绑定号码：13800000003") != null, 5000);

            pager.setCurrentItem(1);
            r.waitFor(() -> find(page(bind, BindWeixinFragment.class), "微信已绑定") != null, 5000);
            // The operation button on a bound WeChat tab unbinds it, which shows the unbind
            // layout.
            click(r, page(bind, BindWeixinFragment.class).findViewById(R.id.bt_op));
            r.waitFor(() -> page(bind, BindWeixinFragment.class).findViewById(R.id.ll_unbind).getVisibility() == View.VISIBLE, 5000);
            // A new unionid for the rebind, different from the one already used for alice.
            UMShareAPI.platformInfo = Collections.singletonMap("unionid", "wx-union-alice-2");
            click(r, page(bind, BindWeixinFragment.class).findViewById(R.id.bt_bind));
            r.waitFor(() -> page(bind, BindWeixinFragment.class).findViewById(R.id.ll_bind).getVisibility() == View.VISIBLE, 5000);
            synchronized (r.server.store()) {
                // Removes the WeChat bind on the server only; the next reload must show the tab as
                // unbound.
                r.server.store().rows("users").get(1).getAsJsonObject("binds").remove("wechat");
            }
            click(r, page(bind, BindWeixinFragment.class).findViewById(R.id.lay_error));
            r.waitFor(() -> page(bind, BindWeixinFragment.class).findViewById(R.id.ll_unbind).getVisibility() == View.VISIBLE, 5000);

            pager.setCurrentItem(2);
            // The Weibo tab is created when paged to, and starts unbound for this account.
            r.waitFor(() -> page(bind, BindWeiboFragment.class) != null
                    && page(bind, BindWeiboFragment.class).findViewById(R.id.ll_unbind).getVisibility() == View.VISIBLE, 5000);
            Map<String, String> weibo = new HashMap<>();
            weibo.put("id", "5550999");
            weibo.put("name", "AliceWB");
            UMShareAPI.platformInfo = weibo;
            click(r, page(bind, BindWeiboFragment.class).findViewById(R.id.bt_bind));
            r.waitFor(() -> find(page(bind, BindWeiboFragment.class), "AliceWB") != null, 5000);

            // BindGoogleFragment (no screen hosts it): its "case 2131362148" must be the error layout's click
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BindGoogleFragment google = new BindGoogleFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, google).commitNow();
            r.waitFor(() -> google.getView().findViewById(R.id.liner_unbind).getVisibility() == View.VISIBLE, 5000);
            // A one-element array holds the flag because the anonymous handler can only capture
            // effectively final locals.
            boolean[] bound = {false};
            // Binds a Google identity through the API directly, so the fragment's data changes on
            // the server.
            SgcnApi.bindGoogle(Collections.singletonMap("sub", "g-alice"), "1", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int status, Header[] headers, String body) {
                    bound[0] = true;
                }

                @Override
                public void onFailure(int status, Header[] headers, String body, Throwable t) {
                }
            });
            r.waitFor(() -> bound[0], 5000);
            // A click on the fragment's error layout must reload, and the reload must now show the
            // bound layout.
            click(r, google.getView().findViewById(R.id.emptylayout));
            r.waitFor(() -> google.getView().findViewById(R.id.liner_bind).getVisibility() == View.VISIBLE, 5000);
        }
    }

    // ---- helpers ----

    private static MainActivity start(AppRunner r) throws Exception {
        // Launches the app and waits up to 10 s for MainActivity, which leaves room for any screen
        // shown before it.
        r.launch();
        return r.followTo(MainActivity.class, 10000);
    }

    /** The post button is login-gated: logged out, it opens the login screen. */
    private static LoginActivity openLogin(AppRunner r, MainActivity main) throws Exception {
        // Logged out, the post button opens the login screen; r.next returns the next started
        // activity within 5 s.
        click(r, main.findViewById(R.id.nav_item_newthread));
        return (LoginActivity) r.next(5000);
    }

    /** Clicks as a user would: ButterKnife's debouncing listener takes one click per main-loop turn. */
    private static void click(AppRunner r, View v) throws Exception {
        // Idling first lets the debouncing listener accept the next click; back-to-back clicks in
        // one loop turn would be dropped.
        r.idle();
        v.performClick();
    }

    private static void logIn(AppRunner r, LoginActivity login, String account, String password) throws Exception {
        // Fills both fields and submits; the caller waits on the outcome, since the login request
        // is asynchronous.
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_pwd, password);
        click(r, login.findViewById(R.id.bt_login_submit));
    }

    private static void logoutInSettings(AppRunner r, MainActivity main) throws Exception {
        click(r, main.findViewById(R.id.nav_item_my));
        r.idle();
        // The settings entry lives on the "my" tab, hence the idle after switching tabs.
        click(r, main.findViewById(R.id.iv_logo_setting));
        SettingActivity settings = r.followTo(SettingActivity.class, 5000);
        click(r, settings.findViewById(R.id.rl_cancel));
        r.waitFor(() -> !AccountHelper.isLogin(), 5000);
        // Finishes settings so it does not sit above the main screen for the following steps.
        settings.finish();
    }

    /** Fills the one-page register form, asks the server for the SMS code and submits it (or the given wrong one). */
    private static void fillRegister(AppRunner r, RegisterActivity reg, String name, String mobile, String code) throws Exception {
        type(reg, R.id.et_register_username, name);
        type(reg, R.id.et_register_pwd, "secret1");
        type(reg, R.id.et_register_pwd2, "secret1");
        type(reg, R.id.et_register_email, name + "@example.com");
        type(reg, R.id.et_register_mobile, mobile);
        click(r, reg.findViewById(R.id.bt_register_sms_call));
        // Waits until the server has recorded a code for this mobile, since the code field may
        // need it.
        r.waitFor(() -> r.server.lastSmsCode(mobile) != null, 5000);
        type(reg, R.id.et_register_code, code != null ? code : r.server.lastSmsCode(mobile));
        ((CheckBox) reg.findViewById(R.id.cb_protocol)).setChecked(true);
        click(r, reg.findViewById(R.id.bt_register_submit));
    }

    private static void enterCode(Activity step2, String code) {
        // The code field is a group of single-character boxes, one EditText per child.
        VerifyEditText vet = step2.findViewById(R.id.vet);
        // Clears every box first, so digits left from an earlier attempt cannot mix with the new
        // code.
        for (int i = 0; i < vet.getChildCount(); i++) {
            ((EditText) vet.getChildAt(i)).setText("");
        }
        // One character per box, in order; the code must not be longer than the number of boxes.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) vet.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Returns the view of the first fragment of that class, or null when none is attached yet or
     * its view is not created.
     */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Reads the view's text as a String; the id must name a TextView or a subclass.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until a toast or a showing dialog contains the text. */
    private static void waitShown(AppRunner r, String part) throws Exception {
        // Each check runs inside waitFor's polling, up to 5000 ms.
        r.waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && (String.valueOf(ShadowToast.getTextOfLatestToast()).contains(part)
                    || toast.getView() != null && find(toast.getView(), part, true) != null)) {
                return true;
            }
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), part, true) != null) {
                    return true;
                }
            }
            return false;
        }, 5000);
    }

    private static View find(View root, String text) {
        return find(root, text, false);
    }

    /**
     * Depth-first search that checks each view before its children and returns the first TextView
     * matching exactly, or by substring when contains is true.
     */
    private static View find(View root, String text, boolean contains) {
        if (root instanceof TextView) {
            String t = ((TextView) root).getText().toString();
            if (contains ? t.contains(text) : t.equals(text)) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text, contains);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view holding the text; false when it is not there (yet). */
    private static boolean clickText(View root, String text) {
        // A null root, such as a window not yet made, counts as "not there yet".
        View v = root == null ? null : find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            return false;
        }
        v.performClick();
        return true;
    }
}
