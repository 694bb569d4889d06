/*
 * Binds the accept fragment's views into its fields and routes taps on the hang-up, speaker, video
 * and silence views to its onClick. unbind reverses this: it clears the fields and listeners and
 * detaches the fragment.
 */
package cn.velnelix.ouyu.activity.webrtc.accept;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TimerTextView;
import cn.velnelix.ouyu.view.WaitingTextView;

public class WebRtcFragmentAccept_ViewBinding  implements Unbinder {
	  /**
	   * Set to null in unbind, so a second unbind call throws.
	   */
	  private WebRtcFragmentAccept target;

	  /**
	   * Kept separately so that unbind can still remove the click listeners after the fragment's
	   * fields are nulled.
	   */
	  private View hangUpView;
	  
	  private View speakerView;
	  
	  private View videoView;
	  
	  private View silenceView;

	  @UiThread
	  public WebRtcFragmentAccept_ViewBinding(WebRtcFragmentAccept target, View source) {
	    this.target = target;

	    View view;
	    // A required view: Butterknife throws if the layout lacks it, so this view, like the other
	    // three clickable views, is never null after binding.
	    view = Utils.findRequiredView(source, R.id.ivHungUp, "method 'onClick'");
	    target.ivHungUp = Utils.castView(view, R.id.ivHungUp, "field 'ivHungUp'", ImageView.class);
	    hangUpView = view;
	    // Butterknife's debouncing listener filters rapid repeated taps before they reach the
	    // fragment's own double-click check.
	    view.setOnClickListener(new DebouncingOnClickListener() {
	      @Override
	      public void doClick(View clicked) {
	        target.onClick(clicked);
	      }
	    });
	    
	    // Optional lookup: the field stays null if the layout has no such view.
	    target.ivHead = Utils.findOptionalViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
	    
	    target.tvTimer = Utils.findOptionalViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TimerTextView.class);
	    
	    target.tvMemo = Utils.findOptionalViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
	    
	    view = Utils.findRequiredView(source, R.id.tvSpeaker, "method 'onClick'");
	    target.tvSpeaker = Utils.castView(view, R.id.tvSpeaker, "field 'tvSpeaker'", TextView.class);
	    speakerView = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
	      @Override
	      public void doClick(View clicked) {
	        target.onClick(clicked);
	      }
	    });
	    
	    view = Utils.findRequiredView(source, R.id.tvVideo, "method 'onClick'");
	    target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", TextView.class);
	    videoView = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
	      @Override
	      public void doClick(View clicked) {
	        target.onClick(clicked);
	      }
	    });
	    
	    view = Utils.findRequiredView(source, R.id.tvSilence, "method 'onClick'");
	    target.tvSilence = Utils.castView(view, R.id.tvSilence, "field 'tvSilence'", TextView.class);
	    silenceView = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
	      @Override
	      public void doClick(View clicked) {
	        target.onClick(clicked);
	      }
	    });
	    
	    target.tvIsConnection = Utils.findOptionalViewAsType(source, R.id.wtv_is_connection, "field 'tvIsConnection'", WaitingTextView.class);
	  }

	  @Override
	  @CallSuper
	  public void unbind() {
	    WebRtcFragmentAccept target = this.target;
	    // Guards against unbinding twice or after the target is gone.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");
	    this.target = null;

	    target.ivHungUp = null;
	    target.ivHead = null;
	    target.tvTimer = null;
	    target.tvMemo = null;
	    target.tvSpeaker = null;
	    target.tvVideo = null;
	    target.tvSilence = null;
	    target.tvIsConnection = null;
	    
	    // Removing the listeners drops their references to the fragment, so the views no longer
	    // keep it alive.
	    hangUpView.setOnClickListener(null);
	    hangUpView = null;
	    
	    speakerView.setOnClickListener(null);
	    speakerView = null;
	    
	    videoView.setOnClickListener(null);
	    videoView = null;
	    
	    silenceView.setOnClickListener(null);
	    silenceView = null;
	  }


}
