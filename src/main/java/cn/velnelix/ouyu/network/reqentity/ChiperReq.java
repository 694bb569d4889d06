/*
 * Wraps a payload together with a uuid taken from the current Encryptor and produces its
 * encrypted, Base64-encoded JSON form.
 */
package cn.velnelix.ouyu.network.reqentity;

import android.text.TextUtils;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.util.Utils;

import org.linphone.core.Encryptor;

public class ChiperReq<T> {
    private T cipher_data;
    public String uuid;

    public ChiperReq(T data) {
        cipher_data = data;
        Encryptor encryptor = SeekerServiceManager.getInstance().getEncryptor();
        if (encryptor != null) {
            // uuid stays null when there is no encryptor or when no bytes come back; the bytes are
            // decoded with the platform default charset.
            byte[] bytes = encryptor.getChannelInfomation(0L, 25);
            if (bytes != null) {
                uuid = new String(bytes);
            }
        }
    }

    /**
     * Throws OuYuException if uuid is empty; if no encryptor exists at call time, returns the
     * plain JSON instead.
     */
    public String getChiperData() {
        if (TextUtils.isEmpty(uuid)) {
            throw new OuYuException("get setting uuid is null");
        }
        String str = Utils.toJson(cipher_data);
        Encryptor encryptor = SeekerServiceManager.getInstance().getEncryptor();
        if (encryptor != null) {
            byte[] chiper = encryptor.encode(str.getBytes());
            return Utils.setBase64Encryption(chiper);
        }
        return str;
    }
}
