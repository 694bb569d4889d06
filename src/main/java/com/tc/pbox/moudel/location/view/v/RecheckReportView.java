/*
 * View contract for handing a family member bean to a screen, reporting that member's deletion,
 * and switching the screen's error and progress states.
 */
package com.tc.pbox.moudel.location.view.v;

import com.tc.pbox.moudel.location.bean.FamilyMemberResponseBean;

public interface RecheckReportView {
    void showFamilyInfo(FamilyMemberResponseBean memberResponseBean);

    void onFamilyMemberDelete(FamilyMemberResponseBean rowsBean);

    void showErrorView();

    void hideProgressView();
}
