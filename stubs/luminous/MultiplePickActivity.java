/*
 * Stand-in for the multiple-image picker library (action luminous.ACTION_MULTIPLE_PICK), which no
 * registry serves. It lists the .jpg, .jpeg and .png files in external storage's DCIM and Pictures
 * folders and their subfolders, lets the user tick several, and Done returns RESULT_OK with their
 * absolute paths as the String[] extra "all_path"; with nothing ticked it returns RESULT_CANCELED.
 */
package luminous;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MultiplePickActivity extends Activity implements View.OnClickListener {
	private final ArrayList<String> imagePaths = new ArrayList<String>();
	private ListView imageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		collectImages(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM));
		collectImages(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES));
		imageList = new ListView(this);
		imageList.setId(android.R.id.list);
		imageList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		imageList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, imagePaths));
		Button doneButton = new Button(this);
		doneButton.setId(android.R.id.button1);
		doneButton.setText("Done");
		doneButton.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(doneButton);
		layout.addView(imageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
	}

	private void collectImages(File folder) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		Arrays.sort(files);
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory())
				collectImages(file);
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
				imagePaths.add(file.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> picked = new ArrayList<String>();
		SparseBooleanArray checked = imageList.getCheckedItemPositions();
		for (int i = 0; i < imagePaths.size(); i++) {
			if (checked.get(i))
				picked.add(imagePaths.get(i));
		}
		if (picked.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("all_path", picked.toArray(new String[0])));
		}
		finish();
	}
}
