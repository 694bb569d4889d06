/*
 * Connects FragmentAccept to its inflated layout. The constructor finds each view, casts it into
 * the matching field, and routes clicks on the hang-up, speaker and silence views to the
 * fragment's onClick through debouncing listeners. Views holding click listeners are also kept
 * here so unbind can detach them. unbind clears the fields and listeners and may run only once.
 */
package cn.velnelix.ouyu.activity.meeting.accept;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TimerTextView;
import cn.velnelix.ouyu.view.TitleBar;

public class FragmentAccept_ViewBinding implements Unbinder {
  private FragmentAccept target;

  private View ivHungUpView;
  private View tvSpeakerView;
  private View tvSilenceView;

  @UiThread
  public FragmentAccept_ViewBinding(final FragmentAccept target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the view is absent; the description names the onClick method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.ivHungUp, "method 'onClick'");
    target.ivHungUp = Utils.castView(view, R.id.ivHungUp, "field 'ivHungUp'", ImageView.class);
    ivHungUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookups leave the field null instead of failing when the id is missing.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.rvContactors = Utils.findOptionalViewAsType(source, R.id.rvContactors, "field 'rvContactors'", RecyclerView.class);
    target.tv_timer = Utils.findOptionalViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TimerTextView.class);
    view = Utils.findRequiredView(source, R.id.tvSpeaker, "method 'onClick'");
    target.tvSpeaker = Utils.castView(view, R.id.tvSpeaker, "field 'tvSpeaker'", TextView.class);
    tvSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSilence has no field in the fragment; it is bound only for its click and kept so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.tvSilence, "method 'onClick'");
    tvSilenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAccept target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHungUp = null;
    target.tbTitle = null;
    target.rvContactors = null;
    target.tv_timer = null;
    target.tvSpeaker = null;

    // Removing the listeners drops the views' references to the fragment through its onClick.
    ivHungUpView.setOnClickListener(null);
    ivHungUpView = null;
    tvSpeakerView.setOnClickListener(null);
    tvSpeakerView = null;
    tvSilenceView.setOnClickListener(null);
    tvSilenceView = null;
  }
}
