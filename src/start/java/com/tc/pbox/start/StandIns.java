package com.tc.pbox.start;

import com.tc.pbox.utils.VersionSpUtils;

import cn.velnelix.ouyu.URLConfig;
import com.mvvm.http.HttpHelper;
import com.tc.pbox.network.http.RetrofitClient;

import org.robolectric.RuntimeEnvironment;

import standin.box.BoxServer;
import standin.http.ApiServer;
import standin.box.OuYuCmds;
import standin.im.ConfigServer;
import standin.im.ImServer;
import cn.velnelix.ouyu.util.SpUtil;

/**
 * Starts the stand-in servers (stubs/servers) on localhost and points the app's own settings at
 * them: the gateway address in URLConfig, and a stored environment outside 0/1/2 so that a later
 * URLConfig.setConfig keeps them.
 */
public final class StandIns {
    public static BoxServer box;
    public static ImServer im;
    /** The IM servers' config/web API and key service (the IM socket). */
    public static ConfigServer imWeb;
    /** The IM servers' file storage (chat attachments, contact files). */
    public static standin.storage.StorageServer files;
    public static ApiServer api;
    /** The IM's voice meeting service (10001999 and its conference rooms). */
    public static standin.im.MeetingService meetings;
    /** The IM's contacts (10004) and group (10000) services. */
    public static standin.im.ContactsService contacts;
    public static standin.im.GroupService groups;
    /** The IM's PC sign-in (AppTokenAction): the codes PCs show. */
    public static standin.im.PcLoginService pc;

    private StandIns() {
    }

    public static void start() {
        try {
            box = BoxServer.start();
            im = ImServer.start(0);
            imWeb = ConfigServer.start(im);
            files = standin.storage.StorageServer.start();
            imWeb.files = files;
            contacts = standin.im.ContactsService.start(im, files);
            groups = standin.im.GroupService.start(im);
            imWeb.more.put("C20024", (number, data) -> contacts.numbersVerify(data));
            pc = new standin.im.PcLoginService(im);
            imWeb.more.put("C20013", (number, data) -> pc.auth(number, data));
            imWeb.more.put("C20031", (number, data) -> java.util.Base64.getEncoder().encodeToString(
                    groups.groupsList(number).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            api = ApiServer.start();
            meetings = standin.im.MeetingService.start(im);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in servers", e);
        }
        URLConfig.SOCKET_URL = "127.0.0.1";
        URLConfig.GATEWAY_PORT = box.port();
        URLConfig.TURN_URL = "turn:127.0.0.1:" + box.peerPort();
        URLConfig.BASE_URL = api.baseUrl();
        // the Application was made before the stand-ins ran: its HTTP clients are set up on the
        // setting as on a fresh start (initConfigure's HttpHelper; RetrofitClient on first use)
        new HttpHelper.Builder(RuntimeEnvironment.getApplication()).initOkHttp().createRetrofit(URLConfig.BASE_URL).build();
        try {
            java.lang.reflect.Field client = RetrofitClient.class.getDeclaredField("instance");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        VersionSpUtils.saveInt(URLConfig.KEY_URL, 9);
        // the IM module's servers, in its own settings (as its provisioning QR and config reply set
        // them); the box gets its users' IM codes from the same IM stand-in
        SpUtil.saveString("serverurl", imWeb.url());
        SpUtil.saveString("encrypUrl", imWeb.url());
        SpUtil.saveInt("socket_port", imWeb.port());
        OuYuCmds.useIm(imWeb);
        // the pbox's cloud storage (Qiniu's region hosts) is the storage stand-in's bucket; the box
        // hands out its upload tokens, and the app builds its uploader again on that region
        standin.box.TransferCmds.cloud = files;
        com.qiniu.android.common.FixedZone.zone2 = new com.qiniu.android.common.FixedZone(new String[]{files.bucketHost()});
        com.tc.pbox.upload.filemanager.processor.QiNiuFileProcessor.initQiNiuConfig();
        // the users' folder the app names in its data directory (/data/data/com.tc.pbox/users on
        // the phone): in this run's own data directory, so no state is left for the next run
        com.tc.pbox.common.Constant.USER_INDOOR_CACHE_DIR = RuntimeEnvironment.getApplication().getDataDir() + "/users";
        // the device's media player plays whatever sound the app gives it (rings, key tones)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
    }

    public static void stop() {
        if (box != null) box.stop();
        if (im != null) im.stop();
        if (imWeb != null) imWeb.stop();
        if (files != null) files.stop();
        if (api != null) api.stop();
    }
}
