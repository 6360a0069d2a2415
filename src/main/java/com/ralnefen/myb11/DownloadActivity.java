package com.ralnefen.myb11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnefen.myb11.download.DefaultRetryPolicy;
import com.ralnefen.myb11.download.DownloadStatusListener;
import com.ralnefen.myb11.download.RetryError;
import com.ralnefen.myb11.download.RetryPolicy;
import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.LeagueDetail;
import com.ralnefen.myb11.model.Shirts;
import com.ralnefen.myb11.model.Shirts2;
import com.ralnefen.myb11.model.ShirtsGroup;
import com.ralnefen.myb11.model.Stadium2;
import com.ralnefen.myb11.model.StadiumGroup2;
import com.ralnefen.myb11.util.Resize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose window shows no title bar.
 *
 * Gets one item for the screen that started it: extra "leagueDetail" (a kit set) or
 * "stadiumGroup" (a stadium pack). It fetches the item's list from the server, downloads every
 * image into the app's files (shirts/<league_detail_id>/, stadium/<stadium_group_id>/, the
 * stadium pictures with their _vs twins), stores the item in the database and finishes
 * RESULT_OK; when a download fails it finishes RESULT_CANCELED with String extra "message".
 */
public class DownloadActivity extends Activity implements DownloadStatusListener {

	String season;
	String shirts_group_name;
	int league_detail_id;

	ShirtsGroup shirtsGroup;
	List<Shirts> shirtsList;

	DatabaseHandler db;

	TextView txvProgress;
	TextView txvProgressTitle;
	LinearLayout linProgress;

	ProgressBar pb;

	int progress = 0;

	/*
	 * Resize
	 */
	Resize re;

	LeagueDetail leagueDetail;
	List<Shirts2> shirts2List = new ArrayList<Shirts2>();
	StadiumGroup2 stadiumGroup;
	List<Stadium2> stadiumList = new ArrayList<Stadium2>();

	// Download number id fetches urlList.get(id) into fileList.get(id).
	List<String> urlList = new ArrayList<String>();
	List<File> fileList = new ArrayList<File>();

	volatile boolean is_cancelled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay ahead of any setContentView call, because Android throws an
		// AndroidRuntimeException when a window feature is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download);
		setFinishOnTouchOutside(false);

		db = AppController.getDB();

		txvProgress = (TextView) findViewById(R.id.txv_progress);
		txvProgressTitle = (TextView) findViewById(R.id.txv_progress_title);
		linProgress = (LinearLayout) findViewById(R.id.lin_progress);
		pb = (ProgressBar) findViewById(R.id.pb);

		Intent intent = getIntent();
		leagueDetail = (LeagueDetail) intent.getSerializableExtra("leagueDetail");
		stadiumGroup = (StadiumGroup2) intent.getSerializableExtra("stadiumGroup");

		if (leagueDetail != null) {
			league_detail_id = leagueDetail.getLeagueDetailId();
			season = leagueDetail.getSeason();
			shirts_group_name = leagueDetail.getLeagueDetailName();
			txvProgressTitle.setText(shirts_group_name);
			getShirtsList();
		} else {
			txvProgressTitle.setText(stadiumGroup.getStadiumGroupName());
			getStadiumList();
		}
	}

	@Override
	protected void onDestroy() {
		is_cancelled = true;
		super.onDestroy();
	}

	/**
	 * Queues a download of host + path into dir and returns the file it will write. The file name
	 * is the path with its slashes turned into '_', so "a/b.png" and "a/b_vs.png" stay side by side
	 * (VersusActivity finds a picture's twin by that rule).
	 */
	File addDownload(String host, String path, File dir) {
		String name = path.replaceFirst("^/+", "").replace('/', '_');
		File file = new File(dir, name);
		urlList.add(host + path);
		fileList.add(file);
		return file;
	}

	void getShirtsList() {
		ListRequest.get("/api/shirts/shirts_list?league_detail_id=" + league_detail_id, new ListRequest.Listener() {
			@Override
			public void onResult(JSONArray arr) throws JSONException {
				File dir = new File(getFilesDir(), "shirts/" + league_detail_id);

				File icon = addDownload("http://cdn.example", leagueDetail.getIconUrl(), dir);
				File icon_over = addDownload("http://cdn.example", leagueDetail.getIconOverUrl(), dir);
				leagueDetail.setLeagueDetailForDatabase(leagueDetail.getLeagueId(), league_detail_id,
						icon.getPath(), icon_over.getPath());

				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					Shirts2 shirts = new Shirts2();
					shirts.setShirtsForList(league_detail_id, o.getInt("shirts_id"),
							o.getString("field_url"), o.getString("gk_url"));
					File field = addDownload("http://cdn.example", shirts.getFieldUrl(), dir);
					File gk = addDownload("http://cdn.example", shirts.getGkUrl(), dir);
					shirts.setShirtsForDatabase(shirts.getShirtsId(), league_detail_id,
							field.getPath(), gk.getPath());
					shirts2List.add(shirts);
				}
				startDownload();
			}

			@Override
			public void onError(Exception e) {
				fail(String.valueOf(e));
			}
		});
	}

	void getStadiumList() {
		final int stadium_group_id = stadiumGroup.getStadiumGroupId();
		ListRequest.get("/api/stadium/stadium_list?stadium_group_id=" + stadium_group_id, new ListRequest.Listener() {
			@Override
			public void onResult(JSONArray arr) throws JSONException {
				File dir = new File(getFilesDir(), "stadium/" + stadium_group_id);

				File icon = addDownload("http://cdn.app.example", stadiumGroup.getIconUrl(), dir);
				File icon_over = addDownload("http://cdn.app.example", stadiumGroup.getIconOverUrl(), dir);
				stadiumGroup.setStadiumGroupForDatabase(stadium_group_id, stadiumGroup.getStadiumGroupName(),
						icon.getPath(), icon_over.getPath());

				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					String pic_url = o.getString("pic_url");
					File pic = addDownload("http://cdn.sample-cdn.example", pic_url, dir);
					// The versus picture: "xxx.png" -> "xxx_vs.png", on the server and on disk.
					addDownload("http://cdn.sample-cdn.example",
							pic_url.substring(0, pic_url.length() - 4) + "_vs.png", dir);

					Stadium2 stadium = new Stadium2();
					stadium.setStadiumForDatabase(o.getInt("stadium_id"), o.getString("title_color"),
							o.getString("name_color"), o.getString("nav_color"), o.getString("nav_bottom_color"),
							o.getString("share_color"), o.getString("share_txt_color"), o.getInt("aboard_type"),
							o.getString("icon_color"), o.getInt("logo_type"), stadium_group_id, pic.getPath(),
							o.getInt("aboard_type2"));
					stadium.setPicUrl(pic_url);
					stadiumList.add(stadium);
				}
				startDownload();
			}

			@Override
			public void onError(Exception e) {
				fail(String.valueOf(e));
			}
		});
	}

	/**
	 * Downloads the queued files one after another on a worker thread; the results come back
	 * through this activity's DownloadStatusListener methods on the main thread.
	 */
	void startDownload() {
		linProgress.setVisibility(View.VISIBLE);
		pb.setMax(100);
		pb.setProgress(0);
		txvProgress.setText(getString(R.string.download_progress, 0, urlList.size()));

		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int id = 0; id < urlList.size() && !is_cancelled; id++) {
					if (!downloadWithRetry(id)) {
						return;
					}
				}
			}
		}).start();
	}

	/**
	 * Worker thread. Returns false when the file could not be had after the policy's retries.
	 */
	boolean downloadWithRetry(final int id) {
		RetryPolicy policy = new DefaultRetryPolicy();
		int code = 0;
		String message;
		while (true) {
			try {
				code = downloadFile(id, policy.getCurrentTimeout());
				if (code == HttpURLConnection.HTTP_OK) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onDownloadComplete(id);
						}
					});
					return true;
				}
				message = "HTTP " + code;
			} catch (IOException e) {
				message = e.toString();
			}
			try {
				policy.retry();
			} catch (RetryError e) {
				final int error_code = code;
				final String error_message = urlList.get(id) + ": " + message;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onDownloadFailed(id, error_code, error_message);
					}
				});
				return false;
			}
		}
	}

	/**
	 * Worker thread. Writes the file of download id when the server answers 200; returns the HTTP
	 * code.
	 */
	int downloadFile(final int id, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlList.get(id)).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return code;
			}
			File file = fileList.get(id);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			long downloaded = 0;
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					downloaded += n;
				}
			} finally {
				in.close();
				out.close();
			}
			final long total = conn.getContentLength();
			final long done = downloaded;
			final int percent = (id + 1) * 100 / urlList.size();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onProgress(id, total, done, percent);
				}
			});
			return code;
		} finally {
			conn.disconnect();
		}
	}

	@Override
	public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
		this.progress = progress;
		pb.setProgress(progress);
		txvProgress.setText(getString(R.string.download_progress, id + 1, urlList.size()));
	}

	@Override
	public void onDownloadComplete(int id) {
		if (isFinishing()) {
			return;
		}
		// Files come in order, so the last one completes the item.
		if (id == urlList.size() - 1) {
			if (leagueDetail != null) {
				db.createLeagueDetail(leagueDetail, shirts2List);
			} else {
				db.createStadiumGroup2(stadiumGroup, stadiumList);
			}
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onDownloadFailed(int id, int errorCode, String errorMessage) {
		if (isFinishing()) {
			return;
		}
		fail(errorMessage);
	}

	/**
	 * Tells the user and the caller that the item could not be had; nothing is stored.
	 */
	void fail(String detail) {
		Log.e("DownloadActivity", detail);
		String message = getString(R.string.download_failed);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		Intent data = new Intent();
		data.putExtra("message", message);
		setResult(RESULT_CANCELED, data);
		finish();
	}

}
