/*
 * Binds search results into rows grouped by result type, with a type header on the first row of
 * each group and a divider under the last. Each result's type is a bit mask. Rows with bit 1 set
 * show a name and content with search-key matches highlighted. Other rows show a "look more" line
 * for their group, and isSameType strips those low bits so both kinds of row group together.
 * updateSearchKey sets the key used at bind time; without it, text is only HTML-escaped.
 */
package cn.velnelix.ouyu.activity.search;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.IndexAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.entity.SearchResult;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;

import skin.support.content.res.SkinCompatResources;

public class SearchResultAdapter extends IndexAdapter<SearchResult> {
    /**
     * When true, the base IndexAdapter's own binding runs before this class fills the row.
     */
    private boolean mShowIndexHeader = false;
    /**
     * Read by getTitle and getContent on each bind; null or empty means no highlighting.
     */
    private String mSearchKey;


    public SearchResultAdapter(Activity activity, boolean showIndexHeader) {
        super(activity);
        mShowIndexHeader = showIndexHeader;
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_search_result;
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel holder, SearchResult dto, int position) {
        if (mShowIndexHeader) {
            super.onBindView(holder, dto, position);
        }

        boolean showType = true;
        // Row 0 always gets a header; later rows get one only when the previous row is in another
        // group.
        if (position != 0) {
            SearchResult preDto = getItem(position - 1);
            if (isSameType(preDto, dto)) {
                showType = false;
            }
        }
        holder.getViewForResTv(R.id.tvType).setVisibility(showType ? View.VISIBLE : View.GONE);
        if (showType) {
            // Only the higher type bits decide the label, so flipping bit 1 here leaves the text
            // unchanged; a type with no label hides the header just below.
            String type = getTypeTxt(dto.type ^ 1);
            holder.getViewForResTv(R.id.tvType).setText(type);
            if (TextUtils.isEmpty(type)) {
                holder.getViewForResTv(R.id.tvType).setVisibility(View.GONE);
            }
        }

        // Bit 1 picks the row layout: the content block when set, the "look more" text otherwise.
        boolean isContact = (dto.type & 1) == 1;
        holder.getViewForRes(R.id.llContent, View.class).setVisibility(isContact ? View.VISIBLE : View.GONE);
        holder.getViewForResTv(R.id.tvMore).setVisibility(isContact ? View.GONE : View.VISIBLE);

        holder.getViewForResTv(R.id.tvTime).setText(DateUtil.getDateName(dto.timespan));
        if (isContact) {        //显示联系人
            String number = getTitle(dto);

            String name = getContent(dto);
            holder.getViewForResTv(R.id.tvNumber).setText(Html.fromHtml(number));
            holder.getViewForResTv(R.id.tvContent).setText(Html.fromHtml(name));
            // Visibility follows the raw content, so a result with no content hides this line even
            // though getContent returned "".
            holder.getViewForResTv(R.id.tvContent).setVisibility(TextUtils.isEmpty(dto.content) ? View.GONE : View.VISIBLE);

            // A positive resource id marks a built-in account. Its skin drawable replaces the
            // loaded avatar, and the checks below swap the highlighted title for a fixed label.
            int res = OuyuUtil.getSystemRes(dto.userName);
            if (res > 0) {
                holder.getViewForResIv(R.id.ivHead).setImageDrawable(SkinCompatResources.getInstance().getDrawable(res));
                //添加国际化（显示的字符）
                if ("10003".equals(dto.userName)) {
                    holder.getViewForResTv(R.id.tvNumber).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_server_number));
                } else if ("10006".equals(dto.userName)) {
                    holder.getViewForResTv(R.id.tvNumber).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_system_warning));
                } else if (UserInfoManager.getNumber().equals(dto.userName)) {
                    holder.getViewForResTv(R.id.tvNumber).setText(OuYuBaseApplication.getInstance().getString(R.string.ouyu_file_assistant));
                } else if ("10007".equals(dto.userName)) {
                    String companyName = dto.display_name;
                    // Falls back to the stored company name when the display name is empty or just
                    // repeats the number, then appends the public-account suffix.
                    if (TextUtils.isEmpty(companyName) || ObjectHelper.requireNotNullString(companyName).equals(dto.userName)) {   //等于号码什么都没有的情况下 显示公司名称
                        companyName = SpUtil.readString("company_name", "");
                    }
                    holder.getViewForResTv(R.id.tvNumber).setText(companyName + StringUtil.getInstance().getString(R.string.search_public));
                }
            } else {
                // Other accounts load their avatar through ContactorDisplayLoader, which also gets
                // the service flag; service accounts additionally get a fixed title.
                ContactorDisplayLoader.getInstance().loadContactor(dto.userName, holder.getViewForResIv(R.id.ivHead), null, dto.isOuYuService);
                if (dto.isOuYuService) {
                    holder.getViewForResTv(R.id.tvNumber).setText("偶语客服");
                }
            }
        } else {        //显示查看更多消息
            // XOR with 2 only changes bit 2, so the group label comes from the same high bits as
            // the header.
            holder.getViewForResTv(R.id.tvMore).setText(StringUtil.getInstance().getString(R.string.search_look_more) + getTypeTxt(dto.type ^ 2) + StringUtil.getInstance().getString(R.string.search_record));
        }

        // The divider shows under the last row of the list and under the last row of each group.
        boolean spit = true;
        if (position != getItemCount() - 1) {
            SearchResult nextDto = getItem(position + 1);
            if (isSameType(nextDto, dto)) {
                spit = false;
            }
        }
        holder.getViewForRes(R.id.vSpit, View.class).setVisibility(spit ? View.VISIBLE : View.GONE);
    }

    /**
     * Normalises both types before comparing: a set bit 1 is cleared, otherwise bit 2 is flipped.
     * Example: 5 (4|1) becomes 4 and 6 (4|2) becomes 4, so a content row and its "look more" row
     * match.
     */
    private boolean isSameType(SearchResult dto1, SearchResult dto2) {
        int type1 = (dto1.type & 1) == 1 ? (dto1.type ^ 1) : (dto1.type ^ 2);
        int type2 = (dto2.type & 1) == 1 ? (dto2.type ^ 1) : (dto2.type ^ 2);
        return type1 == type2;
    }

    /**
     * Only stores the key; rows already bound keep their old highlighting until they are bound
     * again.
     */
    public void updateSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public String getTitle(SearchResult dto) {
        return getHighLightAppend(dto.title, mSearchKey);
    }

    public String getContent(SearchResult dto) {
        // Empty content short-circuits to "" instead of going through highlighting.
        return TextUtils.isEmpty(dto.content) ? "" : getHighLightAppend(dto.content, mSearchKey);
    }

    /**
     * Wraps every case-insensitive match of key in a font tag coloured from the current skin, then
     * recurses on the text after the match. Example: "AbcAB" with key "ab" gives font(Ab) + "c" +
     * font(AB). The text itself is HTML-escaped; with an empty or unfound key it is all that is
     * returned.
     */
    private String getHighLightAppend(String content, String key) {
        if (TextUtils.isEmpty(key)) {
            return TextUtils.htmlEncode(content);
        }

        String append = "";
        // Matching runs on lowercased copies, but the offsets are applied to the original content,
        // so the highlighted text keeps its own case.
        String targetStr = content.toLowerCase();
        String keyStr = key.toLowerCase();
        if (!TextUtils.isEmpty(targetStr) && targetStr.contains(keyStr)) {
            //获取关键字的位置和长度
            int index = targetStr.indexOf(keyStr);
            int length = keyStr.length();
            //分成左右两部分，然后右边递归设置，这样可以获取递归条件，先走右边数据，然后获取递归条件，最后拿到左边数据然后拼装
            String tempLeft = index > 0 ? TextUtils.htmlEncode(content.substring(0, index)) : "";
            String tempActive = index >= 0 ? TextUtils.htmlEncode(content.substring(index, index + length)) : "";
            // The remainder is left unescaped here because the recursive call escapes it.
            String tempRight = content.substring(targetStr.indexOf(keyStr) + length);

            //得到关键字的高亮显示，利用SkinCompatResources获取动态color
            String tempAppend = "<font color='" + SkinCompatResources.getInstance().getColor(R.color.skin_search_keyword_color) + "'>" + tempActive + "</font>";

            // The recursion passes the lowercased key and stops when the remainder has no match,
            // returning just the escaped remainder.
            append = tempLeft + tempAppend + getHighLightAppend(tempRight, keyStr);
        }

        // Empty content also ends up here, since the match branch is skipped.
        return TextUtils.isEmpty(append) ? TextUtils.htmlEncode(content) : append;
    }

    /**
     * Bits are tested in the order 4, 8, 16, 32, 128 and the first set one wins; a type with none
     * of them yields "".
     */
    private String getTypeTxt(int type) {
        String txt = "";
        if ((type & 4) == 4) {
            txt = StringUtil.getInstance().getString(R.string.main_contact);
        } else if ((type & 8) == 8) {
            txt = StringUtil.getInstance().getString(R.string.search_call);
        } else if ((type & 16) == 16) {
            txt = StringUtil.getInstance().getString(R.string.search_chat);
        } else if ((type & 32) == 32) {
            txt = StringUtil.getInstance().getString(R.string.search_group_chat);
        } else if ((type & 128) == 128) {
            txt = StringUtil.getInstance().getString(R.string.search_fumc);
        }
        return txt;
    }
}
