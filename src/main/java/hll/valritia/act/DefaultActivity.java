/*
 * Asks whether to play sound, then starts GameMain with that choice and closes itself.
 */
package hll.valritia.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class DefaultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle("Sound?");
		// Each button launches GameMain with its own value for the "sound" extra.
		ad.setButton("YES", new SoundYesListener(this));
		ad.setButton2("NO", new SoundNoListener(this));
		ad.show();
	}

}
