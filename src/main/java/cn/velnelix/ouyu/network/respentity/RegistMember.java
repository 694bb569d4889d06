/*
 * Adds a list of optional number strings to the common code and message fields.
 */
package cn.velnelix.ouyu.network.respentity;

import java.util.List;

public class RegistMember extends BaseResp {

    public List<String> optional_numbers;

}
