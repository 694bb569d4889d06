/*
 * Holds a date string and the list of SqlFileBean records grouped under it; both fields are set
 * and read through plain getters and setters.
 */
package com.tc.pbox.moudel.ablum.data;

import com.tc.pbox.db.entity.SqlFileBean;

import java.util.List;

public class AblumDateBeans {

    String date;
    List<SqlFileBean> sqlFileBeans;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SqlFileBean> getSqlFileBeans() {
        return sqlFileBeans;
    }

    public void setSqlFileBeans(List<SqlFileBean> sqlFileBeans) {
        this.sqlFileBeans = sqlFileBeans;
    }
}
