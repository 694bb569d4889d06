package org.linphone.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.velnelix.ouyu.manager.CallManager;
import standin.im.ImClient;
import standin.im.ImServer;

/**
 * An account saved with AccountBuilder registers through the SIP core with the IM server, and its
 * messages, and the calls CallManager places, hangs up and declines, reach a second registered
 * account and back.
 */
public class SipCoreTest {
    private ImServer im;
    private LinphoneCore core;
    private ImClient peer;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<LinphoneChatMessage> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        im = ImServer.start(0);
        im.addAccount("100001", "pw1");
        im.addAccount("100002", "pw2");
        LinphoneCoreListener listener = (LinphoneCoreListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LinphoneCoreListener.class}, (p, m, args) -> {
                    if (m.getName().equals("registrationState")) events.add("reg " + args[2]);
                    if (m.getName().equals("callState")) events.add(args[2] + " " + ((LinphoneCall) args[1]).getReason());
                    if (m.getName().equals("messageReceived")) received.add((LinphoneChatMessage) args[2]);
                    return m.getReturnType() == int.class ? 0 : null;
                });
        core = LinphoneCoreFactory.instance().createLinphoneCore(listener, null, null, null, null);
        new AccountBuilder(core).setUsername("100001").setPassword("pw1").setDomain("127.0.0.1:" + im.port())
                .setExpires("1800").setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp).saveNewAccount();
        await(() -> events.contains("reg RegistrationOk"));
        peer = ImClient.register(im, "100002", "pw2");
    }

    @After
    public void tearDown() throws Exception {
        if (peer != null) peer.close();
        core.destroy();
        im.stop();
    }

    @Test
    public void messageRelayedBetweenTwoRegisteredAccounts() throws Exception {
        List<LinphoneChatMessage.State> states = new CopyOnWriteArrayList<>();
        LinphoneChatRoom room = core.getOrCreateChatRoom("100002");
        room.sendMessage(room.createLinphoneChatMessage("{\"msg_content\":\"hi\"}"), (m, s) -> states.add(s));
        await(() -> states.contains(LinphoneChatMessage.State.Delivered));
        ImClient.Message got = peer.receive(5000);
        assertEquals("100001", got.from);
        assertEquals("{\"msg_content\":\"hi\"}", got.body);

        assertEquals(200, peer.send("100001", "hello back"));
        await(() -> !received.isEmpty());
        assertEquals("hello back", received.get(0).getText());
        assertEquals("100002", received.get(0).getFrom().getUserName());

        LinphoneChatMessage lost = core.getOrCreateChatRoom("100009").createLinphoneChatMessage("x");
        core.getOrCreateChatRoom("100009").sendMessage(lost, (m, s) -> states.add(s));
        await(() -> states.contains(LinphoneChatMessage.State.NotDelivered));
        assertEquals(404, lost.getErrorInfo().getProtocolCode());
    }

    @Test
    public void callRingsIsAnsweredAndHungUp() throws Exception {
        CallManager callManager = new CallManager(core);
        callManager.inviteAddress(core.interpretUrl("100002"), false, null);
        await(() -> events.contains("OutgoingRinging None"));
        ImClient.CallEvent invite = peer.nextCallEvent(5000);
        assertEquals("INVITE 0", invite.event + " " + invite.arg);
        peer.callEvent(invite.callId, "100001", "ACCEPT", "0");
        await(() -> events.contains("StreamsRunning None"));
        LinphoneCall call = core.getCurrentCall();
        callManager.hangUpCall();
        await(() -> events.contains("CallReleased None"));
        assertEquals("[reg RegistrationProgress, reg RegistrationOk, OutgoingInit None, OutgoingProgress None, "
                + "OutgoingRinging None, Connected None, StreamsRunning None, CallEnd None, CallReleased None]", events.toString());
        assertEquals("BYE", peer.nextCallEvent(5000).event);
        assertTrue(call.getDuration() > 0);
        assertEquals(0, core.getCallsNb());
    }

    @Test
    public void incomingCallDeclinedAsBusyReachesTheCaller() throws Exception {
        String callId = peer.invite("100001", false);
        await(() -> events.contains("IncomingReceived None"));
        assertEquals("RINGING", peer.nextCallEvent(5000).event);
        LinphoneCall call = core.getCurrentCall();
        assertEquals(CallDirection.Incoming, call.getDirection());
        new CallManager(core).declineCall(call, Reason.Busy);
        await(() -> events.contains("CallReleased Busy"));
        ImClient.CallEvent decline = peer.nextCallEvent(5000);
        assertEquals(callId + " DECLINE Busy", decline.callId + " " + decline.event + " " + decline.arg);
        assertEquals(0, call.getDuration());
    }

    @Test
    public void callToAnUnregisteredNumberFailsAsNotFound() throws Exception {
        new CallManager(core).inviteAddress(core.interpretUrl("100009"), false, null);
        await(() -> events.contains("CallReleased NotFound"));
        assertTrue(events.contains("Error NotFound"));
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; events " + events, System.currentTimeMillis() < end);
            core.iterate();
            Thread.sleep(10);
        }
        assertNotNull(core);
    }
}
