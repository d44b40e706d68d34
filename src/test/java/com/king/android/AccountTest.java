/*
 * Drives registration, login, the two policy links, logout and account deletion through
 * MainActivity's views under Robolectric, and reads the outcome from the latest toast and from
 * MMKV. Each test starts from AppStart.launch, which also starts StubServers, so the account
 * requests are answered by AccountServer. The helpers fill form fields, click, and then use toast
 * to idle the main looper until a toast appears. confirm opens AccountSettingActivity and presses
 * the negative button of its newest alert dialog, which these tests treat as the confirming
 * choice.
 */
package com.king.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.api.WebActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, the privacy and agreement pages, log out, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * One phone number per test that registers. StubServers.start creates its server only once, so
     * an account from one test could otherwise already exist when the other registers.
     */
    private static final String P = "13800000001", Q = "13800000002";
    private MainActivity main;
    private AccountSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        main = AppStart.launch();
    }

    /** Runs the action and returns the toast it leads to. */
    static String toast(Runnable action) {
        // Clears recorded toasts first so that an earlier toast is not taken as this action's
        // result; otherwise the wait below could end at once.
        ShadowToast.reset();
        action.run();
        // Replies arrive on the main looper, so it is idled until a toast exists, failing after
        // Idle's ten-second limit.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * An id that is missing from the activity's layout gives null here and a NullPointerException
     * on setText.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reopens the register form with btn2 each time, because a successful registration hides it.
     * checkbox_reg is not touched, so callers tick it first.
     */
    private String register(String phone, String psw, String psw2) {
        main.findViewById(R.id.btn2).performClick();
        type(main, R.id.edit_phone_reg, phone);
        type(main, R.id.edit_psw_reg, psw);
        type(main, R.id.edit_psw2_reg, psw2);
        return toast(() -> main.findViewById(R.id.btn_reg).performClick());
    }

    /**
     * Ticks the login agreement box on every call so that only the phone and password decide the
     * toast.
     */
    private String login(String phone, String psw) {
        type(main, R.id.edit_phone, phone);
        type(main, R.id.edit_code, psw);
        ((CheckBox) main.findViewById(R.id.checkbox)).setChecked(true);
        return toast(() -> main.findViewById(R.id.btn).performClick());
    }

    /**
     * VISIBLE while logged out and GONE after a successful login, as the assertions below expect.
     */
    private int overlay() {
        return main.findViewById(R.id.login).getVisibility();
    }

    /** Opens account settings and confirms the row's dialog. */
    private void confirm(int row) {
        // Builds a fresh settings activity on each call and keeps it in the field so the test can
        // check whether it finishes.
        settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        // The newest AlertDialog is the one the row click just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted before the caller checks anything; replies that arrive later
        // are still waited for with Idle.until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerChecksInOrderThenLogInAndOut() {
        // With checkbox_reg unticked, the agreement message wins even though the phone and
        // passwords are also wrong. The checks therefore run in the order agreement, phone format,
        // matching passwords, then a length of six or more.
        assertEquals("请同意并阅读勾选用户协议和隐私政策", register("123", "1", "2"));
        ((CheckBox) main.findViewById(R.id.checkbox_reg)).setChecked(true);
        assertEquals("请输入正确的手机号码", register("123", "1", "2"));
        assertEquals("两次输入密码不正确", register(P, "1", "2"));
        assertEquals("请输入6位或以上的密码", register(P, "1", "1"));
        // nothing was sent above, so the phone is still free
        assertEquals("注册成功，请登录", register(P, "123456", "123456"));
        // Success hides register_layout; the next register call reopens it through btn2.
        assertEquals(View.GONE, main.findViewById(R.id.register_layout).getVisibility());
        // The second registration of P hits putIfAbsent in AccountServer, which finds the account
        // and replies with this message.
        assertEquals("账号已存在", register(P, "123456", "123456"));

        assertEquals("账号或密码错误", login(P, "654321"));
        assertEquals(View.VISIBLE, overlay());
        assertEquals("登录成功", login(P, "123456"));
        assertEquals(View.GONE, overlay());
        // A successful login stores the phone number under the MMKV key phone.
        assertEquals(P, MMKV.defaultMMKV().decodeString("phone", ""));

        // Moves to the last tab first, so the check that the pager is back on item 0 after logout
        // means something.
        main.findViewById(R.id.wd_btn).performClick();
        confirm(R.id.out_login);
        assertTrue(settings.isFinishing());
        assertEquals(View.VISIBLE, overlay());
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.vp)).getCurrentItem());
        // Logout removes the stored phone, which then reads back as the empty default.
        assertEquals("", MMKV.defaultMMKV().decodeString("phone", ""));
    }

    @Test
    public void privacyAndAgreementLinksOpenTheirPages() {
        main.findViewById(R.id.btn2).performClick();
        // The links alternate: even indexes are privacy links and odd ones are agreement links,
        // which the title check below relies on. The btn2 click above shows the register form and
        // its two links.
        int[] links = {R.id.privacy, R.id.agreement, R.id.privacy_reg, R.id.agreement_reg};
        for (int i = 0; i < 4; i++) {
            main.findViewById(links[i]).performClick();
            // Replays the started intent into a real WebActivity so its title and WebView can be
            // read.
            Activity web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(i % 2 == 0 ? "隐私政策" : "用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            // All four links load the same asset page and differ only in their title.
            assertEquals("file:///android_asset/terms.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void deleteAccountRemovesItAndKeepsSessionWhenRefused() {
        ((CheckBox) main.findViewById(R.id.checkbox_reg)).setChecked(true);
        // The return values are ignored; these two calls only set up a logged-in account Q for the
        // deletion.
        register(Q, "123456", "123456");
        login(Q, "123456");
        confirm(R.id.delete_account);
        // Deletion waits on a server reply, so the test idles until settings finishes and the
        // login overlay is back.
        Idle.until(() -> settings.isFinishing() && overlay() == View.VISIBLE);
        assertTrue(MMKV.defaultMMKV().decodeBool("isFirst", true)); // all cleared
        // On logOut, AccountServer dropped the account's password, so the same credentials are now
        // refused.
        assertEquals("账号或密码错误", login(Q, "123456"));

        // the deleted account's token is refused: the session stays
        MMKV.defaultMMKV().encode("phone", Q);
        // Putting the phone back makes the app look logged in. However, AccountServer removed
        // every token of the deleted account, so the request is refused with this message.
        assertEquals("登录已失效", toast(() -> confirm(R.id.delete_account)));
        // On that refusal the settings screen stays open and the stored phone is kept.
        assertFalse(settings.isFinishing());
        assertEquals(Q, MMKV.defaultMMKV().decodeString("phone", ""));
    }
}
