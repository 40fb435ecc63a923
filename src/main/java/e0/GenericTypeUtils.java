package e0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments a subclass gives its generic base class (for example the binding and
 * presenter classes of BaseActivity&lt;VB, P&gt;).
 */
public final class GenericTypeUtils {
    private GenericTypeUtils() {
    }

    /** The nearest parameterized superclass of obj's class, or null. */
    private static ParameterizedType parameterizedSuper(Object obj) {
        Class<?> c = obj.getClass();
        // Walks up to Object, so a subclass of a subclass of BaseActivity<VB, P> still finds VB
        // and P. The nearest parameterized superclass wins.
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                return (ParameterizedType) t;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    public static int getTypeArgumentCount(Object obj) {
        ParameterizedType p = parameterizedSuper(obj);
        // 0 when no parameterized superclass exists.
        return p == null ? 0 : p.getActualTypeArguments().length;
    }

    /** The class given as type argument index, or null when there is none or it is not a class. */
    public static Class<?> getTypeArgumentClass(Object obj, int index) {
        ParameterizedType p = parameterizedSuper(obj);
        if (p == null) {
            return null;
        }
        Type[] args = p.getActualTypeArguments();
        // An out-of-range index gives null instead of throwing.
        if (index < 0 || index >= args.length) {
            return null;
        }
        Type arg = args[index];
        if (arg instanceof ParameterizedType) {
            // A parameterized argument such as List<String> gives its raw class, List.
            arg = ((ParameterizedType) arg).getRawType();
        }
        // A type variable or wildcard gives null, for example when an intermediate class passes on
        // its own T.
        return arg instanceof Class ? (Class<?>) arg : null;
    }

    public static Class<?> getGenericClass(Object obj, int index) {
        return getTypeArgumentClass(obj, index);
    }
}
