package son.solutions.inc.memory_game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score table's rule: a new player is added, a stored score is replaced only by a higher one. */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest
{
	@Test
	public void saveScoreReplacesOnlyByAHigherScore()
	{
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.saveScore(new Score(0, "Bo"));
		assertEquals(2, db.saveScore(new Score(5, "Al")));
		assertEquals(545454, db.saveScore(new Score(5, "Al")));
		assertEquals(545454, db.saveScore(new Score(2, "Al")));
		assertEquals(5, db.getScore("Al").getScore());

		assertEquals(1, db.saveScore(new Score(7, "Al")));
		assertEquals(7, db.getScore("Al").getScore());
		assertEquals(2, db.getAllScore().size());
		db.close();
	}
}
