/*
 * Declares an empty factory class with no members.
 */
package cn.velnelix.ouyu.manager;

public class OuYuChatMessageFactory {
}
