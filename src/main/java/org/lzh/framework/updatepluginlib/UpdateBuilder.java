package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

import java.util.List;

/**
 * 按 UpdateConfig 检查更新：在后台发请求、解析应答，再在主线程交给提示策略
 */
public class UpdateBuilder {

    /**
     * 发出检查更新的请求并返回应答正文。两个参数是请求表单的前两个字段值，
     * 没有表单字段时是请求地址和 null。
     */
    public interface INetworker {
        String check(String url, String value);
    }

    private UpdateStrategy strategy;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void check(final Activity activity, final boolean showToast) {
        final UpdateConfig config = UpdateConfig.getConfig();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Update update = null;
            try {
                CheckEntity entity = config.getCheckEntity();
                List<NameValuePair> pairs = entity.getPairs();
                String response = pairs == null || pairs.isEmpty()
                        ? config.getNetworker().check(entity.getUrl(), null)
                        : config.getNetworker().check(pairs.get(0).getValue(), pairs.size() > 1 ? pairs.get(1).getValue() : null);
                update = config.getJsonParser().parse(response);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final Update result = update;
            main.post(() -> {
                if (strategy == null || activity == null || activity.isFinishing()) {
                    return;
                }
                if (result != null && (result.isForced() || result.isIgnore())) {
                    strategy.onUpdate(activity, result);
                } else {
                    strategy.onNoUpdate(activity, result, showToast);
                }
            });
        }, "update-check").start();
    }
}
