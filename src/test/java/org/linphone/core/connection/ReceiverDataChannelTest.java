package org.linphone.core.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Message;

import android.app.Application;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.linphone.core.connection.bean.RtcSendBean;
import org.linphone.core.connection.utils.PNUtils;
import org.linphone.core.connection.utils.ReceiverDataChannel;

import java.util.ArrayList;
import java.util.List;

/** Chunks from a data channel are joined back into whole frames, one callback per frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiverDataChannelTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        OuYuSDK.init(app);
    }


    private static byte[] frame(int cmd, int dataLength) {
        RtcSendBean bean = new RtcSendBean("{\"action\":\"a\"}".getBytes(), new byte[dataLength], false, null);
        bean.msgBean.cmd = cmd;
        return bean.getRtcSendBytes();
    }

    @Test
    public void joinsChunksIntoFrames() {
        byte[] big = frame(2, 150_000);
        byte[] small = frame(5, 10);
        List<byte[]> chunks = PNUtils.splitArray(big, 60 * 1024);
        // the last chunk of the big frame arrives together with the whole small frame
        byte[] last = PNUtils.concat(chunks.remove(chunks.size() - 1), small);
        chunks.add(last);

        List<String> calls = new ArrayList<>();
        List<byte[]> frames = new ArrayList<>();
        ReceiverDataChannel receiver = new ReceiverDataChannel();
        Message msg = Message.obtain();
        for (byte[] chunk : chunks) {
            receiver.handleData(chunk, msg, (type, data, m, cmd) -> {
                calls.add(type + "/" + data.capacity());
                frames.add(data.array());
            });
        }
        assertEquals("[2/" + big.length + ", 5/" + small.length + "]", calls.toString());
        assertArrayEquals(big, frames.get(0));
        assertEquals("{\"action\":\"a\"}", new String(RtcSendBean.gettRtcSendBeanByBytes(frames.get(1), null).msgBean.json));
    }

    @Test
    public void dropsAChunkThatStartsNoFrame() {
        List<Integer> types = new ArrayList<>();
        ReceiverDataChannel receiver = new ReceiverDataChannel();
        receiver.handleData(new byte[]{1, 2, 3, 4}, Message.obtain(), (type, data, m, cmd) -> types.add(type));
        receiver.handleData(frame(7, 0), Message.obtain(), (type, data, m, cmd) -> types.add(type));
        assertEquals("[7]", types.toString());
    }
}
