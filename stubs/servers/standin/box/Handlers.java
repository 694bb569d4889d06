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
        CloudCmds.register(server);
        HealthCmds.register(server);
        HomeCmds.register(server);
        AccountCmds.register(server);
        LocationCmds.register(server);
        OuYuCmds.register(server);
        CameraCmds.register(server);
    }
}
