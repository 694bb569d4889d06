/*
 * Suit6607Encoder variant that gets B's content by decoding the id bytes, keyed by the bytes of
 * the given path string.
 */
package cn.velnelix.ouyu.business.ofile.encoder;

import org.linphone.core.Encryptor;

public class Suit6607ContentLengthEncoder extends Suit6607Encoder {

    @Override
    protected byte[] getContentOfB(byte[] aMsgId ,String aSrcPath) {
        // B内容使用指定密钥解码
        return Encryptor.instance().decode(aMsgId, aSrcPath.getBytes());
    }
}
