package son.solutions.inc.memory_game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * A SQLite Database handler.
 * This class is used to fetch/store scores from SQLite table 'StatScore'
 * The table consists of Score and corresponding player name.
 */
public class DBAdapter 
{
	private SQLiteDatabase db;
	Context context;
	private static final int DATABASE_VERSION = 2;

	private static final String DATABASE_NAME = "StatDB";

	public static final String DATABASE_TABLE = "StatScore";
	public static final String KEY_NAME = "name";	
	public static final String KEY_SCORE   = "score";
	
	/**
	 * Name is the primary key, so each player has exactly one row. "if not exists" lets this run
	 * even when the table is already there.
	 */
	private static final String DATABASE_CREATE = "create table if not exists"+
		" "+DATABASE_TABLE+"(name TEXT not null primary key,score integer);";

	/**
	 * Static, so all adapters share one helper. Each constructor replaces it, and close() closes
	 * whichever helper was created last.
	 */
	private static DatabaseHelper DBHelper;
	
	/**
	 * Constructor initializes context and initializes db construction with 
	 * the DatabaseHelper object
	 * @param ctx context of the calling activity
	 */
	public DBAdapter(Context ctx)
	{
		this.context = ctx; 
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Opens the database for writing
	 * @return this adapter
	 */
	public DBAdapter open()
	{
		// Must be called before any query or save method, because db is assigned only here.
		db = DBHelper.getWritableDatabase(); 
		
		return this;
	}

	/**
	 * Closes db access 
	 */
	public void close()
	{
		DBHelper.close();
	}

	/**
	 * Inserts new score in db table or updates existing player's score.
	 * Checking occurs based on the player name.
	 * checks if ExistsPlayer(), if no then inserts a row
	 * if yes, then updates the row only if the new score is higher
	 * @param aScore Score which contains currently scored value
	 * @return row id of the inserted row, number of updated rows,
	 * or 545454 if the score was not higher
	 */
	public long saveScore(Score aScore)
	{
		long ret;
		// A new player is inserted with whatever score is given, even 0.
		if(!ExistsPlayer(aScore.getName()))
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_NAME	, aScore.getName());
			initialValues.put(KEY_SCORE	, aScore.getScore());
			ret=db.insertOrThrow(DATABASE_TABLE, null, initialValues);
		}
		else
		{
			Score anotherScore = getScore(aScore.getName());
			// Only a strictly higher score replaces the stored one. For example, with 7 stored, a
			// new 7 or a new 5 leaves the row unchanged.
			if(aScore.getScore()>anotherScore.getScore())
			{
				ContentValues args = new ContentValues();
				args.put(KEY_SCORE	, aScore.getScore());
				String where = KEY_NAME + "=?";
				String[] value  = new String[]{aScore.getName()};
				ret = db.update(DATABASE_TABLE, args, where, value);
			}
			else
			{
				// Marks "not saved". Callers cannot tell this apart from a genuine row id of the
				// same value.
				ret=545454;
			}
		}
		return ret;
		
	}

	
	/**
	 * Returns a score object, which contains the score of the corresponding player.
	 * @param player_Name  name of the player
	 * @return players score
	 */
	public Score getScore(String player_Name)
	{
		// With no matching row, the result has score -1 and an empty name.
		Score aScore=new Score(-1,"");
		boolean exists = ExistsPlayer(player_Name);
		if(exists)
		{
			Cursor myCursor =db.query(
					DATABASE_TABLE,
					new String[]{ KEY_NAME, KEY_SCORE}, 
					KEY_NAME + " = ?", 
					new String[]{player_Name}, null, null, null, null);
			if (myCursor != null && myCursor.moveToFirst()) 
			{    
				aScore.setName(myCursor.getString(0));
				// The integer column is read as text and then parsed back to an int.
				aScore.setScore(Integer.parseInt(myCursor.getString(1)));
			}
			myCursor.close();
		}
		return aScore;
	}


	/**
	 * Fetches all scores from table and returns an ArrayList which contains for each 
	 * row a Score object, ordered by score descending
	 * @return arraylist with ALL players information
	 */
	public ArrayList<Score> getAllScore()
	{
		ArrayList<Score> allScore = new ArrayList<Score>();
		
		// Highest score first, which gives the statistics screen its ranking order.
		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE+" ORDER BY score DESC";
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) 
		{    
			do 
			{
		       Score aScore = new Score(Integer.parseInt(cursor.getString(1)),cursor.getString(0));
		        allScore.add(aScore);
		    } while (cursor.moveToNext());
		}
		cursor.close();
		return allScore;
	}


	/**
	 * Checks if the player record exists or is new
	 * @param player  name of the Player, passed from the activity
	 * @return true if exists else false
	 */
	public boolean ExistsPlayer(String player)
	{
		String q="SELECT 1 "+"FROM" +" "+DATABASE_TABLE+" "+"WHERE"+" "+KEY_NAME+"=?";

		Cursor c = db.rawQuery(q, new String[]{player});
		// True if at least one row exists. The primary key means there is never more than one.
		boolean isFirst = c.moveToFirst();
		c.close();
		return isFirst;
	}

	public String toString (boolean isReady)
	{ 
		return (isReady) ? "true" : "false";
	}


	/**
	 * A SQLite DB helper class overriding SQLLite methods
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		private SQLiteDatabase db;
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// Any version increase drops the table, so every saved score is lost.
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
			onCreate(db);
		}
	}
}
