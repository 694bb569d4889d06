/* Part of the stand-in box server (the home box and its cloud gateway, which no test can reach). */
package standin.box;

/**
 * The box API by area: each area's cmds and data-channel actions are registered by its own class,
 * one line here each.
 */
final class Handlers {
    private Handlers() {
    }

    static void registerAll(BoxServer server) {
        HomeCmds.register(server);
        HealthCmds.register(server);
        CloudCmds.register(server);
        AccountCmds.register(server);
        BoxCmds.register(server);
        LocationCmds.register(server);
        CameraCmds.register(server);
        OuYuCmds.register(server);
        MessageCmds.register(server);
        BackupCmds.register(server);
        TransferCmds.register(server);
    }
}
