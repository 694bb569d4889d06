/*
 * Declares the view contract whose load result is a PreviewMessages, a list of image messages plus
 * the index of the one to show first.
 */
package cn.velnelix.ouyu.activity.photo;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Message;

import java.util.List;

public interface IPhotoPreview extends OuYuBaseView<IPhotoPreview.PreviewMessages> {

    class PreviewMessages{

        public List<Message> datas;
        public int index;

        public PreviewMessages( List<Message> datas, int index) {
            this.datas = datas;
            this.index = index;
        }
    }

}
