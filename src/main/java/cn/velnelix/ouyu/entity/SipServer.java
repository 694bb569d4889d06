/*
 * Holds a single sipdomain string, filled by field assignment or parsing.
 */
package cn.velnelix.ouyu.entity;

public class SipServer {
    public String sipdomain;
}
