/*
 * Callbacks the contact-detail presenter drives; extending HttpCallback<Contactor> lets it forward
 * contact-load results straight to the view.
 */
package cn.velnelix.ouyu.activity.contactor.detail;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.network.HttpCallback;

public interface IContactorDetailView extends HttpCallback<Contactor> {
    void onSavedCallHistory(Contactor contactor, boolean isVideo);
    void onDail(String number, boolean isVideo);
    void onPermissionError(int requestCode);
}
