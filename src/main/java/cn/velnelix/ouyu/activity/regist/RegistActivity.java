/*
 * Hosts the registration screen. It reads the request code from the launching intent's "data"
 * extra and puts either the virtual-number or the phone-number registration fragment into the
 * content frame, depending on which radio tab is checked. The virtual-number fragment is shown
 * first with the tab group hidden. onQrCodeValidate then reveals the tabs so the user can switch
 * forms.
 */
package cn.velnelix.ouyu.activity.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.activity.regist.fragment.phonenumber.FragmentRegistPhoneNumber;
import cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.FragmentRegistVirtualNumber;

public class RegistActivity extends OuYuBaseFragmentActivity {
    @BindView(2789)
    @Nullable
    RadioGroup rgTab;
    /**
     * Request code from the "data" intent extra, passed to each fragment that switchView creates;
     * it is null if the extra is absent.
     */
    private String mReqCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because the first switchView call already passes mReqCode to
        // the new fragment.
        mReqCode = getIntent().getStringExtra("data");
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_regist;
    }

    void initViews() {
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchView(checkedId);
            }
        });
        // Calls switchView directly, so the virtual-number fragment appears without going through
        // the tab listener.
        switchView(R.id.rbVirtualNumber);
        // INVISIBLE keeps the tab row's space in the layout but hides it until onQrCodeValidate
        // makes it visible.
        rgTab.setVisibility(View.INVISIBLE);
    }

    public void onQrCodeValidate() {
        rgTab.setVisibility(View.VISIBLE);
    }

    void switchView(int checkedId) {
        // Any id other than rbVirtualNumber picks the phone-number fragment. A new fragment is
        // built on every switch, so input typed into the previous one is not carried over.
        updateFragment(R.id.flContent, checkedId == R.id.rbVirtualNumber ? FragmentRegistVirtualNumber.newInstance(mReqCode) : FragmentRegistPhoneNumber.newInstance(mReqCode), false);
    }

    @Override
    protected void onDestroy() {
        rgTab.setOnCheckedChangeListener(null);
        super.onDestroy();
    }
}
