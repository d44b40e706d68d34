/*
 * Starts the app the way the launcher does and, in its own test, renders the first screen to a
 * PNG. launch starts StubServers, asks the package manager for the package's launch intent, loads
 * the activity class named there and drives it through Robolectric's setup to a resumed state. The
 * other test classes call launch so that they begin from the real start screen. The start test
 * lets two seconds of main-looper work run, then draws the window and any showing dialog into one
 * bitmap and writes it to target/start.png.
 */
package com.king.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.king.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): launches the manifest's launcher activity with the stand-ins running and
 * saves a picture of the first screen, with any dialog it shows, to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /** Launches the launcher activity the way Android does, from the package's launch intent. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A launch() throws Exception {
        StubServers.start();
        Context context = RuntimeEnvironment.getApplication();
        // Finds the activity the manifest marks as the launcher. If none were declared this would
        // be null and the next line would throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The unchecked cast lets callers assign the result straight to a type such as
        // MainActivity; a mismatch surfaces only as a ClassCastException at the caller.
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // A wall-clock deadline: Idle.until keeps idling the looper in 16 ms steps until two
        // seconds have passed, letting startup replies arrive and be shown.
        long end = System.currentTimeMillis() + 2000;
        Idle.until(() -> System.currentTimeMillis() > end);
        View decor = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, which the w360dp-h640dp qualifiers set.
        // NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.getWindow().getDecorView();
            // ARGB black at alpha 0x99 (153 of 255, about 60 percent) dims the screen behind the
            // dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a view 300 wide on a bitmap 360 wide is shifted
            // right by (360 - 300) / 2 = 30.
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
        }
        // This is a relative path under the working directory. If the target folder does not
        // exist, FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen saved to " + png.getAbsolutePath());
    }
}
