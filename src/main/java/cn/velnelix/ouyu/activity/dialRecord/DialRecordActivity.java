/*
 * Runs a screen for picking call history entries and deleting them. onCreate reads the fetch type
 * from the intent. initView sets up the title bar and starts the delete button disabled. initData
 * builds the presenter and a CallHistoryAdapter, then asks for the list, which arrives through
 * onLoaded. Item taps and the select-all menu change the adapter's selection, and
 * updateConfirmEnabled keeps the delete button and menu text in step with it. Delete collects the
 * selected ids and the "10001" user names, asks for confirmation and passes them to the presenter;
 * delectResult then closes the screen on success or drops the progress dialog on failure.
 */
package cn.velnelix.ouyu.activity.dialRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.main.dial.CallHistoryAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DialRecordActivity
 * @Desc 拨号记录页面
 */
public class DialRecordActivity extends OuYuBaseActivity implements IDialRecordView {
    /**
     * 拨号记录列表
     */
    @BindView(R.id.rvList)
    @Nullable
    RecyclerView rvList;
    /**
     * 删除按钮
     */
    @BindView(R.id.tvDel)
    @Nullable
    TextView tvDel;

    /**
     * Its back text reads as cancel and closes the screen; its menu text toggles between select
     * all and cancel all.
     */
    @BindView(R.id.tbTitle)
    @Nullable
    TitleBar tbTitle;

    /**
     * Created in initData with this activity as its view, so load and delete results come back
     * through onLoaded and delectResult.
     */
    private DialRecordPresenter mPresenter;
    /**
     * 复用通话记录的RecyclerViewAdapter
     */
    private OuYuBaseRecyclerViewAdapter mAdapter;
    /**
     * Passed to the presenter's loadList; only the value 2 sets the adapter's boolean constructor
     * flag.
     */
    private int mFetchType;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_dial_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to 3 when the intent has no "integer" extra.
        mFetchType = intent.getIntExtra("integer", 3);
        // initView runs first, so the delete button is already disabled before the adapter exists
        // or any data is requested.
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new DialRecordPresenter(this);
        // The second argument is true only when mFetchType equals 2.
        mAdapter = new CallHistoryAdapter(this,mFetchType==2);
        // A tap toggles that row's selection, then refreshes the delete button and menu text from
        // the new selection.
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                ((CallHistoryAdapter)mAdapter).toggleSelector(((CallHistoryAdapter)mAdapter).getItem(position));
                updateConfirmEnabled();
            }

        });
        ((CallHistoryAdapter)mAdapter).setIsRecord(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);
        // The list stays empty until the presenter calls onLoaded.
        mPresenter.loadList(mFetchType);
    }

    private void initView() {
        // Disabled and unselected until at least one row is selected.
        tvDel.setEnabled(false);
        tvDel.setSelected(false);
        tbTitle.setTitleTxt(StringUtil.getInstance().getString(R.string.dial_record_del_call_record));
        tbTitle.setMenuText(StringUtil.getInstance().getString(R.string.chat_contact_select_all));
        tbTitle.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                // The menu acts as a toggle: it clears everything when all rows are selected and
                // otherwise selects all. updateConfirmEnabled then recomputes the button from the
                // adapter's real selection, so its result overrides the states set in these
                // branches.
                CallHistoryAdapter adapter =(CallHistoryAdapter) mAdapter;
                if (adapter.isFullSelected()) {
                    adapter.unSelectAll();
                    tvDel.setEnabled(false);
                    tvDel.setSelected(false);
                } else {
                    adapter.selectAll();
                    tvDel.setEnabled(true);
                    tvDel.setSelected(true);
                }
                updateConfirmEnabled();
            }
        });
    }


    //----------------------------- 事件 -----------------------------

    @OnClick(R.id.tvDel)
    public void onClick(View v) {
        if (v.getId() == R.id.tvDel) {
            List<CallHistory> selectedList = ((CallHistoryAdapter)mAdapter).getSelectedContactors();
            // Each id is followed by a comma, so ids 5 and 9 give "5,9," with a trailing comma,
            // and an empty selection gives "".
            String ids = "";
            List<String> groupPhones = null;
            for(CallHistory callHistory:selectedList){
                ids+=callHistory._id+",";
                // User names starting with "10001" are also collected as group numbers;
                // groupPhones stays null when none match.
                if(callHistory.user_name.startsWith("10001")){
                    if(groupPhones==null){
                        groupPhones = new ArrayList<>();
                    }
                    groupPhones.add(callHistory.user_name);
                }
            }
            // The holder is passed as the dialog payload and handed back to onConfirm as an
            // Object, which is why it is cast there. The dialog title is empty.
            showConfirmDialogNew(new NumberGroupComp(ids,groupPhones),"", StringUtil.getResourceString(R.string.delete_call_log_confirm), true, new IConfirmListener<Object>() {
                @Override
                public void onConfirm(Object o) {
                    NumberGroupComp idGroup = (NumberGroupComp)o;
                    mPresenter.delRecord(idGroup.mIds,idGroup.mGroups);
                    // The progress dialog stays up until delectResult reports the outcome.
                    showProgressDialog();
                }

                // Cancelling leaves the selection and the delete button as they were.
                @Override
                public void onCancel(Object o) {

                }
            });
        }
    }


    /**
     * Bundles the id string and the possibly null group list so they travel together through the
     * confirm dialog.
     */
    private static class NumberGroupComp{
        String mIds;
        List<String> mGroups;

        public NumberGroupComp(String ids, List<String> groupPhones) {
            mIds = ids;
            mGroups = groupPhones;
        }
    }

    private void showProgressDialog() {
        // Any dialog already held in mDialog is closed before it is replaced.
        onDismiss();
        mDialog = new DialogProgress(this, true);
        ((DialogProgress) mDialog).show(StringUtil.getResourceString(R.string.delete_call_log_progress));
    }


    /**
     * The button is enabled only when the adapter exists and its selection is non-empty. The menu
     * shows cancel all when every row is selected and select all otherwise.
     */
    private void updateConfirmEnabled(){
        boolean enable = mAdapter!=null && !Utils.isListEmpty(((CallHistoryAdapter) mAdapter).getSelectedContactors());
        tvDel.setEnabled(enable);
        tvDel.setSelected(enable);
        tbTitle.setMenuText( ((CallHistoryAdapter)mAdapter).isFullSelected()?StringUtil.getInstance().getString(R.string.dial_record_cancel_all):StringUtil.getInstance().getString(R.string.chat_contact_select_all));
    }




    //---------------------------- View层 ----------------------------
    @Override
    public void onLoading() {

    }

    /**
     * These view callbacks from the dial view contract are left empty on this screen.
     */
    @Override
    public void onDail(String text, boolean isAudio) {

    }

    @Override
    public void onLoaded(List<CallHistory> contactorList) {
        // Replaces the adapter's rows with the loaded call history.
        mAdapter.setData(contactorList, true);
    }

    @Override
    public void delectResult(boolean delectResult) {
        // On success an update event is sent and the screen closes. On failure only the progress
        // dialog is dismissed, so the selection stays for another try.
        if(delectResult){
            EventManager.sendDelRecordUpdate();
            finish();
        } else {
            onDismiss();
        }
    }

    @Override
    public void checkContactorExistResult(Contactor mContactor, boolean result) {

    }

    /**
     * Errors reported here are ignored; delete failures arrive through delectResult instead.
     */
    @Override
    public void onError(OuYuException e) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionError(int type) {

    }
}
