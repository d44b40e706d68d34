/*
 * Checks MainActivity's start screen and bottom-tab navigation, with each test launching through
 * AppStart.launch. The first test expects the login overlay and a 温馨提示 alert on the first launch,
 * and no alert on a second launch within the same test. The tab tests click the bottom buttons and
 * use resumedPage to wait for the page fragment at a position to be resumed before checking its
 * class, icons and label colours.
 */
package com.king.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start from the launcher, the first-start dialog, the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsFromTheLauncherWithLoginAndTheDialogOnce() throws Exception {
        MainActivity activity = AppStart.launch();
        assertTrue(activity.getApplication() instanceof App);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());

        // Clearing the shadow's record means any dialog found next could only come from the second
        // launch; none is expected.
        ShadowAlertDialog.reset();
        AppStart.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachBottomButtonShowsItsPageAndLightsItsTab() throws Exception {
        MainActivity activity = AppStart.launch();
        // The arrays line up by index: button i, its icon, its label, its pair of images and its
        // page class.
        int[] buttons = {R.id.jlb_btn, R.id.zyd_btn, R.id.xx_btn, R.id.wd_btn};
        int[] icons = {R.id.jlb_iv, R.id.zyd_iv, R.id.xx_iv, R.id.wd_iv};
        int[] texts = {R.id.jlb_tv, R.id.zyd_tv, R.id.xx_tv, R.id.wd_tv};
        int[][] images = {{R.mipmap.home_on, R.mipmap.home}, {R.mipmap.tenant_on, R.mipmap.tenant},
                {R.mipmap.message_on, R.mipmap.message}, {R.mipmap.user_on, R.mipmap.user}};
        Class<?>[] pages = {HomeFragment.class, ZhuanyeFragment.class, MessageFragment.class, MineFragment.class};
        // Counts down from the last tab so that every click selects a tab different from the
        // previous one.
        for (int i = 3; i >= 0; i--) {
            activity.findViewById(buttons[i]).performClick();
            assertTrue(pages[i].isInstance(resumedPage(activity, i)));
            for (int j = 0; j < 4; j++) {
                ImageView icon = activity.findViewById(icons[j]);
                TextView text = activity.findViewById(texts[j]);
                // Only the clicked tab shows its first image, the _on one. For example, after
                // clicking index 2, icon 2 must come from message_on and icon 0 from home.
                assertEquals(images[j][i == j ? 0 : 1], shadowOf(icon.getDrawable()).getCreatedFromResId());
                // The selected label must be 0xFF002E53 and the others 0xFF636363, both opaque
                // ARGB colours.
                assertEquals(i == j ? 0xFF002E53 : 0xFF636363, text.getCurrentTextColor());
            }
        }
    }

    @Test
    public void aPageRemovedOffScreenComesBackAsANewFragment() throws Exception {
        MainActivity activity = AppStart.launch();
        // Five clicks go through every tab and back to the first; i % 4 maps the fifth click to
        // position 0.
        int[] buttons = {R.id.jlb_btn, R.id.zyd_btn, R.id.xx_btn, R.id.wd_btn, R.id.jlb_btn};
        Fragment[] pages = new Fragment[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            pages[i] = resumedPage(activity, i % 4);
        }
        // The home page was removed off-screen on the way to the last tab, so it is made again.
        assertTrue(pages[4] instanceof HomeFragment);
        assertNotSame(pages[0], pages[4]);
    }

    /** Idles until the page at this position is resumed, and returns it. */
    static Fragment resumedPage(MainActivity activity, int position) {
        // With default item ids, ViewPager2's FragmentStateAdapter tags page n as f followed by n,
        // e.g. f2 for the third tab.
        String tag = "f" + position;
        Idle.until(() -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.isResumed();
        });
        // The fragment is looked up again because the lambda above can only return a boolean.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
