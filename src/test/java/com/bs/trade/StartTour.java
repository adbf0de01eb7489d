/*
 * Walks the app from its launcher under Robolectric. For each started activity it runs the main
 * looper, prints the visible texts and saves a PNG of the screen and any open dialog, taps a
 * dialog's tv_sure view, then taps each bottom tab. It follows the next activity the app started,
 * for at most four steps, and stops early when none was started. NATIVE graphics mode makes draw
 * produce real pixels.
 */
package com.bs.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the manifest's Application and launcher run with the stand-in server up
 * (TestBaseApplication starts it), then each screen the program goes on to, as a user would; each
 * screen's texts are printed and a screenshot is saved to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest through the package manager; when it is null
        // the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 0; intent != null && step < 4; step++) {
            // The class is loaded by name from the intent's component, so any activity the app
            // starts can be built. setup takes it through create, start, resume and visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            show(activity, "start-" + step);
            // The dialog list is taken once, before any taps, so dialogs opened by those taps wait
            // for a later step.
            for (DialogFragment dialog : dialogs(activity)) {
                show(dialog.getDialog().getWindow().getDecorView(), activity.getLocalClassName() + " dialog", "start-" + step + "-dialog");
                // The user accepts the dialog (the privacy consent).
                View sure = find(dialog.getDialog().getWindow().getDecorView(), "tv_sure");
                // find returns null when the id doesn't exist or isn't in this dialog, and such a
                // dialog is left open.
                if (sure != null) sure.performClick();
                idle();
            }
            // Tabs are looked up by id name, so screens without them simply skip this loop.
            for (String tab : new String[] {"rbStock", "rbTrade", "rbInfo", "rbMine"}) {
                View radio = find(activity.getWindow().getDecorView(), tab);
                if (radio == null) continue;
                radio.performClick();
                idle();
                show(activity, "start-" + step + "-" + tab);
            }
            System.out.println(activity.getLocalClassName() + (activity.isFinishing() ? " finished" : " stays open"));
            // Takes the next recorded intent off the shadow application's queue; null ends the
            // walk.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Runs the main looper 20 times with 50 ms sleeps, about a second, so work posted from
     * background threads has time to arrive and run. An interrupt ends it early.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static List<DialogFragment> dialogs(Activity activity) {
        List<DialogFragment> found = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only fragments holding a live dialog count; a DialogFragment shown as a plain
                // fragment has none.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) found.add((DialogFragment) f);
            }
        }
        return found;
    }

    private static View find(View root, String idName) {
        // getIdentifier returns 0 for an unknown name, so ids resolve by name without the app's R
        // class.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static void show(Activity activity, String file) throws Exception {
        String name = activity.getLocalClassName();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Visible fragments are added to the label so each tab's screenshot names the
                // fragment on show.
                if (f.isVisible()) name += " / " + f.getClass().getSimpleName();
            }
        }
        show(activity.getWindow().getDecorView(), name, file);
    }

    private static void show(View root, String name, String file) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + texts);
        // A view that was never laid out has width 0, and Bitmap.createBitmap rejects a zero size,
        // so only its texts are printed.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File out = new File("target", file + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE prunes its whole subtree, so texts on hidden pages aren't
        // printed. The walk is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
