/*
 * Shows the app's album folders, stored under the external storage root in <app_name>/Albums/, in
 * a grid. On start, any folder whose name has no record in AlbumDatabaseHelper is deleted from
 * disk; the rest are kept in albumFolders, which the inner adapter reads directly. A tap opens
 * ViewSlides with the folder name and grid position. A long press opens a confirm dialog whose yes
 * button deletes the folder and its database record, then closes this screen.
 */
package com.wellarex.slideshowvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumListExplorer extends Activity {

	AlbumDatabaseHelper folderStore;
	private GridView albumGrid;
	private AlbumAdapter adapter;
	ArrayList<File> albumFolders;
	Dialog deleteDialog = null;
	File selectedFolder = null;
	private File albumsDir;

	/**
	 * Removes children depth-first so that a directory is empty before its own delete. For Trip
	 * holding a.jpg and b.jpg, it deletes both files, lists Trip again, finds 0 entries and then
	 * deletes Trip. A directory is removed only if every child really went, because the results of
	 * delete() are not checked until that second listing.
	 */
	public static void deleteRecursive(File fileOrDirectory) throws IOException {
		if (fileOrDirectory.isDirectory()) {
			if (fileOrDirectory.list().length != 0) {
				for (String child : fileOrDirectory.list()) {
					deleteRecursive(new File(fileOrDirectory, child));
				}
				if (fileOrDirectory.list().length == 0) {
					fileOrDirectory.delete();
					System.out.println("Directory is deleted : "
							+ fileOrDirectory.getAbsolutePath());
				}
			} else {
				fileOrDirectory.delete();
				System.out.println("Directory is deleted : "
						+ fileOrDirectory.getAbsolutePath());
			}
		}

		else {
			fileOrDirectory.delete();
			System.out.println("File is deleted : "
					+ fileOrDirectory.getAbsolutePath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_album);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		albumGrid = (GridView) findViewById(R.id.allFolder);
		folderStore = new AlbumDatabaseHelper(this);
		albumFolders = new ArrayList<File>();
		albumsDir = new File(Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.app_name) + "/Albums/");
		// listFiles returns null when the directory is missing or unreadable, and then the loop is
		// skipped, leaving an empty grid.
		if (albumsDir.listFiles() != null)
			for (File album : albumsDir.listFiles()) {
				boolean isValid = true;

				Log.i("check", folderStore.albumNameExists(album.getName()) + "");
				Log.i("check", album.getName() + "");
				// Folders without a matching database entry are removed
				if (folderStore.albumNameExists(album.getName())) {
					isValid = true;
				} else {
					try {
						deleteRecursive(album);
					} catch (IOException e) {
						e.printStackTrace();
					}
					isValid = false;
				}
				// Only folders that survived the database check are shown, so positions in
				// albumFolders match grid positions.
				if (isValid) {
					albumFolders.add(album);
				}

			}
		if (albumFolders != null) {

			adapter = new AlbumAdapter(this);
			albumGrid.setAdapter(adapter);
			// The hint flag is a static on TransformerList, so clearing it shows the toast once
			// until something sets it true again.
			if (TransformerList.showLongPressHint) {
				TransformerList.showLongPressHint = false;
				Toast.makeText(this, "Long Press to see delete Option!", Toast.LENGTH_LONG)
						.show();
			}
		}

		albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public final void onItemClick(AdapterView<?> adapterView,
					View view, int position, long id) {
				// The position indexes albumFolders directly, which works because the adapter
				// serves items in the same list order.
				Intent intent = new Intent(AlbumListExplorer.this,
						ViewSlides.class);
				intent.putExtra("albumName", albumFolders.get(position).getName());
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

		albumGrid
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						String albumName = albumFolders.get(position).getName();
						// selectedFolder is a field so that the yes button's listener, built
						// below, deletes the folder picked by this long press.
						selectedFolder = new File(albumsDir + "/" + albumName);
						Log.i("check", "directory/" + selectedFolder);
						deleteDialog = new Dialog(AlbumListExplorer.this,
								R.style.TemplateDialog);
						deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						deleteDialog.setContentView(R.layout.dialog_album_save);

						// Not cancelable, so only the yes and no buttons can close the dialog.
						deleteDialog.setCancelable(false);
						TextView dialogTitle = (TextView) deleteDialog
								.findViewById(R.id.saveMessage);

						dialogTitle.setText("Do  you want to delete"
								+ albumFolders.get(position).getName() + "?");

						deleteDialog.findViewById(R.id.yesBtn)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										try {

											deleteRecursive(selectedFolder);
										} catch (IOException e) {
											e.printStackTrace();
										}

										// The record is looked up by name and removed only if it
										// still exists, so a missing record skips the database
										// step.
										if (folderStore
												.albumNameExists(albumName))

											folderStore
													.deleteAlbum(folderStore
															.findAlbumByName(albumName));

										deleteDialog.cancel();
										// albumFolders and the grid are not updated after a
										// delete, so the activity closes rather than showing the
										// removed folder.
										finish();

									}
								});

						deleteDialog.findViewById(R.id.noBtn)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										deleteDialog.cancel();
									}
								});
						
						deleteDialog.show();
					

						// Returning true consumes the long press, so the item click listener does
						// not also fire and open the album.
						return true;
					}
				});

	}

	/**
	 * Reads the outer activity's albumFolders on every call, so getCount reflects that list's
	 * current size.
	 */
	final class AlbumAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ImageView iconView;
		TextView nameView;

		public AlbumAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public final int getCount() {
			return albumFolders.size();
		}

		public final Object getItem(int position) {
			return albumFolders.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row when the grid offers one, inflating folder_row only for new
			// rows.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.folder_row, null);
			}

			// iconView and nameView are overwritten on each call; they hold only the row currently
			// being bound.
			iconView = (ImageView) convertView.findViewById(R.id.folderImage);
			nameView = (TextView) convertView.findViewById(R.id.folderName);

			iconView.setBackgroundResource(R.drawable.album_icon);
			nameView.setText(albumFolders.get(position).getName());

			return convertView;
		}

	}

	/**
	 * These lifecycle overrides only call through to super.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
