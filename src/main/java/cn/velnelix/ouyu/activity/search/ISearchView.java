/*
 * Search screen contract: the base view typed to a list of SearchResult.
 */
package cn.velnelix.ouyu.activity.search;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.entity.SearchResult;

import java.util.List;

public interface ISearchView extends OuYuBaseView<List<SearchResult>> {
}
