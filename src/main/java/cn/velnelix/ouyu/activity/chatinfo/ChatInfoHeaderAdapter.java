/*
 * Shows the header cells of a chat-info screen in a list. A cell whose action is 0 stands for a
 * person. Its avatar and name are loaded from the number, through the group lookup when the
 * adapter was built for a group and through the plain contact lookup otherwise. Any other action
 * shows only its own image, with the name hidden. The owner flag toggles a badge, and item ids
 * come from the last six characters of the number.
 */
package cn.velnelix.ouyu.activity.chatinfo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ObjectHelper;

import java.util.List;

public class ChatInfoHeaderAdapter extends OuYuBaseRecyclerViewAdapter<ChatInfoHeaderAdapter.ChatHeader> {

    /**
     * Fixed at construction, this decides which loader binds person cells; mGroupId is read only
     * on the group path.
     */
    private boolean mIsGroup;
    public String mGroupId;

    public ChatInfoHeaderAdapter(Activity activity, boolean isGroup, String groupId) {
        super(activity);
        mIsGroup = isGroup;
        mGroupId = groupId;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_chat_info_head;
    }

    @Override
    public void onBindView(ViewModel viewModel, ChatHeader data, int position) {
        // In both branches the number goes through getNumberWithOutArea before the loader gets it.
        if (data.action == 0) {
            if (mIsGroup) {
                ContactorDisplayLoader.getInstance().loadGroupContactor(mGroupId, UserInfoManager.getNumberWithOutArea(data.number), viewModel.getViewForResIv(R.id.ivHead), viewModel.getViewForResTv(R.id.tvName));
            } else {
                ContactorDisplayLoader.getInstance().loadContactor(UserInfoManager.getNumberWithOutArea(data.number), viewModel.getViewForResIv(R.id.ivHead), viewModel.getViewForResTv(R.id.tvName));
            }
        } else {
            viewModel.getViewForResIv(R.id.ivHead).setImageResource(data.resId);
        }
        viewModel.getViewForResTv(R.id.tvName).setVisibility(data.action == 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the space the badge takes, whether or not it is shown.
        viewModel.getViewForResIv(R.id.ivPrivilege).setVisibility(data.isOwner ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public long getItemId(int position) {
        ChatHeader item = getItem(position);
        String number = item.number;
        number = ObjectHelper.requireNotNullString(number);
        // Keeps at most the last six characters, so 13800138000 gives 138000. A shorter number is
        // used whole and an empty one becomes 0. The text must be all digits for Long.valueOf to
        // parse it.
        if (number.length() > 6) {
            number = number.substring(number.length() - 6);
        }
        return Long.valueOf(TextUtils.isEmpty(number) ? "0" : number);
    }

    @Override
    public void setData(List<ChatHeader> data) {
        // The one-argument form always asks for a refreshing update.
        setData(data, true);
    }

    @Override
    public void setData(List<ChatHeader> data, boolean dataRefresh) {
        super.setData(data, dataRefresh);
    }

    public static class ChatHeader {
        public int resId;
        public String text;
        public int action;
        public String number;
        public boolean isOwner;

        /**
         * Sets isOwner to false.
         */
        public ChatHeader(int resId, int action, String text, String number) {
            this(resId, action, text, number, false);
        }

        public ChatHeader(int resId, int action, String text, String number, boolean isOwner) {
            this.resId = resId;
            this.action = action;
            this.text = text;
            this.isOwner = isOwner;
            this.number = number;
        }
    }
}
