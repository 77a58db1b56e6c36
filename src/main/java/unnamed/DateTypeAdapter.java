/*
 * Converts java.sql.Date values to and from JSON strings using the pattern "MMM d, yyyy", with
 * JSON null mapping to a null date in both directions.
 */
package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter extends ValueAdapter<Date>
{
	
    public static final AdapterFactory FACTORY;
    public final DateFormat dateFormat;
	
    static {
        FACTORY = new AdapterFactory() {
            @Override
            public <T> ValueAdapter<T> create(final JsonMapper mapper, final TypeRef<T> typeRef) {
                // Only an exact raw type match gets an adapter; java.util.Date, subclasses and
                // every other type get null.
                return (typeRef.rawType == Date.class) ? (ValueAdapter<T>) new DateTypeAdapter() : null;
            }
        };
    }
	
    public DateTypeAdapter() {
        // Month names follow the device's default locale, so text written under one locale may
        // fail to parse under another.
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
    }
	
    @Override
    public Date read(final JsonInput in) throws IOException {
        // SimpleDateFormat keeps internal state, so each read and write locks this adapter.
        synchronized (this) {
            if (in.peek() == JsonInput.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return new Date(this.dateFormat.parse(in.nextString()).getTime());
            }
            catch (ParseException ex) {
                // Text that does not match the pattern is rethrown as a JsonFormatException
                // wrapping the ParseException.
                throw new JsonFormatException(ex);
            }
        }
    }
	
    @Override
    public void write(final JsonOutput out, final Date date) throws IOException {
        synchronized (this) {
            String format;
            if (date == null) {
                format = null;
            }
            else {
                format = this.dateFormat.format(date);
            }
            out.value(format);
        }
    }
}
