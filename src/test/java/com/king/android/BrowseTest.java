/*
 * Walks the content screens against ContentServer, which StubServers mounts for every path outside
 * /api/. Activities are built with Robolectric from hand-made intents. row waits until a list's
 * adapter holds the expected count and the row is laid out, clicks it, and hands off to next,
 * which reads the intent that click started to check the target class and one extra. The expected
 * counts and ids come from stubs/server/content.json, which ContentServer rereads on every
 * request.
 */
package com.king.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.stubs.StubServers;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browsing through the screens, on the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        // Only the servers are started here; each test builds its activity directly instead of
        // going through the launch intent.
        StubServers.start();
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent ids(String id) {
        // Detail screens get both extras; id2 is the same 1 on every call.
        return new Intent().putExtra("id", id).putExtra("id2", "1");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so each call uses up one start. If
     * nothing was started, the intent is null and getComponent throws.
     */
    static void next(Activity a, Class<?> cls, String key, Object value) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // A missing key compares as null, which lets callers assert that an extra is absent.
        assertEquals(value, intent.hasExtra(key) ? intent.getExtras().get(key) : null);
    }

    /** Waits for n rows, clicks row i, checks what it opens. */
    static void row(Activity a, int list, int n, int i, Class<?> cls, String key, Object value) {
        RecyclerView rv = a.findViewById(list);
        // Both conditions are needed: the data can arrive before the RecyclerView has laid out row
        // i, and getChildAt would then give null.
        Idle.until(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > i);
        rv.getChildAt(i).performClick();
        next(a, cls, key, value);
    }

    @Test
    public void home() {
        Activity main = open(MainActivity.class, new Intent());
        // categoryId travels as a long, so the expected value must be 3L; an Integer 3 would not
        // equal it.
        row(main, R.id.rv1, 3, 2, CategoryListActivity.class, "categoryId", 3L);
        row(main, R.id.rv2, 3, 0, ClubDetailActivity.class, "id", "11");
        // After tv, rv2 is expected to be hidden and rv3 supplies the course rows.
        main.findViewById(R.id.tv).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rv2).getVisibility());
        row(main, R.id.rv3, 4, 1, CourseDetailActivity.class, "id", "102");
        // more opens the course list here and the club list after tv1, in both cases without a
        // name extra.
        main.findViewById(R.id.more).performClick();
        next(main, CourseActivity.class, "name", null);
        main.findViewById(R.id.tv1).performClick();
        main.findViewById(R.id.more).performClick();
        next(main, ClubActivity.class, "name", null);
    }

    @Test
    public void search() {
        Activity s = open(SearchActivity.class, new Intent().putExtra("type", 2));
        s.findViewById(R.id.search).performClick();
        // An empty query only toasts, and the next line confirms that nothing was started.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(s).getNextStartedActivity());
        ((EditText) s.findViewById(R.id.edit)).setText("足球");
        s.findViewById(R.id.search).performClick();
        next(s, CourseActivity.class, "name", "足球");
        // A successful search finishes the search screen after starting CourseActivity.
        assertEquals(true, s.isFinishing());

        // ContentServer keeps the courses whose name contains this text, and two rows are expected
        // for it.
        Activity courses = open(CourseActivity.class, new Intent().putExtra("name", "足球"));
        assertEquals("足球", text(courses, R.id.title));
        row(courses, R.id.rv1, 2, 0, CourseDetailActivity.class, "id", "201");
        Activity clubs = open(ClubActivity.class, new Intent().putExtra("name", "星河"));
        row(clubs, R.id.rv1, 2, 1, ClubDetailActivity.class, "id", "12");
        assertEquals(View.GONE, clubs.findViewById(R.id.empty).getVisibility());
        // A name no club contains gives an empty list. The empty view is waited for because the
        // reply arrives later.
        Activity none = open(ClubActivity.class, new Intent().putExtra("name", "无此俱乐部"));
        Idle.until(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void category() {
        // The same screen lists clubs for category 1 and courses for category 3, judging by where
        // their rows lead.
        Activity a = open(CategoryListActivity.class, new Intent().putExtra("categoryId", 1L));
        row(a, R.id.rv1, 2, 0, ClubDetailActivity.class, "id", "11");
        a = open(CategoryListActivity.class, new Intent().putExtra("categoryId", 3L));
        row(a, R.id.rv1, 4, 3, CourseDetailActivity.class, "id", "202");
    }

    @Test
    public void clubDetail() {
        Activity a = open(ClubDetailActivity.class, ids("11"));
        RecyclerView coaches = a.findViewById(R.id.rv2);
        // Waits for both the two coach rows and filled detail text before reading either.
        Idle.until(() -> coaches.getChildCount() == 2 && text(a, R.id.parent_name).length() > 0);
        assertEquals(2, ((Banner) a.findViewById(R.id.banner)).getRealCount());
        assertEquals("0571-88880011 杭州市西湖区文三路100号", text(a, R.id.parent_name) + " " + text(a, R.id.parent_phone));
        assertEquals(View.GONE, a.findViewById(R.id.jianjie_empty).getVisibility());
        for (int i = 0; i < 2; i++) {
            ImageView sex = coaches.getChildAt(i).findViewById(R.id.sex);
            // The first coach must show the nan icon and the second nv; getCreatedFromResId tells
            // which mipmap the drawable came from.
            assertEquals(i == 0 ? R.mipmap.nan : R.mipmap.nv, shadowOf(sex.getDrawable()).getCreatedFromResId());
        }
        row(a, R.id.rv1, 2, 0, CourseDetailActivity.class, "id", "101");
        // no coaches, no resume
        Activity b = open(ClubDetailActivity.class, ids("12"));
        Idle.until(() -> text(b, R.id.parent_name).length() > 0);
        // Club 12 must show both empty placeholders.
        for (int id : new int[] {R.id.jiaolian_empty, R.id.jianjie_empty}) {
            assertEquals(View.VISIBLE, b.findViewById(id).getVisibility());
        }
    }

    @Test
    public void courseDetail() {
        Activity a = open(CourseDetailActivity.class, ids("101"));
        Idle.until(() -> text(a, R.id.parent_name).length() > 0);
        // Both fields are joined by a space so one assertion checks them together.
        assertEquals("12课时/1.5小时 ￥1200.0", text(a, R.id.parent_name) + " " + text(a, R.id.money_tv));
        assertEquals(2, ((Banner) a.findViewById(R.id.banner)).getRealCount());
        // Rows of the related list open another CourseDetailActivity, here lesson 102.
        row(a, R.id.rv1, 2, 1, CourseDetailActivity.class, "id", "102");
    }
}
