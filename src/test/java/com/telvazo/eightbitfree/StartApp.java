/*
 * Reuses RunningApp.start, then prints each row as free or full version according to its label's
 * content description. It then draws the window's decor view into an ARGB_8888 bitmap and writes
 * it out as a PNG. The Config qualifiers fix the screen at 360 by 640 dp at xhdpi.
 */
package com.telvazo.eightbitfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host (Robolectric), as the README says: builds MainActivity through its
 * whole start, lets the sounds load, prints what the screen shows and saves it as
 * target/screen.png. Surefire runs it only when -Dtest names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = RunningApp.start();
        LinearLayout rows = activity.findViewById(R.id.soundButtonContainer);

        System.out.println(((TextView) activity.findViewById(R.id.mediaTitle)).getText());
        int free = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = (TextView) ((LinearLayout) rows.getChildAt(i)).getChildAt(0);
            // A label counts as free only when its description is exactly Free Version.
            boolean isFree = "Free Version".contentEquals(label.getContentDescription());
            free += isFree ? 1 : 0;
            System.out.println(label.getText() + "\t" + (isFree ? "free" : "full version"));
        }
        System.out.println(rows.getChildCount() + " rows, " + free + " free");

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out for the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. PNG is lossless, so the quality value 100
        // has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/screen.png");
    }
}
