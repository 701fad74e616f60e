/*
 * A single test that builds MainActivity, drains the main looper, then walks the fragment tree and
 * the view tree, printing what is visible. Finally it renders the decor view into an ARGB bitmap
 * and saves it as a PNG. Native graphics mode makes the drawing produce real pixels. It asserts
 * nothing; its output is the printed trees and the image file.
 */
package com.ms.retro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.retro.mvvm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (RetroApp from the manifest, then the launcher activity), prints
 * what the screen shows and writes it to target/screen.png. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Fragments on screen:");
        printFragments(activity.getSupportFragmentManager(), "  ");
        View root = activity.getWindow().getDecorView();
        System.out.println("Visible views:");
        printViews(root, "  ");
        // The bitmap takes the decor view's laid-out width and height, and createBitmap throws if
        // either is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // Creates target/ if it is missing; the path is relative to the working directory of the
        // test run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            // Skips null entries, hidden fragments and those whose user-visible hint is false, and
            // does not descend into their children either.
            if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) continue;
            System.out.println(indent + fragment.getClass().getSimpleName());
            // Recurses with two more spaces of indent per level of nesting.
            printFragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void printViews(View view, String indent) {
        // Views off the screen, such as the pager's other page, are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text is not printed, and its children keep the parent's
        // indent, so plain wrapper layouts do not deepen the printed tree.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children of a printed view go two spaces deeper; children of an unprinted view
                // stay at the same depth.
                printViews(group.getChildAt(i), id.isEmpty() && text.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws for an id with no resource entry, such as one set in
            // code; the raw number is printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
