/*
 * Shows the virtual numbers a user can pick during registration and registers the chosen one
 * against a request code passed in the fragment arguments. In initilize, an empty code launches a
 * scan screen; otherwise the presenter is asked for idle numbers while a cancelable progress
 * dialog shows. Tapping a number opens a confirmation dialog, and dialogConfirm sends that number
 * with mReqCode to the presenter behind a non-cancelable dialog. The presenter's callbacks end in
 * LoginActivity (registered or already bound), SplashActivity (errors), or a dismissed dialog so
 * the user can choose again.
 */
package cn.velnelix.ouyu.activity.regist.fragment.virtualnumber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.login.LoginActivity;
import cn.velnelix.ouyu.activity.regist.RegistActivity;
import cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.presenter.IRegistVirtualNumberPresenter;
import cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.presenter.RegistVirtualNumberPresenterImpl;
import cn.velnelix.ouyu.activity.zxing.CaptureActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.dialog.manager.ProgressDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.respentity.RegistMember;
import cn.velnelix.ouyu.recyclerview.RecyclerItemDecoration;
import cn.velnelix.ouyu.ui.splash.activity.SplashActivity;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

/*
 * 注册
 * 选择虚拟号Fragment
 *
 */

public class FragmentRegistVirtualNumber extends OuYuBaseFragment implements IRegistVirtualNumberView, ProgressDialogManager {
    private RegisterVirtualNmuAdapter mAdapter;
    private IRegistVirtualNumberPresenter mPresenter;

    @Nullable
    @BindView(R.id.tvHint)
    TextView tvHint;
    @Nullable
    @BindView(R.id.rvList)
    RecyclerView rvList;
    /**
     * Request code read from the "data" argument; initilize relies on it being set first, and a
     * null or empty value means scanning has to happen.
     */
    private String mReqCode;

    public static OuYuBaseFragment newInstance(String reqCode) {

        OuYuBaseFragment fragment = new FragmentRegistVirtualNumber();
        Bundle bundle = new Bundle();
        // A String is Serializable, so getString("data") in onCreateView reads it back unchanged;
        // a null reqCode comes back as null.
        bundle.putSerializable("data", reqCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments mReqCode stays null, which TextUtils.isEmpty in initilize treats the
        // same as an empty code.
        if (getArguments() != null) {
            mReqCode = getArguments().getString("data");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_regist_virtualnumber;
    }

    @Override
    protected void initilize() {
        super.initilize();
        initListView();

        mPresenter = new RegistVirtualNumberPresenterImpl(this);
        // A null or empty code cannot be used for the idle-number request, so a scan activity is
        // started for a result instead; the constant comparison picks the zxing or the zbar
        // CaptureActivity.
        if (TextUtils.isEmpty(mReqCode)) {
            //重新扫码
            IntentUtil.startActivityForResult(getActivity(), "Android".equals(ConstCode.Client_Android) ? CaptureActivity.class : cn.velnelix.ouyu.activity.zbar.CaptureActivity.class,
                    10000);
        } else {
            // The request goes out before the dialog appears; the dialog is cancelable because
            // nothing is committed yet.
            mPresenter.reqIdleMembers(mReqCode);
            showProgressDialog(true);
        }
    }

    void initListView() {
        // Four columns; the decoration gets the same span count of 4 so its spacing of dp15 lines
        // up with the grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvList.setLayoutManager(manager);
        rvList.addItemDecoration(new RecyclerItemDecoration((int) getResources().getDimension(R.dimen.dp15), 4));
        mAdapter = new RegisterVirtualNmuAdapter(getActivity());
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // For a tapped number such as "8001" the message reads: the regist_confirm_select
                // text, then "8001", then the regist_as_number text.
                String number = mAdapter.getItem(position);
                String message = StringUtil.getInstance().getString(R.string.regist_confirm_select)
                        + number
                        + StringUtil.getInstance().getString(R.string.regist_as_number);

                // The number is passed as the dialog's data, and dialogConfirm later accepts it
                // only if it is a String.
                showConfirmDialog(number, StringUtil.getInstance().getString(R.string.regist_number_confirm),
                        message);                }
        });
    }

    @Override
    public void onLoaded(RegistMember value) {
        onDismiss();
        // The loaded optional_numbers replace the grid's contents.
        mAdapter.setData(value.optional_numbers, true);
        ((RegistActivity) getActivity()).onQrCodeValidate();
        // The hint becomes visible only once numbers have loaded.
        tvHint.setVisibility(View.VISIBLE);
    }

    /**
     * The account is already bound, so no number is chosen; reqCode is not used and the user goes
     * straight to login.
     */
    @Override
    public void onAccountBinded(String reqCode) {
        onDismiss();
        IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder().build(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void onRegistSuccess(String value) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.regist_regist_success));
        IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder().build(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Only the dialog is dismissed: the presenter has already shown the server message, and the
     * grid stays so another number can be picked.
     */
    @Override
    public void onRegistError(String errMsg) {
        onDismiss();
    }

    /**
     * Any request failure abandons registration and restarts the app at SplashActivity.
     */
    @Override
    public void onError(OuYuException e) {
        onDismiss();
        IntentUtil.startActivityIntent(getActivity(), SplashActivity.class);
        getActivity().finish();

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void dialogConfirm(Object data) {
        if (data instanceof String) {
            // Not cancelable, so the dialog cannot be dismissed while the registration request is
            // in flight.
            showProgressDialog(false);
            mPresenter.reqRegistVirtualNumber((String) data, mReqCode);
        }
    }

    @Override
    public boolean setDialogCancelable() {
        return true;
    }

    @Override
    public void showProgressDialog(boolean isCancelable) {
        // onDismiss runs before mDialog is reassigned, so the earlier dialog is handled before its
        // reference is lost.
        onDismiss();
        mDialog = new DialogProgress(getActivity(), isCancelable);
        mDialog.show();
    }

    @Override
    public void onPause() {
        // Dismissing on pause keeps the progress dialog from outliving the visible fragment.
        super.onPause();
        onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
