/*
 * View contract for the add screen: a Boolean HttpCallback plus callbacks for a loaded contactor,
 * a failed number check and a deletion.
 */
package cn.velnelix.ouyu.activity.contactor.add;

import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.network.HttpCallback;

public interface IContactorAddView extends HttpCallback<Boolean> {
    void onGetContactor(Contactor contactor);

    void onCheckOuYuExistError(String illegal_numbers);

    void onDeleteSuccess();
}
