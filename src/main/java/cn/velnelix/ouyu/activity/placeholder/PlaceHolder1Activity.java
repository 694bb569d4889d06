/*
 * An activity whose only member returns 0 as its layout resource id.
 */
package cn.velnelix.ouyu.activity.placeholder;

import cn.velnelix.ouyu.activity.OuYuBaseActivity;

public class PlaceHolder1Activity extends OuYuBaseActivity {
    @Override
    public int getLayoutResourceId() {
        return 0;
    }
}
