/*
 * Implemented by types that can turn themselves into a storable Message row.
 */
package cn.velnelix.ouyu.database.entity;

public interface IMessageConvert {
    Message convertToDbMessage();
}
