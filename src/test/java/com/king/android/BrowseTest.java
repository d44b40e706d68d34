package com.king.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** Jobs 6-11 (home, search, lists, category, club and course detail) against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent with(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Checks the next started screen and, when key is given, its extra. */
    static void next(Activity a, Class<?> cls, String key, Object value) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, intent.getExtras().get(key));
        }
    }

    /** Waits for n rows in list id and clicks row i. */
    static void click(Activity a, int id, int n, int i) {
        RecyclerView rv = a.findViewById(id);
        Idle.until(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > i);
        rv.getChildAt(i).performClick();
    }

    @Test
    public void home() {
        Activity main = open(MainActivity.class, new Intent());
        Idle.until(() -> main.findViewById(R.id.rv2) != null);
        click(main, R.id.rv1, 3, 2);
        next(main, CategoryListActivity.class, "categoryId", 3L);
        click(main, R.id.rv2, 3, 0);
        next(main, ClubDetailActivity.class, "id", "11");
        main.findViewById(R.id.tv).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rv2).getVisibility());
        click(main, R.id.rv3, 4, 1);
        next(main, CourseDetailActivity.class, "id", "102");
        main.findViewById(R.id.more).performClick();
        next(main, CourseActivity.class, null, null);
        main.findViewById(R.id.tv1).performClick();
        main.findViewById(R.id.more).performClick();
        next(main, ClubActivity.class, null, null);
    }

    @Test
    public void searchOpensMatchesOrEmptyView() {
        Activity s = open(SearchActivity.class, new Intent().putExtra("type", 2));
        s.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        ((EditText) s.findViewById(R.id.edit)).setText("足球");
        s.findViewById(R.id.search).performClick();
        next(s, CourseActivity.class, "name", "足球");
        assertTrue(s.isFinishing());

        Activity courses = open(CourseActivity.class, with("name", "足球"));
        assertEquals("足球", text(courses, R.id.title));
        click(courses, R.id.rv1, 2, 0);
        next(courses, CourseDetailActivity.class, "id", "201");
        Activity clubs = open(ClubActivity.class, with("name", "星河"));
        click(clubs, R.id.rv1, 2, 1);
        next(clubs, ClubDetailActivity.class, "id", "12");
        assertEquals(View.GONE, clubs.findViewById(R.id.empty).getVisibility());
        Activity none = open(ClubActivity.class, with("name", "无此俱乐部"));
        Idle.until(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void categoryListsClubsOrFallsBackToAllCourses() {
        Activity a = open(CategoryListActivity.class, new Intent().putExtra("categoryId", 1L));
        click(a, R.id.rv1, 2, 0);
        next(a, ClubDetailActivity.class, "id", "11");
        a = open(CategoryListActivity.class, new Intent().putExtra("categoryId", 3L));
        click(a, R.id.rv1, 4, 3);
        next(a, CourseDetailActivity.class, "id", "202");
    }

    @Test
    public void details() {
        Activity a = open(ClubDetailActivity.class, with("id", "11", "id2", "1"));
        RecyclerView coaches = a.findViewById(R.id.rv2);
        Idle.until(() -> coaches.getChildCount() == 2 && text(a, R.id.parent_name).length() > 0);
        assertEquals(2, ((Banner) a.findViewById(R.id.banner)).getRealCount());
        assertEquals("0571-88880011 杭州市西湖区文三路100号", text(a, R.id.parent_name) + " " + text(a, R.id.parent_phone));
        assertEquals(View.GONE, a.findViewById(R.id.jianjie_empty).getVisibility());
        for (int i = 0; i < 2; i++) {
            ImageView sex = coaches.getChildAt(i).findViewById(R.id.sex);
            assertEquals(i == 0 ? R.mipmap.nan : R.mipmap.nv, shadowOf(sex.getDrawable()).getCreatedFromResId());
        }
        click(a, R.id.rv1, 2, 0);
        next(a, CourseDetailActivity.class, "id", "101");
        // a club with no coaches and no resume keeps its empty views
        Activity b = open(ClubDetailActivity.class, with("id", "12", "id2", "1"));
        Idle.until(() -> text(b, R.id.parent_name).length() > 0);
        assertEquals(View.VISIBLE, b.findViewById(R.id.jiaolian_empty).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.jianjie_empty).getVisibility());

        Activity c = open(CourseDetailActivity.class, with("id", "101", "id2", "1"));
        Idle.until(() -> text(c, R.id.parent_name).length() > 0);
        assertEquals("12课时/1.5小时 ￥1200.0", text(c, R.id.parent_name) + " " + text(c, R.id.money_tv));
        assertEquals(2, ((Banner) c.findViewById(R.id.banner)).getRealCount());
        click(c, R.id.rv1, 2, 1);
        next(c, CourseDetailActivity.class, "id", "102");
    }
}
