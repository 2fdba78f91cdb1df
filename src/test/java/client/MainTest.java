/*
 * Runs the client, and a separately configured embedded container, while standard output goes into
 * a buffer, then checks the printed lines with regular expressions. The buffer is swapped in
 * before each test and the real stream is put back after it.
 */
package client;

import calculate.CalculateCoefficient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.ejb.NoSuchEJBException;
import javax.ejb.embeddable.EJBContainer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import static org.junit.Assert.*;

public class MainTest {

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void capture() {
        // Autoflush makes each println land in the buffer at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    // what was printed, without the container's log lines
    private String printed() {
        // Multiline mode lets ^ match at every line start, so any line that begins with a word
        // followed by " - " is dropped along with its line break.
        return out.toString().replaceAll("(?m)^\\w+ - .*\\R", "");
    }

    @Test
    public void callerGetsCoefficients() throws Exception {
        Main.main(null);
        Set<String> coefficients = new HashSet<>();
        for (String line : printed().split("\\R")) {
            // Keeps number lines below one, such as 0.25 or 1.5E-3. The set counts only distinct
            // values, so a repeated value lowers the count.
            if (line.matches("\\d\\.[\\dE-]+") && Double.parseDouble(line) < 1) {
                coefficients.add(line);
            }
        }
        assertEquals(3, coefficients.size());
    }

    @Test
    public void everyCallIsTimed() throws Exception {
        Main.main(null);
        // 1?\d{1,3} accepts 0 to 1999 ms, and exactly one postConstruct must come before the three
        // timed calls.
        assertTrue(printed(), printed().matches(
                "postConstruct\\R(Elapsed time for method: calculateCoefficient = 1?\\d{1,3}ms\\R[\\d.E-]+\\R){3}"));
    }

    @Test
    public void containerLifecycleIsPrinted() throws Exception {
        Properties p = new Properties();
        p.put("stateful", "new://Container?type=STATEFUL");
        p.put("stateful.Capacity", "2");
        p.put("stateful.Frequency", "0");
        p.put("stateful.TimeOut", "1 second");
        EJBContainer container = EJBContainer.createEJBContainer(p);
        try {
            String name = "java:global/calculate/CalculateCoefficientBean";
            CalculateCoefficient a = (CalculateCoefficient) container.getContext().lookup(name);
            CalculateCoefficient b = (CalculateCoefficient) container.getContext().lookup(name);
            a.calculateCoefficient();
            // Three seconds is well past the one-second timeout.
            Thread.sleep(3000);
            // the check-in of b sweeps out a, idle past the timeout
            b.calculateCoefficient();
            assertTrue(printed(), printed().matches("postConstruct\\RpostConstruct\\RprePassivate\\RprePassivate\\R"
                    + "postActivate\\RElapsed.*\\RpostActivate\\RElapsed.*\\RpreDestroy\\R"));
            try {
                // After the preDestroy line, a call on a must throw NoSuchEJBException.
                a.calculateCoefficient();
                fail();
            } catch (NoSuchEJBException expected) {
            }
        } finally {
            container.close();
        }
    }
}
