// Stand-in for the tombstone reader of midcrash, the SDK's crash catcher (not here; see MIDBase_XCrash). It reads
// the record form that MIDBase_XCrash writes: header lines "key: value", and sections opened by a line "key:" whose
// lines each start with one space.
package midcrash;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class TombstoneParser {

    /** Returns the record as the text of a JSON object; emergency, when given, is kept under "emergency". */
    public static String parse(String logPath, String emergency) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (logPath != null) {
            String section = null;
            StringBuilder text = new StringBuilder();
            for (String line : new String(Files.readAllBytes(Paths.get(logPath)), StandardCharsets.UTF_8).split("\n")) {
                if (section != null && line.startsWith(" ")) {
                    text.append(line.substring(1)).append('\n');
                    continue;
                }
                if (section != null) {
                    fields.put(section, text.toString().trim());
                    section = null;
                }
                int colon = line.indexOf(": ");
                if (line.endsWith(":") && colon < 0) {
                    section = line.substring(0, line.length() - 1);
                    text.setLength(0);
                } else if (colon > 0) {
                    fields.put(line.substring(0, colon), line.substring(colon + 2));
                }
            }
            if (section != null) {
                fields.put(section, text.toString().trim());
            }
        }
        if (emergency != null) {
            fields.put("emergency", emergency);
        }
        return new JSONObject(fields).toString();
    }
}
