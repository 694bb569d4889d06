/*
 * Starts a table-name request with a new DatabaseRequestor on each call and reports the result
 * through the given callback.
 */
package cn.velnelix.ouyu.activity.debug.database;

import cn.velnelix.ouyu.dbrequestor.DatabaseRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class DatabaseModel {

    public void loadList(HttpCallback callback) {
        DatabaseRequestor requestor = new DatabaseRequestor();
        requestor.sendReq(callback);
    }


}
