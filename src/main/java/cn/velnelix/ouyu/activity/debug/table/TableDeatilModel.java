/*
 * Requests the rows of the named table through a new TableDetailRequestor on each call and reports
 * the result through the callback.
 */
package cn.velnelix.ouyu.activity.debug.table;

import cn.velnelix.ouyu.dbrequestor.TableDetailRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

public class TableDeatilModel {

    public void loadList(String name, HttpCallback callback) {
        TableDetailRequestor requestor = new TableDetailRequestor(name);
        requestor.sendReq(callback);
    }

}
