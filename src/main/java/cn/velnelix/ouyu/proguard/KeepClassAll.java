package cn.velnelix.ouyu.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 混淆时保留整个类（类名与全部成员），用于按名称反射或用 Gson 解析的类
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KeepClassAll {
}
