package cn.velnelix.ouyu.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.dialog.adapter.ChatMoreAdapter;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.interfaces.IConfirmListener;

import java.util.List;

/**
 * A list dialog that shows PopAction items in a ChatMoreAdapter. Tapping a row dismisses the
 * dialog and passes that row's item to the listener as T. initViews runs after the base
 * constructor has bound lvDatas, so the list is ready before show(list) loads its data.
 */
public class DialogBottomMore<T> extends BaseDialog {

    @BindView(R2.id.lvDatas)
    @Nullable
    ListView lvDatas;
    private Activity context;
    private ChatMoreAdapter mAdapter;
    private IConfirmListener<T> mListener;


    /**
     * The listener must not be null, because an item tap calls it without checking.
     */
    public DialogBottomMore(Activity context, IConfirmListener listener) {
        super(context);
        this.context = context;
        mListener = listener;
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_bottom_list;
    }


    void initViews() {
        mAdapter = new ChatMoreAdapter(context);
        lvDatas.setAdapter(mAdapter);
        lvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast is unchecked. T must match the type the adapter returns, or the
                // listener fails when it uses the value.
                T data = (T) mAdapter.getItem(position);
                // The dialog is dismissed before the callback, so the listener can open another
                // dialog without overlap.
                dismiss();
                mListener.onConfirm(data);
            }
        });
    }

    public void show(List<PopListAdapter.PopAction> list) {
        mAdapter.setData(list, true);
        super.show();
    }
}
