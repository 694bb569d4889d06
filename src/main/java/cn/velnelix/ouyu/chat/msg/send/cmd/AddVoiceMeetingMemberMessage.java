package cn.velnelix.ouyu.chat.msg.send.cmd;

/**
 * A command that adds members to an existing voice meeting, identified by the group and room ids.
 */
public class AddVoiceMeetingMemberMessage extends CMD{
    public String operator;
    public String chat_group_id;
    public String chat_room_id;
    public VoiceMeetingMember message;

    public AddVoiceMeetingMemberMessage(String operator, String chat_group_id, String chat_room_id, String[] members) {
        super("request_add_group_audio_member");
        this.operator = operator;
        this.chat_group_id = chat_group_id;
        this.chat_room_id = chat_room_id;
        // The members are wrapped in a VoiceMeetingMember, whose id becomes this command's id.
        message = new VoiceMeetingMember(members);
    }

    @Override
    public String getMessageId() {
        // The id is taken from the wrapped object, so it is available without any JSON parsing.
        return this.message.getMessageId();
    }

    @Override
    public String getChatRoom() {
        return "10001999";
    }
}
