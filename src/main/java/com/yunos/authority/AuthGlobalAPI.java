/*
 * Client-side facade over a system authority service reached through a binder. Many entry points
 * build a small key/value set, serialize it to JSON with ActionContentUtils, and pass it to
 * action(). action() sends the module name, the content, an authority argument and the user name,
 * and returns the service's string reply. Helpers then parse that reply as comma-separated lists
 * or key:value pairs and map failures to defaults such as false, -1 or an empty collection, while
 * the lower-level methods throw RemoteException. The binder is looked up again on every call and
 * nothing is cached. connectService and disconnectService bind to and unbind from an explicit
 * service component instead.
 */
package com.yunos.authority;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.Log;

import com.aliyun.authority.IAuthorityService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthGlobalAPI {

    /**
     * Name under which the binder is looked up in ServiceManager; used on every lookup.
     */
    private static final String AUTHORITY_SERVICE = "authority";
    private static final String TAG = "com.yunos.authority.GlobalAPI";
    /**
     * Authority argument sent by the helpers that do not take one from the caller: the APN, call,
     * SMS, uninstall-block and TF card helpers.
     */
    public static final String AUTH_CODE = "yunos";

    // Looks up the authority binder through the hidden ServiceManager via reflection.
    private static IAuthorityService getService(){
        IAuthorityService service = null;
        try{
            Object obj = new Object();

            Class<?> serviceManagerClz = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClz.getMethod("getService", String.class);
            // ServiceManager.getService is static, so invoke ignores the receiver object. Any
            // failure along the way, such as a missing class or method, an invocation error or a
            // failed cast, is printed and leaves service null.
            IBinder binder = (IBinder) getServiceMethod.invoke(obj,
                    new String(AUTHORITY_SERVICE));
            service = IAuthorityService.Stub.asInterface(binder);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Null whenever any step above threw; callers that need a service go through
        // requireService.
        return service;
    }

    // Same lookup, but reports a missing service as RemoteException.
    private static IAuthorityService requireService() throws RemoteException {
        IAuthorityService service = getService();
        if (service == null) {
            // Turning null into RemoteException lets each public method that declares
            // RemoteException report an unreachable service the same way as a binder failure. The
            // catch-all helpers further down then map it to their default result.
            throw new RemoteException("authority service unavailable");
        }
        return service;
    }

    /**
     * Set module enable or disable
     *
     * @param mContext
     *            application context
     * @param module
     *            {@link AuthorityFinals.MODULE}
     * @param status
     *             ENABLE  or DISABLE
     * @param arg
     * @param user
     * @throws RemoteException
     *             setModuleStatus RemoteException
     */
    public static void setModuleStatus(Context mContext,
            AuthorityFinals.MODULE module, AuthorityFinals.STATUS status, String arg, AuthorityFinals.USER user)
            throws RemoteException {
        IAuthorityService authorityService = requireService();
        // Enum values cross the binder as their getName() strings, not as ordinals; the same holds
        // for module and user in every call below.
        authorityService.setModuleStatus(module.getName(), status.getName(), arg, user.getName());
    }

    /**
     * Get module status
     *
     * @param mContext
     *            application context
     * @param module
     *            {@link AuthorityFinals.MODULE}
     * @param arg
     * @return module status
     * @throws RemoteException
     */
    public static AuthorityFinals.STATUS getModuleStatus(Context mContext,
             AuthorityFinals.MODULE module, String arg, AuthorityFinals.USER user) throws RemoteException {

        IAuthorityService authorityService = requireService();

        // The service replies with a string, which AuthorityFinals.string2Status turns into the
        // returned STATUS.
        return AuthorityFinals.string2Status(authorityService.getModuleStatus(module.getName(), arg, user.getName()));
    }

    /**
     * Action on a module
     *
     * @param mContext
     *            application context
     * @param module
     *            {@link AuthorityFinals.MODULE}
     * @param content
     * @param arg
     * @return action result
     * @throws RemoteException
     */
    public static String action(Context mContext, AuthorityFinals.MODULE module, String content,
            String arg, AuthorityFinals.USER user) throws RemoteException {
        Log.i("yincc", " AuthGlobaleApi action = " + module.getName());
        IAuthorityService authorityService = requireService();

        Log.i("yincc", " AuthGlobaleApi servInternal = " + authorityService);

        // Helpers that act on a module end up here with content that is already serialized.
        // Because the Context argument is never read, callers below pass null for it.
        String resultString = authorityService.action(module.getName(), content, arg, user.getName());

        // SSO_TOKEN replies are masked in the log, so a token never reaches logcat; other replies
        // are logged in full.
        Log.i("yincc", " AuthGlobaleApi resultString  = "
                + (module == AuthorityFinals.MODULE.SSO_TOKEN ? "<hidden>" : resultString));
        return resultString;
    }
    public static  String getSSOTocken(Context context, String authorityCode, AuthorityFinals.USER user) throws RemoteException {
        // Sends empty content; the token is whatever string the service returns, possibly null.
        String str = action(context, AuthorityFinals.MODULE.SSO_TOKEN, "", authorityCode, user);

        return str;
    }

    public static String pkgEnable(Context context, String packageName, boolean enable, String authorityCode, AuthorityFinals.USER user) throws RemoteException {
        HashMap<String, String> contentValue = new HashMap<String, String>();
        contentValue.put("pkg", packageName);
        // The flag goes out as a STATUS name, ENABLE.getName() or DISABLE.getName(), rather than
        // as "true" or "false".
        if(enable)
            contentValue.put("enable", AuthorityFinals.STATUS.ENABLE.getName());
        else
            contentValue.put("enable", AuthorityFinals.STATUS.DISABLE.getName());

        // The map always holds "enable", so getContent returns JSON even for a null packageName,
        // whose "pkg" entry putOpt drops.
        String content = ActionContentUtils.getContent(contentValue);
        String str = action(context, AuthorityFinals.MODULE.PKG_ENABLE, content, authorityCode, user);

        return str;
    }

    /**
     * Add a APN
     *
     * @param mContext
     *            application context
     * @param name
     * @param apn
     * @param type
     * @param mnc
     * @param mcc
     * @param arg
     * @return action result
     * @throws RemoteException
     */
    public static String addApn(Context mContext, String name,
            String apn, String type, String mnc, String mcc, String arg, AuthorityFinals.USER user)
            throws RemoteException {

        // Always sends opt=add and current=1; any null argument is dropped from the JSON rather
        // than sent as null. Unlike createApn, the authority argument comes from the caller.
        HashMap<String, String> contentValue = new HashMap<String, String>();
        contentValue.put("opt", "add");
        contentValue.put("name", name);
        contentValue.put("apn", apn);
        contentValue.put("type", type);
        contentValue.put("mnc", mnc);
        contentValue.put("mcc", mcc);
        contentValue.put("current", "1");

        String content = ActionContentUtils.getContent(contentValue);
        String str = action(mContext, AuthorityFinals.MODULE.APN_OPT, content, arg, user);

        return str;
     }

     /**
     * Add a APN
     * @param mContext
     *            application context
     * @param values
     *            {@link ContentValues}
     *
     * @return boolean
     */
    public static boolean createApn(Context mContext, ContentValues values) {
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.APN_OPT;
        Log.i(TAG," module = "+ module + " values = " + values);
        // Copies values so that adding opt leaves the caller's object unchanged; an opt key
        // already in values is overwritten with "add".
        ContentValues contentValue = new ContentValues(values);
        contentValue.put("opt", "add");
        try {
            // Errors are printed and give false; otherwise true is returned whatever the reply.
            action(mContext, module, ActionContentUtils.getContent(contentValue), AUTH_CODE,
                    AuthorityFinals.USER.CURRENT_USER);
            } catch (Exception e) {
            e.printStackTrace();
            return false;
           }
       return true;
     }

    /**
     *  Get apn list
     * @param mContext
     *            application context
     * @return {@link List<Integer>}
     *            apn id list
     */
    public static List<Integer> getApnList(Context mContext) {
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.APN_OPT;

        List<Integer> idList = new ArrayList<Integer>();
        ContentValues contentValue = new ContentValues();
        contentValue.put("opt", "listApn");
        String result;
        try {
            result = action(mContext, module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
            Log.i(TAG,"getApnList result:"+result);
            // The reply is expected to be comma-separated ids; for example, "3,,7" gives [3, 7],
            // because empty pieces are skipped. A null reply throws NullPointerException at split,
            // and a non-numeric piece such as " 7" throws NumberFormatException. Both are caught
            // below, so the list holds the ids parsed before the failure.
            String[] values = result.split(",");
            for(String value : values){
                if(value==null || value.isEmpty())
                    continue;
                idList.add(Integer.parseInt(value));
            }
        } catch (Exception e) {
                 e.printStackTrace();
            }
        return idList;
    }
    /**

    * Get apn
    * @param mContext
   *            application context
   * @param id
   *            apn id
   * @return {@link ContentValues}

   *
   *            apn fields
   */
   public static ContentValues getApn(Context mContext, int id) {
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.APN_OPT;

        ContentValues results = new ContentValues();
        ContentValues contentValue = new ContentValues();
        contentValue.put("opt", "getApn");
        contentValue.put("id", String.valueOf(id));
        String result;
        try {
            result = action(mContext, module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
            Log.i(TAG,"getApn result:"+result);
            // The reply is expected to be comma-separated key:value pairs; for example,
            // "name:net,apn:internet" gives name=net and apn=internet. Pieces without a colon are
            // dropped. Because the reply is split on commas first, a value containing a comma is
            // cut at that comma.
            String[] values = result.split(",");
            for(String value : values){
               if(value==null || value.isEmpty())
                   continue;
               String[] keyValue = value.split(":", 2);
               // Only the first colon separates key and value, so colons inside the value are
               // kept; "key:" gives an empty value.
               if(keyValue.length==2)
                   results.put(keyValue[0], keyValue[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
         }
      // Empty when the call throws or the reply is null, since nothing inside the loop can fail.
      return results;
    }

    /**

    * Get current apn id
    * @param mContext
   *            application context
   * @return apn id
   */
   public static int getCurrentApn(Context mContext) {
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.APN_OPT;

        ContentValues results = new ContentValues();;
        ContentValues contentValue = new ContentValues();
        contentValue.put("opt", "getCurrentApn");
        String result;
        try {
               result = action(mContext, module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
            Log.i(TAG,"getCurrentApn result:"+result);
            // -1 means no current APN. It is also returned for a failed call or a non-numeric
            // reply, caught below. A reply of "5" gives 5.
            if(result==null || result.isEmpty())
                return -1;
            return Integer.parseInt(result);
       } catch (Exception e) {
            e.printStackTrace();
      }
       return -1;
     }
    /**

    * Set current apn
    * @param mContext
   *            application context
   * @param apnId
   * @return boolean
   */
   public static boolean setCurrentApn(Context mContext, int apnId) {
     // Rejecting negatives here means the -1 that getCurrentApn returns for none or failure is
     // never sent to the service as an id.
     if(apnId < 0) {
    	 return false;
     }
     
     Log.i(TAG,"setCurrentApn id:"+apnId);
     AuthorityFinals.MODULE module = AuthorityFinals.MODULE.APN_OPT;

     ContentValues results = new ContentValues();;
     ContentValues contentValue = new ContentValues();
     contentValue.put("opt", "setApn");
     // The id goes out as a decimal string; for example, 12 becomes "12".
     contentValue.put("id", String.valueOf(apnId));
     try {
            // Once the id is accepted the method returns true whatever the service result,
            // unless the call fails.
            action(mContext, module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The module is chosen by the caller, so the same content can be sent to different install
     * modules.
     */
    public static String silentInstall(Context context, AuthorityFinals.MODULE module, String apkPath,
            String pkgName, boolean isMultiMode, String authorityCode, AuthorityFinals.USER user)
            throws RemoteException {

        HashMap<String, String> contentValue = new HashMap<String, String>();
        contentValue.put("apkPath", apkPath);
        contentValue.put("packageName", pkgName);
        // Booleans go out as the strings "true" or "false". isInstall is the only key that tells
        // this request apart from silentUninstall, which sends the same four keys.
        contentValue.put("isMultiMode", String.valueOf(isMultiMode));
        contentValue.put("isInstall", "true");

        String content = ActionContentUtils.getContent(contentValue);
        String str = action(context, module, content, authorityCode, user);

        return str;
     }

    public static String silentUninstall(Context context, AuthorityFinals.MODULE module,
            String pkgName, boolean isMultiMode, String authorityCode, AuthorityFinals.USER user)
            throws RemoteException {

        HashMap<String, String> contentValue = new HashMap<String, String>();
        // An empty string, unlike null, is kept by putOpt, so the uninstall request still carries
        // an apkPath key.
        contentValue.put("apkPath", "");
        contentValue.put("packageName", pkgName);
        contentValue.put("isMultiMode", String.valueOf(isMultiMode));
        contentValue.put("isInstall", "false");

        String content = ActionContentUtils.getContent(contentValue);
        String str = action(context, module, content, authorityCode, user);

        return str;
    }

    public static void setActiveAdmin(ComponentName adminReceiver, boolean active)
            throws RemoteException {
        // Calls the service method directly, bypassing action(), so no JSON content or user name
        // is involved.
        IAuthorityService authorityService = requireService();
        authorityService.setActiveAdmin(adminReceiver, active);
    }

    public static boolean isOwnerMode() throws RemoteException {
        IAuthorityService authorityService = requireService();
        return authorityService.isOwnerMode();
    }

    public static boolean isWorkMode() throws RemoteException {
        IAuthorityService authorityService = requireService();
        return authorityService.isWorkMode();
    }

    public static ComponentName startServiceAsOwner(Intent service) throws RemoteException {
        IAuthorityService authorityService = requireService();
        // The start is done by the authority service on behalf of UserHandle.OWNER, not through
        // the caller's Context; its ComponentName result is returned unchanged.
        return authorityService.startServiceAsUser(service, UserHandle.OWNER);
    }

    public static String resetPassword(Context mContext,AuthorityFinals.MODULE module, String password, final int flag,
            String authorityCode, AuthorityFinals.USER user) throws RemoteException {
        IAuthorityService authorityService = getService();
        HashMap<String, String> contentValue = new HashMap<String, String>();
        contentValue.put("password", password);
        // The flag goes out as a decimal string, for example 2 as "2"; a null password is dropped
        // from the JSON by putOpt.
        contentValue.put("flag", String.valueOf(flag));

        String str = action(mContext, module, ActionContentUtils.getContent(contentValue), authorityCode, user);
        return str;
    }

    /**
     * bind to service interface.
     * @param mContext
     * @param connection
     * @return connect success or not
     */
    public static boolean connectService(Context mContext,
            ServiceConnection connection) {
        boolean ret = false;
        Intent intent = new Intent();
        // Binds to an explicit package and class, so no intent resolution is involved;
        // BIND_AUTO_CREATE creates the service if it is not running.
        intent.setClassName("com.yunos.authority",
                "com.yunos.authority.service.AuthorityService");
        // bindService returning true only means the bind was started; the binder arrives later in
        // the connection's onServiceConnected.
        ret = mContext.bindService(intent, connection,
                Context.BIND_AUTO_CREATE);
        return ret;
    }

    /**
     * disconnect from service interface.
     * @param mContext
     *      mContext
     * @param connection
     *      connection
     */
    public static void disconnectService(Context mContext,
            ServiceConnection connection) {
        // Needs the same ServiceConnection that was passed to connectService; unbindService throws
        // IllegalArgumentException for a connection that is not bound.
        mContext.unbindService(connection);
    }
    /**
     * enable phone call
     */

    public static boolean enableTelephone(boolean enable) {
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.CALL;
       String moduleCmd = "set";
       Log.i(TAG," module = "+module+" enable = "+enable);
       ContentValues contentValue = new ContentValues();
       // Content becomes {"set":"enable"} or {"set":"disable"} for the CALL module.
       if(enable)
           contentValue.put(moduleCmd,"enable");
       else
           contentValue.put(moduleCmd,"disable");
       try {
           // Returns true whatever the reply; failures are printed and give false.
           action(null,module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
       } catch (Exception e) {
           e.printStackTrace();
           return false;
   }
       return true;
    }
     /**
      * query  phone call
      */
    public static boolean isTelephoneEnabled() {

        boolean ret   = false;
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.CALL;
        String moduleCmd = "get";
        AuthorityFinals.STATUS status = AuthorityFinals.STATUS.END;
       ContentValues contentValue = new ContentValues();
       // The get command carries an empty value; the answer comes back as the whole reply string.
       contentValue.put(moduleCmd,"");
       String moduleResult;
       try {
           moduleResult = action(null,module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
           Log.i(TAG," module = "+module+" result = "+moduleResult);
           // Only an exact "enable" reply counts as enabled; any other reply, a null reply or a
           // failed call gives false.
           if("enable".equals(moduleResult))
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
    /**
     * enable sms
     */
    public static boolean enableSms(boolean enable) {
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.SMS;
        String moduleCmd = "set";
        Log.i(TAG," module = "+module+" enable = "+enable);
        ContentValues contentValue = new ContentValues();
        // Same content shape as enableTelephone, sent to the SMS module instead of CALL.
        if(enable)
            contentValue.put(moduleCmd,"enable");
        else
            contentValue.put(moduleCmd,"disable");
        try {
            action(null,module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
    }
        // Returns true whatever the reply; failures are printed and give false.
        return true;
}

    /**
     *  query sms
     */
    public static boolean isSmsEnabled() {
        boolean ret   = false;
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.SMS;
       String moduleCmd = "get";
       ContentValues contentValue = new ContentValues();
       contentValue.put(moduleCmd,"");

      String moduleResult;
       try{
            moduleResult = action(null,module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
           Log.i(TAG," module = "+module+" result = "+moduleResult);
            // As with the call check, only an exact "enable" reply gives true.
            if("enable".equals(moduleResult))
            ret = true;
       } catch (Exception e) {
            e.printStackTrace();
        }
      return ret;
    }

   /**
    * insert a package which cannot be uninstalled
    *
    * @param packageName
    *            insert package name
    * @param setHandler
    *            receives a message with arg1 0 on request, -1 on empty package name
    * @return false if the package name is null or empty, otherwise true
    */
    public static boolean forbidenUninstallAppInsert(String packageName, Handler setHandler) {

        // Null or empty names are rejected before any service call. setHandler must be non-null
        // even on this path, because it receives the -1 message.
        if (packageName == null || packageName.isEmpty()) {
            Message message = new Message();
            message.arg1 = -1;
            setHandler.sendMessage(message);
            return false;
         }

        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.BLOCKUNINSTALL;
        String moduleCmd = "add";

        ContentValues contentValue = new ContentValues();
        // Content is {"add":packageName} for the BLOCKUNINSTALL module.
        contentValue.put(moduleCmd,packageName);
       Log.i(TAG," module = "+module+ moduleCmd + " packageName= "+packageName);
        try {
            action(null,module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
        } catch (Exception e) {
            // A failed call is only printed: the 0 message and the true result follow either way,
            // so neither one tells whether the package was added.
            e.printStackTrace();
        }

        Message message = new Message();
        message.arg1 = 0;
        setHandler.sendMessage(message);
        return true;
}

    /**
     * remove a package from the uninstall block list
     *
     * @param packageName
     *            remove package name
     * @param rmHandler
     *            receives a message with arg1 0 on request, -1 on empty package name
     * @return false if the package name is null or empty, otherwise true
     */
    public static boolean forbidenUninstallAppRemove(String packageName, Handler rmHandler){

        // Same guard as the insert method; rmHandler must be non-null here too.
        if (packageName == null || packageName.isEmpty()) {
            Message message = new Message();
            message.arg1 = -1;
            rmHandler.sendMessage(message);
            return false;
}
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.BLOCKUNINSTALL;
        String moduleCmd = "del";

       ContentValues contentValue = new ContentValues();
       // Content is {"del":packageName}; as with insert, a failed call still leads to the 0
       // message and true.
       contentValue.put(moduleCmd,packageName);
       Log.i(TAG," module = "+module+ "remove packageName= "+packageName);
         try {
            action(null,module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
        } catch (Exception e) {
            e.printStackTrace();
        }
       Message message = new Message();
        message.arg1 = 0;
        rmHandler.sendMessage(message);
        return true;
    }
    /**
     *  query uninstall block list
     *
     * @return package names, empty if none or on error
     */
    public static List<String> forbidenUninstallAppQuery() {
       AuthorityFinals.MODULE module = AuthorityFinals.MODULE.BLOCKUNINSTALL;
       String moduleCmd = "list";
       ContentValues contentValue = new ContentValues();
       contentValue.put(moduleCmd,"");
       String moduleResult;
       List<String> uninstallApplist = new ArrayList<String>();
       try {
           moduleResult = action(null,module, ActionContentUtils.getContent(contentValue), AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
           // The reply is expected to be comma-separated package names; for example, "a.b,,c.d"
           // gives [a.b, c.d]. A null reply throws at split and is caught, leaving the list empty,
           // so the log line below runs only after a successful parse.
           String[] list = moduleResult.split(",");
           if(list!=null) {
               for (String stringinfo : list) {
                   if(stringinfo.isEmpty())
                       continue;
                   uninstallApplist.add(stringinfo);
               }
           }

           Log.i(TAG, " module = " + module + moduleCmd + " result= " + moduleResult);

        } catch (Exception e) {
           e.printStackTrace();
       }
      return uninstallApplist;
    }

    /**
     * Sends the plain string "format" as content instead of a JSON object. Returns false when
     * the call fails.
     */
    public static boolean formatTF() {

        // Starts as true and turns false only if action throws; the reply string is not examined.
        boolean ret = true;
        AuthorityFinals.MODULE module = AuthorityFinals.MODULE.TFCARD_OPT;
        String moduleCmd = "format";
        String moduleResult = "";

        ContentValues contentValue = new ContentValues();
        Log.i(TAG, "formatTF");
        try {
            moduleResult = action(null, module, moduleCmd, AUTH_CODE, AuthorityFinals.USER.CURRENT_USER);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Each constant pairs a name string with an int set by the constructor; for example, DATA
     * holds "data" and 2.
     */
    public enum PATH{
        MODULE("module",1),
        DATA("data",2);
        private String name;
        private int value;
        PATH(String name, int value){
            this.name = name;
            this.value = value;
        }
    }
}
