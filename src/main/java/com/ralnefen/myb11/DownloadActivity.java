package com.ralnefen.myb11;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnefen.myb11.model.DatabaseHandler;
import com.ralnefen.myb11.model.Shirts;
import com.ralnefen.myb11.model.ShirtsGroup;
import com.ralnefen.myb11.util.Resize;

import java.util.List;

/**
 * Activity whose window shows no title bar.
 */
public class DownloadActivity extends Activity {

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay ahead of any setContentView call, because Android throws an
		// AndroidRuntimeException when a window feature is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

}
