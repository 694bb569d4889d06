package cn.velnelix.ouyu.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import cn.velnelix.ouyu.activity.call.Phones;
import cn.velnelix.ouyu.activity.contactor.choose.createAudioMeeting.ChooseContactorWhenCreateAudioMeetingActivity;
import cn.velnelix.ouyu.activity.meeting.accept.FragmentAccept;
import cn.velnelix.ouyu.config.AppConfig;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** Voice meetings through the meeting service stand-in (10001999 and its rooms). */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class VoiceMeetingTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * From the contacts' 会议 page the user picks 李四 and 王五, starts the meeting; the room calls
     * both phones, they join and the meeting shows them in; the user hangs up, the meeting ends for
     * all and stays in the records. Then 李四 opens one with the user, who joins from its ring.
     */
    @Test
    public void meetingWithTwoOthersStartsAndEndsThenAColleaguesMeetingIsJoined() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");
        ImClient wangwu = Phones.colleague(s, "200003", "王五");

        assertTrue(s.click("tvContactor"));
        assertTrue(s.click("tvMeeting"));
        s.run(500);
        assertTrue(s.click("llCreateVoiceMeeting"));
        Journeys.expect(s, ChooseContactorWhenCreateAudioMeetingActivity.class, 5000);
        Journeys.waitFor(s, () -> s.clickText("李四", false));
        // a second tap within half a second is taken for the same tap
        for (long t = System.currentTimeMillis(); System.currentTimeMillis() - t < 600; ) s.run(100);
        assertTrue(s.clickText("王五", false));
        assertTrue(s.click("tvChooseConfirm"));
        Journeys.expect(s, VoiceMeetingPrepareActivity.class, 5000);
        assertTrue(Screens.texts(s.window()).toString(), Screens.texts(s.window()).containsAll(java.util.Arrays.asList("李四", "王五")));
        s.type("etContent", "周会");
        assertTrue(s.click("tvCall"));

        VoiceMeetingActivity meeting = (VoiceMeetingActivity) Journeys.expect(s, VoiceMeetingActivity.class, 10000);
        ImClient.CallEvent toLisi = Phones.expect(s, lisi, "INVITE", 10000);
        ImClient.CallEvent toWangwu = Phones.expect(s, wangwu, "INVITE", 10000);
        lisi.callEvent(toLisi.callId, toLisi.peer, "ACCEPT", "0");
        wangwu.callEvent(toWangwu.callId, toWangwu.peer, "ACCEPT", "0");
        String group = AppConfig.group_ID;
        assertNotNull(group);
        Journeys.waitFor(s, () -> ("{" + UserInfoManager.getNumber() + "=2, 200002=2, 200003=2}").equals(StandIns.meetings.members(group).toString())
                && meeting.getTopFragment() instanceof FragmentAccept);
        java.util.List<String> names = java.util.Arrays.asList("周会", "李四", "王五");
        // every member's tile shows him in: none shows the waiting dots
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(names) && waiting(meeting) == 0);

        // with the speaker on (as the meeting opens), a headset connects: the speaker goes off a
        // second later, the screen running on in between
        Phones.headsetTurnsSpeakerOff(s, meeting);

        assertTrue(s.click("ivHungUp"));
        Phones.expect(s, lisi, "BYE", 5000);
        Phones.expect(s, wangwu, "BYE", 5000);
        assertTrue(StandIns.meetings.isOver(group));
        Journeys.within(s, 100, () -> meeting.isFinishing());
        assertTrue(meeting.isFinishing());
        CallHistory record = Phones.record(group);
        assertEquals("周会", record.display_name);
        assertEquals(1, record.direction);
        assertEquals(3, record.initVoiceMeetingNumber);
        // the meetings page lists it once, with its members
        Journeys.within(s, 100, () -> Screens.texts(s.window()).contains("(3)"));
        java.util.List<String> page = Screens.texts(s.window());
        assertEquals(page.toString(), 1, java.util.Collections.frequency(page, "周会"));
        assertTrue(page.toString(), page.contains("(3)"));

        // then 李四 opens a meeting with the user from his phone: it rings on the app with its
        // title, the user joins it, and when 李四 leaves the meeting ends on the app too
        String me = UserInfoManager.getNumber();

        lisi.send(standin.im.MeetingService.NUMBER, "{\"method\":\"request_create_group_audio\",\"message\":{\"title\":\"例会\",\"members\":[\"200002\",\"" + me + "\"]}}");
        com.google.gson.JsonObject response = null;
        for (int i = 0; i < 100 && response == null; i++) {
            ImClient.Message m = lisi.receive(50);
            if (m != null && m.body.contains("response_create_group_audio")) {
                response = com.google.gson.JsonParser.parseString(m.body).getAsJsonObject().getAsJsonObject("message");
            }
        }
        assertNotNull(response);
        String room = response.get("chat_room_id").getAsString();
        // the invitation came with the meeting's making: the app keeps its record before it rings
        String meetingGroup = response.get("chat_group_id").getAsString();
        Journeys.waitFor(s, () -> Phones.record(meetingGroup) != null && "例会".equals(Phones.record(meetingGroup).display_name));
        String callId = lisi.invite(room, false);

        VoiceMeetingActivity ringing = (VoiceMeetingActivity) Journeys.expect(s, VoiceMeetingActivity.class, 10000);
        Journeys.within(s, 100, () -> Screens.texts(s.window()).contains("例会"));
        assertTrue(Screens.texts(s.window()).toString(), Screens.texts(s.window()).contains("例会"));
        assertTrue(s.click("tvAccept"));
        Journeys.within(s, 100, () -> "2".equals(StandIns.meetings.members(room).get(me)));
        assertEquals("2", StandIns.meetings.members(room).get(me));
        Journeys.within(s, 100, () -> ringing.getTopFragment() instanceof FragmentAccept);
        assertTrue(ringing.getTopFragment() instanceof FragmentAccept);

        lisi.callEvent(callId, room, "BYE", null);
        Journeys.within(s, 100, () -> ringing.isFinishing());
        assertTrue(ringing.isFinishing());
        assertTrue(StandIns.meetings.isOver(room));
        Journeys.within(s, 100, () -> Screens.texts(s.window()).contains("例会"));
        assertEquals(1, java.util.Collections.frequency(Screens.texts(s.window()), "例会"));
    }

    /** How many tiles of the meeting's member grid show the waiting dots. */
    private static int waiting(VoiceMeetingActivity meeting) {
        android.view.ViewGroup grid = meeting.getTopFragment().getView().findViewById(cn.velnelix.ouyu.R.id.rvContactors);
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(cn.velnelix.ouyu.R.id.wait_loading).isShown()) n++;
        }
        return n;
    }
}
