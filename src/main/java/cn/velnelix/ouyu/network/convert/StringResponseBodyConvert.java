package cn.velnelix.ouyu.network.convert;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 应答体原样作为字符串，由 EncrypMap、FlatMap 再解密或解析
 */
public class StringResponseBodyConvert implements Converter<ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
