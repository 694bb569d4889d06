/*
 * Video meeting setup screen built on the inherited call fragment. newInstance stores the chosen
 * contacts in the arguments under "datas", and initTitle swaps in the meeting title. A click
 * passes the typed text and the contacts to PreparePresenter, which sends the create request. The
 * fragment also subscribes on the main thread to bus events tagged video_meeting_created.
 */
package cn.velnelix.ouyu.activity.vmeeting.prepare;

import android.os.Bundle;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.meeting.call.FragmentCall;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.notifyer.VideoMeetingCreatedEvent;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.NoDoubleClickUtils;
import cn.velnelix.ouyu.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class FragmentPrepare extends FragmentCall {

    /**
     * The cast needs the list object itself to be Serializable, as an ArrayList is; any other list
     * type throws ClassCastException here.
     */
    public static OuYuBaseFragment newInstance(List<Contactor> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", (Serializable) list);
        OuYuBaseFragment fragment = new FragmentPrepare();
        fragment.setArguments(bundle);
        return fragment;
    }

    private PreparePresenter mPresenter = new PreparePresenter();

    @Override
    protected void initTitle() {
        super.initTitle();
        tbTitle.setTitleTxt(StringUtil.getResourceString(R.string.video_meeting_title));
    }

    @Override
    public void onClick(View v) {
        // Returns early when NoDoubleClickUtils reports a repeat click within the 2000 window
        // passed to it, so a quick double tap sends only one create request.
        if (NoDoubleClickUtils.isDoubleClick(2000)) {
            return;
        }
        // Appending "" turns the Editable into a String. The string that createVideoMeeting
        // returns is ignored.
        mPresenter.createVideoMeeting(etContent.getText() + "", mContactors);
    }


    /**
     * Called for events posted under the video_meeting_created tag, and delivered on the main
     * thread.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("video_meeting_created")
    })
    public void onReceiveVideoMeetingCreatedEvent(VideoMeetingCreatedEvent event) {

    }
}
