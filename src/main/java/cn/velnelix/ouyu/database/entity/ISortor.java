/*
 * Supplies two comparison strings, a primary one and a default one, for sorting.
 */
package cn.velnelix.ouyu.database.entity;

public interface ISortor {
    String getCompare();
    String getDefaultCompare();
}
