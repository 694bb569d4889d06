/*
 * Lets the user pick a member and a time window of at most three days, then fetches that member's
 * location history page by page and opens CheckPathActivity with all the collected points. The
 * same screen draws the account's fences on the map and recentres the map from location and marker
 * messages. Results come back through three subscribers registered in callback(), keyed
 * "data_map_query_device", "data_map_query_path" and "data_map_query_fence". Fields shared between
 * the click handlers and these subscribers hold the selected member, the chosen times and the
 * paging state.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.bmaplib.MapActivityUtil;
import com.tc.bmaplib.util.CalculateUtil;
import com.tc.bmaplib.util.LogCat;
import com.tc.lib_com.utils.DensityUtil;
import com.tc.pbox.R;
import com.tc.pbox.moudel.location.bean.FenceBean;
import com.tc.pbox.moudel.location.bean.LatLngs;
import com.tc.pbox.moudel.location.bean.MembersBean;
import com.tc.pbox.moudel.location.bean.PathBean;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.AppSpUtils;
import com.tc.pbox.utils.DateUtils;
import com.tc.pbox.view.custom.DrawImageView;
import com.tc.pbox.view.dialog.MemberListPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查看路径
 */
public class MapPathActivity extends AbsLifecycleActivity<MapModel> implements Handler.Callback {
    TextureMapView mvPath;
    ImageView ivBack;
    TextView tvTitle1;
    ImageView ivSjz;
    TextView tvStartTime;
    View vCenterLine;
    TextView tvEndTime;
    RecyclerView rvMembers;
    TextView tvCheck;
    FrameLayout flParent;
    MapActivityUtil mapUtil;
    DrawImageView divDrawView;//抠图
    MembersBean membersBean;
    /**
     * Adapter position of the highlighted member row; it starts at 0, so the first row is
     * highlighted before any tap.
     */
    int mSelect;//成员列表选中标志位
    /**
     * Location id sent with the path query; tv_check refuses to query while it is negative.
     */
    int mSelectId;//成员id
    List<LatLng> locations = new ArrayList<>();//坐标集合
    TimePickerView pvitem;
    TimePickerView pvitem1;
    public Date startDate = null;//开始时间
    public Date endDate = null;//结束时间
    public Date date1 = null;////选中时间
    private int mPage;//历史路径接口 页码
    /**
     * Accumulates points across every page of one path query; it is cleared before each new query
     * and compared with the server's total to decide whether to fetch another page.
     */
    List<LatLng> templatLngs = new ArrayList<>();//坐标集合 分页
    /**
     * Scratch list reused for each fence's points; it is cleared after each fence is drawn so
     * points never carry into the next fence.
     */
    List<LatLng> latLngs = new ArrayList<>();//抠点坐标集合
    List<String> strlatLngs = new ArrayList<>(0);//暂时存放字符串格式的坐标
    /**
     * Fence overlays already on the map, kept so the fence subscriber can remove them before
     * redrawing.
     */
    private List<Overlay> overlays = new ArrayList<>(0);//地图抠点
    /**
     * Chosen start in seconds since the epoch (date.getTime() / 1000); 0 means no start has been
     * chosen yet, and mEndTime follows the same rule.
     */
    long mStartTime;//开始时间选中时间戳
    long mEndTime;//结束时间选中时间戳
    PathBean pathBean;
    LatLngs latLngsBean;
    List<PathBean.ItemsBean> pathBeans = new ArrayList<>();
    List<MembersBean.ItemsBean> membersBeans = new ArrayList<>();
    MemberListPopupWindow memberListPopupWindow;
    MembersBean.ItemsBean selectMemberBean;
    /**
     * Upper bound on the query span in days; tv_check compares it as limitDayNum * 86400 seconds,
     * here 259200.
     */
    private int limitDayNum = 3;//最大查询天数

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_map_path);

        mvPath=findViewById(R.id.mv_path);
        ivBack=findViewById(R.id.iv_back);
        tvTitle1=findViewById(R.id.tv_title_1);
        ivSjz=findViewById(R.id.iv_sjz);
        tvStartTime=findViewById(R.id.tv_start_time);
        vCenterLine=findViewById(R.id.v_center_line);
        tvEndTime=findViewById(R.id.tv_end_time);
        rvMembers=findViewById(R.id.rv_members);
        tvCheck=findViewById(R.id.tv_check);
        flParent=findViewById(R.id.fl_parent);
        findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.tv_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvTitle1.setText("查看路径");
        mapUtil = new MapActivityUtil(this).createMap(R.id.mv_path).setMyOverlay(R.mipmap.dingwei_ico);
        divDrawView=new DrawImageView(this);
        divDrawView.setMapUtil(mapUtil);
        //在线请求成员列表
        mViewModel.queryMembers(0,20,false);
        //查询电子围栏
        mViewModel.queryMapFence();
        rvMembers.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rvMembers.setNestedScrollingEnabled(false);
        rvMembers.setAdapter(new BaseQuickAdapter<MembersBean.ItemsBean, BaseViewHolder>(R.layout.item_path_members,
                membersBeans) {
            @Override
            protected void convert(BaseViewHolder holder,final MembersBean.ItemsBean itemsBean) {

               // A location id of -2 marks the "more" entry, which opens the full member picker
               // instead of selecting a member.
               if(itemsBean.getLocation_id()==-2){
                    //更多
                    holder.setText(R.id.tv_item_name,"更多");
                   holder.setImageResource(R.id.iv_item_member_head,R.mipmap.lujing_more_ico);
                   holder.setVisible(R.id.iv_item_member_select,false);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                onclickmore();
                        }
                    });
                }else {
                    //自己/成员
                    holder.setText(R.id.tv_item_name,itemsBean.getUser_name());
                    //设备头像地址
                    Glide.with(MapPathActivity.this).load(itemsBean.getUser_avatar()).error(R.mipmap.photo02_ico)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView)holder.getView(R.id.iv_item_member_head));
                    // A row counts as selected only when its position equals mSelect; tapping a
                    // row updates mSelect and rebinds every row, so the check icon and round
                    // background move to the tapped row.
                    holder.itemView.setSelected(holder.getLayoutPosition() == mSelect);
                   holder.setVisible(R.id.iv_item_member_select, holder.itemView.isSelected());
                   holder.setBackgroundRes(R.id.iv_item_member_head, holder.itemView.isSelected() ?  R.drawable.bg_round : R.color.white_oy);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selection state is three fields kept in step: the bean passed on to
                            // CheckPathActivity, the id sent to the query, and the highlighted
                            // position.
                            selectMemberBean=itemsBean;
                            mSelectId=itemsBean.getLocation_id();
                            mSelect=holder.getLayoutPosition();
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });


        callback();
    }

    /**
     * Builds a picker for year, month, day, hour and minute (no seconds), capped at the current
     * moment, shown as a dialog docked to the bottom edge with a slide animation and a 0.3 dim.
     */
    private TimePickerView initTimePicker(OnTimeSelectListener listener) {
        TimePickerView pvTime = new TimePickerBuilder(this, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(null, DateUtils.getCalendarByMillSeconds(System.currentTimeMillis()))
                .isAlphaGradient(true)
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return pvTime;
    }

    /**
     * Clears the strip's list and asks for the member list again; that response reaches the popup
     * through the device subscriber, which also refills the strip. The popup allows one selection
     * and starts at the current mSelect.
     */
    public void onclickmore(){
        membersBeans.clear();
        mViewModel.queryMembers(false);
        memberListPopupWindow=new MemberListPopupWindow(MapPathActivity.this);
        memberListPopupWindow.setPosition(mSelect);
        memberListPopupWindow.showAtLocation(flParent, Gravity.BOTTOM,0,0);
        memberListPopupWindow.setMaxSelect(1);
        memberListPopupWindow.setListener(new MemberListPopupWindow.Listener() {
            @Override
            public void OnComplementClick(List<MembersBean.ItemsBean> mDatalist) {
                // An empty selection leaves the current selection unchanged.
                if(mDatalist.size()==0){
                    return;
                }
                //判断选中是否在更多列表里 1.在当前列表 2不在当前列表 3更新“更多”之前的最后一个人
                for(int i=0;i<membersBeans.size();i++){
                    MembersBean.ItemsBean itemsBean=membersBeans.get(i);
                    if(itemsBean.getImei().equals(mDatalist.get(0).getImei())){
                        //用户选中的成员当前在集合里面
                        selectMemberBean=itemsBean;
                        mSelectId=selectMemberBean.getLocation_id();
                        mSelect=i;
                        rvMembers.getAdapter().notifyDataSetChanged();
                        return;
                    }
                }

                // Otherwise the last entry of the strip is removed and the chosen member is
                // appended in its place, so the list size stays the same.
                membersBeans.remove(membersBeans.size()-1);
                membersBeans.add(membersBeans.size(),mDatalist.get(0));

                ((BaseQuickAdapter)rvMembers.getAdapter()).setNewData(membersBeans);
            }
        });
    }

    /**
     * Registers the three response handlers; each parses the JSON string with pars and treats code
     * 0 as success, otherwise it shows the server's msg.
     */
    private void callback() {
        registerSubscriber("data_map_query_device", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                membersBean=pars(s,MembersBean.class);
                if(membersBean.getCode()==0){
                    if(memberListPopupWindow!=null){
                        memberListPopupWindow.setData(membersBean);
                    }
                    // The strip's backing list is replaced by the server list and the first member
                    // becomes the query target; mSelect is left as is. With an empty list,
                    // mSelectId and selectMemberBean keep their earlier values.
                    membersBeans=membersBean.getItems();
                    if(membersBeans.size()>0){
                        mSelectId=membersBeans.get(0).getLocation_id();
                        selectMemberBean=membersBeans.get(0);
                    }
                    ((BaseQuickAdapter)rvMembers.getAdapter()).setNewData(membersBeans);
                }else{
                    showToast(""+membersBean.getMsg());
                }

            }
        });

        // Pages are fetched one after another: each response appends its points, and if fewer
        // points than total have arrived the next page is requested with the same member and
        // times. For example, with total 250 and 100 items per page, the sizes 100 and 200 each
        // trigger another request, and at 250 the result is handed on.
        registerSubscriber("data_map_query_path", String.class).observe(this, s -> {
            PathBean pathBean=pars(s,PathBean.class);
            if(pathBean.getCode()==0){
                int total=pathBean.getTotal();
                for(PathBean.ItemsBean itemsBean:pathBean.getItems()){
                    templatLngs.add(new LatLng(itemsBean.getLatitude(),itemsBean.getLongitude()));
                }

                if(templatLngs.size()<total){
                    mPage+=1;
                    mViewModel.queryHistoryPath(mSelectId,mStartTime,mEndTime,"",mPage);
                }else{
                    hideProgressBar();

                    // The whole path goes to CheckPathActivity as a parcelable LatLngs, together
                    // with the time labels as shown and the selected member.
                    Bundle bundle=new Bundle();
                    latLngsBean=new LatLngs(templatLngs);
                    bundle.putParcelable("latlngs",latLngsBean);
                    bundle.putString("start_time",tvStartTime.getText().toString());
                    bundle.putString("end_time",tvEndTime.getText().toString());
                    bundle.putSerializable("members",selectMemberBean);
                    startActivity(CheckPathActivity.class,bundle);
                }
            }else{
                // On an error code the progress bar is hidden and paging stops, leaving the points
                // collected so far in templatLngs.
                hideProgressBar();
                showToast(""+pathBean.getMsg());
            }

        });

        registerSubscriber("data_map_query_fence", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                FenceBean fenceBean = pars(s,FenceBean.class);
                if (fenceBean.getCode() == 0) {
                    // Old fence drawings and overlays are cleared first, so each response replaces
                    // the map's fences rather than adding to them.
                    divDrawView.clearPain();
                    mapUtil.removeAllOverlay(overlays);
                    for(FenceBean.ItemsBean itemsBean:fenceBean.getItems()){
                        // A nonzero fence type is read as a polygon from the vertexes string,
                        // separated by ';' between points and by ',' inside a point. Each pair
                        // goes through CalculateUtil.bigDecimal, and its first value becomes the
                        // LatLng's latitude. Fences with no vertexes are skipped.
                        if(itemsBean.getFence_type()!=0){
                            if(TextUtils.isEmpty(itemsBean.getVertexes())){
                                continue;
                            }
                            strlatLngs = Arrays.asList(itemsBean.getVertexes().split(";"));
                            for (int i=0;i<strlatLngs.size();i++){
                                double[] doubles=CalculateUtil.bigDecimal(strlatLngs.get(i).split(",")[0],strlatLngs.get(i).split(",")[1]);
                                latLngs.add(i,new LatLng(doubles[0],doubles[1]));
                            }
                        }else{
                            // Type 0 fences use a single centre point, and drawInMap is given the
                            // fence radius with it.
                            latLngs.add(0,new LatLng(itemsBean.getLatitude(),itemsBean.getLongitude()));
                        }

                        Overlay overlay=divDrawView.drawInMap(itemsBean.getFence_type(),latLngs,itemsBean.getRadius(),itemsBean.getArea_type());
                        overlays.add(overlay);
                        latLngs.clear();
                    }
                } else {
                    showToast(""+fenceBean.getMsg());
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Map pause, resume and destroy follow the activity lifecycle, and location updates run
        // from onStart until onStop.
        mapUtil.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapUtil.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册监听
        mapUtil.initLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapUtil.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapUtil.destroy();
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        if (message.what == 1) {
            LatLng lls = (LatLng) message.obj;
            if (lls.latitude == 0 && lls.longitude == 0) {
                float v_lat = AppSpUtils.getInstance().getSPFloat("sp_default_location_lat", 31.244614f);//上海经纬度
                float v_lng = AppSpUtils.getInstance().getSPFloat("sp_default_location_lng", 121.506040f);
                mapUtil.setMapCenter(0, v_lat, v_lng);

            } else {
                AppSpUtils.getInstance().putSP("sp_default_location_lat", (float) lls.latitude);
                AppSpUtils.getInstance().putSP("sp_default_location_lng", (float) lls.longitude);

            }
            LogCat.d("location--" + lls.latitude + "--" + lls.longitude);
        } else if (message.what == 2) {

            LatLng lls = (LatLng) message.obj;
            LogCat.d("location--" + lls.latitude + "--" + lls.longitude);
            locations.add(lls);
                mapUtil.setCenterInMultiPoint(locations);
        } else if (message.what == 3) {//marker 点击
            Marker marker = (Marker) message.obj;
            mapUtil.setMapCenter(0, marker.getPosition().latitude, marker.getPosition().longitude);
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_path;
    }

    /**
     * Dispatches by view id: back closes the screen, the two time labels open their pickers, and
     * tv_check validates the input and starts the path query.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
                finish();

        } else if (id == R.id.tv_start_time) {
                // Each picker is built once on first use. date1 carries the time chosen earlier,
                // so reopening the picker starts on that time, and a null Calendar leaves the
                // picker's own default.
                date1=startDate;
                if (pvitem == null)
                    pvitem = initTimePicker((date, v) -> {//选中事件回调
                        // The picked time is shown to the minute and kept both as a Date for
                        // reopening the picker and as seconds for the query.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        tvStartTime.setText(simpleDateFormat.format(date));
                        startDate = date;
                        mStartTime=date.getTime() / 1000;
                    });
                Calendar instance = null;
                if (date1 != null) {
                    instance = Calendar.getInstance();
                    instance.setTime(date1);
                }
                pvitem.setDate(instance);
                pvitem.show(flParent);

        } else if (id == R.id.tv_end_time) {
                date1=endDate;
                if (pvitem1 == null)
                    pvitem1 = initTimePicker((date, v) -> {//选中事件回调
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        tvEndTime.setText(simpleDateFormat.format(date));
                        endDate = date;
                        mEndTime=date.getTime() / 1000;
                    });
                Calendar instance1 = null;
                if (date1 != null) {
                    instance1 = Calendar.getInstance();
                    instance1.setTime(date1);
                }
                pvitem1.setDate(instance1);
                pvitem1.show(flParent);

        } else if (id == R.id.tv_check) {
                // Checks run in order and stop at the first failure: member, both times, start,
                // end, each before now, start before end, then the span. For example, 10:00 on day
                // 1 to 10:00 on day 4 is exactly 259200 seconds and passes, while one minute more
                // is rejected.
                if(mSelectId<0){
                    showToast("请选择一个成员");
                    return;
                }
                if(mStartTime==0&&mEndTime==0){
                    showToast("请选择查看时间");
                    return;
                }
                if(mStartTime==0){
                    showToast("请选择开始时间");
                    return;
                }
                if(mEndTime==0){
                    showToast("请选择截止时间");
                    return;
                }
                // Times are compared in seconds against the current clock, so a time equal to the
                // current second is also rejected.
                if(mStartTime>=System.currentTimeMillis()/1000){
                    showToast("开始时间不能大于当前时间");
                    return;
                }
                if(mEndTime>=System.currentTimeMillis()/1000){
                    showToast("结束时间不能大于当前时间");
                    return;
                }
                if(mStartTime>=mEndTime){
                    showToast("开始时间不能大于结束时间");
                    return;
                }
                if(mEndTime-mStartTime>limitDayNum*86400){
                    showToast("查询时间不能大于"+limitDayNum+"天");
                    return;
                }
                // Paging is reset to the first page and the accumulator is cleared before the
                // first request; the path subscriber then requests the later pages and hides the
                // progress bar at the end.
                mPage=0;
                templatLngs.clear();
                mViewModel.queryHistoryPath(mSelectId, mStartTime, mEndTime, "", mPage);
                showProgressBar(true,"查询路线中...");
        }
    }

    /**
     * Shows a toast with a custom layout, offset 30dp up from the bottom; any exception while
     * building it is printed and otherwise ignored.
     */
    private void showToast(String content){
        try {
            View toastView = getLayoutInflater().inflate(
                    R.layout.my_toast, null);
            TextView mTextView = (TextView) toastView.findViewById(R.id.TextViewInfo);
            mTextView.setText(content);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(MapPathActivity.this,30));
            toast.setView(toastView);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeOut(String message) {
        super.onTimeOut(message);
        hideProgressBar();
        showToast("查询超时");
    }
}
