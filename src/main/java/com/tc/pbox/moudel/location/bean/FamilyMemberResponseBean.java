package com.tc.pbox.moudel.location.bean;

/**
 * A family member's record as the box returns it (10126); deleted is 1 once the member is gone.
 */
public class FamilyMemberResponseBean {
    private Integer deleted;

    public Integer getDeleted() {
        return deleted;
    }
}
