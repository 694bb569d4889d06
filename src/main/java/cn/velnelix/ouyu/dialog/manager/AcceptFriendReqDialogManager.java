/*
 * Shows a dialog for one Contactor and inherits the onDismiss callback.
 */
package cn.velnelix.ouyu.dialog.manager;

import cn.velnelix.ouyu.database.entity.Contactor;

public interface AcceptFriendReqDialogManager extends DismissDialogManager {
    void showAcceptFriendReqDialog(Contactor contactorJson);
}
