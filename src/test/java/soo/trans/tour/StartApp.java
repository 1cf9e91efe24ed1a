/*
 * Renders each of the three tabs offscreen. After each tab switch the looper is idled so the tab's
 * activity exists. The decor view is then measured and laid out at exactly 720 by 1280 pixels,
 * which is the 360 by 640 dp of the qualifiers at xhdpi density 2. It is drawn into an ARGB_8888
 * bitmap under native graphics.
 */
package soo.trans.tour;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: builds SoosTranslateTab, shows each tab, prints its label and
 * writes target/tab0.png .. tab2.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GoogleAnalyticsApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TranslatorService.install();
        SoosTranslateTab app = Robolectric.buildActivity(SoosTranslateTab.class).setup().get();
        for (int tab = 0; tab < 3; tab++) {
            app.tabHost.setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            View window = app.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 720, 1280);
            // The label is read from each indicator's tabsText view, so this relies on the
            // indicator layout having that id.
            TextView label = app.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tabsText);
            System.out.println("Tab " + tab + ": " + label.getText());
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target folder does not exist.
            try (FileOutputStream out = new FileOutputStream("target/tab" + tab + ".png")) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
