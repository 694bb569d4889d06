/*
 * Looks up the chat screen's views by resource id under a root view, stores them in fields of a
 * ChatActivity, and nulls those same fields when unbind is called. The one-argument constructor
 * uses the window's decor view as the root, so it must run after the activity's content view is
 * set. Nine lookups are optional and yield null when the id is missing; two use plain
 * findViewById.
 */
package cn.velnelix.ouyu.activity.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.PointerView;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.msg.ChatBurnView;
import cn.velnelix.ouyu.view.msg.ChatMoreView;
import cn.velnelix.ouyu.view.msg.ChatTextView;
import cn.velnelix.ouyu.view.msg.ChatVoiceView;
import cn.velnelix.ouyu.view.msg.emotion.EmotionView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;
    target.vWindowPointer =
        Utils.findOptionalViewAsType(source, R.id.vWindowPointer, "field 'vWindowPointer'",
            PointerView.class);
    target.tbTitle =
        Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.srLayout =
        Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'srLayout'",
            SwipeRefreshLayout.class);
    target.rvList =
        Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'",
            RecyclerView.class);
    // Plain lookup with no type check, so a view of the wrong type surfaces only where the field
    // is assigned or used.
    target.llChatViews = source.findViewById(R.id.llChatViews);
    target.chatTextView =
        Utils.findOptionalViewAsType(source, R.id.chatTextView, "field 'chatTextView'",
            ChatTextView.class);
    // The field name differs from its layout id evView, so renaming the id means changing this
    // lookup.
    target.emotionView =
        Utils.findOptionalViewAsType(source, R.id.evView, "field 'emotionView'",
            EmotionView.class);
    target.cmView =
        Utils.findOptionalViewAsType(source, R.id.cmView, "field 'cmView'",
            ChatMoreView.class);
    target.vVoicePlaceHolder = source.findViewById(R.id.vVoicePlaceHolder);
    target.voiceView =
        Utils.findOptionalViewAsType(source, R.id.voiceView, "field 'voiceView'",
            ChatVoiceView.class);
    target.cvBurnView =
        Utils.findOptionalViewAsType(source, R.id.cvBurnView, "field 'cvBurnView'",
            ChatBurnView.class);
  }

  /**
   * Any subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference stops the activity from keeping its destroyed views alive.
    target.vWindowPointer = null;
    target.tbTitle = null;
    target.srLayout = null;
    target.rvList = null;
    target.llChatViews = null;
    target.chatTextView = null;
    target.emotionView = null;
    target.cmView = null;
    target.vVoicePlaceHolder = null;
    target.voiceView = null;
    target.cvBurnView = null;
  }
}
