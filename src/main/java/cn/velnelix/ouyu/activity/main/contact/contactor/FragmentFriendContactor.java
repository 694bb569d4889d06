/*
 * Shows the friends contact list with a fixed header above it. The header holds a friend-request
 * entry and, unless TestSettings.isOpenTailor is set, a customer-service entry. On initialization
 * the parent sets up the list and this class builds the header adapter. A ContactorFriendPresenter
 * is then asked for the badge count, which arrives through onGetBadge and is written onto the
 * friend-request entry in place. Bus events for new or cleared friend requests reload that badge,
 * while contact update, delete and company events go to the parent. Tapping a header entry opens
 * either the friend-verification screen or the service contact's detail screen.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import android.content.Intent;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.activity.friend.FriendVerifyActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.entity.Badge;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.ClearFriendRequestBagEvent;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.ReceiveFriendReqEvent;
import cn.velnelix.ouyu.notifyer.ReceiveUpdateCompanyEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;

import com.tc.libpublicpboxouyu.TestSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class FragmentFriendContactor extends FragmentContactor implements IndexableHeaderAdapter.OnItemHeaderClickListener<Contactor>, IContactorFriendView {

    /**
     * Header adapter kept so onGetBadge can reach the same entry list that the header renders.
     */
    private OuYuServiceAdapter mOuYuServiceHeader;
    private ContactorFriendPresenter mFriendPresenter;

    @Override
    protected void initilize() {
        super.initilize();
        // The header is built before the presenter asks for the badge; if a badge arrived while
        // the header did not yet exist, onGetBadge's null check would drop it.
        initOuYuService$FriendRequestHeader();
        mFriendPresenter = new ContactorFriendPresenter(this);
        mFriendPresenter.loadBadge();
    }


    /**
     * Fills the list with all friends through the presenter the parent supplies.
     */
    @Override
    void loadContactor(ContactorPresenter presenter) {
        presenter.loadAllFriends();
    }

    @Override
    @Subscribe(tags = {@Tag("recrive_update_company") }, thread = EventThread.MAIN_THREAD )
    public void onRecevieUpdateCompany(ReceiveUpdateCompanyEvent event) {
        super.onRecevieUpdateCompany(event);
    }

    @Override
    @Subscribe(tags = {@Tag("on_contactor_updated") }, thread = EventThread.MAIN_THREAD )
    public void onReceiveContactorUpdated(ContactorUpdatedEvent event) {
        super.onReceiveContactorUpdated( event );
    }

    @Override
    @Subscribe(tags = {@Tag("DeleteContactor") }, thread = EventThread.MAIN_THREAD )
    public void onReceiveContactorDeleted(DeleteContactorEvent event) {
        super.onReceiveContactorDeleted( event );
    }

    /**
     * A new friend request and a cleared request badge both refetch the badge count rather than
     * adjusting it locally.
     */
    @Subscribe(tags = {@Tag("ReceiveFriendReq") }, thread = EventThread.MAIN_THREAD )
    public void onReceiveFriendReq(ReceiveFriendReqEvent event) {
        mFriendPresenter.loadBadge();
    }

    @Subscribe(tags = {@Tag("ClearFriendReqBag") }, thread = EventThread.MAIN_THREAD )
    public void onReceiveClearFriendBadge(ClearFriendRequestBagEvent event) {
        mFriendPresenter.loadBadge();
    }

    private void initOuYuService$FriendRequestHeader() {
        // mutable copy so the service entry can be appended
        List<Contactor> list = new ArrayList<>(Arrays.asList(
                new Contactor("10004", StringUtil.getResourceString( R.string.main_friend_req ))));

        // The service entry is appended only when tailoring is off, so the header holds one or two
        // entries.
        if ( !TestSettings.isOpenTailor) {
            list.add( new Contactor( UserInfoManager.getServiceNumber(), "偶语客服" ));
        }

        mOuYuServiceHeader = new OuYuServiceAdapter(getActivity(), null, null, list);
        indexableLayout.addHeaderAdapter(mOuYuServiceHeader);
        mOuYuServiceHeader.setOnItemHeaderClickListener(this);
    }


    @Override
    public void onNotifyDataSetChanged() {

    }

    /**
     * Entries are told apart by user_name: "10004" opens friend verification. Any other entry
     * opens the detail screen for a new Contactor whose name fields both hold the service number,
     * with a boolean extra set to true.
     */
    @Override
    public void onItemHeadClick(View v, int originalPosition, Contactor Contactor) {
        if ("10004".equals(Contactor.user_name)) {
            IntentUtil.startActivityIntent(getActivity(), new Intent(getActivity(), FriendVerifyActivity.class));
        } else {
            IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                    .addObjectExtra(new Contactor( UserInfoManager.getServiceNumber(), UserInfoManager.getServiceNumber()))
                    .addBooleanExtra( true ).build(getActivity(), ContactorDetailActivity.class));
        }
    }

    @Override
    public void onGetBadge(Badge badge) {
        if(mOuYuServiceHeader != null) {
            List<Contactor> list = mOuYuServiceHeader.getDatas();
            if(!Utils.isListEmpty(list)) {
                // The probe has the same user_name and an empty display name, so it is found only
                // if Contactor equality matches it to the stored entry. For example, friendBadge 3
                // with the request entry at index 0 sets its badge to 3 and redraws. An empty list
                // or no match leaves the header unchanged.
                int index = list.indexOf(new Contactor("10004", ""));
                if( index != -1) {
                    list.get(index).badge = badge.friendBadge;
                    mOuYuServiceHeader.notifyDataSetChanged();
                }
            }
        }
    }


}
