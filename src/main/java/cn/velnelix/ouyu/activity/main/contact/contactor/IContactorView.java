/*
 * View contract for screens that receive a loaded list of Contactor entries.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Contactor;

import java.util.List;

public interface IContactorView extends OuYuBaseView<List<Contactor>> {
}
