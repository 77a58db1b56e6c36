package unnamed;

/**
 * Makes the adapter for the types it serves, and null for the others.
 */
public interface AdapterFactory {
    <T> ValueAdapter<T> create(JsonMapper mapper, TypeRef<T> typeRef);
}
