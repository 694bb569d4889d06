/*
 * Runs a five-page guide: a start page, then four pages that each open a system settings screen
 * (power or phone manager, auto start, battery optimisation exemption, notification details).
 * initData picks one of two page lists from BootSetDatas by SDK level and wires the ViewPager.
 * Page changes and confirm taps are posted as handler messages. handleMessage sends them to
 * onSetTitle, which restyles the title, button, arrows and background for a page, or to onSetType,
 * which runs the current page's action. mCurrentViewID is the shared page index that the arrows,
 * the confirm button and the page listener all read and write.
 */
package cn.velnelix.ouyu.activity.help.bootManager;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.adapter.BootSetPagerAdapter;
import cn.velnelix.ouyu.entity.BootSetInfo;
import cn.velnelix.ouyu.handler.HandlerMessage;
import cn.velnelix.ouyu.handler.WeakReferenceHandler;
import cn.velnelix.ouyu.util.AppUtil;
import cn.velnelix.ouyu.util.OpenAutoStartUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.view.TitleBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class BootManagerActivity extends OuYuBaseActivity implements HandlerMessage, ViewPager.OnPageChangeListener {

    @BindView(2899)
    @Nullable
    TitleBar tbTitle;
    @BindView(2454)
    @Nullable
    ViewPager viewPager;
    @BindView(2448)
    @Nullable
    ImageView boot_set_back;
    @BindView(2451)
    @Nullable
    ImageView boot_set_next;

    @BindView(2452)
    @Nullable
    TextView tvConfirm;

    @BindView(2449)
    @Nullable
    RelativeLayout boot_set_boot;

    private List<BootSetInfo> mdata = new ArrayList<>();
    /**
     * Message codes: TITLE asks for a page's title and controls to be redrawn, and SET_TYPE asks
     * for the current page's action to run; both carry the page index in arg1.
     */
    final int BOOT_SET_HANDLER_TITLE = 0X1;
    final int BOOT_SET_HANDLER_SET_TYPE = 0X2;
    WeakReferenceHandler mHandler = new WeakReferenceHandler(this);
    /**
     * The guards in the arrow handlers and in onSetType keep this between 0 and mdata.size() - 1,
     * which is 0 to 4 with either list.
     */
    private int mCurrentViewID;//当前item位置
    /**
     * Set by reflection in initData to replace the pager's own scroller; it stays null if that
     * fails.
     */
    private FixedSpeedScroller mScroller;
    /**
     * Read from the starting intent: 1 lets the back arrow show on the start page and close the
     * screen, while 0 hides that arrow.
     */
    private int boot_type;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleMessage(Message msg) {
        // arg1 is the page index for both codes; any other code is ignored.
        switch (msg.what) {
            case BOOT_SET_HANDLER_TITLE://更新标题
                onSetTitle(msg.arg1);
                break;
            case BOOT_SET_HANDLER_SET_TYPE://进行跳转
                onSetType(msg.arg1);
                break;
            default:

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        tbTitle.setTitleBarButton(0);
    }

    private void initData() {
        // Defaults to 0 when the starting intent has no boot_type extra.
        boot_type = getIntent().getIntExtra("boot_type", 0);
        // Below API 28 the list tagged version 26 is used, otherwise the one tagged 28; onSetType
        // reads that tag to pick the stay-connected settings screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mdata = BootSetDatas.getDataVersionO();
        } else {
            mdata = BootSetDatas.getDataVersionP();
        }
        BootSetPagerAdapter adapter = new BootSetPagerAdapter(mdata, this);
        viewPager.setAdapter(adapter);
        // Registering here lets onPageSelected track swipes as well as arrow taps.
        viewPager.setOnPageChangeListener(this);
        // The first entry's type is 0, which is also its index, so this draws the start page
        // before any page change fires.
        onSetTitle(mdata.get(0).getType());

        // The private field is looked up by name at run time; if the ViewPager has no such field,
        // the exception is caught and the pager keeps its own scroller and speed.
        try {
            //通过反射获得viewpager中的mScroller属性
            Field field = ViewPager.class.getDeclaredField("mScroller");
            // Needed because the field is private; without it field.set throws
            // IllegalAccessException.
            field.setAccessible(true);
            //创建自定义的Scroller，设置滚动速度
            mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            //将viewPager中的mScroller替换为自定义的Scroller
            field.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * arg1 is a page index, and that page's type picks the texts, arrow visibility and background.
     * The counter uses mCurrentViewID, which callers set to the new page first: on the auto start
     * page, index 2, the title ends in (2/4). The start page has no counter and hides the next
     * arrow because its confirm button advances. The last page hides the next arrow because no
     * page follows.
     */
    private void onSetTitle(int arg1) {
        int mNextViewID = mdata.get(arg1).getType();
        String mPageNum = "(" + mCurrentViewID + "/" + String.valueOf(4) + ")";
        switch (mNextViewID) {
            case 0:
                tbTitle.setTitleTxt(getString(R.string.module_activity_boot_set_home_title_text));
                tvConfirm.setText(getString(R.string.module_activity_boot_set_next_step_text));
                boot_set_next.setVisibility(View.GONE);
                // With boot_type 0, onViewClickBack ignores taps on the start page, so the arrow
                // is hidden there.
                if (boot_type == 0) {
                    boot_set_back.setVisibility(View.GONE);
                } else {
                    boot_set_back.setVisibility(View.VISIBLE);
                }
                boot_set_boot.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.skin_boot_setting_home_page_bg_color));
                break;
            case 1:
                tbTitle.setTitleTxt(getString(R.string.module_activity_boot_set_stay_connect_text) + mPageNum);
                tvConfirm.setText(getString(R.string.module_activity_system_setting_button_text));
                boot_set_next.setVisibility(View.VISIBLE);
                boot_set_back.setVisibility(View.VISIBLE);
                boot_set_boot.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.skin_boot_setting_bg_color));
                break;
            case 2:
                tbTitle.setTitleTxt(getString(R.string.module_activity_boot_set_boot_manager_text) + mPageNum);
                tvConfirm.setText(getString(R.string.module_activity_system_setting_button_text));
                boot_set_next.setVisibility(View.VISIBLE);
                boot_set_back.setVisibility(View.VISIBLE);
                boot_set_boot.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.skin_boot_setting_bg_color));
                break;
            case 3:
                tbTitle.setTitleTxt(getString(R.string.module_activity_boot_set_ignore_battery_text) + mPageNum);
                tvConfirm.setText(getString(R.string.module_activity_system_setting_button_text));
                boot_set_next.setVisibility(View.VISIBLE);
                boot_set_back.setVisibility(View.VISIBLE);
                boot_set_boot.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.skin_boot_setting_bg_color));
                break;
            case 4:
                tbTitle.setTitleTxt(getString(R.string.module_activity_boot_set_notify_manager_text) + mPageNum);
                tvConfirm.setText(getString(R.string.module_activity_system_setting_button_text));
                boot_set_next.setVisibility(View.GONE);
                boot_set_back.setVisibility(View.VISIBLE);
                boot_set_boot.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.skin_boot_setting_bg_color));
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onSetType(int arg1) {
        // Runs on confirm with the index saved at tap time. On the start page it advances one page
        // instead of opening settings, and the guard keeps the index from passing the last page.
        int mNextViewID = mdata.get(arg1).getType();
        int version = mdata.get(arg1).getVersion();
        switch (mNextViewID) {
            case 0://首页跳转
                if (mCurrentViewID != mdata.size() - 1) {
                    mCurrentViewID = mCurrentViewID + 1;
                    viewPager.setCurrentItem(mCurrentViewID, true);
                }
                break;
            case 1://保持连接设置
                // Every entry of the list used on API 28 and up has version 28, which equals
                // Build.VERSION_CODES.P. Those devices get the power settings screen; older ones,
                // tagged 26, get the phone manager.
                if (version == Build.VERSION_CODES.P) {
                    AppUtil.toPowerSetting(BootManagerActivity.this);
                } else {
                    AppUtil.toPhoneManager(BootManagerActivity.this);
                }
                break;
            case 2://自启动设置
                OpenAutoStartUtil.jumpStartInterface(BootManagerActivity.this);
                break;
            case 3://忽略电池设置
                AppUtil.toIgnoreBattery(BootManagerActivity.this, true);
                break;
            case 4://通知管理设置
                AppUtil.toNotifyDetails(BootManagerActivity.this);
                // Stores 2 under isManagerNum, and the guide closes right after opening the
                // notification screen.
                SpUtil.saveInt("isManagerNum",2);
                finish();
                break;
        }
    }

    @OnClick({2451})
    public void onViewClickNext(View view) {
        if (mCurrentViewID != mdata.size() - 1) {
            boot_set_next.setVisibility(View.GONE);
            mCurrentViewID = mCurrentViewID + 1;
            viewPager.setCurrentItem(mCurrentViewID, true);
        }
    }

    @OnClick({2448})
    public void onViewClickBack(View view) {
        // Works like the next arrow in reverse. At index 0 only boot_type 1 closes the screen, and
        // any other value leaves the tap with no effect.
        if (mCurrentViewID != 0) {
            boot_set_back.setVisibility(View.GONE);
            mCurrentViewID = mCurrentViewID - 1;
            viewPager.setCurrentItem(mCurrentViewID, true);
        } else if (boot_type == 1) {
            finish();
        }
    }

    @OnClick({2452})
    public void onViewConfirm(View view) {
        // The action is posted rather than run here, so it goes through handleMessage like the
        // title updates.
        Message msg = mHandler.obtainMessage();
        msg.arg1 = mCurrentViewID;
        msg.what = BOOT_SET_HANDLER_SET_TYPE;
        mHandler.sendMessage(msg);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_boot_manager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Setting the index here keeps it correct after a swipe, which the arrow handlers never
        // see.
        this.mCurrentViewID = position;
        Message msg = mHandler.obtainMessage();
        msg.arg1 = position;
        msg.what = BOOT_SET_HANDLER_TITLE;
        mHandler.sendMessage(msg);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sends the whole task to the background, and returning true stops the
            // default finish, so the back key never closes the guide.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Index 4 is the notification page. When the activity resumes there, the button text
        // depends on whether AppUtil.checkNotifySetting returns true.
        if (mCurrentViewID == 4) {
            if (AppUtil.checkNotifySetting(BootManagerActivity.this)) {
                tvConfirm.setText(getString(R.string.module_activity_boot_set_confirm_text));
            } else {
                tvConfirm.setText(getString(R.string.module_activity_system_setting_button_text));
            }
        }

    }
}
