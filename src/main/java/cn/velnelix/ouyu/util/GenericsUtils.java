package cn.velnelix.ouyu.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类反射工具类
 */
public class GenericsUtils {

    /**
     * 通过反射,获得定义Class时声明的父类的泛型参数的类型 如: public
     * EmployeeDao extends BaseDao<Employee, String>
     * @param clazz 继承某个父类，该类定义成父类的泛型
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Class getSuperClassGenricType(Class clazz) {
        return getSuperClassGenricType(clazz, 0);
    }

    /**
     * 通过反射,获得定义Class时声明的父类的泛型参数的类型 如: public
     * EmployeeDao extends BaseDao<Employee, String>
     * @param clazz clazz 继承某个父类，该类定义成父类的泛型
     * @param index 泛型参数的索引，上列中Employee是0，而String是1
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Class getSuperClassGenricType(Class clazz, int index) throws IndexOutOfBoundsException {

        // Walks up the hierarchy until it reaches a superclass declared with type arguments.
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return clazz.getSuperclass() == null ? Object.class : getSuperClassGenricType(clazz.getSuperclass(), index);
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        // An out-of-range index, or an argument that is not a plain Class (such as a type variable
        // or List<String>), gives Object.class. For EmployeeDao extends BaseDao<Employee, String>,
        // index 1 gives String.class.
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class) params[index];
    }
}
