package org.linphone.core.connection;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.linphone.core.connection.bean.RtcSendBean;
import org.linphone.core.connection.bean.SendBean;

import java.nio.charset.StandardCharsets;

import standin.box.Frames;

/** The app's gateway and data-channel frames against the wire format, both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayFrameTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        OuYuSDK.init(app);
    }

    private static final String PHONE = "0a1b2c3d4e5fandroidmobile0000000";
    private static final String BOX = "standinbox0000000000000000000001";

    @After
    public void tearDown() {
        ClientPerson.isEncryptionWangGuan = true;
    }

    @Test
    public void gatewayFramesRoundTrip() {
        ClientPerson.isEncryptionWangGuan = false;
        SendBean request = new SendBean("{\"page\":1,\"名\":\"盒子\"}");
        request.head.from_device.main_serialNumber = PHONE;
        request.head.to_device.main_serialNumber = BOX;
        request.msgBean.cmd = 10052;
        Frames.Gateway sent = Frames.parseGateway(request.getSendBytes());
        assertEquals(256, sent.version);
        assertEquals(10052, sent.cmd);
        assertEquals(request.msgBean.sessionId, sent.sessionId);
        assertEquals(8, sent.sessionId.length());
        assertEquals(PHONE + " " + BOX, sent.from + " " + sent.to);
        assertEquals(request.msgBean.json, sent.json);

        SendBean reply = SendBean.getSendBeanByBytes(Frames.buildGateway(sent.reply("{\"code\":0,\"msg\":\"好\"}")));
        assertEquals(10052, reply.msgBean.cmd);
        assertEquals(request.msgBean.sessionId, reply.msgBean.sessionId);
        assertEquals("{\"code\":0,\"msg\":\"好\"}", reply.msgBean.json);
        assertEquals(PHONE, reply.head.to_device.main_serialNumber);
    }

    @Test
    public void sealedGatewayFrameKeepsTheBodyLayout() {
        SendBean request = new SendBean("{\"a\":1}");
        request.msgBean.cmd = 10046;
        Frames.Gateway sent = Frames.parseGateway(request.getSendBytes());
        assertEquals(257, sent.version);
        assertEquals("{\"a\":1}", sent.json);
        assertEquals(request.msgBean.sessionId, sent.sessionId);
    }

    @Test
    public void dataChannelFramesRoundTrip() {
        byte[] data = new byte[70_000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        RtcSendBean request = new RtcSendBean("{\"action\":\"x\",\"replyWhat\":100001}".getBytes(StandardCharsets.UTF_8), data, true, null);
        request.msgBean.cmd = 34465;
        Frames.Rtc sent = Frames.parseRtc(request.getRtcSendBytes());
        assertEquals(257, sent.version);
        assertEquals(34465, sent.cmd);
        assertEquals("{\"action\":\"x\",\"replyWhat\":100001}", sent.json);
        assertEquals(data.length, sent.data.length);
        assertEquals(data[69_999], sent.data[69_999]);

        Frames.Rtc answer = new Frames.Rtc();
        answer.cmd = 34465;
        answer.json = "{\"action\":\"x\",\"replyWhat\":100001,\"code\":30200}";
        answer.data = new byte[]{7, 8, 9};
        answer.dataSealed = true;
        RtcSendBean reply = RtcSendBean.gettRtcSendBeanByBytes(Frames.buildRtc(answer), null);
        assertEquals(answer.json, new String(reply.msgBean.json, StandardCharsets.UTF_8));
        assertEquals(3, reply.msgBean.dataSource.length);
        assertEquals(9, reply.msgBean.dataSource[2]);
    }
}
