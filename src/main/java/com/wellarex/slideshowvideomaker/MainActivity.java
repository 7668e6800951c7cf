/*
 * Lets the user name a new album, turns away an empty or already-used title, then opens an
 * external multiple-pick screen through a custom action. When that screen returns OK, the picked
 * paths and the title go on to MasterActivity. The title is kept in a field because the result
 * arrives in a later callback.
 */
package com.wellarex.slideshowvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {

	private EditText titleField;
	private String albumTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		titleField = (EditText) findViewById(R.id.albumTitle);
		findViewById(R.id.createBtn).setOnClickListener(this);
		findViewById(R.id.myAlbumsBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createBtn:
			// Trimming makes a title of only spaces, such as "   ", count as empty.
			albumTitle = titleField.getText().toString().trim();
			if (albumTitle.length() == 0) {
				Toast.makeText(this, "Enter an album title", Toast.LENGTH_SHORT).show();
			} else if (new AlbumDatabaseHelper(this).albumNameExists(albumTitle)) {
				Toast.makeText(this, "An album with this title already exists", Toast.LENGTH_SHORT).show();
			} else {
				startActivityForResult(new Intent("luminous.ACTION_MULTIPLE_PICK"), 1);
			}
			break;
		case R.id.myAlbumsBtn:
			startActivity(new Intent(this, AlbumListExplorer.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick opens nothing.
		if (resultCode == RESULT_OK) {
			Intent master = new Intent(this, MasterActivity.class);
			// The picker is read as returning a String array under "all_path".
			master.putExtra("all_path", data.getStringArrayExtra("all_path"));
			master.putExtra("Album_title", albumTitle);
			startActivity(master);
		}
	}
}
