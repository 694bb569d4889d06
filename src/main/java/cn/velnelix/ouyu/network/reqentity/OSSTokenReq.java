/*
 * Fixed request body; both fields are preset and need no setup.
 */
package cn.velnelix.ouyu.network.reqentity;

/**
 * json: {"type":"STS","action":"SecurityToken"}
 */
public class OSSTokenReq {
    public String action = "SecurityToken";
    public String type = "STS";
}
