/*
 * Shows one remedy entry from the LippeKeynotes source: the remedy name from the launching intent
 * in upper case, then alternative-name text and description text, both rendered from HTML. The ad
 * area starts hidden and appears only once an ad has loaded, unless the shared noAds flag is set.
 * The action bar menu opens the purchase, help, more-apps and about screens, a share chooser, or a
 * web page.
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.LippeKeynotes;

public class LippeMedicaActivity extends AppCompatActivity {

	Toolbar app_bar;
	TextView txtMedica,txtMAlt,txtMDsp;
	AdView mAdView;
	AdRequest adRequest;
	LinearLayout adLayout;
	LippeKeynotes medica;

	String strMedica=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lippemedicaactivity);
		
		// The screen depends on a MEDICA extra being present, because showMedica upper-cases it
		// without a null check.
		strMedica = getIntent().getStringExtra("MEDICA");

		this.setTitle("Adolph Von Lippe");

		app_bar = (Toolbar)findViewById(R.id.app_bar);
		txtMedica = (TextView)findViewById(R.id.txtMedica);
		txtMAlt = (TextView)findViewById(R.id.txtMedicaAlt);
		txtMDsp = (TextView)findViewById(R.id.txtMedicaDsp);
		adLayout = (LinearLayout)findViewById(R.id.adlayout);
		// Hidden first so no empty ad space shows; the ad listener makes it visible only after an
		// ad arrives.
		adLayout.setVisibility(View.GONE);

		setSupportActionBar(app_bar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		showMedica();

		if (GlbVariables.noAds){
			adLayout.setVisibility(View.GONE);
		} else
			updateUi();


	}
	public void showMedica(){
		medica = new LippeKeynotes();
		String strAlt = medica.getLippeMedicaAlter(this, strMedica);
		String strDsp = medica.getLippeMedicaDescp(this, strMedica);
		
		txtMedica.setText(strMedica.toUpperCase());
		// Both lookups return HTML markup, so they are converted to styled text rather than set as
		// plain strings.
		txtMAlt.setText(HtmlHelper.fromHtml(strAlt));
		txtMDsp.setText(HtmlHelper.fromHtml(strDsp));	
	}

	public void updateUi() {

		mAdView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		// Visibility changes only on a successful load; if loading fails the layout stays hidden.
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
	 * onResume also runs right after onCreate, so the noAds check and the ad request repeat here
	 * and follow the current flag each time the screen returns.
	 */
	@Override
	public void onResume(){
		super.onResume();

		if (GlbVariables.noAds){
			adLayout.setVisibility(View.GONE);
		} else
			updateUi();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Each id is tested in its own if. Unmatched items such as the up button fall through to the
	 * superclass, whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_buy) {
			Intent i = new Intent(this,IAPurchase.class);
			startActivity(i);
		}
		if (id == R.id.action_share) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String subject = "Check out Homoeopathic Pocket Repertory App on Google Play";
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			String shareMsg = getString(R.string.str_action_share);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
			startActivity(Intent.createChooser(sharingIntent,"Share with friends"));
		}
		if (id == R.id.action_like) {
			Uri uri = Uri.parse("https://social.example/app-page/");
			Intent fbIntent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(fbIntent);

		}
		if (id == R.id.action_help) {
			Intent i = new Intent(this,HelpActivity.class);
			startActivity(i);
		}
		if (id == R.id.action_more) {
			Intent i = new Intent(this,MoreAppsActivity.class);
			startActivity(i);
		}
		if (id == R.id.action_about) {
			Intent i = new Intent(this,AboutActivity.class);
			startActivity(i);
		}

		return super.onOptionsItemSelected(item);
	}
}
