/*
 * Wraps a SkinBean list with a getter, a setter and a toString that prints the list.
 */
package cn.velnelix.ouyu.network.respentity;

import java.util.List;

public class SkinList {

    /**
     * Package-private; outside code uses the accessors.
     */
    List<SkinBean> data;

    public List<SkinBean> getData() {
        return data;
    }

    public void setData(List<SkinBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SkinList{" +
                "data=" + data +
                '}';
    }

}
