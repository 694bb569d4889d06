package cn.velnelix.ouyu.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.call.Phones;
import cn.velnelix.ouyu.activity.doc.DocPreviewActivity;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** A file from a colleague's phone (ImClient) in the chat. */
@RunWith(FreshApp.class)
public class FileChatTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * A colleague's phone wraps and uploads a file as the app does and sends it: it shows in the
     * chat by its name, is downloaded when tapped, and opened from the file menu it previews the
     * colleague's bytes.
     */
    @Test
    public void receivedFileOpensWithTheSameBytes() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        ImClient li = Phones.colleague(s, "200002", "李四");
        String me = UserInfoManager.getNumber();
        File doc = new File(s.app.getCacheDir(), "plan.txt");
        Files.write(doc.toPath(), "三月计划：上线家庭云盒".getBytes(StandardCharsets.UTF_8));
        long upload = ChatTest.uploaded(s, doc, "f1");
        assertTrue(s.click("tvMsg"));
        li.send(me, "{\"msg_type\":10,\"msg_id\":\"f1\",\"msg_content\":\"plan.txt\",\"msg_resourceuuid\":\"r-f1\",\"msg_newresourceuuid2\":\"r-f1\",\"msg_fileSize\":"
                + upload + ",\"msg_timespan\":" + System.currentTimeMillis() + "}");
        RecyclerView list = main.findViewById(R.id.rvList);
        Journeys.within(s, 100, () -> list.getChildCount() != 0);
        list.getChildAt(0).performClick();
        Activity chat = s.runUntil(ChatActivity.class, 3000);
        assertNotNull(chat);
        View rows = chat.findViewById(R.id.rvList);
        // the rows and the colleague's name (with it the chat's leave to download) come from separate loads
        Journeys.within(s, 100, () -> Screens.texts(rows).contains("plan.txt") && Screens.texts(s.window()).contains("李四"));
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).contains("plan.txt"));

        // tapped, it downloads; tapped again, the file menu opens it in the document preview
        assertTrue(s.clickText("plan.txt", false));
        Journeys.within(s, 100, () -> Screens.texts(rows).contains("已下载"));
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).contains("已下载"));
        Thread.sleep(600); // the list takes no second tap within half a second of the system clock
        assertTrue(s.clickText("plan.txt", false));
        assertTrue(s.click("tvOpen"));
        Activity preview = Journeys.expect(s, DocPreviewActivity.class, 10000);
        assertNotNull("no preview, on " + s.top(), preview);
        File opened = new File(preview.getIntent().getStringExtra("data"));
        assertNotEquals(doc.getCanonicalPath(), opened.getCanonicalPath());
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(opened.toPath()));
    }
}
