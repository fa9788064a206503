package son.solutions.inc.memory_game;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SatisticsActivity extends ActionBarActivity
{
	private ListView lv;
	private DBAdapter db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_satistics);
		
		lv = (ListView) findViewById(R.id.listview);
		
		ArrayList<Score> allScore;
		//fetch all the scores from the DB
		db=new DBAdapter(getBaseContext());
		db.open();
		
		// Already sorted by score descending, so list order is rank order. An empty table gives an
		// empty list.
		allScore=db.getAllScore();
		db.close();
		
		Iterator<Score> it=allScore.iterator();
		//set the tags
		String[] from =new String[]{"row_id", "name_id","score_id"};
		int[] to=new int[] {R.id.item1,R.id.item2,R.id.item3};
		
		//create a list from the scores and set it as hashmap
		List<HashMap<String , String>> fillMaps = new ArrayList<HashMap<String,String>>();
		
		// Ranks start at 1, so the top scorer shows as 1.
		int i=1;
		while(it.hasNext())
		{
			HashMap<String, String> map = new HashMap<String,String>();
			Score aScore=it.next();
			
			map.put("row_id", ""+i);
			map.put("name_id", aScore.getName());
			map.put("score_id", String.valueOf(aScore.getScore()));
			
			fillMaps.add(map);  
			i++;
		}
	
		SimpleAdapter adapter1 =  new SimpleAdapter(this,fillMaps,R.layout.grid_item,from,to);
		//apply the adapter to the listview
		lv.setAdapter(adapter1);
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_satistics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
