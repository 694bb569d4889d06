/*
 * Suit6607EncoderFliper variant that keeps a message id from its constructor and encodes B's id
 * bytes using that id's bytes as the key.
 */
package cn.velnelix.ouyu.business.ofile.encoder;

import org.linphone.core.Encryptor;

public class Suit6607EncodeLengthFliper extends Suit6607EncoderFliper {

    private String msgId="";

    public Suit6607EncodeLengthFliper(String srcFile, String outputFile,String msgId) {
        super(srcFile, outputFile);
        this.msgId = msgId;
    }

    @Override
    protected byte[] getContentOfB(byte[] idByte) {
        idByte = Encryptor.instance().encode(idByte, msgId.getBytes());
        return idByte;
    }
}
