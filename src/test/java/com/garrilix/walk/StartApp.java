/*
 * Launches the app the way a phone would and reports what ends up on screen. It resolves the
 * LAUNCHER activity from the manifest and starts it with Robolectric. Then it follows up to five
 * further activity starts, for example a splash screen handing on to a main screen, letting the
 * main looper and background work run between hops. It prints the final activity's visible texts
 * and draws its window into target/start.png. The backend server is started first so that network
 * calls made during launch get answers.
 */
package com.garrilix.walk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The host's start: launches the manifest's LAUNCHER activity under Robolectric as a phone would, lets the
 * main looper run, prints the visible texts and writes target/start.png. Run with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity so startup requests have something to reach.
        BackendServer.start();
        // Restricting the query to this package keeps other packages' launcher activities out of
        // the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Without a launcher entry there is nothing to start, so the run fails here with a
        // readable message.
        if (found.isEmpty()) throw new AssertionError("the manifest names no LAUNCHER activity");
        // The resolved intent carries no component until the class name is set, and launch needs
        // one.
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity top = launch(main);
        // Bounded to five hops so two activities that keep starting each other cannot loop
        // forever.
        for (int hop = 0; hop < 5; hop++) {
            idle();
            // Takes the next started activity off the application's queue; a null, or an intent
            // without a component, means the chain has settled.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            top = launch(next);
        }
        System.out.println("Screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        // Bitmap.createBitmap rejects zero sizes, so a window not yet laid out is drawn into a 1×1
        // bitmap rather than throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getPath());
    }

    /** Starts the activity an intent names, as the system would on a phone. */
    static Activity launch(Intent intent) throws Exception {
        // Loads the activity class named by the intent; asSubclass fails with ClassCastException
        // if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper and the app's background work run for a few seconds. */
    static void idle() throws InterruptedException {
        // Thirty rounds of 100 virtual milliseconds, so three seconds of app time. The 20 ms real
        // sleep in each round gives background threads real time to answer.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        // A hidden view's subtree is skipped as a whole, so texts under a GONE or INVISIBLE parent
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
