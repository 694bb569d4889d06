/*
 * A plain public record of a past call: its number, a hang-up flag and a type string.
 */
package cn.velnelix.ouyu.database.entity;

public class WebRtcCallHistory {
    public String number;
    public boolean activeHangUp;
    public String type;
}
