package q;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Window options of a BaseActivity subclass, read in its onCreate.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityConfig {
    /**
     * Runtime retention lets onCreate read these by reflection. By default the top padding and
     * transparent bar are on and full screen is off.
     */
    String value() default "";

    boolean needPaddingTop() default true;

    boolean transparencyBar() default true;

    boolean isFullScreen() default false;
}
