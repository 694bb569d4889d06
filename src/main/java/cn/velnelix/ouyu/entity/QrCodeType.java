package cn.velnelix.ouyu.entity;

/**
 * Holds only a QR payload's type string, a field the other QrCode classes also declare.
 */
public class QrCodeType {
    public String type;
}
