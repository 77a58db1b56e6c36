/*
 * Builds JSON adapters for plain classes by reflection. create walks the class and its
 * superclasses, collects one binding per instance field into an insertion-ordered map, and hands
 * the map to a ReflectiveAdapter together with a shared Constructors. When reading, the adapter
 * builds the instance first and then fills fields one name at a time. When writing, it emits bound
 * fields in the map's order. Classes that cannot be built this way get no adapter.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adapters for plain objects: each field that is neither static nor transient is bound by name with
 * a BoundField, and instances are built through their no-argument constructors.
 */
public class ReflectiveFactory implements AdapterFactory {
    public final Constructors constructors = new Constructors();

    @Override
    public <T> ValueAdapter<T> create(JsonMapper mapper, TypeRef<T> typeRef) {
        Class<?> raw = typeRef.rawType;
        // Returning null means this factory declines the type. It also keeps the superclass walk
        // below from meeting a null superclass, which primitives and interfaces have.
        if (raw.isPrimitive() || raw.isInterface() || raw.isArray() || Modifier.isAbstract(raw.getModifiers())) {
            return null;
        }
        Map<String, FieldBinding> bindings = new LinkedHashMap<>();
        // Subclass fields are visited before superclass fields, so they come first in the map and
        // in written JSON.
        for (Class<?> type = raw; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // If a superclass declares a field whose name is already bound, that field is
                // skipped, so the subclass field wins the JSON name.
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || bindings.containsKey(field.getName())) {
                    continue;
                }
                // Lets private fields be read and set, so the field access in read and write is
                // not expected to fail.
                field.setAccessible(true);
                // A JSON null leaves a primitive field as it is.
                bindings.put(field.getName(), new BoundField(this, field.getName(), true, true, mapper, field,
                        new TypeRef<>(field.getGenericType()), field.getType().isPrimitive()));
            }
        }
        return new ReflectiveAdapter<>(raw, constructors, bindings);
    }

    /** Builds instances through a class's no-argument constructor. */
    public static class Constructors {
        /**
         * Any reflective failure, such as a missing no-argument constructor, an abstract type or a
         * constructor that throws, is rethrown as IllegalArgumentException with the cause kept.
         */
        public <T> T newInstance(Class<T> type) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot build " + type.getName() + " through a no-argument constructor", e);
            }
        }
    }

    /** One field's JSON name, whether it is written and read, and how. */
    public abstract static class FieldBinding {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        protected FieldBinding(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        public abstract void read(JsonInput in, Object o) throws IOException, IllegalAccessException;

        public abstract void write(JsonOutput out, Object o) throws IOException, IllegalAccessException;

        /**
         * Decides per object whether the name and value appear at all, so an object can write
         * fewer names than it has bindings.
         */
        public abstract boolean shouldWrite(Object o) throws IOException, IllegalAccessException;
    }

    /** Reads and writes an object as the JSON object of its bound fields; unknown names are skipped. */
    public static final class ReflectiveAdapter<T> extends ValueAdapter<T> {
        public final Class<?> type;
        public final Constructors constructors;
        public final Map<String, FieldBinding> bindings;

        public ReflectiveAdapter(Class<?> type, Constructors constructors, Map<String, FieldBinding> bindings) {
            this.type = type;
            this.constructors = constructors;
            this.bindings = bindings;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T read(JsonInput in) throws IOException {
            // A JSON null is consumed and yields null without building an instance.
            if (in.peek() == JsonInput.NULL) {
                in.nextNull();
                return null;
            }
            // The instance is built before the opening brace is checked, so the constructor runs
            // even when the input turns out not to be an object.
            T instance = (T) constructors.newInstance(type);
            try {
                in.beginObject();
                while (in.hasNext()) {
                    // A name with no binding, or one whose binding is not deserialized, has its
                    // whole value skipped so the reader stays aligned on the next name.
                    FieldBinding binding = bindings.get(in.nextName());
                    if (binding == null || !binding.deserialized) {
                        in.skipValue();
                    } else {
                        binding.read(in, instance);
                    }
                }
                in.endObject();
            } catch (IllegalStateException e) {
                // An IllegalStateException raised while reading is surfaced as a JSON format
                // error.
                throw new JsonFormatException(e);
            } catch (IllegalAccessException e) {
                // create made every bound field accessible, so access failures are treated as
                // impossible.
                throw new AssertionError(e);
            }
            return instance;
        }

        @Override
        public void write(JsonOutput out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                for (FieldBinding binding : bindings.values()) {
                    // Each name is written only right before its value, so a skipped binding
                    // leaves no dangling name.
                    if (binding.shouldWrite(value)) {
                        out.name(binding.name);
                        binding.write(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }
}
