/*
 * Connects WebRtcFragmentRing's view fields to the inflated layout and routes clicks on five views
 * to the fragment's onClick. The accept, hang-up, silence, abandon and speaker views are required,
 * and findRequiredView throws if one is missing. The head, memo, number, dialing and two row views
 * are optional and may end up null. unbind reverses every assignment and listener, and it may run
 * only once per binding.
 */
package cn.velnelix.ouyu.activity.webrtc.ring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.WaitingTextView;

public class WebRtcFragmentRing_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws IllegalStateException.
   */
  private WebRtcFragmentRing target;

  /**
   * The clickable views are held separately so unbind can detach their listeners after the
   * fragment's fields have been nulled.
   */
  private View viewIvAccept;

  private View viewIvHungUp;

  private View viewIvAbandon;

  private View viewTvSpeaker;

  private View viewTvSilence;

  @UiThread
  public WebRtcFragmentRing_ViewBinding(final WebRtcFragmentRing target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the error message raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.ivAccept, "method 'onClick'");
    target.ivAccept = Utils.castView(view, R.id.ivAccept, "field 'ivAccept'", ImageView.class);
    viewIvAccept = view;
    // Each listener forwards to the same onClick, which tells the buttons apart by view id. The
    // debouncing wrapper suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHungUp, "method 'onClick'");
    target.ivHungUp = Utils.castView(view, R.id.ivHungUp, "field 'ivHungUp'", ImageView.class);
    viewIvHungUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSilence, "method 'onClick'");
    target.tvSilence = Utils.castView(view, R.id.tvSilence, "field 'tvSilence'", TextView.class);
    viewTvSilence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Optional lookups return null instead of throwing when the layout lacks the id, which matches
    // the @Nullable fields in the fragment.
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvMemo = Utils.findOptionalViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.tvNumber = Utils.findOptionalViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvDialing = Utils.findOptionalViewAsType(source, R.id.tvDialing, "field 'tvDialing'", WaitingTextView.class);
    // The two row containers are typed as plain View, so a direct findViewById needs no cast
    // helper.
    target.llIncomping = source.findViewById(R.id.llIncomping);
    target.llOutgoing = source.findViewById(R.id.llOutgoing);
    // The abandon button is required in every layout, even though only outgoing calls show it.
    view = Utils.findRequiredView(source, R.id.ivAbandon, "method 'onClick'");
    target.ivAbandon = Utils.castView(view, R.id.ivAbandon, "field 'ivAbandon'", ImageView.class);
    viewIvAbandon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSpeaker, "method 'onClick'");
    target.tvSpeaker = Utils.castView(view, R.id.tvSpeaker, "field 'tvSpeaker'", TextView.class);
    viewTvSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding is kept in a local before the field is cleared, so the fragment's fields can
    // still be reset below.
    WebRtcFragmentRing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding the views after its view hierarchy
    // is torn down.
    target.ivAccept = null;
    target.ivHungUp = null;
    target.tvSilence = null;
    target.ivHead = null;
    target.tvMemo = null;
    target.tvNumber = null;
    target.tvDialing = null;
    target.llIncomping = null;
    target.llOutgoing = null;
    target.ivAbandon = null;
    target.tvSpeaker = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    viewIvAccept.setOnClickListener(null);
    viewIvAccept = null;
    viewIvHungUp.setOnClickListener(null);
    viewIvHungUp = null;
    viewTvSilence.setOnClickListener(null);
    viewTvSilence = null;
    viewIvAbandon.setOnClickListener(null);
    viewIvAbandon = null;
    viewTvSpeaker.setOnClickListener(null);
    viewTvSpeaker = null;
  }
}
