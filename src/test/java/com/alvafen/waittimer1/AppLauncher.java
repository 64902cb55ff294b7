/*
 * Walks the app screen by screen from its launch intent. start() starts the backend, then
 * repeatedly opens an intent through AppHost, runs the services started so far, hands the
 * resulting activity to show(), and waits for the next started activity. show() prints the
 * window's texts and those of a showing dialog, then renders the decor view into a PNG under
 * target/screens.
 */
package com.alvafen.waittimer1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host: with the backend replacement running, opens the manifest's launcher
 * activity, then each activity and service the app starts, and prints each screen it reaches
 * (its visible texts, and a PNG under target/screens). Run by the README's start command; not a test.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop ends when intent is null, meaning the package has no launch intent or no
        // activity was started within the 5000 ms wait. It also stops after ten screens, so a
        // cycle of activities cannot keep it running.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = AppHost.open(intent);
            AppHost.runStartedServices();
            show(screen, activity);
            intent = AppHost.awaitStartedActivity(5000);
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        System.out.println("   " + String.join(" | ", AppHost.texts(root)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + String.join(" | ", AppHost.texts(dialog.getWindow().getDecorView())));
        }
        // Bitmap.createBitmap rejects a zero width or height, so only a laid-out view is drawn.
        // Screen 3 showing LoginActivity, for example, is saved as 3-LoginActivity.png.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file);
        }
    }
}
