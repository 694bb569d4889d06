package com.tc.pbox;

import static org.junit.Assert.assertNotNull;

import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    /** A fresh install: the consent dialog, then, once accepted, the registration screen. */
    @Test
    public void startReachesRegistrationAfterConsent() {
        StandIns.start();
        Screens screens = new Screens(null, System.out);
        screens.launch();
        Journeys.clickWhenShown(screens, "tv_confirm", 10000);
        assertNotNull(screens.runUntil(RegisterOneActivity.class, 10000));
    }
}
