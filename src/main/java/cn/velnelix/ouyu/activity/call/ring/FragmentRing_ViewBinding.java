/*
 * Binds the ring fragment's fields to views in a given layout and sends clicks on the hang-up,
 * accept, speaker, silence and abandon views to its onClick. Those five are looked up as required
 * views. The head, memo, number, dialing text and the two call rows are optional and may stay
 * null. unbind undoes the binding once, clearing the fragment's view fields and the click
 * listeners, and a second call throws.
 */
package cn.velnelix.ouyu.activity.call.ring;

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

public class FragmentRing_ViewBinding implements Unbinder {
  private FragmentRing target;

  /**
   * These five view fields keep the clickable views so that unbind can remove the listeners from
   * the same instances.
   */
  private View viewHungUp;

  private View viewAccept;

  private View viewSpeaker;

  private View viewSilence;

  private View viewAbandon;

  @UiThread
  public FragmentRing_ViewBinding(final FragmentRing target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description names the onClick
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.ivHungUp, "method 'onClick'");
    target.ivHungUp = Utils.castView(view, R.id.ivHungUp, "field 'ivHungUp'", ImageView.class);
    viewHungUp = view;
    // DebouncingOnClickListener ignores a click that arrives right after a previous one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAccept, "method 'onClick'");
    target.ivAccept = Utils.castView(view, R.id.ivAccept, "field 'ivAccept'", ImageView.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSpeaker, "method 'onClick'");
    target.tvSpeaker = Utils.castView(view, R.id.tvSpeaker, "field 'tvSpeaker'", TextView.class);
    viewSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSilence, "method 'onClick'");
    target.tvSilence = Utils.castView(view, R.id.tvSilence, "field 'tvSilence'", TextView.class);
    viewSilence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional lookups leave the field null when the layout lacks the id, which is why these
    // fields are marked Nullable.
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvMemo = Utils.findOptionalViewAsType(source, R.id.tvMemo, "field 'tvMemo'", TextView.class);
    target.tvNumber = Utils.findOptionalViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvDialing = Utils.findOptionalViewAsType(source, R.id.tvDialing, "field 'tvDialing'", WaitingTextView.class);
    // The two call rows use plain findViewById, with no type check, and become null when absent.
    target.llIncomping = source.findViewById(R.id.llIncomping);
    target.llOutgoing = source.findViewById(R.id.llOutgoing);
    view = Utils.findRequiredView(source, R.id.ivAbandon, "method 'onClick'");
    target.ivAbandon = Utils.castView(view, R.id.ivAbandon, "field 'ivAbandon'", ImageView.class);
    viewAbandon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRing target = this.target;
    // A second unbind call fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind call hits the check above.
    this.target = null;

    target.ivHungUp = null;
    target.ivAccept = null;
    target.tvSpeaker = null;
    target.tvSilence = null;
    target.ivHead = null;
    target.tvMemo = null;
    target.tvNumber = null;
    target.tvDialing = null;
    target.llIncomping = null;
    target.llOutgoing = null;
    target.ivAbandon = null;

    // Removing the listeners stops the views from holding references to the fragment through the
    // click callbacks.
    viewHungUp.setOnClickListener(null);
    viewHungUp = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewSpeaker.setOnClickListener(null);
    viewSpeaker = null;
    viewSilence.setOnClickListener(null);
    viewSilence = null;
    viewAbandon.setOnClickListener(null);
    viewAbandon = null;
  }
}
