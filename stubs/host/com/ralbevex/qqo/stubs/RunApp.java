/*
 * Starts the app in its host here (see AppHost) with the venue service's stand-in, and prints
 * each screen that it reaches: the activity and its visible texts, and each message and dialog.
 * It runs until stopped, or for -Dhost.seconds. The README has the command.
 */
package com.ralbevex.qqo.stubs;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        System.out.println("[app] " + host.app.getClass().getName());
        host.launch();
        long seconds = Long.getLong("host.seconds", 0);
        long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE;
        String shown = "";
        int toasts = 0;
        AlertDialog dialog = null;
        while (System.currentTimeMillis() < end && host.current() != null) {
            host.run(200);
            Activity activity = host.current();
            List<String> texts = activity == null ? List.of() : AppHost.texts(activity.getWindow().getDecorView());
            String screen = activity == null ? "" : "[screen] " + activity.getClass().getSimpleName() + ": " + texts;
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("[message] " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("[dialog] " + AppHost.texts(dialog.getWindow().getDecorView()));
            }
        }
    }
}
