/*
 * Adds deletion to DialPresenter. It keeps its own DialRecordModel and a reference to the view
 * typed as IDialRecordView, so it can report delete outcomes through delectResult. delRecord hands
 * the ids and group numbers to the model and turns each outcome into a single boolean for the
 * view.
 */
package cn.velnelix.ouyu.activity.dialRecord;

import cn.velnelix.ouyu.activity.main.dial.DialPresenter;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;

import java.util.List;

/**
 * @ClassName DialRecordPresenter
 **/
public class DialRecordPresenter extends DialPresenter {
    private DialRecordModel model = new DialRecordModel();
    /**
     * Typed as IDialRecordView so delectResult can be called without a cast.
     */
    private IDialRecordView view;
    public DialRecordPresenter(IDialRecordView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadList() {
        // Only delegates to the superclass.
        super.loadList();
    }

    public void delRecord(String ids,List<String> groupPhones){
        model.delRecord(ids,groupPhones, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Its Boolean is forwarded unchanged. An error is passed on as false; login states
                // are not passed on.
                view.delectResult(aBoolean);
            }

            @Override
            public void onError(OuYuException e) {
                // Any error counts as a failed delete, so the activity dismisses its progress
                // dialog and stays open.
                view.delectResult(false);
            }

            @Override
            public void onLogining() {

            }
        });
    }
}
