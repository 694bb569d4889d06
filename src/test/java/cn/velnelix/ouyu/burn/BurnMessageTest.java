package cn.velnelix.ouyu.burn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.database.entity.Message;

/**
 * The burn-after-reading timer of an opened message: once a second it tells the chat how many
 * seconds are left, ending with 0 (the chat then removes the message), however often the row is
 * bound again meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BurnMessageTest {

    @Test
    public void countsDownOncePerSecondToZeroAcrossRebinds() {
        OuYuSDK.init(RuntimeEnvironment.getApplication());
        Message received = new Message();
        received.msg_id = "b1";
        received.msg_content = "self-destructing";
        received.getProperty().updateToBurn(3);
        BurnMessage burn = BurnMessage.fromMessage(received);
        assertEquals("self-destructing", burn.msg_content);

        List<String> ticks = new ArrayList<>();
        burn.setCountDownListener((position, message, left) -> ticks.add(position + ":" + left));
        burn.countDown(4);
        idle(500);
        burn.countDown(5);
        burn.countDown(5);
        idle(2500);
        assertEquals("[5:2, 5:1, 5:0]", ticks.toString());
        idle(3000);
        assertEquals("no tick after 0", 3, ticks.size());
        assertTrue(burn.getProperty().msg_properties_burn);
        assertEquals(0, burn.getProperty().msg_properties_burn_time);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
