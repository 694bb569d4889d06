/*
 * Binds ChatInfoGroupActivity's views and click handlers on top of the parent's bindings, and
 * undoes them in unbind. Views looked up with findRequiredView throw if absent from the layout.
 * Views looked up with the optional calls may be left null. Each clickable view gets a
 * DebouncingOnClickListener that forwards to target.onClick, and the view is also kept in a
 * private field so unbind can detach that listener.
 */
package cn.velnelix.ouyu.activity.chatinfo.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.chatinfo.ChatInfoActivity_ViewBinding;

public class ChatInfoGroupActivity_ViewBinding extends ChatInfoActivity_ViewBinding {

    /**
     * Set in the constructor and cleared in unbind, so a second unbind can detect it.
     */
    private ChatInfoGroupActivity target;

    @UiThread
    public ChatInfoGroupActivity_ViewBinding(ChatInfoGroupActivity target) {
        // With no explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatInfoGroupActivity_ViewBinding(final ChatInfoGroupActivity target, View source) {
        // The parent binding runs first, so inherited views are bound before this class's.
        super(target, source);
        this.target = target;

        View view;
        // Required lookup: a layout without this id fails binding with an exception instead of
        // leaving the field null.
        view = Utils.findRequiredView(source, R.id.tvMemberMore, "method 'onClick'");
        target.tvMemberMore = Utils.castView(view, R.id.tvMemberMore, "field 'tvMemberMore'", TextView.class);
        // Kept so unbind can remove the listener even after the target field is cleared.
        tvMemberMoreView = view;
        // The debouncing listener filters out rapid repeat clicks before they reach the shared
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // Plain findViewById with no check: llGroup is null if the layout lacks it, yet initViews
        // calls setVisibility on it.
        target.llGroup = source.findViewById(R.id.llGroup);

        view = Utils.findRequiredView(source, R.id.llGroupOwner, "method 'onClick'");
        target.llGroupOwner = view;
        llGroupOwnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // Optional lookups: tvGroupName and tvNickName stay null when their ids are absent.
        target.tvGroupName = Utils.findOptionalViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);

        target.tvNickName = Utils.findOptionalViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // llGroupName, llGroupQrcode, llGroupSelfName and tvClear get listeners only; the activity
        // has no fields for them.
        view = Utils.findRequiredView(source, R.id.llGroupName, "method 'onClick'");
        llGroupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.llGroupQrcode, "method 'onClick'");
        llGroupQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.llGroupSelfName, "method 'onClick'");
        llGroupSelfNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatInfoGroupActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view references so it stops holding views.
        target.tvMemberMore = null;
        target.llGroup = null;
        target.llGroupOwner = null;
        target.tvGroupName = null;
        target.tvNickName = null;
        target.tvLogout = null;

        // Each listener is detached before its view reference is dropped.
        tvMemberMoreView.setOnClickListener(null);
        tvMemberMoreView = null;

        llGroupOwnerView.setOnClickListener(null);
        llGroupOwnerView = null;

        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;

        llGroupNameView.setOnClickListener(null);
        llGroupNameView = null;

        llGroupQrcodeView.setOnClickListener(null);
        llGroupQrcodeView = null;

        llGroupSelfNameView.setOnClickListener(null);
        llGroupSelfNameView = null;

        clearView.setOnClickListener(null);
        clearView = null;

        // The parent is unbound last, after this class's bindings are cleared.
        super.unbind();
    }

    private View tvMemberMoreView;

    private View llGroupOwnerView;

    private View tvLogoutView;

    private View llGroupNameView;

    private View llGroupQrcodeView;

    private View llGroupSelfNameView;

    private View clearView;
}
