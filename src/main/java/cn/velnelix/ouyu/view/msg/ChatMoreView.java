/*
 * Options panel that inflates its layout and binds views in a field initializer, then forwards
 * taps on the picture, camera, burn and file options to the IChatMoreListener set by
 * setChatMoreListener. The holder can show or hide the burn, file and camera options one by one,
 * and the whole panel through show and hide. Detaching from the window clears the bindings.
 */
package cn.velnelix.ouyu.view.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.listener.IChatMoreListener;

public class ChatMoreView extends LinearLayout implements IButterKnifeInvoker, IChatView {

    @Nullable
    @BindView(R.id.tvBurn)
    TextView tvBurn;
    @Nullable
    @BindView(R.id.tvCamera)
    View tvCamera;

    /**
     * Bound to the tvGroupFile id and shown or hidden by enableFile.
     */
    @Nullable
    @BindView(R.id.tvGroupFile)
    View llGroupView;

    private IChatMoreListener mListener;
    /**
     * Runs after super() and before the constructor body, so the bound fields are set once
     * construction finishes.
     */
    private Unbinder mUnbinder = butterKnifeInvoke();

    public ChatMoreView(Context context) {
        this(context, null);
    }

    public ChatMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true shows the burn option; false removes it from the layout with GONE.
     */
    public void enableBurn(boolean t) {
        tvBurn.setVisibility(t ? VISIBLE : GONE);
    }

    public void enableFile(boolean t) {
        llGroupView.setVisibility(t ? VISIBLE : GONE);
    }

    public void enableVideo(boolean t) {
        tvCamera.setVisibility(t ? VISIBLE : GONE);
    }

    public void setChatMoreListener(IChatMoreListener t) {
        mListener = t;
    }

    /**
     * Dispatches by view id to the matching listener method; any other id does nothing.
     */
    @OnClick({R.id.tvPic, R.id.tvCamera, R.id.tvBurn, R.id.tvGroupFile})
    protected void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPic) {
            mListener.onChoosePicture();
        } else if (id == R.id.tvCamera) {
            mListener.onChooseCamera$Video();
        } else if (id == R.id.tvBurn) {
            mListener.onChooseBurn();
        } else if (id == R.id.tvGroupFile) {
            mListener.onChooseFile();
        }
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        ViewUtil.loadViewByResId(getContext(), R.layout.component_msg_more_view, this);
        return ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        butterKnifeUnInvoke(mUnbinder);
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        // Unbinds the stored mUnbinder, not the argument.
        mUnbinder.unbind();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Nothing to clear, since the panel holds no input.
     */
    @Override
    public void reset() {
    }
}
