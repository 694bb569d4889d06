/*
 * Declares a class with no members.
 */
package cn.velnelix.ouyu.manager;

public class ContactorMemoryManager {
}
