package son.solutions.inc.memory_game;

/**
 * This class represents the Player Object , and each player has the said properties.
 * Two players exist, HUMAN PLAYER == TRUE and MACHINE PLAYER == FALSE
 * 
 */
public class Player
{
	private boolean humanPlayer;
	private int points;
	private boolean turn;      //true when its this players turn
	private boolean winner;
	private String playerName;

	/**
	 * Every player starts as human, not the winner, and not on turn. Points start at the given
	 * score.
	 */
	public Player(int score,String PlayerName)
	{
		this.humanPlayer=true;
		this.points=0;
		this.turn=false;
		this.winner=false;
		this.playerName=PlayerName;
		this.points=score;
	}

	public void setHumanPlayer(boolean humanPlayer) 
	{
		this.humanPlayer = humanPlayer;
	}

	/**
	 * Adds to the current points rather than replacing them. For example, 3 then setPoints(2)
	 * gives 5.
	 */
	public void setPoints(int points) 
	{
		this.points+=points;
	}

	public void setTurn(boolean turn)
	{
		this.turn = turn;
	}

	public void setWinner(boolean winner) 
	{
		this.winner = winner;
	}

	public void setPlayerName(String playerName) 
	{
		this.playerName = playerName;
	}

	public String getPlayerName() 
	{
		return playerName;
	}

	public int getPoints() 
	{
		return points;
	}
	public boolean getTurn()
	{
		return turn;
	}
	public boolean getHumanPlayer() 
	{
		return humanPlayer;
	}

	public String getPlayerInfo()
	{
		return (this.playerName+" "+"Score:"+this.points);
	}
	/**
	 * The only way to lower points back to zero.
	 */
	public void resetPoints()
	{
		points=0;
	}
}
