package cn.velnelix.ouyu.activity.debug.database;

import cn.velnelix.ouyu.activity.OuYuBaseView;

import java.util.List;

/**
 * 数据库表名列表视图
 */
public interface IDatabaseView extends OuYuBaseView<List<String>> {
}
