/*
 * Presents a list of actions in a dialog, hands the tapped action to an IConfirmListener, and then
 * closes. Callers must use show(list), which installs a PopListAdapter and an item listener before
 * showing. dismiss removes both again, so the adapter and listener exist only while the dialog is
 * open.
 */
package cn.velnelix.ouyu.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.util.UIUtil;

import java.util.List;

public class DialogTitleMode extends BaseDialog implements
        AdapterView.OnItemClickListener{
    @BindView(R.id.llParent)
    @Nullable
    LinearLayout llParent;
    @BindView(R.id.lvActions)
    @Nullable
    ListView lvActions;

    private Activity context;
    private IConfirmListener<PopListAdapter.PopAction> mListener;

    public DialogTitleMode(Activity activity, IConfirmListener listener) {
        super(activity);
        this.context = activity;
        this.mListener = listener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_title_more;
    }

    @Override
    public void show() {
        // The plain show() always throws, so the dialog is never shown without its action list.
        throw new IllegalArgumentException();
    }

    public void show(List<PopListAdapter.PopAction> list) {
        PopListAdapter adapter = new PopListAdapter(context, list);
        lvActions.setAdapter(adapter);
        lvActions.setOnItemClickListener(this);
        // A list with exactly one action shrinks llParent to the one-item height. The cast
        // requires llParent to sit inside a RelativeLayout.
        if(list != null && list.size() == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llParent.getLayoutParams();
            params.height = UIUtil.getDimens(R.dimen.dialog_one_item_height);
            llParent.setLayoutParams(params);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        lvActions.setAdapter(null);
        lvActions.setOnItemClickListener(null);
        super.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter listAdapter = lvActions.getAdapter();
        // A missing adapter or item skips the listener, but the dialog is still dismissed.
        PopListAdapter.PopAction action
                = (listAdapter == null ? null : (PopListAdapter.PopAction)listAdapter.getItem(position));
        if(mListener != null && action != null){
            mListener.onConfirm(action);
        }
        // The dialog closes after onConfirm returns, whether or not an action was found, and this
        // clears the adapter and the item listener.
        dismiss();
    }
}
