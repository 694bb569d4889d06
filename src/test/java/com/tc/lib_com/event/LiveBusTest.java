package com.tc.lib_com.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveBusTest {

    @After
    public void tearDown() {
        LiveBus.getDefault().clear();
    }

    @Test
    public void eventPostedOffTheMainThreadReachesOnlyTheSubscriberOfItsKeyAndTag() throws Exception {
        List<String> received = new ArrayList<>();
        LiveBus.getDefault().subscribe("file", "list", String.class).observeForever(received::add);

        Thread worker = new Thread(() -> LiveBus.getDefault().postEvent("file", "list", "a.txt"));
        worker.start();
        worker.join();
        LiveBus.getDefault().postEvent("file", null, "not for this key");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("a.txt"), received);
    }

    @Test
    public void valuePostedBeforeSubscribingIsKeptUntilTheKeyIsCleared() {
        LiveBus.postData("BINDING_BOX_SUCCESS", true);
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> early = new ArrayList<>();
        LiveBus.getDefault().subscribe("BINDING_BOX_SUCCESS", null, Boolean.class).observeForever(early::add);
        assertEquals(Collections.singletonList(true), early);

        LiveBus.getDefault().clear("BINDING_BOX_SUCCESS");
        List<Boolean> late = new ArrayList<>();
        LiveBus.getDefault().subscribe("BINDING_BOX_SUCCESS", null, Boolean.class).observeForever(late::add);
        LiveBus.postData("BINDING_BOX_SUCCESS", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(true), early);
        assertEquals(Arrays.asList(false), late);
    }
}
