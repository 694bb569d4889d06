package cn.velnelix.ouyu.activity.main.chat;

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
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.NumberImageView;

import skin.support.content.res.SkinCompatResources;

public class ChatListAdapter extends OuYuBaseRecyclerViewAdapter<ChatList> {

    public ChatListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == 1 ? R.layout.item_chat_list_top : R.layout.item_chat_list;
    }

    @Override
    public int getItemViewType(int position) {
        ChatList chatList = getItem(position);
        // A z_index of 99 or more selects view type 1, which getLayoutId maps to the pinned-row
        // layout; lower values use the normal row.
        return chatList.z_index >= 99 ? 1 : 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindView(ViewModel holder, final ChatList chat, int position) {
        boolean silence = SpUtil.readSilence(chat.user_name);
        // A read chat shows zero unread only when it is not silenced; a silenced chat keeps its
        // stored count. The result is written back onto the bound item.
        chat.unread_num = (chat.has_read && !silence) ? 0 : chat.unread_num;
        holder.getViewForRes(R.id.ivIcon, NumberImageView.class).setNumber(chat.unread_num, true);
        if (chat.chat_type == 1) {
            holder.getViewForResTv(R.id.tvAlias).setText(chat.getDisplayName());
        }

        // A nonzero resource means a built-in icon; zero means the avatar and name come from
        // ContactorDisplayLoader.
        int systemRes = OuyuUtil.getSystemRes(chat.user_name);
        if (systemRes == 0) {
            ContactorDisplayLoader.getInstance().loadContactor(chat.user_name, holder.getViewForResIv(R.id.ivIcon), holder.getViewForResTv(R.id.tvAlias));
        } else {
            holder.getViewForResIv(R.id.ivIcon).setImageResource(systemRes);
        }

        // The member count appears only when positive, e.g. 5 gives "(5)"; otherwise the view is
        // blanked, as recycled rows may hold an old count.
        holder.getViewForResTv(R.id.tvCount).setText(chat.groupMemberSize > 0 ? ("(" + chat.groupMemberSize + ")") : "");
        //服务号
        if ("10003".equals(chat.user_name)) {
            holder.getViewForResTv(R.id.tvAlias).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_server_number));
            //系统消息
        } else if ("10006".equals(chat.user_name)) {
            holder.getViewForResTv(R.id.tvAlias).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_system_warning));
            //公众号
        } else if ("10007".equals(chat.user_name)) {
            String companyName = chat.display_name;
            if (TextUtils.isEmpty(companyName)) {
                // Stored on the item so later binds of this row skip the preference lookup.
                companyName = SpUtil.readString("company_name", "");
                chat.display_name = companyName;
            }
            holder.getViewForResTv(R.id.tvAlias).setText(companyName + StringUtil.getInstance().getString(R.string.main_public));
            //文件助手
        } else if (UserInfoManager.getNumber().equals(chat.user_name)) {
            holder.getViewForResTv(R.id.tvAlias).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_file_assistant));
            //公众号
        } else if ("10007".equals(chat.user_name)) {
            String companyName = TextUtils.isEmpty(chat.display_name) || "10007".equals(chat.display_name) ? SpUtil.readString("company_name", "") : chat.display_name;
            companyName = TextUtils.isEmpty(companyName) ? "10007" : companyName;
            holder.getViewForResTv(R.id.tvAlias).setText(companyName);
        }

        // Message types 0, 11, 17, 20 and 21 with non-empty content show the @-prefix from
        // getChatAtInfo, a space, then the content with smileys rendered. Burn messages and other
        // types show only the prefix, or nothing.
        SpannableStringBuilder msgAt = OuyuUtil.getMsgContentFromMessage(chat.isBurnMsg, SpUtil.getChatAtInfo(chat.user_name), chat.msg_type);
        if ((chat.msg_type == 11 ||
                chat.msg_type == 0 || chat.msg_type == 21 || chat.msg_type == 20 || chat.msg_type == 17)
                && !TextUtils.isEmpty(chat.msg_content) && !chat.isBurnMsg) {

            SpannableString spannableString = new SpannableString(chat.msg_content);
            Spannable smiledText = SmileUtil.getSmiledText(OuYuBaseApplication.getInstance(), spannableString);
            if (msgAt == null) {
                msgAt = new SpannableStringBuilder();
            } else {
                msgAt.append(" ");
            }
            msgAt.append(smiledText);
            holder.getViewForResTv(R.id.tvContent).setText(msgAt);
        } else {
            if (msgAt != null) {
                holder.getViewForResTv(R.id.tvContent).setText(msgAt);
            } else {
                holder.getViewForResTv(R.id.tvContent).setText("");
            }
        }

        String time = DateUtil.getDateName(chat.update_time);
        // The time view is hidden when DateUtil gives empty text.
        holder.getViewForResTv(R.id.tvTime).setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        holder.getViewForResTv(R.id.tvTime).setText(time);

        // Only the 10003 row gets a trailing arrow. Null clears it on recycled rows.
        Drawable nextIcon = "10003".equals(chat.user_name) ? SkinCompatResources.getInstance().getDrawable(R.drawable.skin_next_icon) : null;
        holder.getViewForResTv(R.id.tvTime).setCompoundDrawablesWithIntrinsicBounds(null, null, nextIcon, null);

        holder.getViewForResIv(R.id.ivSilence).setVisibility(silence ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int position) {
        // The id is the last six characters of user_name read as a number, e.g. "13800138000"
        // gives 138000. Names ending in the same six characters share an id. An empty name maps to
        // 0. Those characters must be digits, or Long.valueOf throws.
        String userNumber = ObjectHelper.requireNotNullString(getItem(position).user_name);
        if (userNumber.length() > 6) {
            userNumber = userNumber.substring(userNumber.length() - 6);
        }
        return Long.valueOf(TextUtils.isEmpty(userNumber) ? "0" : userNumber);
    }

}
