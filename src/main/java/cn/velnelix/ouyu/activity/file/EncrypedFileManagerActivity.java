/*
 * Shows encrypted files on five tabbed pages, each backed by one of the FragmentFileDoc, Photo,
 * Audio, Video and Other classes, and runs in one of two modes chosen by the "yes_no" intent
 * extra. In picking mode, the default, tapping a file or importing one through
 * Utils.startChooseFile asks for confirmation and then returns the file to the caller through
 * setResult. In browse mode, tapping a file opens a dialog to play, forward or delete it, and
 * pages may enter multiple selection. EncrypedFilePresenter does the slow work and answers through
 * the IEncrypedFileView callbacks here. Every dialog is stored in the shared mDialog field, and
 * onDismiss is called before each new one replaces it.
 */
package cn.velnelix.ouyu.activity.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.contactor.choose.sendFile.ChooseContactorWhenSendFileActivity;
import cn.velnelix.ouyu.activity.file.audio.FragmentFileAudio;
import cn.velnelix.ouyu.activity.file.base.FragmentFile;
import cn.velnelix.ouyu.activity.file.doc.FragmentFileDoc;
import cn.velnelix.ouyu.activity.file.other.FragmentFileOther;
import cn.velnelix.ouyu.activity.file.photo.FragmentFilePhoto;
import cn.velnelix.ouyu.activity.file.video.FragmentFileVideo;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.dialog.DialogChatFileMore;
import cn.velnelix.ouyu.dialog.DialogConfirm;
import cn.velnelix.ouyu.dialog.DialogFileNotCanOpen;
import cn.velnelix.ouyu.dialog.DialogProgress;
import cn.velnelix.ouyu.dialog.manager.ChatFileMoreDialogManager;
import cn.velnelix.ouyu.dialog.manager.FIleNotOpenDialogManager;
import cn.velnelix.ouyu.dialog.manager.ProgressDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import com.google.android.material.tabs.TabLayout;

import skin.support.content.res.SkinCompatResources;

public class EncrypedFileManagerActivity extends OuYuBaseActivity implements ChatFileMoreDialogManager<OuYuFile>, IEncrypedFileView, FIleNotOpenDialogManager, ProgressDialogManager, FragmentFile.IOuYuFileSelectListener {
    @BindView(2899)
    @Nullable
    TitleBar tbTitle;
    @BindView(2897)
    @Nullable
    TabLayout tbIndex;
    @BindView(3085)
    @Nullable
    ViewPager vpFiles;

    /**
     * Tab titles in page order. The order must match the fragment classes given to the adapter in
     * initFilePages, because tab positions and pager indexes are used interchangeably.
     */
    private String[] mTitles = new String[]{StringUtil.getInstance().getString(R.string.encryped_file_manager_doc),
            StringUtil.getInstance().getString(R.string.encryped_file_manager_pic),
            StringUtil.getInstance().getString(R.string.encryped_file_manager_music),
            StringUtil.getInstance().getString(R.string.encryped_file_manager_video),
            StringUtil.getInstance().getString(R.string.encryped_file_manager_other)};
    private FileFragmentAdapter mAdapter;
    private EncrypedFilePresenter mPresenter;

    /**
     * True selects picking mode and false selects browse mode. The value also decides whether
     * multiple selection is offered and whether decrypted copies are cleared in onDestroy.
     */
    private boolean mCanChooseAndroidFile = true;
    /**
     * The page shown now. It starts as page 0 and is replaced on each page change, and the back,
     * confirm and selection handlers all act on it, so it must be set before any of them run.
     */
    private FragmentFile mFileFragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves picking mode on.
        mCanChooseAndroidFile = getIntent().getBooleanExtra("yes_no", true);

        initTitle();
        initFilePages();
        // The presenter is only used by later user actions and activity results, so creating it
        // after the views are set up is enough.
        mPresenter = new EncrypedFilePresenter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_encryped_file_manager;
    }

    void initTitle() {
        // The button layout depends on the mode; in browse mode onSwitchMutipleMode later switches
        // between the same two values.
        tbTitle.setTitleBarButton(mCanChooseAndroidFile ? 3 : 1);
        if (mCanChooseAndroidFile) {
            tbTitle.setMenuIcon(R.drawable.skin_encrypt_file_img_tfcard_selector);
        }
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                // Back first leaves multiple selection on the current page, and only closes the
                // screen when that page is not in that mode.
                if (mFileFragment.isMutipleMode()) {
                    mFileFragment.setMutipleMode(false);
                    onSwitchMutipleMode(false);
                } else {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                if (mCanChooseAndroidFile) {
                    Utils.startChooseFile(EncrypedFileManagerActivity.this);
                } else {
                    // Passing the negation of isFullSelected selects everything when the page is
                    // partly selected and clears the selection when it is full. The label is then
                    // read again from the new state.
                    mFileFragment.lotOperator(!mFileFragment.isFullSelected());
                    tbTitle.setMenuText(StringUtil.getResourceString(mFileFragment.isFullSelected() ? R.string.chat_contact_select_none : R.string.chat_contact_select_all));
                }
            }
        });
    }

    void initFilePages() {
        tbIndex.setSelectedTabIndicatorColor(SkinCompatResources.getInstance().getColor(R.color.skin_encrypt_file_indicator_color));
        tbIndex.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.skin_encrypt_file_layout_tablayout_bg));
        tbIndex.setTabTextColors(SkinCompatResources.getInstance().getColor(R.color.skin_encrypt_file_tab_textcolor_normal),
                SkinCompatResources.getInstance().getColor(R.color.skin_encrypt_file_tab_textcolor_pressed));

        // Tab clicks move the pager here, and swipes move the tabs back in onPageSelected, which
        // keeps the two in step both ways.
        tbIndex.setOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    vpFiles.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (String title : mTitles) {
            TabLayout.Tab tab = tbIndex.newTab();
            tab.setText(title);
            tbIndex.addTab(tab);
        }

        mAdapter = new FileFragmentAdapter(getSupportFragmentManager(),
                new Class[]{FragmentFileDoc.class, FragmentFilePhoto.class, FragmentFileAudio.class,
                        FragmentFileVideo.class, FragmentFileOther.class}, this);
        vpFiles.setAdapter(mAdapter);
        vpFiles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes instead of tapping a tab.
                tbIndex.getTabAt(i).select();
                mFileFragment = (FragmentFile) mAdapter.getItem(i);
                // In browse mode the title bar shows the new page's own selection state, because
                // each page keeps its own mode and selection.
                if (!mCanChooseAndroidFile) {
                    onSwitchMutipleMode(mFileFragment.isMutipleMode());
                    updateSelectModeTxt(mFileFragment.isFullSelected());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //first page
        mFileFragment = (FragmentFile) mAdapter.getItem(0);
    }

    /**
     * In picking mode a tap offers to return the file; in browse mode it opens the more-actions
     * dialog.
     */
    public void onItemClick(OuYuFile file) {
        if (mCanChooseAndroidFile) {
            showSendFileConfirmDialog(file, true);
        } else {
            showChatFileMoreDialog(file);
        }
    }

    @Override
    protected void onActivityResult(int i, int i1, @Nullable Intent intent) {
        super.onActivityResult(i, i1, intent);

        // Cancelled results are ignored, so the intent is only read on RESULT_OK.
        if (i1 == RESULT_OK) {
            switch (i) {
                // A picked Uri is loaded by the presenter in the background. The progress dialog
                // stays up until onGetFile or onGetFileError calls onDismiss.
                case 10012:
                    Uri uri = intent.getData();
                    mPresenter.loadFile(uri);
                    showProgressDialog(true);
                    break;
                // Result of ChooseContactorWhenSendFileActivity, which showChatFileMoreDialog
                // starts with this request code. The contact comes under "data" and the file under
                // "serializable". A user_name starting with "100009" makes the presenter send the
                // file as a group message instead of a direct one.
                case 10010:
                    Contactor r = (Contactor) intent.getSerializableExtra("data");
                    OuYuFile file = (OuYuFile) intent.getSerializableExtra("serializable");
                    mPresenter.sendFileMsg(r.user_name, file.local_path, file.filename,
                            r.user_name.startsWith("100009"));
                    break;
            }
        }
    }

    /**
     * Hands the file and the send flag back to the calling screen and closes this one.
     */
    private void onChoosedFile(OuYuFile file, boolean beNeedSend) {
        setResult(RESULT_OK, new IntentUtil.IntentBuilder()
                .addObjectExtra(file)
                .addBooleanExtra(beNeedSend)
                .build(null, null)
        );
        finish();
    }

    @Override
    public void onLoaded(Boolean aBoolean) {
        // Called after a delete; the adapter is notified first and then the visible page reloads
        // its list.
        mAdapter.notifyDataSetChanged();
        FragmentFile fragmentFile = (FragmentFile) mAdapter.getItem(vpFiles.getCurrentItem());
        if (fragmentFile != null) {
            fragmentFile.refresh();
        }
    }

    @Override
    public void onSendMessage(Message message) {
        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_has_forward));
    }

    @Override
    public void onFileOpenFailed() {
        showFIleNotOpenDialog();
    }

    /**
     * Wraps the path of a loaded file in a new OuYuFile named after the path's file name, so it
     * can go through the same send confirmation as a tapped file.
     */
    @Override
    public void onGetFile(final String local_path) {
        onDismiss();

        final OuYuFile file = new OuYuFile();
        file.filename = FileUtil.getFileName(local_path);
        file.local_path = local_path;
        showSendFileConfirmDialog(file, false);
    }

    @Override
    public void onGetFileError() {
        onDismiss();
    }

    @Override
    protected void onDestroy() {
        // Only browse mode clears the decrypted directory when leaving, since that is the mode
        // that can play files.
        if (!mCanChooseAndroidFile) {
            OuYuResourceUtil.clearDecrypDir();
        }

        // The adapter is disposed and detached from the pager before super.onDestroy runs.
        if (mAdapter != null) {
            mAdapter.dispose();
        }
        if (vpFiles != null) {
            vpFiles.setAdapter(null);
        }
        super.onDestroy();
    }

    /********************************view interface*******************************/
    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public boolean setDialogCancelable() {
        return true;
    }

    @Override
    public void showChatFileMoreDialog(final OuYuFile file) {
        onDismiss();

        // Dialog codes: 2 plays the file, 1 picks a contact to forward to, and -1 asks before
        // deleting.
        mDialog = new DialogChatFileMore<>(this, new IConfirmListener<Integer>() {
            @Override
            public void onConfirm(Integer what) {
                switch (what) {
                    case 2:
                        mPresenter.playFile(EncrypedFileManagerActivity.this, file);
                        break;
                    case 1:
                        IntentUtil.startActivityForResult(EncrypedFileManagerActivity.this,
                                new IntentUtil.IntentBuilder().addObjectExtra(file)
                                        .build(EncrypedFileManagerActivity.this, ChooseContactorWhenSendFileActivity.class),
                                10010);
                        break;

                    case -1:
                        String fileName = ObjectHelper.requireNotNullString(FileUtil.getFileName(file.filename));
                        // Long names are cut for the prompt: a 25-character name keeps its first
                        // 20 characters and "..." is added.
                        if (fileName.length() > 20) {
                            fileName = fileName.substring(0, 20) + "...";
                        }

                        // The prompt is the delete question, then the name, then the size label,
                        // then the file's size on disk.
                        String content = StringUtil.getInstance().getString(R.string.encryped_file_manager_if_del_enc_file)
                                + fileName + StringUtil.getInstance().getString(R.string.encryped_file_manager_size)
                                + FileUtil.getAutoFileOrFilesSize(file.local_path);
                        showConfirmDialog(file, StringUtil.getInstance().getString(R.string.encryped_file_manager_del_file), content);
                        break;
                }
            }

            @Override
            public void onCancel(Integer what) {

            }
        });
        mDialog.show();
    }

    @Override
    public void dialogConfirm(Object o) {
        if (o instanceof OuYuFile) {
            final OuYuFile file = (OuYuFile) o;
            mPresenter.deleteFile(file);
        }
    }

    public void showSendFileConfirmDialog(final OuYuFile file, final boolean isContactP2PFile) {
        onDismiss();
        mDialog = new DialogConfirm<OuYuFile>(this, file, new IConfirmListener<OuYuFile>() {
            @Override
            public void onConfirm(OuYuFile f) {
                // Accepting always returns the file with the send flag set to true.
                onChoosedFile(f, true);
            }

            @Override
            public void onCancel(OuYuFile o) {

            }
        });
        String content = StringUtil.getInstance().getString(R.string.encryped_file_manager_if_send_file);
        ((DialogConfirm) mDialog).show(StringUtil.getInstance().getString(R.string.encryped_file_manager_send_file), content);
    }

    @Override
    public void showFIleNotOpenDialog() {
        onDismiss();
        mDialog = new DialogFileNotCanOpen(this);
        mDialog.show();
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        onDismiss();

        mDialog = new DialogProgress(this, true);
        ((DialogProgress) mDialog).show(StringUtil.getInstance().getString(R.string.encryped_file_manager_receive_file));
    }

    /********************************FragmentFile.IOuYuFileSelectListener*******************************/
    private void onSwitchMutipleMode(boolean enable) {
        tbTitle.setTitleBarButton(enable ? 3 : 1);
        tbTitle.setMenuText(StringUtil.getResourceString(R.string.chat_contact_select_all));
    }

    @Override
    public void onMutipleMode() {
        onSwitchMutipleMode(true);
    }

    @Override
    public void onItemSelected() {
        // Each selection change recomputes the label from the current page's full-selection state.
        updateSelectModeTxt(mFileFragment.isFullSelected());
    }

    private void updateSelectModeTxt(boolean isFullSelected) {
        tbTitle.setMenuText(StringUtil.getResourceString(isFullSelected ? R.string.chat_contact_select_none : R.string.chat_contact_select_all));
    }

    @Override
    public void onCancelMutipleMode() {
        onSwitchMutipleMode(false);
    }

    @Override
    public boolean enableMutipleMode() {
        // Pages may enter multiple selection only in browse mode.
        return !mCanChooseAndroidFile;
    }
}
