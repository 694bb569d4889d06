/*
 * Shows a banner for registration and network problems and retries registration when tapped.
 * onReceiveConnectionChanged picks visibility, text and a spinning progress animation from the new
 * state and the previous one kept in mStateMemo. Child views are bound by ButterKnife on first
 * attach, so the update methods expect to run after that. dispose stops the animation, drops the
 * click listener and unbinds. Background changes go through the skin helper.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import org.linphone.core.LinphoneCore.RegistrationState;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class ConnectionStatusView extends LinearLayout implements View.OnClickListener, Disposable, SkinCompatSupportable {
    /**
     * Both bound fields are optional: they stay null if the layout lacks the id, before the first
     * attach, and after dispose.
     */
    @Nullable
    @BindView(R.id.tvNetworkState)
    TextView tvNetworkState;
    @Nullable
    @BindView(R.id.ivNetworkState)
    View ivNetworkState;
    private Unbinder binder;
    private Animation mProgressAnimation;
    /**
     * Previous registration state. It decides whether a progress state is shown as a reconnect
     * attempt or hidden.
     */
    private RegistrationState mStateMemo;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;


    public ConnectionStatusView(Context context) {
        this(context, null);
    }

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        // The whole view is the tap target for retrying.
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        // Binds only once. dispose does not clear binder, so a later attach does not bind again.
        if (binder == null) {
            binder = ButterKnife.bind(this);
        }
    }

    public void onReceiveConnectionChanged(final RegistrationState rs) {
        // Example: Failed then Progress shows the connecting text with the spinner, while Ok then
        // Progress hides the bar. States other than these three only update mStateMemo.
        if (rs == RegistrationState.RegistrationFailed) {
            stopAnimation();
            this.setVisibility(View.VISIBLE);
            tvNetworkState.setText(StringUtil.getInstance().getString(R.string.other_connect_fail_click_refresh));
        } else if (rs == RegistrationState.RegistrationProgress) {
            if (mStateMemo == RegistrationState.RegistrationFailed) {
                this.setVisibility(View.VISIBLE);
                tvNetworkState.setText(StringUtil.getInstance().getString(R.string.other_connect_service));
                startProgressAnim();
            } else {
                stopAnimation();
                this.setVisibility(View.GONE);
            }

        } else if (rs == RegistrationState.RegistrationOk) {
            stopAnimation();
            this.setVisibility(View.GONE);
        }
        // Stored after handling, so the next call compares against this state.
        this.mStateMemo = rs;
    }

    /**
     * Loaded lazily. stopAnimation clears the field, so each start after a stop loads a new
     * Animation.
     */
    private Animation getProgressAnimation() {
        if (mProgressAnimation == null) {
            mProgressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_progress);
        }
        return mProgressAnimation;
    }

    private void startProgressAnim() {
        Animation animation = getProgressAnimation();
        ivNetworkState.setAnimation(animation);
        ivNetworkState.startAnimation(animation);
    }

    private void stopAnimation() {
        if (mProgressAnimation != null) {
            // The animation is cancelled and also cleared from the view. The null checks let this
            // run before binding or after dispose.
            mProgressAnimation.cancel();
        }
        if (ivNetworkState != null) {
            ivNetworkState.clearAnimation();
        }
        mProgressAnimation = null;
    }

    /**
     * The error banners change only visibility and text and leave any running animation alone.
     */
    public void onReceiveNetworkPossibleError() {
        this.setVisibility(View.VISIBLE);
        tvNetworkState.setText(StringUtil.getInstance().getString(R.string.other_connect_error_repeat));
    }

    public void onReceiveNetworkUnReachable() {
        this.setVisibility(View.VISIBLE);
        tvNetworkState.setText(StringUtil.getInstance().getString(R.string.other_net_not_available_check_net));
    }

    @Override
    public void onClick(View view) {
        // Network availability is checked first. A refresh task is queued only when registration
        // is Failed or None; any other state shows a wait message.
        if(!NetUtil.isNetworkOK(getContext())){
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.other_check_net_available));
            return;
        }
        if (SeekerServiceManager.getRegistrationState() == RegistrationState.RegistrationFailed || SeekerServiceManager.getRegistrationState() == RegistrationState.RegistrationNone) {
            TaskManager.inputRefreshCoreTask(SeekerServiceManager.getInstance().getCore());
        } else {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.other_retry_waiting));
        }
    }

    @Override
    public void dispose() {
        // The animation is stopped before unbinding, while ivNetworkState is still set.
        stopAnimation();
        this.setOnClickListener(null);
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
        // Reapplies the skin right away so the new background matches the current skin.
        applySkin();
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }


}
