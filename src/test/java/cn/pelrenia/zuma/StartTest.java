/*
 * Checks the default start path, where sign-in answers 0: the game is told a user id and
 * RetuenIfYLF, m_nPaySdk stays 0, and no toast or pay result appears. Also checks that Back is
 * consumed and pauses the game.
 */
package cn.pelrenia.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTest {
	@Test
	public void startSignsInAndTellsTheGame() {
		MainActivity activity = start();
		assertTrue(activity.getApplication() instanceof MyApplication);
		// (?s) lets .* cross the line breaks in the captured output; the id has to be 36 hex
		// digits and dashes.
		assertTrue(game(), game().matches("(?s).*cocos2dcpp: returnUserId\\([0-9a-f-]{36}\\).*"));
		assertTrue(game().contains("cocos2dcpp: RetuenIfYLF()"));
		assertEquals(0, activity.m_nPaySdk);
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(game().contains("returnPayResult"));
	}

	@Test
	public void backKeyPausesTheGame() {
		MainActivity activity = start();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(game().contains("cocos2dcpp: StartPauseBtn()"));
	}
}
