/*
 * DefaultEncoder variant that skips the A section and writes B's id bytes unencrypted.
 */
package cn.velnelix.ouyu.business.ofile.encoder;

public class DefaultEncoderFliper extends DefaultEncoder {
    @Override
    boolean isWriteAFileSection() {
        return false;
    }

    boolean isEncrypBFileSection(){
        return false;
    }
}
