/*
 * The base view's callbacks for a List<OuYuFile>, plus onFileDeleted, which FilePresenter also
 * calls after a failed delete.
 */
package cn.velnelix.ouyu.activity.file.base;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.OuYuFile;

import java.util.List;

public interface IFileView extends OuYuBaseView<List<OuYuFile>> {
    // 删除文件成功
    void onFileDeleted();
}
