/*
 * Stand-in for the analytics client's event builder: it gathers an event's fields into the map
 * that MessageSender logs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventBuilder {
    private final Map fields = new LinkedHashMap();

    public static EventBuilder createEvent(String category, String action, String label, Long value) {
        EventBuilder builder = new EventBuilder();
        builder.fields.put("category", category);
        builder.fields.put("action", action);
        builder.fields.put("label", label);
        builder.fields.put("value", value);
        return builder;
    }

    public Map build() {
        return fields;
    }
}
