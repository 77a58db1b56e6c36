/*
 * Round-trips an object graph through JsonMapper and checks DateTypeAdapter on its own. The
 * default locale is set to US for the whole class and restored afterwards, because the date text
 * here uses English month names. The fields of Item cover defaults, nulls, an unknown key, a field
 * adapter, a nested object, a subclass and a reference back to the item itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Date;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Objects read from JSON text and written back through BoundField and DateTypeAdapter. */
public class JsonMappingTest {
    private static Locale before;

    @BeforeClass
    public static void english() {
        before = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterClass
    public static void restore() {
        Locale.setDefault(before);
    }

    /**
     * Reads to lower case and writes in upper case, so "AbC" reads as "abc" and writes as "ABC".
     * Locale.ROOT keeps the case mapping independent of the default locale.
     */
    public static class Upper extends ValueAdapter<String> {
        @Override
        public String read(JsonInput in) throws IOException {
            return in.nextString().toLowerCase(Locale.ROOT);
        }

        @Override
        public void write(JsonOutput out, String value) throws IOException {
            out.value(value.toUpperCase(Locale.ROOT));
        }
    }

    public static class Pet {
        public String name = "rex";
    }

    public static class Cat extends Pet {
        public int lives = 9;
    }

    public static class Item {
        public String title;
        public int count = 5;
        /**
         * A java.sql.Date, by this file's import, which is the type DateTypeAdapter's factory
         * serves.
         */
        public Date when;
        public String note = "kept";
        @UseAdapter(Upper.class)
        public String code;
        public Pet pet;
        public Item self;
    }

    @Test
    public void readsFieldByFieldAndWritesBack() throws Exception {
        JsonMapper mapper = new JsonMapper();
        Item item = mapper.fromJson("{\"title\": \"Tiles\", \"count\": null, \"when\": \"Jan 2, 2024\", \"note\": null,"
                + " \"code\": \"AbC\", \"unknown\": [1], \"pet\": {\"name\": \"tom\"}}", Item.class);
        assertEquals("Tiles", item.title);
        // A JSON null for the int count leaves its default of 5, while a null for the String note
        // replaces "kept" with null.
        assertEquals(5, item.count);
        assertEquals(Date.valueOf("2024-01-02"), item.when);
        assertNull(item.note);
        assertEquals("abc", item.code);
        assertEquals("tom", item.pet.name);

        item.pet = new Cat();
        item.self = item;
        // The Cat is written with its own field ahead of the inherited name. self, which points
        // back at the item, is absent from the output, while note is written as null.
        assertEquals("{\"title\":\"Tiles\",\"count\":5,\"when\":\"Jan 2, 2024\",\"note\":null,\"code\":\"ABC\","
                + "\"pet\":{\"lives\":9,\"name\":\"rex\"}}", mapper.toJson(item));
    }

    @Test
    public void dateAdapterTakesNullRejectsBadTextAndServesOnlySqlDates() throws Exception {
        DateTypeAdapter adapter = new DateTypeAdapter();
        assertNull(adapter.read(new JsonInput(new StringReader("null"))));
        try {
            adapter.read(new JsonInput(new StringReader("\"yesterday\"")));
            fail();
        } catch (JsonFormatException expected) {
        }
        JsonMapper mapper = new JsonMapper();
        // The factory gives a DateTypeAdapter for java.sql.Date but null for java.util.Date.
        assertEquals(DateTypeAdapter.class, DateTypeAdapter.FACTORY.create(mapper, new TypeRef<>(Date.class)).getClass());
        assertNull(DateTypeAdapter.FACTORY.create(mapper, new TypeRef<>(java.util.Date.class)));
    }
}
