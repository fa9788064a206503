/*
 * Tests GameMode, the activity where the game is set up. Its radio buttons, its checkbox and the
 * name dialog opened by its OK button are clicked. Key events are typed into the dialog's name
 * fields, and the fields' background colours are read back as the validity signal. When a start
 * succeeds, the test checks the extras of the intent that launches GameActivity, that GameMode
 * finishes and what the score table then holds. Each test builds a fresh GameMode. The static type
 * helper is also used by GameActivityTest.
 */
package son.solutions.inc.memory_game;

import static android.view.KeyEvent.KEYCODE_B;
import static android.view.KeyEvent.KEYCODE_C;
import static android.view.KeyEvent.KEYCODE_DEL;
import static android.view.KeyEvent.KEYCODE_O;
import static android.view.KeyEvent.KEYCODE_X;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 to 7: the mode setup and its name dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GameModeTest
{
	private final GameMode mode = Robolectric.buildActivity(GameMode.class).setup().get();

	/**
	 * Clicking OK opens the name dialog for the selected mode, which is taken as the most recently
	 * shown dialog.
	 */
	private Dialog openNameDialog()
	{
		mode.findViewById(R.id.id_ok).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Sends only key-down events. A letter key appends its lowercase letter, so KEYCODE_B gives
	 * "b", and KEYCODE_DEL removes the last character.
	 */
	static void type(EditText field, int... keys)
	{
		for (int key : keys)
		{
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
	}

	/**
	 * Assumes the field's background is a plain ColorDrawable; any other drawable makes the cast
	 * throw.
	 */
	private static int background(EditText field)
	{
		return ((ColorDrawable) field.getBackground()).getColor();
	}

	@Test
	public void radiosAreExclusiveAndOnlyHumanVsAndroidLetsTheComputerStart()
	{
		RadioButton humanHuman = (RadioButton) mode.findViewById(R.id.GameModeRadioButton1);
		RadioButton humanAndroid = (RadioButton) mode.findViewById(R.id.GameModeRadioButton2);
		CheckBox computerStarts = (CheckBox) mode.findViewById(R.id.GameModecheckBox);
		// In the initial state, Human vs Android is selected and computer-starts is checked and
		// enabled.
		assertTrue(humanAndroid.isChecked() && computerStarts.isChecked() && computerStarts.isEnabled());

		humanHuman.performClick();
		assertFalse(humanAndroid.isChecked());
		assertFalse(computerStarts.isEnabled());
		// Only the two-player dialog has a second name field.
		assertNotNull(openNameDialog().findViewById(R.id.alertHHTextInput2));

		// That dialog is cancelled before switching back, so that the next OK opens the one-player
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.CancelHH).performClick();
		humanAndroid.performClick();
		assertFalse(humanHuman.isChecked());
		// Selecting Human vs Android enables the checkbox again and checks it.
		assertTrue(computerStarts.isChecked() && computerStarts.isEnabled());
		Dialog dialog = openNameDialog();
		type(dialog.findViewById(R.id.alertHMTextInput), KEYCODE_B);
		dialog.findViewById(R.id.Start1HM).performClick();
		assertTrue(shadowOf(mode).getNextStartedActivity().getBooleanExtra("roundSelection", false));

		// The settings entry is looked up in the appcompat action bar toolbar.
		Toolbar bar = (Toolbar) mode.findViewById(android.support.v7.appcompat.R.id.action_bar);
		assertNotNull(bar.getMenu().findItem(R.id.action_settings));
	}

	@Test
	public void humanVsAndroidNameStartsTheGame()
	{
		// A stored score of 5 for Android shows that starting a game writes 0 for the new name
		// without lowering Android's best.
		DBAdapter db = new DBAdapter(mode).open();
		db.saveScore(new Score(5, "Android"));
		db.close();
		Dialog dialog = openNameDialog();
		EditText name = dialog.findViewById(R.id.alertHMTextInput);
		// The x is deleted, so the name is "bo".
		type(name, KEYCODE_B, KEYCODE_O, KEYCODE_X, KEYCODE_DEL);
		assertEquals("bo", name.getText().toString());
		// A non-empty name turns the field green.
		assertEquals(Color.GREEN, background(name));

		dialog.findViewById(R.id.Start1HM).performClick();
		Intent game = shadowOf(mode).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("HumanAndroid", game.getStringExtra("gameMode"));
		assertTrue(game.getBooleanExtra("roundSelection", false));
		assertEquals("bo", game.getStringExtra("playerName"));
		assertEquals("Android", game.getStringExtra("playerName2"));
		assertFalse(dialog.isShowing());
		assertTrue(mode.isFinishing());
		db = new DBAdapter(mode).open();
		assertEquals(0, db.getScore("bo").getScore());
		assertEquals(5, db.getScore("Android").getScore());
		db.close();
	}

	@Test
	public void humanVsAndroidStartNeedsANameAndCancelClearsIt()
	{
		Dialog dialog = openNameDialog();
		// Cancel closes the dialog. Reopening it and typing c then gives just "c", which shows
		// that the x was cleared.
		type(dialog.findViewById(R.id.alertHMTextInput), KEYCODE_X);
		dialog.findViewById(R.id.Cancel1HM).performClick();
		assertFalse(dialog.isShowing());

		dialog = openNameDialog();
		EditText name = dialog.findViewById(R.id.alertHMTextInput);
		type(name, KEYCODE_C);
		assertEquals("c", name.getText().toString());
		type(name, KEYCODE_DEL);
		// An emptied name turns the field red.
		assertEquals(Color.RED, background(name));
		dialog.findViewById(R.id.Start1HM).performClick();
		// A refused start keeps the dialog open and launches nothing.
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(mode).getNextStartedActivity());
	}

	@Test
	public void humanVsHumanStartIsBlockedOnlyWhenBothNamesAreEmpty()
	{
		mode.findViewById(R.id.GameModeRadioButton1).performClick();
		Dialog dialog = openNameDialog();
		EditText name1 = dialog.findViewById(R.id.alertHHTextInput1);
		EditText name2 = dialog.findViewById(R.id.alertHHTextInput2);
		// With both names empty, both fields turn red and no game starts.
		dialog.findViewById(R.id.StartHH).performClick();
		assertEquals(Color.RED, background(name1));
		assertEquals(Color.RED, background(name2));
		assertNull(shadowOf(mode).getNextStartedActivity());

		// One name is enough; the empty first name is passed on as an empty string.
		type(name2, KEYCODE_B, KEYCODE_O);
		dialog.findViewById(R.id.StartHH).performClick();
		Intent game = shadowOf(mode).getNextStartedActivity();
		assertEquals("HumanHuman", game.getStringExtra("gameMode"));
		// The getter's default is true here, so false proves that the extra was put as false.
		assertFalse(game.getBooleanExtra("roundSelection", true));
		assertEquals("", game.getStringExtra("playerName"));
		assertEquals("bo", game.getStringExtra("playerName2"));
		assertTrue(mode.isFinishing());
	}
}
