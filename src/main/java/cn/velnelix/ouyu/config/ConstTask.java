/*
 * Three int task codes, numbered 0, 1 and 2 in declaration order.
 */
package cn.velnelix.ouyu.config;

public interface ConstTask {
    int ENCRYP = 0;
    int IDC_UPDATE = 1;
    int FILE_ASSISTANT_SAVE = 2;
}
