/*
 * Passes a parsed response through unchanged when its code equals "00000"; any other code, null
 * included, throws OuYuException with the response's msg.
 */
package cn.velnelix.ouyu.network;

import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.respentity.BaseResp;

import io.reactivex.functions.Function;

public class RespCheckFlatMap<T extends BaseResp> implements Function<T, T> {
    @Override
    public T apply(T t) throws Exception {
        if (!"00000".equals(t.code)) {
            throw new OuYuException(t.msg);
        }
        return t;
    }
}
