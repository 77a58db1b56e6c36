/*
 * Keeps one adapter per Type in a map guarded by the mapper's lock. adapterFor asks each factory
 * in list order and caches the first non-null answer. Meanwhile a Deferred placeholder stands in,
 * so a recursive lookup of the same type gets an adapter that forwards once the real one is set.
 * fromJson and toJson pick the adapter by class and stream through JsonInput or JsonOutput.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes objects as JSON text. The adapter for a type comes from the first of its
 * factories that serves it: strings, numbers and booleans, DateTypeAdapter.FACTORY, then
 * ReflectiveFactory for plain objects.
 */
public final class JsonMapper {
    /**
     * The first factory returning non-null wins, so strings, numbers and booleans never reach
     * ReflectiveFactory.
     */
    public final List<AdapterFactory> factories = List.of(PlainValueAdapter.FACTORY, DateTypeAdapter.FACTORY, new ReflectiveFactory());
    private final Map<Type, ValueAdapter<?>> adapters = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> ValueAdapter<T> adapterFor(TypeRef<T> typeRef) {
        ValueAdapter<?> known = adapters.get(typeRef.type);
        if (known != null) {
            return (ValueAdapter<T>) known;
        }
        // A type whose fields refer to it again gets this one while its adapter is being made.
        Deferred<T> deferred = new Deferred<>();
        // Registered before any factory runs, so a Node whose field is a Node finds this Deferred
        // instead of recursing forever.
        adapters.put(typeRef.type, deferred);
        for (AdapterFactory factory : factories) {
            ValueAdapter<T> adapter = factory.create(this, typeRef);
            if (adapter != null) {
                // Filling the placeholder lets adapters that captured it during creation forward
                // to the real one.
                deferred.adapter = adapter;
                adapters.put(typeRef.type, adapter);
                return adapter;
            }
        }
        // Dropped on failure so a later call retries instead of getting an empty placeholder.
        adapters.remove(typeRef.type);
        throw new IllegalArgumentException("no adapter for " + typeRef.type);
    }

    public <T> T fromJson(String json, Class<T> type) throws IOException {
        // Reads one value; the type comes from a Class, so generic arguments are lost.
        return adapterFor(new TypeRef<T>(type)).read(new JsonInput(new StringReader(json)));
    }

    @SuppressWarnings("unchecked")
    public String toJson(Object value) throws IOException {
        // The runtime class picks the adapter, so a null value throws NullPointerException and a
        // subclass gets its own adapter.
        StringWriter text = new StringWriter();
        ((ValueAdapter<Object>) adapterFor(new TypeRef<>(value.getClass()))).write(new JsonOutput(text), value);
        return text.toString();
    }

    /**
     * Forwards every call to adapter, which is null until adapterFor sets it.
     */
    private static final class Deferred<T> extends ValueAdapter<T> {
        ValueAdapter<T> adapter;

        @Override
        public T read(JsonInput in) throws IOException {
            return adapter.read(in);
        }

        @Override
        public void write(JsonOutput out, T value) throws IOException {
            adapter.write(out, value);
        }
    }

    /** Strings, numbers and booleans, read and written by gson's stream classes. */
    private static final class PlainValueAdapter extends ValueAdapter<Object> {
        interface Reading {
            Object next(JsonInput in) throws IOException;
        }

        /**
         * Keyed by raw class, boxed and primitive alike; an unlisted type such as float falls
         * through to the next factory.
         */
        static final Map<Class<?>, Reading> READINGS = Map.of(String.class, JsonInput::nextString,
                int.class, JsonInput::nextInt, Integer.class, JsonInput::nextInt, long.class, JsonInput::nextLong,
                Long.class, JsonInput::nextLong, double.class, JsonInput::nextDouble, Double.class, JsonInput::nextDouble,
                boolean.class, JsonInput::nextBoolean, Boolean.class, JsonInput::nextBoolean);

        static final AdapterFactory FACTORY = new AdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> ValueAdapter<T> create(JsonMapper mapper, TypeRef<T> typeRef) {
                Reading reading = READINGS.get(typeRef.rawType);
                return reading == null ? null : (ValueAdapter<T>) new PlainValueAdapter(reading);
            }
        };

        final Reading reading;

        PlainValueAdapter(Reading reading) {
            this.reading = reading;
        }

        @Override
        public Object read(JsonInput in) throws IOException {
            // JSON null is consumed and returned as null for every listed type.
            if (in.peek() == JsonInput.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return reading.next(in);
            } catch (IllegalStateException | NumberFormatException e) {
                // gson's token and number errors surface as JsonFormatException, so reading "x" as
                // an int fails here.
                throw new JsonFormatException(e);
            }
        }

        @Override
        public void write(JsonOutput out, Object value) throws IOException {
            // Numbers and booleans keep their JSON types; only the remaining case, a String, is
            // written as text.
            if (value instanceof Number) {
                out.value((Number) value);
            } else if (value instanceof Boolean) {
                out.value((Boolean) value);
            } else {
                out.value((String) value);
            }
        }
    }
}
