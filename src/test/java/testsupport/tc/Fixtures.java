/*
 * Reads a named UTF-8 text resource under tc/ on the test classpath, and fails with an
 * IllegalStateException naming it when it is absent or unreadable.
 */
package testsupport.tc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Job-specific backend answers kept under src/test/resources/tc/, handed to StandInBackend.respond. */
public final class Fixtures {

    private Fixtures() {
    }

    public static String read(String name) {
        // A missing resource yields a null stream, so readAllBytes throws the NullPointerException
        // caught below.
        try (InputStream in = Fixtures.class.getClassLoader().getResourceAsStream("tc/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no fixture tc/" + name, e);
        }
    }
}
