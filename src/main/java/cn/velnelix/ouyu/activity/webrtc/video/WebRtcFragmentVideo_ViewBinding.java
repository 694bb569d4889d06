/*
 * Connects WebRtcFragmentVideo to its inflated layout. It finds each view, assigns it to the
 * fragment's field, attaches click listeners on six buttons that call the fragment's onClick, and
 * attaches a touch listener on the root that calls onTouch. llControll and tvTimer may be missing,
 * but the six buttons and flroot are required and Butter Knife throws if any is absent. unbind
 * clears the fields and listeners in reverse.
 */
package cn.velnelix.ouyu.activity.webrtc.video;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TimerTextView;

public class WebRtcFragmentVideo_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private WebRtcFragmentVideo target;
    /**
     * These references are kept only so that unbind can detach the listeners.
     */
    private View speakerView;
    private View videoView;
    private View silenceView;
    private View voiceView;
    private View hungUpView;
    private View switchCameraView;
    private View rootView;

    /**
     * The lint warning is suppressed because the touch listener forwards events without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public WebRtcFragmentVideo_ViewBinding(WebRtcFragmentVideo target, View source) {
        this.target = target;

        // A plain lookup: null if the id is absent, which switchControlls allows for.
        target.llControll = source.findViewById(R.id.llControll);
        // Optional: yields null instead of throwing if the view is absent.
        target.tvTimer = Utils.findOptionalViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TimerTextView.class);
        View view;
        // The description string is used only in the exception text if the view is missing.
        view = Utils.findRequiredView(source, R.id.tvSpeaker, "method 'onClick'");
        // Checks that the found view is a TextView before it is assigned to the field.
        target.tvSpeaker = Utils.castView(view, R.id.tvSpeaker, "field 'tvSpeaker'", TextView.class);
        speakerView = view;
        // Every button shares the fragment's single onClick, which switches on the view id.
        speakerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVideo, "method 'onClick'");
        target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", TextView.class);
        videoView = view;
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSilence, "method 'onClick'");
        target.tvSilence = Utils.castView(view, R.id.tvSilence, "field 'tvSilence'", TextView.class);
        silenceView = view;
        silenceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVoice, "method 'onClick'");
        target.tvVoice = Utils.castView(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        voiceView = view;
        voiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHungUp, "method 'onClick'");
        target.tvHungUp = Utils.castView(view, R.id.tvHungUp, "field 'tvHungUp'", TextView.class);
        hungUpView = view;
        hungUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSwitchCamera, "method 'onClick'");
        target.tvSwitchCamera = Utils.castView(view, R.id.tvSwitchCamera, "field 'tvSwitchCamera'", TextView.class);
        switchCameraView = view;
        switchCameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The root gets only a touch listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.flroot, "method 'onTouch'");
        rootView = view;
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The fragment's return value decides whether the touch is consumed, which happens
                // when it reveals the hidden controls.
                return target.onTouch(v, event);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebRtcFragmentVideo target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fields stops the fragment from keeping a destroyed view hierarchy alive.
        this.target = null;
        target.llControll = null;
        target.tvTimer = null;
        target.tvSpeaker = null;
        target.tvVideo = null;
        target.tvSilence = null;
        target.tvVoice = null;
        target.tvHungUp = null;
        target.tvSwitchCamera = null;
        // Removing the listeners drops the anonymous classes that hold target.
        speakerView.setOnClickListener(null);
        speakerView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        silenceView.setOnClickListener(null);
        silenceView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        hungUpView.setOnClickListener(null);
        hungUpView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
        rootView.setOnTouchListener(null);
        rootView = null;
    }
}
