/*
 * Thin wrapper over one gson JsonReader that JsonMapper's adapters read through. Each method
 * forwards a single call, so the reader's rules on token order and types hold unchanged.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON text through gson's JsonReader. peek() gives the next token's code, the position of
 * gson's JsonToken counted from 1: 1 BEGIN_ARRAY ... 6 STRING, 7 NUMBER, 8 BOOLEAN, 9 NULL,
 * 10 END_DOCUMENT.
 */
public class JsonInput {
    /**
     * JsonToken.NULL has ordinal 8, so peek reports it as 9.
     */
    public static final int NULL = 9;
    public final JsonReader reader;

    public JsonInput(Reader in) {
        reader = new JsonReader(in);
    }

    public int peek() throws IOException {
        // Tied to JsonToken's declaration order, so every code follows that enum's order.
        return reader.peek().ordinal() + 1;
    }

    public void nextNull() throws IOException {
        reader.nextNull();
    }

    public String nextString() throws IOException {
        return reader.nextString();
    }

    public int nextInt() throws IOException {
        // Throws IllegalStateException on a non-number token and NumberFormatException on a number
        // like 1.5.
        return reader.nextInt();
    }

    public long nextLong() throws IOException {
        return reader.nextLong();
    }

    public double nextDouble() throws IOException {
        return reader.nextDouble();
    }

    public boolean nextBoolean() throws IOException {
        return reader.nextBoolean();
    }

    public void beginObject() throws IOException {
        reader.beginObject();
    }

    public void endObject() throws IOException {
        reader.endObject();
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public String nextName() throws IOException {
        return reader.nextName();
    }

    /**
     * Skips a whole value, nested arrays and objects included.
     */
    public void skipValue() throws IOException {
        reader.skipValue();
    }
}
