/*
 * View contract for sharing: receives the loaded chat list and the ShareItem parsed from the
 * incoming intent.
 */
package cn.velnelix.ouyu.activity.share;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.entity.ShareItem;

import java.util.List;

public interface IShareView extends OuYuBaseView<List<ChatList>>{

    void onAnalysisedShareIntent(ShareItem shareItem);

}
