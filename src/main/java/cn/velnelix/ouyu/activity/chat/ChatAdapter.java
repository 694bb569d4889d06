/*
 * Binds chat Message rows into per-type layouts for a RecyclerView. getItemViewType packs a
 * content flag and a direction flag into one int, getLayoutId turns that int back into a layout
 * resource name, and onBindView fills the row: date header, send state, avatar, type-specific
 * content, media download or decode, and status. A single selected position, changed through
 * updateSelection, decides which voice row shows its running animation. Head and status clicks
 * carry the row position in a view tag and are forwarded to the IChatAdapterListener set through
 * setChatAdapter.
 */
package cn.velnelix.ouyu.activity.chat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.burn.BurnMessage;
import cn.velnelix.ouyu.business.downloader.OFileDownloadManager;
import cn.velnelix.ouyu.business.ofile.decoder.OFileDecoderManager;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.DensityUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.HyperlinkIdentifyUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.OuyuUtil;
import cn.velnelix.ouyu.util.SmileUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.ChatImageView;
import cn.velnelix.ouyu.view.ClickMovementMethod;
import cn.velnelix.ouyu.view.listener.IBurnCountDownListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ChatAdapter extends OuYuBaseRecyclerViewAdapter<Message> {

	/**
	 * Receives head and status clicks; while it is null, clicks on those views do nothing.
	 */
	private IChatAdapterListener mChatAdapter;
	private View.OnClickListener mChatClickListener;
	private IBurnCountDownListener mBurnCountDownListener;
	/**
	 * mIsGroup and mGroupId decide whether names are shown and whether incoming avatars are looked
	 * up as group members.
	 */
	private boolean mIsGroup;
	private String mGroupId;
	public ChatAdapter(Activity activity, boolean isGroup,String groupId) {
		super(activity);
		mIsGroup = isGroup;
		mGroupId = groupId;
	}

	/**
	 * Only updates the fields; rows already bound keep their old look until they are rebound.
	 */
	public void updateToGroupInfo(boolean isGroup,String groupId) {
		mIsGroup = isGroup;
		mGroupId = groupId;
	}

	/**
	 * Decodes the flags built by getItemViewType into a layout name. For example, an incoming
	 * voice message gives 32|1 = 33, so the name is "item_chat_voice_in". Flags 8 and 64 both give
	 * "video". An unknown type has flag 0 and gives a name like "item_chat__in", and getIdentifier
	 * returns 0 when no layout has that name.
	 */
	@Override
	public int getLayoutId(int viewType) {
		// Left right
		String leftORright = (viewType & 1) == 1 ? "in" : "out";
		// 主类型
		String mainType = (viewType & 4) == 4 ? "txt" : (viewType & 8) == 8 ? "video" : (viewType & 16) == 16
				? "face" : (viewType & 32) == 32 ? "voice" : (viewType & 64) == 64 ? "video" : (viewType & 128) == 128 ? "file"
						: (viewType & 256) == 256 ? "cmd" : (viewType & 512) == 512 ?  "rich_txt" : "";
		// Command rows use one shared layout whatever their direction.
		if ("cmd".equals(mainType)) {
			leftORright = "in_out";
		}
		// 布局资源名
		String resName = "item_chat_" + mainType + "_" + leftORright;
		int layoutId = BaseApplication.getBaseApplication().getResources().getIdentifier(resName, "layout", BaseApplication.getBaseApplication().getPackageName());
		return layoutId;
	}

	/**
	 * Bit 1 or 2 holds the direction, and the higher bits hold one content flag, which getLayoutId
	 * reads back.
	 */
	@Override
	public int getItemViewType(int position) {
		Message msg = getItem(position);
		int resFlag = 0;
		switch (msg.msg_type) {
			case 0:
			case 20:
			case 21:
				resFlag = 4;
				break;
			case 1:
				resFlag = 8;
				break;
			case 2:
				resFlag = 16;
				break;
			case 3:
				resFlag = 32;
				break;
			case 4:
				resFlag = 64;
				break;
			case 7:
				resFlag = 512;
				break;
			case 10:
				resFlag = 128;
				break;
			// Type 17 is turned into 11 on the message itself, so every later check for 11 in
			// onBindView treats it as a command.
			case 11:
			case 17:
				msg.msg_type = 11;
				resFlag = 256;
				break;
			default:
				break;
		}
		int direction = msg.direction;
		// Direction 0 counts as incoming (bit 1); every other direction gives bit 2, the "out"
		// layout.
		int lefyORRight = direction == 0 ? 1 : 2;
		return resFlag | lefyORRight;
	}
	/**
	 * Position of the selected row, or INVALID_POSITION when none; onBindView animates the voice
	 * icon only on this row.
	 */
	private int mSelection = AdapterView.INVALID_POSITION;

	public void updateSelection(int pos) {
		int oldSelection = mSelection;
		mSelection = pos;
		// Clearing the selection can affect any row, so the whole list is redrawn. Otherwise the
		// previously and newly selected rows are refreshed.
		if (pos == AdapterView.INVALID_POSITION) {
			notifyDataSetChanged();
			return;
		}
		if (oldSelection != AdapterView.INVALID_POSITION && oldSelection != pos) {
			notifyItemChanged(oldSelection);
		}
		notifyItemChanged(pos);
	}

	public boolean isSelfSelected(int pos) {
		return mSelection == pos;
	}

	/**
	 * Marks the message read only once; a second call returns at once. Burn messages are then
	 * swapped for a BurnMessage so that the next bind can start their countdown.
	 */
	public void updateReadStatu(int pos) {
		// 已读
		if (getItem(pos).has_read) 
		{
			return;
		}
		else{
			getItem(pos).has_read = true;
		}
		Message msg = getItem(pos);
		if(msg.getProperty().msg_properties_burn){
			msg = msg instanceof BurnMessage ? (BurnMessage) msg : BurnMessage.fromMessage(msg);
			updateItem(msg, pos);

		}
		notifyItemChanged(pos);
	}

	/**
	 * Matches by indexOf, so the first element equal to the argument is removed, and the whole
	 * list is redrawn because later positions shift.
	 */
	@Override
	public void remove(Message o) {
		List<Message> datas = getDatas();
		if (datas == null) {
			return;
		}
		int index = datas.indexOf(o);
		if (index > -1) {
			datas.remove(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns -1 both when there is no backing list and when the message is absent.
	 */
	public int indexOf(Message m) {
		List<Message> datas = getDatas();
		if (datas == null) {
			return -1;
		}
		return datas.indexOf(m);
	}

	public void resetSelection() {
		updateSelection(AdapterView.INVALID_POSITION);
	}

	@Override
	public void onBindView(ViewModel model, Message msgInfo, int position) {
		boolean isFileExpired = (10 == msgInfo.msg_type) && OuyuUtil.isFileHasExipre(msgInfo);
		// 日期
		String pre = (position == 0) ? "" : DateUtil.getDateName(getItem(position-1).getMessageDate());
		String curr = "" + DateUtil.getDateName(msgInfo.getMessageDate());
		boolean isSameDay = curr.equals(pre);
		model.getViewForResTv(R.id.tvTime).setVisibility(isSameDay ? View.GONE : View.VISIBLE);
		model.getViewForResTv(R.id.tvTime).setText(curr);
		// 头像，发送状态，昵称
		if (1 == msgInfo.direction && 11 != msgInfo.msg_type) {
			model.getViewForResIv(R.id.ivStatus).setVisibility(msgInfo.status == 2 ? View.GONE : View.VISIBLE);
			switch (msgInfo.status) {
			case 1:
				model.getViewForResPb(R.id.progressBar).setVisibility(View.VISIBLE);
				model.getViewForResIv(R.id.ivStatus).setVisibility(View.GONE);
				break;
			case 2:
				model.getViewForResPb(R.id.progressBar).setVisibility(View.GONE);
				model.getViewForResIv(R.id.ivStatus).setVisibility(View.GONE);
				break;
			default:
				model.getViewForResPb(R.id.progressBar).setVisibility(View.GONE);
				model.getViewForResIv(R.id.ivStatus).setImageResource(R.drawable.msg_state_fail_resend);
				break;
			}
		}
		
		if(11 != msgInfo.msg_type && null != model.getViewForResIv(R.id.ivHead)){
			
			if(null != model.getViewForResTv(R.id.tvName)){
				model.getViewForResTv(R.id.tvName).setVisibility(mIsGroup ? View.VISIBLE : View.GONE);
			}
			
			// A non-zero logo means a built-in avatar for this sender; group rows look it up by
			// the number without area code, private rows by user name.
			int logo = OuyuUtil.getSystemRes(mIsGroup?UserInfoManager.getNumberWithOutArea(msgInfo.display_name):msgInfo.user_name, msgInfo.direction, mIsGroup ,true);
			if(0 == logo){
				if(mIsGroup && msgInfo.direction == 0){
					ContactorDisplayLoader.getInstance().loadGroupContactor(mGroupId, UserInfoManager.getNumberWithOutArea(msgInfo.display_name), model.getViewForResIv(R.id.ivHead), model.getViewForResTv(R.id.tvName));	
				}
				else{
					if(msgInfo.direction == 0){
						ContactorDisplayLoader.getInstance().loadContactor(msgInfo.user_name, model.getViewForResIv(R.id.ivHead), model.getViewForResTv(R.id.tvName));
					}
					else{//右对齐头像设为默认
						model.getViewForResIv(R.id.ivHead).setImageResource(R.drawable.skin_common_head_icon);
					}
				}
			}
			else{
				model.getViewForResIv(R.id.ivHead).setImageDrawable(SkinCompatResources.getInstance().getDrawable(logo));
			}
		}
		// Views are recycled, so the row position is stored in a tag on every bind. The click
		// listener reads the tag to find the message. Incoming heads are always clickable;
		// outgoing status icons are clickable only after a failed send (status -1).
		if (0 == msgInfo.direction && null != model.getViewForResIv(R.id.ivHead)) {
			model.getViewForResIv(R.id.ivHead).setTag(R.id.tag_index, position);
			model.getViewForResIv(R.id.ivHead).setOnClickListener(getChatClickListener());
		}
		else if(1 == msgInfo.direction && null != model.getViewForResIv(R.id.ivStatus) && msgInfo.status == -1){//fail to send
			model.getViewForResIv(R.id.ivStatus).setTag(R.id.tag_index, position);
			model.getViewForResIv(R.id.ivStatus).setOnClickListener(getChatClickListener());
		}
		// 语音，显示阅读状态(未读／已读)
		// 语音动画
		// 文件大小，名字
		// 其他命令显示文字
		// 阅后即焚
		boolean isBurnMsg = (null != msgInfo.getProperty()) && msgInfo.getProperty().msg_properties_burn;
		if (0 == msgInfo.msg_type 
				|| 21 == msgInfo.msg_type
				|| 20 == msgInfo.msg_type) {
			// Cleared first so that a recycled view does not keep a countdown from another
			// message.
			if (null != model.getViewForResTv(R.id.cdTime)) {
				model.getViewForResTv(R.id.cdTime).setText("");
			}
			model.getViewForResTv(R.id.tvContent).setMaxWidth(DensityUtil.getScreenWidth(OuYuBaseApplication.getInstance()));
			// 阅后即焚
			if (isBurnMsg && !msgInfo.has_read && msgInfo.direction == 0) {// 阅后即焚消息
				// An unread incoming burn message shows only a tap prompt, with the width limit
				// raised to the full screen.
				model.getViewForResTv(R.id.tvContent).setText(StringUtil.getInstance().getString(R.string.chat_click_look_word));
			} else {
				// Limits bubbles to two thirds of the screen minus 50 px; for example, a 1080 px
				// screen gives 720 - 50 = 670.
				int maxWidth = DensityUtil.getScreenWidth(OuYuBaseApplication.getInstance()) * 2 / 3 - 50;
				model.getViewForResTv(R.id.tvContent).setMaxWidth(maxWidth);
				HyperlinkIdentifyUtil.SpannableStringBuilderForAllvers spanBuilder = HyperlinkIdentifyUtil.identifyUrl(msgInfo.msg_content);
				Spannable content = SmileUtil.getSmiledText(OuYuBaseApplication.getInstance(), spanBuilder);
				model.getViewForResTv(R.id.tvContent).setText(content);
				model.getViewForResTv(R.id.tvContent).setOnTouchListener(ClickMovementMethod.getInstance());
				// Once an incoming burn message is read, each bind hands it the countdown
				// listener, restarts its countdown for this position and shows the burn time in
				// seconds.
				if (isBurnMsg && msgInfo.has_read && msgInfo.direction == 0) {
					//已点开的隐藏消息自动计时环
					BurnMessage burnMsg = msgInfo instanceof BurnMessage? (BurnMessage)msgInfo : BurnMessage.fromMessage(msgInfo);
					burnMsg.setCountDownListener(mBurnCountDownListener);
					burnMsg.countDown(position);
					model.getViewForResTv(R.id.cdTime).setText(burnMsg.getProperty().msg_properties_burn_time + "''");
				}
				else if (null != model.getViewForResTv(R.id.cdTime)) {
					model.getViewForResTv(R.id.cdTime).setText("");
				}
			}
		} else if (3 == msgInfo.msg_type) {
			model.getViewForResTv(R.id.tvDuration).setText(msgInfo.duration + "''");
			if(null != model.getViewForResIv(R.id.vStatus)){
				model.getViewForResIv(R.id.vStatus).setVisibility(msgInfo.has_read ? View.GONE : View.VISIBLE);
			}
			//语音内容下载
			if (!OuYuResourceUtil.isResourceExist(msgInfo)) {
				OFileDownloadManager.HOLDER.submit(msgInfo);
			}
			model.getViewForResTv(R.id.tvVoiceLengthHolder).setText(getVoiceLengthHolder((int)msgInfo.duration));
			// The selected row hides the static icon and runs the animation; every other row stops
			// it, so recycled views do not keep animating.
			model.getViewForResIv(R.id.ivVoice).setVisibility(mSelection == position ? View.INVISIBLE : View.VISIBLE);
			AnimationDrawable voiceDraw = (AnimationDrawable) model.getViewForResIv(R.id.ivVoiceAnim).getDrawable();
			if (mSelection == position) {
				voiceDraw.start();
			} else {
				voiceDraw.stop();
			}
		} else if (10 == msgInfo.msg_type) {
			// The name comes from the content path with its UUID and encryption suffix stripped.
			// If the message has its own file_name and the stripped name does not start with that
			// name's base, file_name wins. If the name is still empty, it is derived from the
			// decoded path.
			String absoluteFileName = ObjectHelper.requireNotNullString(OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(FileUtil.getFileName(msgInfo.msg_content))); 
			if(!TextUtils.isEmpty(msgInfo.file_name)){
				absoluteFileName = OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(absoluteFileName,true);
				if(!absoluteFileName.startsWith(FileUtil.getFileNameNoExtension(msgInfo.file_name))){
					absoluteFileName = msgInfo.file_name;
				}
			}
			if(TextUtils.isEmpty(absoluteFileName)){
				absoluteFileName = (OuYuResourceUtil.getFileNameWithoutUUID$ENCSubfix(FileUtil.getFileName(OuYuResourceUtil.isEncrypFile(msgInfo.msg_content)?OuYuResourceUtil.getDecodePath(msgInfo.msg_content):msgInfo.msg_content)));
			}
			model.getViewForResTv(R.id.tvTitle).setText(absoluteFileName);
			// 大小
			long fileSize = 0;
			// The size lookup tries the path by resource id, then the encrypted path, then the raw
			// content path. A stored non-zero msg_fileSize is preferred over reading the file, but
			// if none of the paths exists the size stays 0.
			String filePath = OuYuResourceUtil.getEncrypPathByResourceId(msgInfo);
			if(!FileUtil.isFileExists(filePath))
			{
				filePath = OuYuResourceUtil.getEncrypPath(msgInfo);
			}
			if(!FileUtil.isFileExists(filePath))
			{
				filePath = msgInfo.msg_content;
			}
			if (FileUtil.isFileExists(filePath)) {
				fileSize = 0 == msgInfo.msg_fileSize ? FileUtil.getFileSize(filePath) : msgInfo.msg_fileSize;
			}
			model.getViewForResTv(R.id.tvSize).setText(FileUtil.FormetFileSize(fileSize));
			model.getViewForResTv(R.id.tvStatus).setText(getStatusTxt(msgInfo));
		} else if (11 == msgInfo.msg_type) {
			model.getViewForResTv(R.id.tvCmd).setText(msgInfo.msg_content);
		} else if(7 == msgInfo.msg_type){
			// Incoming rich text takes its text from extra1, outgoing from file_name, and an empty
			// file_name falls back to extra1.
			String address = 0 == msgInfo.direction ?  msgInfo.extra1 : msgInfo.file_name;
			address = TextUtils.isEmpty(address) ? msgInfo.extra1 : address;
			model.getViewForResTv(R.id.tvContent).setText(address);
		}

		// 资源下载
		if ((1 == msgInfo.msg_type) || (4 == msgInfo.msg_type) || (7 == msgInfo.msg_type)) {
			// 原文件下载
			if (!OuYuResourceUtil.isResourceExist(msgInfo)) {
				// Reuses the result computed at the top for files and checks again only for these
				// media types.
				isFileExpired = isFileExpired || OuyuUtil.isFileHasExipre(msgInfo);// 避免重复判断
				if (!isFileExpired) {
					OFileDownloadManager.HOLDER.submit(msgInfo);
				}
			} else {
				String avaliablePath = OuYuResourceUtil.getAvaliableFilePath(msgInfo);
				if (!FileUtil.isFileExists(avaliablePath)) {
					OFileDecoderManager.HOLDER.submit(msgInfo);
				}
			}
			// 资源文件
			if (isBurnMsg && msgInfo.direction == 0) {
				model.getViewForResIv(R.id.ivImage).setImageResource(R.drawable.ic_burn_photo_default);
			}
			else if(2 == msgInfo.file_status  || 4 == msgInfo.file_status ){
				Glide.with(model.getViewForResIv(R.id.ivImage))
					.load(isFileExpired ? R.drawable.skin_icon_photo_expired : R.drawable.skin_icon_download_pic_error)
					.error(R.drawable.ic_default_image)
					.placeholder(R.drawable.ic_default_image)
					.into(model.getViewForResIv(R.id.ivImage));				
			}
			else {
				String avaliablFilePath = OuYuResourceUtil.getAvaliableFilePath(msgInfo);
				if (!TextUtils.isEmpty(avaliablFilePath) && FileUtil.isFileExists(avaliablFilePath)) {
					// Rich-text rows skip resetSize, so only image and video rows call it on
					// ChatImageView.
					if (7 != msgInfo.msg_type) {
						model.getViewForRes(R.id.ivImage, ChatImageView.class).resetSize();
					}
					// 设置源文件
					boolean isGif = FileUtil.isGif(avaliablFilePath);
					// Caching on disk is turned off, and GIFs also skip the memory cache, so the
					// decoded file is read again on each load.
					Glide.with(model.getViewForResIv(R.id.ivImage)).load(avaliablFilePath)
						.skipMemoryCache(isGif)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.error(R.drawable.ic_default_image)
						.placeholder(R.drawable.ic_default_image)
						.into(model.getViewForResIv(R.id.ivImage));
				} else {
					model.getViewForResIv(R.id.ivImage).setImageResource(isFileExpired ? R.drawable.skin_icon_photo_expired : R.drawable.ic_default_image);
				}
			}
			// On incoming media the status icon acts as a retry button. It is visible only when
			// file_status is 2 and the file has not expired, and clicks reach onStatusClicked.
			if (null != model.getViewForResIv(R.id.ivStatus) && 0 == msgInfo.direction) {
				model.getViewForResIv(R.id.ivStatus).setImageResource(R.drawable.msg_state_fail_resend);
				model.getViewForResIv(R.id.ivStatus).setVisibility(isFileExpired || 2 != msgInfo.file_status ? View.GONE : View.VISIBLE);
				model.getViewForResIv(R.id.ivStatus).setTag(R.id.tag_index, position);
				model.getViewForResIv(R.id.ivStatus).setOnClickListener(getChatClickListener());
			}
		}
		// 视频标识与时长
		if ((4 == msgInfo.msg_type)) {
			String avaliablFilePath = OuYuResourceUtil.getAvaliableFilePath(msgInfo);
			// 显示视频标识
			model.getViewForResIv(R.id.ivVideoFlag).setVisibility(View.VISIBLE);
			// 视频时长
			if (!TextUtils.isEmpty(avaliablFilePath) && FileUtil.isFileExists(avaliablFilePath)) {
				
				// A stored positive duration is used; otherwise it is read from the MP4 file. The
				// value is divided by 1000 and capped at 15, so 9800 shows 9 and 18500 shows 15.
				long duration = msgInfo.duration > 0 ? msgInfo.duration : FileUtil.getMp4Duration(avaliablFilePath);
						
				duration = duration / 1000;
				model.getViewForResTv(R.id.tvDuration).setText(Math.min(duration, 15) + StringUtil.getInstance().getString(R.string.chat_second));

			}
		}
		// 资源文件显示消息状态
		if ((10 == msgInfo.msg_type)
				&& 
				((msgInfo.direction == 0) 
							|| (msgInfo.direction == 2))) 
		{
			// 原文件下载成功解密后，就不要显示下载状态
			if(!FileUtil.isFileExists(OuYuResourceUtil.getEncrypPath(msgInfo))){
				// A file_status outside 0, 1, 2 and 4 leaves both views as the recycled row had
				// them.
				switch (msgInfo.file_status) {
				case 1:
					model.getViewForResPb(R.id.progressBar).setVisibility(View.VISIBLE);
					model.getViewForResIv(R.id.ivStatus).setVisibility(View.GONE);
					break;
					
				case 2:
				case 4:
					model.getViewForResPb(R.id.progressBar).setVisibility(View.GONE);
					model.getViewForResIv(R.id.ivStatus).setVisibility(View.VISIBLE);
					break;
					
				case 0:
					model.getViewForResPb(R.id.progressBar).setVisibility(View.GONE);
					model.getViewForResIv(R.id.ivStatus).setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}
			else{
				model.getViewForResPb(R.id.progressBar).setVisibility(View.GONE);
				model.getViewForResIv(R.id.ivStatus).setVisibility(View.GONE);			
			}
		} 
		else if((10 == msgInfo.msg_type)
				&& (msgInfo.direction == 1) ){
			// Outgoing files show the expired text only when the file is expired, neither the
			// readable nor the encrypted copy exists, and the status is -1.
			String filePath = OuYuResourceUtil.getAvaliableFilePath(msgInfo);
			if(isFileExpired && (!FileUtil.isFileExists(filePath))
					&& (!FileUtil.isFileExists(OuYuResourceUtil.getEncrypPath(msgInfo))
							&& msgInfo.file_status == -1)){
				model.getViewForResTv(R.id.tvStatus).setText(StringUtil.getInstance().getString(R.string.chat_file_has_expire));
			}
		}
		
		if(null != model.getViewForRes(R.id.ivBurnFlag, View.class)){
			// INVISIBLE rather than GONE keeps the flag's space, so the row width is the same with
			// or without it.
			model.getViewForResIv(R.id.ivBurnFlag).setVisibility(msgInfo.getProperty().msg_properties_burn?View.VISIBLE:View.INVISIBLE);
		}
	}
	
	/**
	 * Builds a string of "1" characters whose length sizes the voice bubble: one per 3 seconds, at
	 * least 1 and at most 20. For example, 10 s gives "111", 2 s gives "1", and 90 s gives all 20.
	 */
	private String getVoiceLengthHolder(int duration){
		int time = duration/3 ;
		if(time == 0){
			time = 1;
		}
		int maxlength = 20;
		if(time > maxlength ){
			return "11111111111111111111";
		}
		else{
			return "11111111111111111111".substring(0, time);
		}
	}

	@Override
	protected View getEventView(ViewModel model) {
		return model.getViewForRes(R.id.llContent, View.class);
	}

	/**
	 * For incoming (0) and direction-2 files, any existing copy reports "downloaded" or "sent"
	 * respectively. Otherwise expiry wins, then file_status picks the text. Outgoing messages use
	 * the send status. An unmatched status returns the empty string.
	 */
	private String getStatusTxt(Message msgInfo) {
		String statusTxt = "";
		if (0 == msgInfo.direction|| 2 == msgInfo.direction) {
			if(FileUtil.isFileExists(OuYuResourceUtil.getEncrypPath(msgInfo))
					|| FileUtil.isFileExists(OuYuResourceUtil.getDecodePath(msgInfo.msg_content)) 
							|| FileUtil.isFileExists(msgInfo.msg_content)){
				return 0 == msgInfo.direction ? StringUtil.getInstance().getString(R.string.chat_downloaded)
						: StringUtil.getInstance().getString(R.string.chat_send_success);
			} else {
				boolean isFileExpired = OuyuUtil.isFileHasExipre(msgInfo);
				if(isFileExpired){
					return OuYuBaseApplication.getInstance().getString(R.string.module_activity_chat_has_expired_text);
				}
				switch(msgInfo.file_status){
					case 1:
						statusTxt = StringUtil.getInstance().getString(R.string.chat_downing_2);
						break;
					case 2:
						statusTxt = StringUtil.getInstance().getString(R.string.chat_download_again);
						break;
					case 0:
						statusTxt = StringUtil.getInstance().getString(R.string.chat_click_download);			
						break;
				}
			}
		} else {
			switch (msgInfo.status) {
			case 1:
				statusTxt = StringUtil.getInstance().getString(R.string.chat_sending);
				break;
			case -1:
				statusTxt = StringUtil.getInstance().getString(R.string.chat_send_fail);
				break;
			case 2:
				statusTxt = StringUtil.getInstance().getString(R.string.chat_send_success);
				break;
			}
		}
		return statusTxt;
	}
	
	public void setChatAdapter(IChatAdapterListener chatAdapter)
	{
		mChatAdapter = chatAdapter;
	}
	
	/**
	 * Created on first use and then shared by every row. It tells status icons from heads by view
	 * id, and reads the position from the tag set in onBindView.
	 */
	private View.OnClickListener getChatClickListener()
	{
		if(null == mChatClickListener){
			mChatClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null == mChatAdapter)
					{
						return;
					}
					else if(v.getId() == R.id.ivStatus){
						mChatAdapter.onStatusClicked((Integer) v.getTag(R.id.tag_index));
					}
					else{
						mChatAdapter.onHeadClicked((Integer) v.getTag(R.id.tag_index));
					}
				}
			};
		}
		return mChatClickListener;
	}
	
	/**
	 * Puts the batch before the existing items, keeping the batch's own order, then redraws
	 * everything. Without a backing list the batch is dropped, but the redraw still happens.
	 */
	public void addDatas(List<Message> datas) {
		if (null != getDatas()) 
		{
			getDatas().addAll(0, datas);
		}
		notifyDataSetChanged();
	}
	

	/**
	 * A cancelled command row (type 11 with extra1 "cancel") is never replaced by a non-command
	 * message; every other pair is decided by the base class.
	 */
	@Override
	public boolean checkReplace(Message oldItem, Message newItem) {
		if(oldItem == null || newItem == null)
		{
			return super.checkReplace(oldItem, newItem);
		}
		if((oldItem.msg_type == 11) 
			&&  ("cancel".equals(oldItem.extra1))
			&& (newItem.msg_type != 11)){
			return false;
		}
		else{
			return super.checkReplace(oldItem, newItem);
		}
	}
	
	/**
	 * The listener is handed to each burn message as it is bound, so a change reaches only rows
	 * bound afterwards.
	 */
	public void setCountDownlistener(IBurnCountDownListener l)
	{
		mBurnCountDownListener = l;
	}
}
