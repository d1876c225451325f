package com.evsanor.shichengad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start command (README): boots the app from the manifest's LAUNCHER intent against the stand-in
 * forum server, follows each activity the app starts, and writes a screenshot of each screen to
 * target/screenshots/. -Dlaunch.url=URL opens that link through the app's deep-link activity as a
 * browser would; -Dlaunch.seconds=N runs the app that long after the last screen.
 * Not matched by surefire's default includes: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            System.out.println("[LaunchApp] forum server at " + runner.server.baseUrl());
            Activity activity = runner.launch();
            shot(activity, 0);
            int n = 1;
            while ((activity = runner.next(5000)) != null) {
                shot(activity, n++);
            }
            String url = System.getProperty("launch.url");
            if (url != null && !url.isEmpty()) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.setPackage(runner.app.getPackageName());
                view.setComponent(runner.app.getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
                shot(runner.start(view), n++);
                while ((activity = runner.next(5000)) != null) {
                    shot(activity, n++);
                }
            }
            int seconds = Integer.getInteger("launch.seconds", 2);
            for (int i = 0; i < seconds * 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            shot(runner.current(), n);
        }
    }

    private static void shot(Activity activity, int n) throws Exception {
        System.out.println("[LaunchApp] " + activity.getClass().getSimpleName() + " -> "
                + Screenshots.capture(activity, n + "-" + activity.getClass().getSimpleName()).getAbsolutePath());
    }
}
