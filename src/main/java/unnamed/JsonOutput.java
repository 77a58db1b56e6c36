/*
 * Gives the JSON adapters one output type, a plain JsonWriter over any Writer.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/**
 * Writes JSON text: gson's JsonWriter, whose value(null) writes a JSON null.
 */
public class JsonOutput extends JsonWriter {
    public JsonOutput(Writer out) {
        super(out);
    }
}
