/*
 * Loads a table's rows through TableDeatilModel and passes a successful list to view.onLoaded. The
 * table name is forwarded unchanged to the requestor.
 */
package cn.velnelix.ouyu.activity.debug.table;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class TableDetailPresenter {

    private ITableDetailView view;
    private TableDeatilModel model;

    public TableDetailPresenter(ITableDetailView view) {
        this.view = view;
        model = new TableDeatilModel();
    }

    public void loadList(String name) {
        model.loadList(name, new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                view.onLoaded(data);
            }

            // Failures and onLogining are not forwarded, so only onSuccess reaches the view.
            @Override
            public void onError(OuYuException e) {

            }

            @Override
            public void onLogining() {

            }
        });
    }
}
