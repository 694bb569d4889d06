/*
 * Connects ContactorDetailActivity's annotated fields to views in its layout and routes clicks on
 * five views to its onClick. The constructor searches the given root view. Each clickable view is
 * kept in a field of its own so unbind can detach its listener, and unbind clears every field and
 * listener but may run only once.
 */
package cn.velnelix.ouyu.activity.contactor.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class ContactorDetailActivity_ViewBinding implements Unbinder {
  private ContactorDetailActivity target;

  private View addFriendView;

  private View msgView;

  private View mediaCallView;

  private View customerCallView;

  private View phoneCallView;

  @UiThread
  public ContactorDetailActivity_ViewBinding(ContactorDetailActivity target) {
    // By default the root is the window's decor view, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactorDetailActivity_ViewBinding(final ContactorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the id is missing, while findRequiredView throws
    // for a missing clickable view.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvAlias = Utils.findOptionalViewAsType(source, R.id.tvAlias, "field 'tvAlias'", TextView.class);
    target.tvAddress = Utils.findOptionalViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findOptionalViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // Kept in addFriendView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tvAddFriend, "method 'onClick'");
    target.tvAddFriend = Utils.castView(view, R.id.tvAddFriend, "field 'tvAddFriend'", TextView.class);
    addFriendView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain findViewById, so llBottom is silently null if the layout lacks it.
    target.llBottom = source.findViewById(R.id.llBottom);
    view = Utils.findRequiredView(source, R.id.ivMsg, "method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMediaCall, "method 'onClick'");
    target.ivMediaCall = Utils.castView(view, R.id.ivMediaCall, "field 'ivMediaCall'", ImageView.class);
    mediaCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCustomerCall, "method 'onClick'");
    target.ivCustomerCall = Utils.castView(view, R.id.ivCustomerCall, "field 'ivCustomerCall'", TextView.class);
    customerCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivPhoneCall has no field on the activity. Only the listener is attached, and onClick
    // recognises it by id.
    view = Utils.findRequiredView(source, R.id.ivPhoneCall, "method 'onClick'");
    phoneCallView = view;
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
    ContactorDetailActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivHead = null;
    target.tvAlias = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvAddFriend = null;
    target.llBottom = null;
    target.ivMsg = null;
    target.ivMediaCall = null;
    target.ivCustomerCall = null;

    // Listeners are removed so the views no longer call back into the released activity.
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    mediaCallView.setOnClickListener(null);
    mediaCallView = null;
    customerCallView.setOnClickListener(null);
    customerCallView = null;
    phoneCallView.setOnClickListener(null);
    phoneCallView = null;
  }
}
