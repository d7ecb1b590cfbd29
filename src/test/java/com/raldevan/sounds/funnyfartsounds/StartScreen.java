/*
 * Builds the launcher activity under Robolectric with native graphics and prints the text of every
 * shown TextView, found by walking the view tree. It then forces the decor view to a 480x800
 * layout, draws it into a bitmap of the same size and writes that as a PNG. The one test method
 * drives it all; printLabels recurses through ViewGroups.
 */
package com.raldevan.sounds.funnyfartsounds;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldevan.sounds.funnyfartsounds.se.SE_StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): opens the launcher, prints the labels it shows and writes target/start-screen.png.
 * Not part of the test suite: its name does not end in Test, so only -Dtest=StartScreen runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // setup() runs the activity through create, start and resume; visible() also makes its
        // window visible, which the isShown check in printLabels depends on.
        Activity activity = Robolectric.buildActivity(SE_StartActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // Labels are printed before the forced 480x800 layout below, so they reflect the activity
        // as set up.
        printLabels(root);
        // EXACTLY specs pin the root to 480x800 whatever the default display size, so the drawing
        // matches the bitmap pixel for pixel.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // The relative path resolves against the run's working directory; mkdirs creates target/
        // when it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printLabels(View view) {
        // isShown requires this view and all its ancestors to be VISIBLE, so text inside hidden
        // containers is skipped even though the walk still visits it; buttons count too, as they
        // are TextViews.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Label: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
