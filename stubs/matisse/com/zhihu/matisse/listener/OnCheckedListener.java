// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here:
// told when the "original image" box is ticked or cleared.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
