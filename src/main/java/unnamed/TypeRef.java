/*
 * Pairs a reflected Type with the class it erases to; used to pick adapters by raw class.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type, with the class that it erases to.
 */
public class TypeRef<T> {
    public final Type type;
    public final Class<?> rawType;

    public TypeRef(Type type) {
        this.type = type;
        if (type instanceof Class) {
            rawType = (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            rawType = (Class<?>) ((ParameterizedType) type).getRawType();
        } else {
            // Any other Type, such as a type variable, wildcard or generic array, erases to Object
            // here.
            rawType = Object.class;
        }
    }
}
