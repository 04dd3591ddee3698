/*
 * Runs the launcher outside a test suite. main hands the nested Run class to JUnitCore so that
 * Robolectric's runner builds the Android environment, then prints each failure's trace and ends
 * the process with the result. Run starts the app through AppTestSupport and gives the main looper
 * a fixed time to settle, then lists the visible texts and renders the window into a PNG.
 */
package com.a10155.study.runalone;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: the stand-in server, then the manifest's
 * Application and its launcher activity, resumed. Prints the texts on the screen and writes
 * target/screenshot.png. Run by the README's start command.
 */
public class AppMain {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exit status is 0 only when the single test passed, so a shell can tell a failed start.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run extends AppTestSupport {
        @Test
        public void run() throws Exception {
            System.out.println("server: " + AppTestSupport.SERVER.url());
            TestActivity activity = AppTestSupport.startApp().get();
            // A fixed three seconds rather than a condition: polling every 50 ms makes about sixty
            // idle rounds, in which server answers posted to the main looper get run.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                AppTestSupport.idle();
                Thread.sleep(50);
            }
            System.out.println("screen texts:");
            for (String text : AppTestSupport.texts(activity)) {
                System.out.println("  " + text);
            }
            View root = activity.getWindow().getDecorView();
            // This needs the window laid out by setup, because createBitmap rejects a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File out = new File("target/screenshot.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }
}
