/*
 * One-method callback used to signal that an underlying data set has changed.
 */
package cn.velnelix.ouyu.activity.contactor;

public interface IDataSourceNotifyListener {
    void onNotifyDataSetChanged();
}
