package com.tc.pbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.utils.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.box.BoxState;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    /** A new phone registers on the box and lands on the main screen, signed in with the box's token. */
    @Test
    public void newPhoneRegistersAndLandsOnMain() {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        assertNotNull(Journeys.registerToMain(s));
        String token = StandIns.box.state().box(BoxState.BOX_ID).accounts.get(Journeys.PHONE).get("token").getAsString();
        assertEquals(token, UserUtils.getCurrentToken());
    }
}
