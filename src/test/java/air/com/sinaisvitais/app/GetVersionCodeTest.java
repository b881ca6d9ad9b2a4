/*
 * Checks that GetVersionCode.main prints exactly 2.2.1. It swaps System.out for an in-memory
 * stream and restores it in finally, even if main throws.
 */
package air.com.sinaisvitais.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class GetVersionCodeTest {

	@Test
	public void printsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("2.2.1", printed.toString().trim());
	}
}
