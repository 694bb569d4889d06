/*
 * Sits between IDatabaseView and DatabaseModel. loadList asks the model for table names and
 * forwards a successful list to view.onLoaded.
 */
package cn.velnelix.ouyu.activity.debug.database;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

public class DatabasePresenter {

    private IDatabaseView view;
    private DatabaseModel model;

    public DatabasePresenter(IDatabaseView view) {
        this.view = view;
        model = new DatabaseModel();
    }

    public void loadList() {
        model.loadList(new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                view.onLoaded(data);
            }

            // Errors and the onLogining signal are not passed on, so this callback never calls the
            // view's onError or onLoading.
            @Override
            public void onError(OuYuException e) {

            }

            @Override
            public void onLogining() {

            }
        });
    }
}
