/*
 * Requests the client config from the IDRC service with the uuid and chip data, storing the
 * FlatMap-converted string and retrying after failures.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.network.FlatMap;
import cn.velnelix.ouyu.network.HttpRequestUtil;

import io.reactivex.functions.Consumer;

public class GetConfigSyncRequestor implements SyncRequestor {

    private String uuid;
    private String chip_data;
    private String mResult;
    /**
     * Never reset, so it counts failures across every call on this instance.
     */
    private int retryCount = 0;
    private int MAX_RETRY = 3;

    public GetConfigSyncRequestor(String uuid, String chip_data) {
        this.uuid = uuid;
        this.chip_data = chip_data;
    }

    @Override
    public void call() {
        HttpRequestUtil.getIDRCService().getConfiy(uuid, chip_data).flatMap(new FlatMap(String.class))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mResult = result;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Each failure sleeps five seconds and calls call again with a fresh
                        // subscription. With MAX_RETRY at 3, the third failure stops and prints
                        // the trace, so a fresh instance makes at most three attempts.
                        retryCount++;
                        if(retryCount<MAX_RETRY){
                            Thread.sleep(5*1000);
                            call();
                        }else{
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public String getResult(){
        return mResult;
    }

}
