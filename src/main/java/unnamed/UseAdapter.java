/*
 * Field annotation kept at runtime, so reflection can read the adapter or factory class from
 * value.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the ValueAdapter, or the AdapterFactory, that reads and writes a field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UseAdapter {
    Class<?> value();
}
