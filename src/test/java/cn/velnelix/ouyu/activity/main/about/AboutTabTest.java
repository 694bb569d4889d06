package cn.velnelix.ouyu.activity.main.about;

import android.app.Activity;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshApp.class)
public class AboutTabTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    @Test
    public void explore() {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        s.click("tvAbout");
        s.run(500);
        s.show("about", s.window());
        for (String id : new String[]{"tvSetting", "llSoundSetUp", "BACK", "llSkin", "BACK", "BACK", "tvLock", "BACK", "linHelp", "BACK", "llVersion", "tvAdvice", "BACK", "tvBackup", "BACK", "llUserinfo", "BACK"}) {
            try {
                if (id.equals("BACK")) {
                    Activity a = s.top();
                    a.onBackPressed();
                    s.run(500);
                    System.out.println("<< back from " + a.getClass().getSimpleName());
                } else {
                    System.out.println(">> try " + id + " " + s.click(id));
                    s.run(2000);
                }
            } catch (Throwable t) {
                System.out.println("!! " + id + ": " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
