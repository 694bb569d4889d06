/*
 * Holds four counts, for friends, calls, messages and meetings, in public fields that countAll
 * adds up.
 */
package cn.velnelix.ouyu.entity;

public class Badge {
    public int friendBadge;
    public int callBadge;
    public int messageBadge;
    public int meetingBadge;

    public Badge(int friendBadge, int callBadge, int messageBadge, int meetingBadge) {
        this.friendBadge = friendBadge;
        this.callBadge = callBadge;
        this.messageBadge = messageBadge;
        this.meetingBadge = meetingBadge;
    }

    public int countAll(){
        // A plain int sum. For example, counts 2, 1, 5 and 0 give 8.
        return friendBadge + callBadge + meetingBadge + messageBadge;
    }
}
