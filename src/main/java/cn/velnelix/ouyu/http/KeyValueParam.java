/*
 * Holder for one public parameter name, set at construction.
 */
package cn.velnelix.ouyu.http;

/**
 * 提交参数
 *
 */
public class KeyValueParam {

    public KeyValueParam(String key) {
        Name = key;
    }

    public String Name;

}
