package cn.velnelix.ouyu.activity.debug.table;

import cn.velnelix.ouyu.activity.OuYuBaseView;

import java.util.List;

/**
 * 数据库表内容展示视图
 */
public interface ITableDetailView extends OuYuBaseView<List<String>> {
}
