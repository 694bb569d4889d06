/*
 * Lists the available skins in a two-column grid and opens a skin's details screen when a cell is
 * tapped. The presenter fetches the list and hands it back through onLoaded, which fills the
 * adapter. The title bar's menu button restores the default theme, saves it as the chosen skin and
 * reports it to the server.
 */
package cn.velnelix.ouyu.activity.theme;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.respentity.SkinList;
import cn.velnelix.ouyu.util.GridSpacingItemDecoration;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;

import skin.support.SkinCompatManager;

public class ThemeListActivity extends OuYuBaseActivity implements ThemeListView {

    @BindView(R.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R.id.theme_rv)
    @Nullable
    RecyclerView rvTheme;

    private OuYuBaseRecyclerViewAdapter mAdapter;
    private ThemeListPresenter presenter;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_theme_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvents();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds the cells whenever the screen is returned to, for example after the details
        // screen finishes.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        this.presenter = new ThemeListPresenter(this);
        presenter.getThemeListData();
        rvTheme.setHasFixedSize(true);
        //添加间距效果
        rvTheme.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
        rvTheme.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ThemeListAdapter(this);
        rvTheme.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(ThemeListActivity.this, ThemeDetailsActivity.class);
                // The item is passed as a Serializable under "skinbean", the key
                // ThemeDetailsActivity reads in initData.
                Serializable skinBean = (Serializable) mAdapter.getItem(position);
                bundle.putSerializable("skinbean", skinBean);
                intent.putExtras(bundle);
                ThemeListActivity.this.startActivity(intent);
            }
        });
    }

    private void initEvents() {
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                LogUtil.d("SkinSetting=========\u9ed8\u8ba4\u4e3b\u9898");
                // Saves the same keys the details screen writes when a skin is applied, using
                // skin_id "0" and an empty skin_name for the default theme.
                SkinCompatManager.getInstance().restoreDefaultTheme();
                SpUtil.saveString("skin_id", "0");
                SpUtil.saveString("skin_name", "");
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                SpUtil.saveString("skin_display_name", StringUtil.getInstance().getString(R.string.setting_default_theme));
                // The presenter only logs this request's errors and ignores its success.
                presenter.requestSetTheme();
            }
        });
        // The menu text is the default-theme label, the same string onConfirm saves as
        // skin_display_name.
        tbTitle.setMenuText(StringUtil.getInstance().getString(R.string.setting_default_theme));
    }

    @Override
    public void onLoaded(SkinList skinList) {
        mAdapter.setData(skinList.getData(), true);
        LogUtil.d("ThemeListPresenter====onLoaded");
    }

    @Override
    public void onLoading() {
        LogUtil.d("ThemeListPresenter====onLogining");
    }

    @Override
    public void onError(OuYuException ex) {
        LogUtil.d("ThemeListPresenter====onError");
    }
}
