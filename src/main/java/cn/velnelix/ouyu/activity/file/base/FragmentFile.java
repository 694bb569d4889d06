/*
 * Base page for the file list of a single type, which each subclass gives through getFileType.
 * initilize wires a FilePresenter and a FileAdapter to the bound RecyclerView and starts the first
 * load; refresh and a finished delete load again. A tap either toggles selection in multiple mode
 * or passes the file to the hosting EncrypedFileManagerActivity, and a long press enters multiple
 * mode when the listener allows it. The batch delete view asks for confirmation and then deletes
 * the selection through the presenter.
 */
package cn.velnelix.ouyu.activity.file.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.file.EncrypedFileManagerActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.interfaces.IMutipleOperator;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public abstract class FragmentFile extends OuYuBaseFragment implements IFileView, IMutipleOperator<OuYuFile> {
    /**
     * These fields are filled by FragmentFile_ViewBinding. rvList, toast_no_data and tvBatchDel
     * are used below without null checks, so the layout has to contain them.
     */
    @BindView(R.id.rvList)
    @Nullable
    RecyclerView rvList;
    @BindView(R.id.tvBatchDel)
    @Nullable
    View tvBatchDel;
    @BindView(R.id.toast_no_data)
    @Nullable
    TextView toast_no_data;
    @BindView(R.id.llList)
    @Nullable
    View llList;

    private FilePresenter mPresenter;
    private FileAdapter mAdapter;

    /**
     * Set by the pager adapter and may be null; every use checks it first.
     */
    private IOuYuFileSelectListener mListener;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initilize() {
        super.initilize();
        mPresenter = new FilePresenter(this);

        // The load at the end of this method starts only after the adapter exists, because
        // onLoaded writes into mAdapter.
        mAdapter = new FileAdapter(getActivity());
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                if (isMutipleMode()) {
                    selectItem(position);
                    if (null != mListener) {
                        mListener.onItemSelected();
                    }
                } else {
                    // The cast expects the host to be an EncrypedFileManagerActivity; any other
                    // host throws ClassCastException.
                    FragmentActivity activity = getActivity();
                    if (null != activity) {
                        ((EncrypedFileManagerActivity) activity).onItemClick(mAdapter.getItem(position));
                    }
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (null != mListener && mListener.enableMutipleMode()) {
                    setMutipleMode(true);
                    if (null != mListener) {
                        mListener.onMutipleMode();
                    }
                }

                return false;
            }
        });

        mPresenter.loadByType(getFileType());
    }

    public void refresh() {
        mPresenter.loadByType(getFileType());
    }

    @OnClick(R.id.tvBatchDel)
    protected void onClick(View v) {
        if (v.getId() == R.id.tvBatchDel) {
            // With nothing selected, the tap does nothing and no dialog appears.
            if (!isSelectEmpty()) {
                performDelete();
            }
        }
    }

    private void performDelete() {
        // The current selection is passed to the dialog as its params and comes back in onConfirm,
        // which casts it back to List<OuYuFile>.
        showConfirmDialogNew(getSelects(), StringUtil.getResourceString(R.string.chat_del_confirm), StringUtil.getResourceString(R.string.confirm_delete_encryped_file_list), true, new IConfirmListener<Object>() {
            @Override
            public void onConfirm(Object params) {
                mPresenter.delete((List<OuYuFile>) params);

                if (null != mListener) {
                    // The listener leaves multiple mode as soon as the delete starts, without
                    // waiting for its result; onFileDeleted later switches the adapter out of
                    // multiple mode and reloads.
                    mListener.onCancelMutipleMode();
                }
            }

            @Override
            public void onCancel(Object params) {

            }
        });

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<OuYuFile> list) {
        // The empty hint is toggled by the result, but the list is handed to the adapter in both
        // cases.
        if (Utils.isListEmpty(list)) {
            toast_no_data.setVisibility(View.VISIBLE);
        } else {
            toast_no_data.setVisibility(View.GONE);
        }

        mAdapter.setData(list, true);
    }

    @Override
    public void onError(OuYuException exception) {
        // An error only shows the empty hint; rows from an earlier load stay in the adapter.
        toast_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFileDeleted() {
        // The null check covers a call before initilize, and the delete view is reset either way.
        if (null != mAdapter) {
            mAdapter.setMutipleMode(false);
            mPresenter.loadByType(getFileType());
        }
        tvBatchDel.setSelected(false);
        tvBatchDel.setVisibility(View.GONE);
    }

    @Override
    public boolean isMutipleMode() {
        // This and the other selection methods use mAdapter unchecked, so they need initilize to
        // have run.
        return mAdapter.isMutipleMode();
    }

    @Override
    public void setMutipleMode(boolean multipleMode) {
        mAdapter.setMutipleMode(multipleMode);
        tvBatchDel.setVisibility(multipleMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean contains(OuYuFile ouYuFile) {
        return mAdapter.contains(ouYuFile);
    }

    @Override
    public void selectItem(int position) {
        mAdapter.selectItem(position);
        onItemSelected();
    }

    @Override
    public void selectItem(OuYuFile ouYuFile) {
        mAdapter.selectItem(ouYuFile);
        onItemSelected();
    }

    @Override
    public void lotOperator(boolean enable) {
        // After the adapter applies the bulk change, the delete view's selected state is
        // refreshed.
        mAdapter.lotOperator(enable);
        onItemSelected();
    }

    @Override
    public List getSelects() {
        return mAdapter.getSelects();
    }

    @Override
    public boolean isSelectEmpty() {
        return mAdapter.isSelectEmpty();
    }

    @Override
    public boolean isFullSelected() {
        return mAdapter.isFullSelected();
    }

    private void onItemSelected() {
        // The selected state tracks whether anything is chosen; for example, deselecting the last
        // item turns it false.
        tvBatchDel.setSelected(!mAdapter.isSelectEmpty());
    }

    protected abstract int getFileType();

    public void setOuYuFileSelectListener(IOuYuFileSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * enableMutipleMode gates the long press, onItemSelected follows each tap in multiple mode,
     * onMutipleMode reports entry into multiple mode, and onCancelMutipleMode follows a confirmed
     * delete.
     */
    public interface IOuYuFileSelectListener {
        boolean enableMutipleMode();

        void onItemSelected();

        void onMutipleMode();

        void onCancelMutipleMode();
    }
}
