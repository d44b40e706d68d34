/*
 * Tests the 我的 tab and the settings screens it leads to, reusing the type and toast helpers from
 * AccountTest. open clicks a row, takes the intent that click started and builds that activity for
 * real, so chains such as settings to an editor can be followed and typed into. Saves go through a
 * save button whose toast is returned; saved also expects the screen to finish. Results are read
 * back from settings' text after a pause and resume, and from the MMKV keys password, payPassword
 * and recommend's screen.
 */
package com.king.android;

import static com.king.android.AccountTest.toast;
import static com.king.android.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 我的 tab, account settings and its screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @SuppressWarnings("unchecked")
    private static Activity open(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static String texts(Activity a, int... ids) {
        String s = "";
        for (int id : ids) {
            // Each text gets a trailing space and the whole string is trimmed once. An empty field
            // in the middle therefore leaves a double space, as in 女  上海, while empty fields at
            // the end vanish.
            s += ((TextView) a.findViewById(id)).getText() + " ";
        }
        return s.trim();
    }

    private static String save(Activity a) {
        return toast(() -> a.findViewById(R.id.save).performClick());
    }

    private static String save(Activity a, String password, String repeat) {
        type(a, R.id.password, password);
        type(a, R.id.password2, repeat);
        return save(a);
    }

    private static void saved(Activity a) {
        // Success means both this toast and the screen finishing.
        assertEquals("保存成功", save(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void mineShowsPhoneAndEachRowOpensItsScreen() throws Exception {
        // Stored before launch so that the 我的 page can show it once it is built.
        MMKV.defaultMMKV().encode("phone", "13900000001");
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.wd_btn).performClick();
        // phone_tv belongs to the 我的 page, which exists only after the tab click has been
        // processed.
        Idle.until(() -> main.findViewById(R.id.phone_tv) != null);
        assertEquals("13900000001", texts(main, R.id.phone_tv));
        // Both edit_user_info and account_setting open AccountSettingActivity.
        assertTrue(open(main, R.id.edit_user_info) instanceof AccountSettingActivity);
        assertTrue(open(main, R.id.account_setting) instanceof AccountSettingActivity);
        assertTrue(open(main, R.id.student_info) instanceof StudentInfoActivity);
        assertTrue(open(main, R.id.system_setting) instanceof SystemSettingActivity);
    }

    @Test
    public void profileShowsDefaultsRefusesBadInputThenShowsEdits() throws Exception {
        MMKV.defaultMMKV().encode("phone", "13900000002");
        // Kept as a controller so the screen can be paused and resumed later to refresh its text.
        ActivityController<AccountSettingActivity> c = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        Activity s = c.get();
        int[] ids = {R.id.username_tv, R.id.email_tv, R.id.name, R.id.nickname, R.id.sex, R.id.birthday, R.id.address};
        // Birthday and address start empty and fall to the trim, so the seven fields give only
        // these five words.
        String defaults = "去设置 去绑定 未设置 未设置 保密";
        assertEquals(defaults, texts(s, ids));
        assertEquals("手机号：13900000002", texts(open(s, R.id.account_info), R.id.phone_tv));

        Activity user = open(s, R.id.username);
        assertEquals("请输入用户名", save(user));
        Activity email = open(s, R.id.email);
        type(email, R.id.edit, "abc");
        assertEquals("请输入正确的邮箱", save(email));
        // Pausing and resuming makes settings read its values again; after two refused saves they
        // are unchanged.
        c.pause().resume();
        assertEquals(defaults, texts(s, ids));

        // The editors opened earlier are still usable after their refused saves.
        type(user, R.id.edit, "小明");
        saved(user);
        type(email, R.id.edit, "me@mail.example");
        saved(email);
        Activity student = open(s, R.id.student_info);
        assertEquals("未设置 未设置", texts(student, R.id.name, R.id.nickname));
        type(student, R.id.name, "张三");
        ((RadioGroup) student.findViewById(R.id.sex)).getChildAt(1).performClick();
        type(student, R.id.address, "上海");
        saved(student);
        c.pause().resume();
        assertEquals("小明 me@mail.example 张三 未设置 女  上海", texts(s, ids));
    }

    @Test
    public void passwordsKeepTheirKindAndSwitchIsKept() throws Exception {
        Activity s = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        Activity login = open(s, R.id.password);
        assertEquals("登录密码", texts(login, R.id.title));
        // A mismatch is reported before length, as 12345 against an empty repeat shows. Equal
        // five-character passwords then fail the six-or-more rule.
        assertEquals("两次输入密码不正确", save(login, "12345", ""));
        assertEquals("请输入6位或以上的密码", save(login, "12345", "12345"));
        assertEquals("保存成功", save(login, "123456", "123456"));
        // Both password screens are the same kind of editor, told apart by title, and each writes
        // its own MMKV key, checked below.
        Activity pay = open(s, R.id.pay_password);
        assertEquals("交易密码", texts(pay, R.id.title));
        assertEquals("保存成功", save(pay, "888888", "888888"));
        assertEquals("123456", MMKV.defaultMMKV().decodeString("password", ""));
        assertEquals("888888", MMKV.defaultMMKV().decodeString("payPassword", ""));

        Activity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The recommend switch starts on.
        assertTrue(((Switch) system.findViewById(R.id.recommend)).isChecked());
        system.findViewById(R.id.recommend).performClick();
        saved(system);
        // A new instance reads the saved switch state back as off.
        system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertFalse(((Switch) system.findViewById(R.id.recommend)).isChecked());
    }
}
