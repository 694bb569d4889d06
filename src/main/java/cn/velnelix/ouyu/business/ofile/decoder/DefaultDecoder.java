/*
 * Last link of the decoder chain. It claims every file and decrypts the source path to the target
 * path with FileDecryptor and the storage key.
 */
package cn.velnelix.ouyu.business.ofile.decoder;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.resource.FileDecryptor;

import org.linphone.core.Encryptor;

public class DefaultDecoder extends AbstractDecoder {

    public DefaultDecoder() {
        super(null);
    }

    @Override
    String convertActual(Message message) {
        FileDecryptor fd = new FileDecryptor();
        return fd.process(getFromFile(message), getToFile(message),
                Encryptor.getStorageKey());
    }

    @Override
    protected boolean consume(String filePath) {
        // Always true, so a chain ending here always reaches a convertActual.
        return true;
    }

}
