/*
 * Base for the Robolectric tests. Before each test it resets the static test settings of the
 * billing and pay SDK classes and tees System.out into a buffer, so a test can read what the game
 * printed; after each test it puts the console back. Subclasses call start() to bring up
 * MainActivity, idle() to run answers posted to the main looper, and game() to read the captured
 * output.
 */
package cn.pelrenia.zuma;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.paysdk.SDKCore;
import cn.yulefu.billing.api.YulefuInterface;
import cn.yulefu.billing.bean.AwardBean;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity from the manifest and records what libcocos2dcpp printed. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void recordGame() {
		// These settings are static and would otherwise carry over from the previous test, so each
		// one is reset before a test changes it.
		YulefuInterface.setLoginResultForTest(0);
		YulefuInterface.setBillingPaidForTest(false);
		YulefuInterface.setUpgradeForTest(null, null);
		YulefuInterface.setAwardsForTest(Collections.<AwardBean>emptyList());
		SDKCore.setPaidForTest(false);
		console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				game.write(b);
				// Every byte also reaches the real console, so the output still shows in the test
				// log.
				console.write(b);
			}
		}, true));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	protected MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Answers the SDKs post during start-up run only when the main looper is idled, so start()
		// drains it before returning.
		idle();
		return activity;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String game() {
		// Decodes all bytes captured since the test began using the platform's default charset.
		return game.toString();
	}
}
