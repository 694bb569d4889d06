/*
 * Retrofit converter factory that returns a StringResponseBodyConvert for every response it is
 * asked about, whatever the declared return type or annotations.
 */
package cn.velnelix.ouyu.network.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConvert extends Converter.Factory {
    public static StringConvert create() {
        return new StringConvert();
    }

    private StringConvert() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringResponseBodyConvert();
    }
}
