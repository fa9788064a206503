package son.solutions.inc.memory_game;

/**
 * This class represents a row of the score table 'StatScore':
 * the name of a player and the score saved for it.
 */
public class Score
{
	private int score;
	private String name;

	public Score(int score, String name)
	{
		this.score=score;
		this.name=name;
	}

	public void setName(String name)
	{
		this.name=name;
	}

	public void setScore(int score)
	{
		this.score=score;
	}

	public String getName()
	{
		return name;
	}

	public int getScore()
	{
		return score;
	}
}
