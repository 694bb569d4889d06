package cn.velnelix.ouyu.activity.debug.chat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.SmileUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.view.NumberImageView;

import skin.support.content.res.SkinCompatResources;

/**
 * Chat list adapter for the debug screen. Rows with z_index of 99 or more use the top layout, via
 * view type 1.
 */
public class ChatTestListAdapter extends OuYuBaseRecyclerViewAdapter<ChatList> {
    public ChatTestListAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
           case 1:
                return R.layout.item_chat_list_top;
            default:
                return R.layout.item_chat_list;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ChatList item = getItem(position);
        int value = 0;
        if (item.z_index >= 99) { // 置顶的通讯录；
            value = 1;
        }
        return value;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindView(ViewModel holder, ChatList item, final int position) {
        boolean silence = SpUtil.readSilence(item.user_name);
        // The unread count is always passed, but the badge is shown only when the chat is not
        // silenced.
        holder.getViewForRes(R.id.ivIcon, NumberImageView.class).setNumber(item.unread_num, !silence);
        if (item.chat_type == 1) {
            holder.getViewForResTv(R.id.tvAlias).setText(item.getDisplayName());
        }
        // A resource id of 0 means there is no built-in icon, so the avatar and alias load through
        // ContactorDisplayLoader instead.
        int resId = OuyuUtil.getSystemRes(item.user_name);
        if (resId == 0) {
            ContactorDisplayLoader.getInstance().loadContactor(item.user_name,
                    holder.getViewForResIv(R.id.ivIcon),
                    holder.getViewForResTv(R.id.tvAlias));
        } else {
            //系统号码,直接加载资源文件
            holder.getViewForResIv(R.id.ivIcon).setImageResource(resId);
        }
        // For example, groupMemberSize 5 shows "(5)". Zero or less shows an empty string, which
        // clears a recycled row.
        holder.getViewForResTv(R.id.tvCount).setText(item.groupMemberSize > 0 ? "(" + item.groupMemberSize + ")" : "");


        // These fixed user names override any alias set above by chat_type or the loader.
        if ("10003".equals(item.user_name)) {
            holder.getViewForResTv(R.id.tvAlias).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_server_number));
        } else if ("10006".equals(item.user_name)) {
            holder.getViewForResTv(R.id.tvAlias).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_system_warning));
        } else if ("10007".equals(item.user_name)) {
            String displayName = item.display_name;
            if (TextUtils.isEmpty(displayName)) {
                // When the name is empty it falls back to the stored company_name and writes it
                // back into the item, so later binds skip the read.
                displayName = SpUtil.readString("company_name", "");
                item.display_name = displayName;
            }
            holder.getViewForResTv(R.id.tvAlias).setText(displayName + "(公告)");
        } else if (UserInfoManager.getNumber().equals(item.user_name)) {
            holder.getViewForResTv(R.id.tvAlias).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_file_assistant));
        } else if ("10007".equals(item.user_name)) {
            String displayName;
            if (!TextUtils.isEmpty(item.display_name) && !"10007".equals(item.display_name)) {
                displayName = item.display_name;
            } else {
                displayName = SpUtil.readString("company_name", "");
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = item.user_name;
            }
            holder.getViewForResTv(R.id.tvAlias).setText(displayName);
        }
        // msgContent may be null. With unread_num 3 it gets the prefix "[3条]"; a count of 1 or 0
        // adds no prefix.
        SpannableStringBuilder msgContent = OuyuUtil.getMsgContentFromMessage(item.isBurnMsg, item.at_contacts, item.msg_type);
        if (item.unread_num > 1) {
            if (msgContent == null) {
                msgContent = new SpannableStringBuilder();
            }
            msgContent.insert(0, "[" + item.unread_num + "条]");
        }

        // 处理表情
        if ((item.msg_type == 11 || item.msg_type == 0
                || item.msg_type == 21 || item.msg_type == 20 )
                && !TextUtils.isEmpty(item.msg_content) && !item.isBurnMsg) {
            // Only for msg_type 0, 11, 20 or 21 with non-empty content and isBurnMsg false.
            // Content is smiley-converted and appended after a space, e.g. "[3条] hello".
            Spannable span = new SpannableString(item.msg_content);
            span = SmileUtil.getSmiledText(OuYuBaseApplication.getInstance(), span);
            if (msgContent == null) {
                msgContent = new SpannableStringBuilder();
            } else {
                msgContent.append(' ');
            }
            msgContent.append(span);
            holder.getViewForResTv(R.id.tvContent).setText(msgContent);
        } else {
            if (msgContent != null) {
                holder.getViewForResTv(R.id.tvContent).setText(msgContent);
            } else {
                // Set to empty so a recycled row does not keep the previous item's text.
                holder.getViewForResTv(R.id.tvContent).setText("");
            }
        }

        String dateName = DateUtil.getDateName(item.update_time);
        // The time view is hidden when getDateName returns an empty string.
        holder.getViewForResTv(R.id.tvTime).setVisibility(TextUtils.isEmpty(dateName) ? View.GONE : View.VISIBLE);
        holder.getViewForResTv(R.id.tvTime).setText(dateName);


        // Only 10003 gets the trailing icon. Others pass null, so recycled rows lose it.
        Drawable drawable = "10003".equals(item.user_name) ?
                SkinCompatResources.getInstance().getDrawable(R.drawable.skin_next_icon) : null;
        holder.getViewForResTv(R.id.tvTime).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        holder.getViewForResIv(R.id.ivSilence).setVisibility(silence ? View.VISIBLE : View.GONE);

    }
    @Override
    public long getItemId(int position) {
        // Id is the last six characters parsed as a long, e.g. "8613800001234" gives 1234, and
        // empty gives 0. Names sharing the last six digits share an id. Non-digits make
        // Long.valueOf throw.
        String userName = ObjectHelper.requireNotNullString(getItem(position).user_name);
        // 截取后面6位
        if (userName.length() > 6) {
            userName = userName.substring(userName.length() - 6);
        }
        return Long.valueOf(TextUtils.isEmpty(userName) ? "0" : userName);
    }
}
