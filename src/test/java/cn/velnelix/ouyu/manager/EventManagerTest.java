package cn.velnelix.ouyu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.bluetooth.BlueToothEvent;
import cn.velnelix.ouyu.notifyer.HeadsetStateEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventManagerTest {

    public static class Screen implements IBusRegister {
        final List<Boolean> blueTooth = new ArrayList<>();
        final List<Boolean> headset = new ArrayList<>();
        Thread deliveredOn;

        @Subscribe(tags = {@Tag("blue_tooth_change")}, thread = EventThread.MAIN_THREAD)
        public void onBlueToothChange(BlueToothEvent event) {
            blueTooth.add(event.getData());
            deliveredOn = Thread.currentThread();
        }

        @Subscribe(tags = {@Tag("headset_state_change")}, thread = EventThread.MAIN_THREAD)
        public void onHeadsetChange(HeadsetStateEvent event) {
            headset.add(event.getData());
        }
    }

    @Test
    public void eventSentOffTheMainThreadReachesOnlyTheSubscriberOfItsTagOnTheMainThreadUntilUnregistered()
            throws Exception {
        OuYuSDK.init(RuntimeEnvironment.getApplication());
        Screen screen = new Screen();
        EventManager.registEvent(screen);

        Thread worker = new Thread(() -> EventManager.sendBlueToothChangeEvent(true));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(true), screen.blueTooth);
        assertSame(Looper.getMainLooper().getThread(), screen.deliveredOn);
        assertTrue(screen.headset.isEmpty());

        EventManager.unRegistEvent(screen);
        EventManager.sendBlueToothChangeEvent(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), screen.blueTooth);
        assertFalse(EventManager.isRegistEvent(screen));
    }
}
