/*
 * Shows one second-level sub-rubric picked by the main, first- and second-level names in the
 * launching intent, with its own remedies and a searchable list of its third-level sub-rubrics.
 * onCreate loads that list and wires the views, then setRemedies builds the rubric path, fills the
 * remedy text and sets the select button from the IDBAdapter store; onResume repeats that refresh.
 * Pressing select runs selectRubric, which stores each remedy with its grade under the path and
 * raises the shared counter in GlbVariables that decides whether the floating button to the
 * selected-remedies list shows. Tapping a list item opens S3RemediesActivity with all four names.
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.ERepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.IRepertory;
import com.brirovex.hpr.utils.Message;

import java.util.ArrayList;

public class S2RemediesActivity extends AppCompatActivity {

	Toolbar app_bar;
	/**
	 * The three intent extras name the rubric path from the main rubric down to this level; every
	 * ERepertory call below takes them deepest first, while IRepertory takes them top-down.
	 */
	private String strS2Rubric = null;
	private String strMRubric = null;
	private String strS1Rubric = null;
	/**
	 * Comma-joined path such as "A, B, C", built in setRemedies; it is both the heading shown and
	 * the key under which selected remedies are stored and looked up.
	 */
	private String rubric = null;
	private TextView txtRubric;
	private TextView txtRemedy;
	private LinearLayout layoutSubRubricsList;
	private Button btnSelect;
	EditText txtSearch;

	ListView listView;
	private ArrayAdapter<String> arrAdapter;
	ArrayList<String> arrRubrics;
	ArrayList<String> arrRemedies;
	ArrayList<String> listRemedies;
	ArrayList<String> listGrades;

	IRepertory iRepertory;
	private IDBAdapter idbAdapter;
	private ERepertory eRepertory;
	AdRequest adRequest;
	AdView mAdView;
	FloatingActionButton fab;
	LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remediesactivity);

		// get saved selection limits and ad preference
		SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
		// Defaults apply when nothing is saved: selection limit 4, the BR limit 5, and ads shown.
		GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
		GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
		GlbVariables.noAds = sp.getBoolean("NoAds", false);

		app_bar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(app_bar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle("Sub-Rubrics");

		Intent i = getIntent();
		strMRubric = i.getStringExtra("MRUBRIC");
		strS1Rubric = i.getStringExtra("S1RUBRIC");
		strS2Rubric = i.getStringExtra("S2RUBRIC");

		eRepertory = new ERepertory();
		arrRubrics = eRepertory.getS3RubricsList(strS2Rubric, strS1Rubric,
				strMRubric, this);

		txtRubric = (TextView) findViewById(R.id.txtrubric);
		txtRemedy = (TextView) findViewById(R.id.txtremedy);
		btnSelect = (Button) findViewById(R.id.btnSelect);

		listView = (ListView) findViewById(R.id.rubrics_list);
		layoutSubRubricsList = (LinearLayout) findViewById(R.id.layoutsubrubricslist);

		// The adapter wraps arrRubrics; the search box filters this adapter, so click positions
		// refer to the filtered list.
		arrAdapter = new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.txt_list_word, arrRubrics);

		listView.setAdapter(arrAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reading from the adapter rather than arrRubrics makes the tapped position map to
				// the visible item after a search filter.
				String S3Rubric = arrAdapter.getItem(position);

				Intent i = new Intent(S2RemediesActivity.this,
						S3RemediesActivity.class);
				i.putExtra("S3RUBRIC", S3Rubric);
				i.putExtra("MRUBRIC", strMRubric);
				i.putExtra("S1RUBRIC", strS1Rubric);
				i.putExtra("S2RUBRIC", strS2Rubric);

				startActivity(i);
			}
		});

		// Hidden by default; setRemedies makes it visible only when the remedies form a selectable
		// HTML list.
		btnSelect.setVisibility(View.GONE);
		// Must run before the select button can act, since it creates idbAdapter and rubric, which
		// selectRubric writes with.
		setRemedies();

		btnSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectRubric();
			}
		});

		txtSearch = (EditText) findViewById(R.id.edittxtsearch);
		txtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				arrAdapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Determine which ads to be shown
		adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// Kept hidden until an ad actually loads; the listener set in updateUi reveals it.
		adLayout.setVisibility(View.GONE);

		fab = (FloatingActionButton) findViewById(R.id.fab);
		// at any moment if the min limit is checked, the fab button will be
		// made visible
		if (GlbVariables.MIN_SELECTION_LIMIT >= 1) {
			fab.setVisibility(View.VISIBLE);
		} else {
			fab.setVisibility(View.GONE);
		}
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(S2RemediesActivity.this,
						RemediesListActivity.class);
				startActivity(i);
			}
		});

		if (GlbVariables.noAds) {
			adLayout.setVisibility(View.GONE);
		} else {
			// An ad is requested only when ads are not turned off in the saved preferences.
			updateUi();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checked on return because the static counter is shared and may have been raised while
		// this screen was in the background.
		if (GlbVariables.MIN_SELECTION_LIMIT >= 1) {
			fab.setVisibility(View.VISIBLE);
		} else {
			fab.setVisibility(View.GONE);
		}
		// Refreshes the button state so a rubric stored meanwhile shows as selected; on first
		// start this runs right after the call in onCreate.
		setRemedies();
	}

	/**
	 * Requests a banner ad; adLayout stays gone unless onAdLoaded fires.
	 */
	public void updateUi() {
		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adLayout.setVisibility(View.VISIBLE);
			}
		});
		mAdView.loadAd(adRequest);
	}

	/**
	 * The first remedy entry decides the mode: the placeholder "na" or any text not starting with
	 * "<" is shown plainly with no select button, while a leading "<" marks an HTML list that is
	 * joined, rendered and made selectable. Expects a non-empty list whose first entry is
	 * non-empty.
	 */
	public void setRemedies() {

		// A fresh adapter is made on every refresh and kept in the field for selectRubric to use.
		idbAdapter = new IDBAdapter(this);

		rubric = strMRubric + ", " + strS1Rubric + ", " + strS2Rubric;
		txtRubric.setText(rubric);

		// check for sub rubrics
		boolean flag = eRepertory.checkS2SubRubric(strS2Rubric, strS1Rubric,
				strMRubric, this);
		// if there are no sub-rubrics, then display remedies
		if(!flag)
			layoutSubRubricsList.setVisibility(View.GONE);

		arrRemedies = eRepertory.getS2Remedies(strS2Rubric, strS1Rubric,
				strMRubric, this);
		String s = arrRemedies.get(0);
		String sub = s.substring(0, 1);

		if (s.equals("na"))
			txtRemedy.setText(s);
		else if (sub.equals("<") == false)
			txtRemedy.setText(s);
		else {
			btnSelect.setVisibility(View.VISIBLE);
			// build the string of remedies to be shown

			String str = "";
			// Joins entries with ", " and ends with a period, e.g. ["<b>X</b>", "Y"] gives
			// "<b>X</b>, Y.".
			for (int i = 0; i < arrRemedies.size(); i++) {
				if (i == arrRemedies.size() - 1) {
					str += arrRemedies.get(i) + ".";
				} else {
					str += arrRemedies.get(i) + ", ";
				}
			}

			// check if the rubric is already selected
			txtRemedy.setText(HtmlHelper.fromHtml(str));
			// checkLimit's result is compared below with the saved maximum from preferences.
			boolean rubricsExists = idbAdapter.rubricExists(rubric);
			int limit = idbAdapter.checkLimit();

			// Already stored: disabled with the selected label; at exactly the maximum: disabled
			// but still labelled select; otherwise enabled.
			if (rubricsExists) {
				btnSelect.setEnabled(false);
				btnSelect.setText(getApplicationContext().getResources()
						.getString(R.string.str_selected));
			} else if (limit == GlbVariables.MAX_SELECTION_LIMIT) {
				btnSelect.setEnabled(false);
				btnSelect.setText(getApplicationContext().getResources()
						.getString(R.string.str_select));
			} else {
				btnSelect.setEnabled(true);
				btnSelect.setText(getApplicationContext().getResources()
						.getString(R.string.str_select));
			}
		}
	}

	public void selectRubric() {
		iRepertory = new IRepertory();

		// getGrades is read after getS2Remedies and indexed in step with it, so listGrades needs
		// at least as many entries in matching order.
		listRemedies = iRepertory.getS2Remedies(this, strMRubric, strS1Rubric,
				strS2Rubric);
		listGrades = iRepertory.getGrades();

		// Starts at 0 and keeps the smallest insert result, e.g. results 5, -1, 7 leave -1.
		long id = 0;
		for (int i = 0; i < listRemedies.size(); i++) {
			String str = listRemedies.get(i);
			String grade = listGrades.get(i);

			id = Math.min(id, idbAdapter.insertData(rubric, str, grade));
		}

		// Any failed insert leaves id negative; that or an empty remedy list is reported as not
		// selected. A selected rubric is counted, so the list button shows.
		if (id < 0 || listRemedies.isEmpty()) {
			Message.message(this, "Rubric Not Selected : " + rubric);
		} else {
			GlbVariables.MIN_SELECTION_LIMIT++;
			fab.setVisibility(View.VISIBLE);
			Message.message(this, "Rubric Selected : " + rubric);
			// Locks the button in the selected state, the same state setRemedies shows on the next
			// refresh.
			btnSelect.setVisibility(View.VISIBLE);
			btnSelect.setEnabled(false);
			btnSelect.setText(getApplicationContext().getResources().getString(
					R.string.str_selected));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.repmenu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are tested independently and the result always comes from the superclass.
		int id = item.getItemId();

		if (id == R.id.action_about) {
			startActivity(new Intent(this, AboutActivity.class));

		}
		if (id == R.id.action_share) {
			// Opens the system chooser for a plain-text share with a fixed subject and the body
			// from string resources.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Check out Homoeopathic Pocket Repertory App on Google Play");
			String shareMsg = getString(R.string.str_action_share);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
			startActivity(Intent.createChooser(shareIntent, "Share with friends"));
		}
		if (id == R.id.action_like) {
			Uri uri = Uri
					.parse("https://social.example/app-page/");
			// Hands the page address to whichever app handles viewing it.
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));
		}
		if (id == R.id.action_help) {
			startActivity(new Intent(this, HelpActivity.class));
		}
		if (id == R.id.action_more) {
			startActivity(new Intent(this, MoreAppsActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}
}
