/*
 * Resolves a field's @UseAdapter by instantiating the named class through the given constructors.
 */
package unnamed;

/**
 * The adapter that a field's @UseAdapter names: an instance of the named ValueAdapter, or what the
 * named AdapterFactory makes for the field's type.
 */
public class AnnotationAdapters {
    public static ValueAdapter<?> fromAnnotation(ReflectiveFactory.Constructors constructors, JsonMapper mapper, TypeRef<?> fieldType, UseAdapter annotation) {
        Object named = constructors.newInstance(annotation.value());
        // A class that is both kinds is used as a ValueAdapter, since that test comes first.
        if (named instanceof ValueAdapter) {
            return (ValueAdapter<?>) named;
        }
        if (named instanceof AdapterFactory) {
            // The factory may return null for this type, and that null is passed back as is.
            return ((AdapterFactory) named).create(mapper, fieldType);
        }
        throw new IllegalArgumentException("@UseAdapter names neither a ValueAdapter nor an AdapterFactory: " + annotation.value());
    }
}
