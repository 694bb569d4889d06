package com.tc.pbox.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start under Robolectric, its host here (README: "Start"). Starts the stand-in
 * servers on localhost and points the app's own settings at them, creates the Application from
 * the manifest, launches the LAUNCHER activity and follows the screens that open, printing each
 * one's visible texts and writing it as a PNG to target/start/.
 * <p>
 * -Dstart.clicks=id,id,... names the views to press, in order, as they show (default: the
 * consent dialog's confirm button); -Dstart.seconds=N how long the app runs (virtual time).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() {
        StandIns.start();
        Screens screens = new Screens(new File(System.getProperty("start.out", "target/start")), System.out);
        screens.launch();
        String clicks = System.getProperty("start.clicks", "tv_confirm");
        long millis = Long.getLong("start.seconds", 20L) * 1000;
        for (String id : clicks.split(",")) {
            for (long t = 0; t < millis && !id.isEmpty() && !screens.click(id.trim()); t += 200) {
                screens.run(200);
            }
        }
        screens.run(millis);
    }
}
