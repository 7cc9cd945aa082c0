/*
 * Host runner (Robolectric): starts the program as a device would. It starts the stand-in API server on
 * loopback, points the app at it, creates the App under Robolectric, opens the launcher activity and
 * follows each screen the app starts, printing every screen it reaches with its visible texts. It writes
 * a PNG of the last screen (target/last-screen.png) where Robolectric's native graphics allow.
 * Run: see README ("Start").
 */
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class StartApp {
    static final String LAUNCHER = "com.dranonor.mame4droid.WelcomeActivity";

    public static void main(String[] args) throws Exception {
        apiserver.ApiServer server = apiserver.ApiServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        System.out.println("stand-in API server at " + server.baseUrl());
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> System.out.println("start failed: " + f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== " + app.getClass().getName() + " started");
            Class<?> launcher;
            try {
                launcher = Class.forName(LAUNCHER);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + LAUNCHER + " is not built yet; the start ends here");
                return;
            }
            // A device with its storage mounted, whose user allows storage when the app asks.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, LAUNCHER);
            Activity current = open(launcher, intent);
            for (int step = 0; step < 30; step++) {
                settle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    break;
                }
                current = open(Class.forName(next.getComponent().getClassName()), next);
            }
            settle();
            print(current);
            png(current);
        }

        @SuppressWarnings("unchecked")
        private Activity open(Class<?> cls, Intent intent) {
            Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
            settle();
            print(activity);
            return activity;
        }

        /** Lets the main looper run for a while, in real and in device time, so replies from the server land. */
        private static void settle() {
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        private static void print(Activity activity) {
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            texts.forEach(t -> System.out.println("   " + t));
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }

        private static void png(Activity activity) {
            View root = activity.getWindow().getDecorView();
            try {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File("target/last-screen.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== picture of the last screen: " + file.getAbsolutePath());
            } catch (Throwable e) {
                System.out.println("== no picture: " + e);
            }
        }
    }
}
