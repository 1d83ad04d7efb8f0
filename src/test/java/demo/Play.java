/*
 * Turns System.exit into a recorded status through a security manager, starts the activity, and
 * then, for each non-empty line of the calls file, invokes the named static method by reflection.
 * After each call it drains the main looper and prints only the JS log lines that appeared since
 * that line began, followed by any exit status the call caused.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the engine's part: starts the app, then runs the calls in the file named by -Dcalls, one
 * JSON array a line (class, method, arguments), as the game's scripts would, and prints what each
 * hands back to JS. Run: mvn -q test -Dtest=Play -Dcalls=FILE [-DandroidId=ID]
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        TestApp.NoExit noExit = new TestApp.NoExit();
        // Installed before start so that an exit during start-up or during any call is caught
        // instead of ending the test JVM; the finally block removes it so later tests run without
        // it.
        System.setSecurityManager(noExit);
        try {
            MainActivity activity = TestApp.start(System.getProperty("androidId", TestApp.ANDROID_ID));
            TestApp.idle();
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                System.out.println("asks for " + String.join(",", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
            }
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // The count before the call, so the sublist below holds only this call's output:
                // for example, 7 lines before and 9 after prints the last 2.
                int seen = TestApp.js().size();
                System.out.println("> " + line);
                call(new JSONArray(line));
                // Runs tasks the call posted to the main looper, so callbacks they log are printed
                // under this line and not the next.
                TestApp.idle();
                List<String> js = TestApp.js();
                for (String out : js.subList(seen, js.size())) {
                    System.out.println("  " + out);
                }
                if (noExit.status != null) {
                    System.out.println("  process exits with status " + noExit.status);
                    // Cleared so a later line does not report the same exit again.
                    noExit.status = null;
                }
            }
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Takes the first public method of the named class whose name and parameter count match; among
     * overloads with equal counts, which one is taken depends on the order getMethods returns. It
     * is invoked with a null receiver, so it must be static. Each argument after the first two is
     * read as a double or an int when the parameter has that primitive type, and as a string
     * otherwise; e.g. ["demo.X","f",2,"a"] needs an f with two parameters.
     */
    private static void call(JSONArray call) throws Exception {
        int count = call.length() - 2;
        for (Method m : Class.forName(call.getString(0)).getMethods()) {
            if (!m.getName().equals(call.getString(1)) || m.getParameterCount() != count) {
                continue;
            }
            Object[] args = new Object[count];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < count; i++) {
                args[i] = types[i] == double.class ? (Object) call.getDouble(i + 2)
                        : types[i] == int.class ? (Object) call.getInt(i + 2)
                        : call.getString(i + 2);
            }
            m.invoke(null, args);
            return;
        }
        // Reached when no method matched; the call is logged as an error and the file goes on.
        Log.e("Play", "no such call: " + call);
        System.out.println("  no such call");
    }
}
