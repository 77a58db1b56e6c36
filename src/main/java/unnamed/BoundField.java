/*
 * Binds one reflected field to a JSON value adapter. read stores the adapter's result into the
 * field, and write picks an adapter for the field's current value and emits it. The declared
 * adapter is fixed at construction. It prefers one named by a UseAdapter annotation and falls back
 * to the mapper's adapter for the declared type.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class BoundField extends ReflectiveFactory.FieldBinding
{
	
    public final boolean skipNull;
    public final Field reflectedField;
    public final TypeRef fieldType;
    public final ValueAdapter<?> typeAdapter;
    public final JsonMapper typeAdapterFactory;
	
    public BoundField(final ReflectiveFactory factory, final String name, final boolean serialize, final boolean deserialize, final JsonMapper typeAdapterFactory, final Field field, final TypeRef fieldType, final boolean skipNull) {
        super(name, serialize, deserialize);
        this.typeAdapterFactory = typeAdapterFactory;
        this.reflectedField = field;
        this.fieldType = fieldType;
        this.skipNull = skipNull;
        final UseAdapter annotation = field.getAnnotation(UseAdapter.class);
        ValueAdapter<?> typeAdapter;
        // A missing annotation and an annotation that yields null both fall back to the mapper's
        // adapter for the declared type.
        if (annotation == null || (typeAdapter = AnnotationAdapters.fromAnnotation(factory.constructors, typeAdapterFactory, fieldType, annotation)) == null) {
            typeAdapter = typeAdapterFactory.adapterFor(fieldType);
        }
        this.typeAdapter = typeAdapter;
    }
	
    @Override
    public void read(final JsonInput in, final Object o) throws IOException, IllegalAccessException {
        final Object value = this.typeAdapter.read(in);
        // With skipNull set, a null read leaves the field's current value in place; otherwise null
        // is stored.
        if (value != null || !this.skipNull) {
            this.reflectedField.set(o, value);
        }
    }
	
    @Override
    public void write(final JsonOutput out, final Object o) throws IOException, IllegalAccessException {
        Object value = this.reflectedField.get(o);
        final ValueAdapter<?> declaredAdapter = this.typeAdapter;
        final Type declaredType = this.fieldType.type;
        Type runtimeType = declaredType;
        // Object, a type variable or any plain Class switches to the value's runtime class. For
        // example, a field declared Number holding an Integer is looked up as Integer.
        // Parameterized types keep the declared type, and so does a null value.
        if (value != null && (declaredType == Object.class || declaredType instanceof TypeVariable || declaredType instanceof Class)) {
            runtimeType = value.getClass();
        }
        ValueAdapter typeAdapter = declaredAdapter;
        if (runtimeType != declaredType) {
            final ValueAdapter runtimeAdapter = this.typeAdapterFactory.adapterFor(new TypeRef(runtimeType));
            typeAdapter = runtimeAdapter;
            // the reflective fallback only wins when the declared adapter is reflective too
            if (runtimeAdapter instanceof ReflectiveFactory.ReflectiveAdapter) {
                if (!(declaredAdapter instanceof ReflectiveFactory.ReflectiveAdapter)) {
                    typeAdapter = declaredAdapter;
                }
            }
        }
        typeAdapter.write(out, value);
    }
	
    @Override
    public boolean shouldWrite(final Object o) throws IOException, IllegalAccessException {
        // Fields built with serialize false are never written.
        if (!this.serialized) {
            return false;
        }
        // a field that refers back to its own object is not written
        return this.reflectedField.get(o) != o;
    }
}
