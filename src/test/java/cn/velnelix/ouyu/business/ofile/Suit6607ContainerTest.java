package cn.velnelix.ouyu.business.ofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.linphone.core.Encryptor;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.business.cryptor.Suit6607Identifyer;
import cn.velnelix.ouyu.business.ofile.decoder.Suit6607Decoder;
import cn.velnelix.ouyu.business.ofile.encoder.DefaultEncoder;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607ContentLengthEncoder;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607EncodeLengthFliper;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dbrequestor.DecodeFileRequestor;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

/**
 * A chat attachment in the Suit6607 container: the sender wraps the plain file (A, A+ "6607", A++,
 * B key, B+, C content, D+, E hash), uploads it without its A section and with its key re-keyed by
 * the message id; the receiver re-keys it, adds A back and opens it to the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Suit6607ContainerTest {

    @Test
    public void fileSurvivesTheUploadAndDownloadForms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OuYuSDK.init(app);
        // the IM sign-in leaves the crypto channel open (stubs/native-crypto: identity ciphers)
        java.lang.reflect.Field channel = Encryptor.class.getDeclaredField("aeadHandler");
        channel.setAccessible(true);
        channel.setLong(Encryptor.instance(), 1L);

        File dir = app.getCacheDir();
        byte[] plain = new byte[10000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 31 + 7);
        }
        File src = new File(dir, "report.pdf");
        Files.write(src.toPath(), plain);

        Message sent = new Message();
        sent.msg_id = "m-1";
        sent.msg_content = src.getPath();
        sent.msg_resourceuuid = "r-1";
        File container = new File(dir, "r-1.container");
        new DefaultEncoder().withDeleteSrc(false).setFromTo(src.getPath(), container.getPath()).convert(sent);
        assertTrue(new Suit6607Identifyer().identify(container.getPath()));
        assertTrue("the source stays", src.exists());
        assertEquals("A", "6607", section(container, 32, 16));

        File upload = new File(dir, "r-1");
        new Suit6607EncodeLengthFliper(container.getPath(), upload.getPath(), sent.msg_id).convert();
        assertEquals("uploaded without A", container.length() - 32, upload.length());
        assertEquals("6607", section(upload, 0, 16));

        Message received = new Message();
        received.msg_id = sent.msg_id;
        received.msg_content = "report.pdf";
        received.msg_resourceuuid = "r-1";
        File stored = new File(dir, "r-1.pdf.enc");
        new Suit6607ContentLengthEncoder().setFromTo(upload.getPath(), stored.getPath()).convert(received);
        assertFalse("the download is moved into the container", upload.exists());
        assertEquals(container.length(), stored.length());
        // the key's length field comes back as it went (the ciphers are the identity here)
        assertArrayEquals(Files.readAllBytes(container.toPath()), Files.readAllBytes(stored.toPath()));

        String opened = new Suit6607Decoder(true).setFromTo(stored.getPath(), null).convert(received);
        assertArrayEquals(plain, Files.readAllBytes(new File(opened).toPath()));

        // a download converted while the crypto channel is closed leaves no container, and stays
        new Suit6607EncodeLengthFliper(container.getPath(), upload.getPath(), sent.msg_id).convert();
        channel.setLong(Encryptor.instance(), 0L);
        new Suit6607ContentLengthEncoder().setFromTo(upload.getPath(), stored.getPath()).convert(received);
        assertFalse(stored.exists());
        assertTrue(upload.exists());

        File notAContainer = new File(dir, "notes.txt");
        Files.write(notAContainer.toPath(), "plain text, not a container".getBytes(StandardCharsets.UTF_8));
        assertFalse(new Suit6607Identifyer().identify(notAContainer.getPath()));
    }

    /**
     * A stored container opens as the chat's decoder thread opens it (hash-checked decode), also
     * before the IM sign-in has saved a key package, when there is no storage key yet.
     */
    @Test
    public void storedContainerOpensBeforeAKeyPackageIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OuYuSDK.init(app);
        java.lang.reflect.Field channel = Encryptor.class.getDeclaredField("aeadHandler");
        channel.setAccessible(true);
        channel.setLong(Encryptor.instance(), 1L);

        byte[] plain = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        File src = new File(app.getCacheDir(), "minutes.txt");
        Files.write(src.toPath(), plain);
        new File(OuYuResourceUtil.getEncrypDir()).mkdirs();
        String stored = OuYuResourceUtil.getEncrypDir() + "r-2.txt.enc";
        Message sent = new Message();
        sent.msg_id = "m-2";
        sent.msg_content = src.getPath();
        sent.msg_resourceuuid = "r-2";
        new DefaultEncoder().withDeleteSrc(false).setFromTo(src.getPath(), stored).convert(sent);

        Message msg = new Message();
        msg.msg_content = stored;
        String opened = new DecodeFileRequestor(msg).decodeDirect(OuYuResourceUtil.getTempDecodePath("minutes.txt"));
        assertArrayEquals(plain, Files.readAllBytes(new File(opened).toPath()));
    }

    private static String section(File f, long offset, int length) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            byte[] b = new byte[length];
            raf.seek(offset);
            raf.readFully(b);
            return new String(b, StandardCharsets.UTF_8).trim();
        }
    }
}
