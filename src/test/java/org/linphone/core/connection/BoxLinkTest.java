package org.linphone.core.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.velnelix.ouyu.URLConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tc.pbox.moudel.account.bean.MyDeviceBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.UserUtils;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.linphone.core.EncryptorPbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.box.BoxServer;
import standin.box.BoxState;

/**
 * The box link as the app builds it (ClientPersonUtils.initSocket, key-service sign-in, initBox),
 * then box API calls answered from the box's state.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxLinkTest {
    private BoxServer box;

    @After
    public void tearDown() {
        if (box != null) box.stop();
    }

    @Test
    public void boxCallsAreAnsweredFromTheBoxState() throws Exception {
        box = BoxServer.start();
        URLConfig.SOCKET_URL = "127.0.0.1";
        URLConfig.GATEWAY_PORT = box.port();
        box.on(10053, req -> {
            JsonObject reply = new JsonObject();
            JsonArray disks = new JsonArray();
            req.state.box(req.to).disks.forEach(disks::add);
            reply.add("items", disks);
            return reply;
        });
        box.on(10046, req -> {
            // a frame with the same cmd but another session must not answer this request
            JsonObject other = new JsonObject();
            other.addProperty("code", 7);
            other.addProperty("msg", "not yours");
            req.server.push(req.phone, req.to, 10046, other);
            return new JsonObject();
        });

        ClientPersonUtils utils = ClientPersonUtils.getInstance();
        utils.initSocket();
        waitUntil(() -> OkSocket.open(new ConnectionInfo("127.0.0.1", box.port())).isConnect());
        assertEquals(0, EncryptorPbox.instance().registerAndLogin());

        MyDeviceBean device = new MyDeviceBean();
        device.setDevice_id(BoxState.BOX_ID);
        UserUtils.currentDevice = device;
        EncryptorPbox.instance().pub = box.state().box(BoxState.BOX_ID).encPubKey.getBytes();
        List<Integer> results = new CopyOnWriteArrayList<>();
        utils.initBox(msg -> results.add(msg.what));
        waitUntil(() -> !results.isEmpty());
        assertEquals("[0]", results.toString());

        List<String> replies = new CopyOnWriteArrayList<>();
        ClientPerson person = utils.getClientPerson();
        person.sendSocketMsg("{\"token\":\"t\"}", 10053, (cmd, code, msg, json) -> replies.add(cmd + " " + code + " " + json));
        person.sendSocketMsg("{}", 10046, (cmd, code, msg, json) -> replies.add(cmd + " " + code + " " + msg));
        waitUntil(() -> replies.size() == 2);
        Thread.sleep(300);
        List<String> sorted = new ArrayList<>(replies);
        Collections.sort(sorted);
        assertEquals(2, sorted.size());
        assertEquals("10046 0 ok", sorted.get(0));
        assertTrue(sorted.get(1), sorted.get(1).startsWith("10053 0 ") && sorted.get(1).contains("\"name\":\"disk1\""));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue("timed out", condition.getAsBoolean());
    }
}
