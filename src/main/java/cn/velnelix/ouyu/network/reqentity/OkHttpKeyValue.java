package cn.velnelix.ouyu.network.reqentity;

/**
 * 表单的一个字段
 */
public class OkHttpKeyValue {
    public final String key;
    public final String value;

    public OkHttpKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
