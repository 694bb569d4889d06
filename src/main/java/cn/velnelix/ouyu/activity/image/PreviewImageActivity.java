/*
 * Shows a full-screen pager that previews a list of images passed in the launching intent.
 * onCreate reads the "datas" list and the "integer" limit from the intent, closes at once if the
 * list is empty, and otherwise sets up the title bar and then the pager. The title bar's menu
 * shows how many images will be sent against the limit, and its title follows the current page.
 * Confirming finishes with RESULT_OK and no data, while going back finishes without setting a
 * result.
 */
package cn.velnelix.ouyu.activity.image;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.photo.PreviewAdapter;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.util.List;

public class PreviewImageActivity extends OuYuBaseActivity {

    private List mDatas = null;
    private int mMaxCount = 0;
    private PreviewAdapter mPagerAdapter = null;

    @BindView(R2.id.tbTitle)
    @Nullable
    TitleBar tbTitle;
    @BindView(R2.id.vpPreview)
    @Nullable
    ViewPager vpPreview;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // requestWindowFeature throws if content has already been added, so the full-screen flag
        // and the no-title feature are applied before super.onCreate runs.
        getWindow().setFlags(WindowManager
                        .LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        mDatas = (List) getIntent().getSerializableExtra("datas");
        // When the extra is absent the limit is 0, so the menu reads like "发送 (3/0)".
        mMaxCount = getIntent().getIntExtra("integer", 0);
        // Finishing here skips initTitle and initViews, so the bound views are never used for an
        // empty list.
        if (Utils.isListEmpty(mDatas)) {
            finish();
            return;
        }
        initTitle();
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_select_preview;
    }

    private void initTitle() {
        tbTitle.setBackIcon(R.drawable.skin_icon_close);
        tbTitle.setTitleTxt("");
        // For example, 3 images with a limit of 9 give "发送 (3/9)".
        tbTitle.setMenuText("发送 " + "(" + mDatas.size() + "/" + mMaxCount + ")");

        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initViews() {
        int statusColor = getResources().getColor(R.color.preview_title_transparnt);
        tbTitle.setBackgroundColor(statusColor);

        mPagerAdapter = new SelectImagePreviewAdapter(this, mDatas);
        vpPreview.setAdapter(mPagerAdapter);
        vpPreview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the first of 5 pages reads "1/5". The title stays
                // at the empty text set in initTitle until a page is selected.
                tbTitle.setTitleTxt((position + 1) + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
