/*
 * Event named "patch_merge_result" carrying the given boolean, boxed, as payload.
 */
package cn.velnelix.ouyu.notifyer;

public class PatchResultEvent extends AbstractEvent<Boolean> {

    public PatchResultEvent(boolean val) {
        super("patch_merge_result", val);
    }

}
