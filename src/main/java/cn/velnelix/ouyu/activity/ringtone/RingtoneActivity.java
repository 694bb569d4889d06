/*
 * Screen for choosing a ringtone. It has a title bar with back and a restore-default action, a
 * two-tab TabLayout, and a ViewPager holding the system and music ringtone fragments. onCreate
 * sets up the title, then the tabs, then the pager. The tab and pager listeners keep the two in
 * step in both directions, and each page change notifies the cached fragments. Restore default
 * blanks both saved ringtone preferences. On destroy, the shared CustomRingtoneManager player is
 * stopped.
 */
package cn.velnelix.ouyu.activity.ringtone;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.ringtone.music.FragmentRingtoneMusic;
import cn.velnelix.ouyu.activity.ringtone.system.FragmentRingtoneSystem;
import cn.velnelix.ouyu.manager.CustomRingtoneManager;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.google.android.material.tabs.TabLayout;

import skin.support.content.res.SkinCompatResources;

/**
 * 选择铃声页面
 */
public class RingtoneActivity extends OuYuBaseActivity {
    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R2.id.tbMenu)
    @Nullable
    TabLayout tbMenu;
    @BindView(R2.id.vpContent)
    @Nullable
    ViewPager vpContent;
    /**
     * Holds the page fragments; onPageSelected uses it to notify them.
     */
    private RingtoneFragmentAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs are built before the pager, so getTabAt in onPageSelected finds them. Tab order
        // must match the fragment class order: tab 0 goes with FragmentRingtoneSystem, tab 1 with
        // FragmentRingtoneMusic.
        initTitle();
        initTabMenu();
        initPagerView();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ringtone;
    }


    void initTitle() {
        tbTitle.setTitleBarButton(3);
        tbTitle.setMenuText(StringUtil.getInstance().getString(R.string.ringtone_restore_default));
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                RingtoneActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                // Empty strings act as no custom ringtone: FragmentRingtone then preselects
                // nothing, because its saved-name check requires a non-empty value.
                SpUtil.saveString("custom_ringtone", "");
                SpUtil.saveString("custom_ringtone_name", "");
                RingtoneActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CustomRingtoneManager.HOLDER is the same player RingtonePresenter uses, so this stops
        // any preview the fragments started.
        CustomRingtoneManager.HOLDER.stop();
    }

    void initTabMenu() {
        tbMenu.setSelectedTabIndicatorColor(SkinCompatResources.getInstance().getColor(R.color.skin_ringtone_indicator_color));
        tbMenu.setTabMode(TabLayout.MODE_FIXED);
        tbMenu.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.skin_ringtone_tablayout_bg));
        TabLayout.Tab tab = tbMenu.newTab();
        tab.setText(StringUtil.getInstance().getString(R.string.ringtone_ringtone));
        tab.setIcon(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_ringtone_icon));
        tbMenu.setTabTextColors(SkinCompatResources.getInstance().getColor(R.color.skin_ringtone_tab_textcolor_normal),
                SkinCompatResources.getInstance().getColor(R.color.skin_ringtone_tab_textcolor_pressed));
        tbMenu.addTab(tab);
        TabLayout.Tab mp3Tab = tbMenu.newTab();
        mp3Tab.setText(StringUtil.getInstance().getString(R.string.ringtone_music));
        mp3Tab.setIcon(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_mp3_icon));
        tbMenu.setTabTextColors(SkinCompatResources.getInstance().getColor(R.color.skin_ringtone_tab_textcolor_normal),
                SkinCompatResources.getInstance().getColor(R.color.skin_ringtone_tab_textcolor_pressed));
        tbMenu.addTab(mp3Tab);
        // Selecting a tab moves the pager, whose onPageSelected selects the same tab again; that
        // tab is already selected, so only the empty onTabReselected runs and the exchange stops.
        tbMenu.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    vpContent.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    void initPagerView() {
        // Array order defines page order, two pages to match the two tabs.
        mAdapter = new RingtoneFragmentAdapter(getSupportFragmentManager(),
                new Class[]{FragmentRingtoneSystem.class, FragmentRingtoneMusic.class});
        vpContent.setAdapter(mAdapter);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab; this works because the tab
                // count equals the page count.
                tbMenu.getTabAt(position).select();
                // Runs on every page change, for each fragment the adapter has cached.
                mAdapter.onFragmentChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
