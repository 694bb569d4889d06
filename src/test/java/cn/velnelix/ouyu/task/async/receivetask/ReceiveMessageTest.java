package cn.velnelix.ouyu.task.async.receivetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.tc.pbox.start.FreshApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.activity.chat.ChatAdapter;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.DbUtil;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.UserInfo;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.task.util.MessageAnalysis;
import cn.velnelix.ouyu.task.util.MessageTypeMapper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

/**
 * What a received IM message becomes, as SeekerService.messageReceived dispatches it: the entity
 * its sender or msg_type maps to, the chat row the adapter builds for it, and one stored message
 * (and one unread) however often the same msg_id arrives.
 */
@RunWith(FreshApp.class)
@Config(application = Application.class)
public class ReceiveMessageTest {

    @After
    public void closeDatabase() {
        DbUtil helper = DbUtil.getHelper(RuntimeEnvironment.getApplication());
        if (helper != null) {
            helper.close();
            helper.reload();
        }
        DaoFactory.clear();
    }

    private static Object map(String from, String json) {
        Object byTarget = MessageTypeMapper.HOLDER.getTaskInvokerForTarget(from, json);
        if (byTarget != null) {
            return byTarget;
        }
        return MessageTypeMapper.HOLDER.getTaskInvokerForMessage(Utils.parseJson(json, MessageAnalysis.class), json);
    }

    private static String type(Object entity) {
        return entity == null ? null : entity.getClass().getSimpleName();
    }

    @Test
    public void eachKindMapsToItsEntityAndChatRow() {
        OuYuSDK.init(RuntimeEnvironment.getApplication());
        String[] expected = {
                "0 TxtMessage", "17 TxtMessage", "1 ImageMessage", "3 VoiceMessage", "4 VideoMessage",
                "7 RichTxtMessage", "10 FileMessage", "11 CMD", "12 CMD", "20 AlertMessage", "24 Contactor"};
        for (String e : expected) {
            String t = e.substring(0, e.indexOf(' '));
            assertEquals(e, t + " " + type(map("200002", "{\"msg_type\":" + t + ",\"msg_id\":\"m" + t + "\"}")));
        }
        assertNull("an unknown type has no entity", map("200002", "{\"msg_type\":99}"));
        assertEquals("a group's messages come from its service number", "GroupMessage",
                type(map("10000", "{\"event\":\"group_chat_message\",\"message\":{\"msg_type\":0}}")));
        assertEquals("OuYuLoadContactorMessage", type(map("10004", "{\"msg_type\":27}")));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ChatAdapter adapter = new ChatAdapter(activity, false, "200002");
        int[][] rows = {{0, 0}, {0, 1}, {1, 0}, {4, 1}, {3, 0}, {10, 1}, {7, 0}, {20, 0}, {17, 1}};
        List<Message> messages = new ArrayList<>();
        for (int[] r : rows) {
            Message m = new Message();
            m.msg_type = r[0];
            m.direction = r[1];
            messages.add(m);
        }
        adapter.setData(messages);
        List<String> layouts = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            layouts.add(activity.getResources().getResourceEntryName(adapter.getLayoutId(adapter.getItemViewType(i))));
        }
        assertEquals("[item_chat_txt_in, item_chat_txt_out, item_chat_video_in, item_chat_video_out, item_chat_voice_in, "
                + "item_chat_file_out, item_chat_rich_txt_in, item_chat_txt_in, item_chat_cmd_in_out]", layouts.toString());
        assertEquals("a type 17 notice is shown as a command", 11, messages.get(8).msg_type);
    }

    @Test
    public void aRepeatedMessageIsStoredAndCountedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        OuYuSDK.init(app);
        UserInfoManager.getInstance().reload();
        SpUtil.saveString("serverinfo", "{\"number\":\"200001\",\"file_retain_time\":\"30\"}");
        SpUtil.saveBoolean("select_number", true);

        String hello = "{\"msg_type\":0,\"msg_id\":\"p1\",\"msg_content\":\"hello\",\"msg_timespan\":1000}";
        receive("200002", hello);
        receive("200002", hello);
        assertEquals(1, DaoFactory.getMessageDao("200002").getMessageCount());
        assertEquals(1, DaoFactory.getChatListDao().getUnReadSizeByUserName("200002"));

        receive("200002", "{\"msg_type\":0,\"msg_id\":\"p2\",\"msg_content\":\"again\",\"msg_timespan\":2000}");
        assertEquals(2, DaoFactory.getMessageDao("200002").getMessageCount());
        assertEquals(2, DaoFactory.getChatListDao().getUnReadSizeByUserName("200002"));
        cn.velnelix.ouyu.database.entity.ChatList chat = new cn.velnelix.ouyu.database.entity.ChatList();
        chat.user_name = "200002";
        assertEquals("again", DaoFactory.getChatListDao().isExist(chat).msg_content);
    }

    private static void receive(String from, String json) {
        Message m = (Message) map(from, json);
        m.injectParam(new UserInfo(from, from));
        m.invokeTask().run();
    }
}
