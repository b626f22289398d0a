/*
 * Shows the remedies for a five-level rubric path, built from the MRUBRIC to S4RUBRIC extras, and
 * lets the user add that rubric with its graded remedies to a stored selection. setRemedies reads
 * the remedies from ERepertory and sets the select button from the IDBAdapter state. selectRubric
 * reads remedies and grades from IRepertory and inserts one row per remedy. The static
 * GlbVariables values link this screen to others: MIN_SELECTION_LIMIT decides whether the floating
 * button to RemediesListActivity shows, and MAX_SELECTION_LIMIT can block selection. setRemedies
 * must run before selectRubric, since it creates db and builds rubric.
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class S4RemediesActivity extends AppCompatActivity {
	private Button btnSelect;
	   private ERepertory eRepertory;
	    private TextView txtRubric, txtRemedy;
	    /**
	     * Path segments from the launching intent. rubric is their comma-joined form and is the
	     * key for both the existence check and the inserted rows.
	     */
	    private String strMRubric = null, strS1Rubric = null, strS2Rubric = null, strS3Rubric = null, strS4Rubric = null, rubric = null;
	    ArrayList<String> arrRemedies;
	   
	    IRepertory iRepertory;
	    ArrayList<String> listRemedies;
	    ArrayList<String> listGrades;
	    Toolbar app_bar;
	    private IDBAdapter db;

	    
	 	AdRequest adRequest;
	    AdView mAdView;
	    LinearLayout adLayout;
	    FloatingActionButton fab;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.s4remediesactivity);
	        SharedPreferences prefs = getSharedPreferences("NoAds",MODE_PRIVATE);
	        // Defaults of 4 and 5 apply when the keys were never written. MAX_SELECTION_LIMIT is
	        // compared against checkLimit in setRemedies.
	        GlbVariables.MAX_SELECTION_LIMIT = prefs.getInt("SEL10",4);
	        GlbVariables.MAX_SELECTION_LIMIT_BR = prefs.getInt("SEL10BR",5);
	        GlbVariables.noAds = prefs.getBoolean("NoAds",false);
	        
	        app_bar = (Toolbar) findViewById(R.id.app_bar);
	        setSupportActionBar(app_bar);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        setTitle("Sub-Rubrics");
	        
	        Intent intent = getIntent();
	        strMRubric = intent.getStringExtra("MRUBRIC");
	        strS1Rubric = intent.getStringExtra("S1RUBRIC");
	        strS2Rubric = intent.getStringExtra("S2RUBRIC");
	        strS3Rubric = intent.getStringExtra("S3RUBRIC");
	        strS4Rubric = intent.getStringExtra("S4RUBRIC");
	       
	        eRepertory = new ERepertory();
	       
	        txtRubric = (TextView)findViewById(R.id.txtrubric);
	        txtRemedy = (TextView)findViewById(R.id.txtremedy);

	        btnSelect = (Button) findViewById(R.id.btnSelect);
	        
	        // Hidden until remedies with a selectable rubric are shown
	        btnSelect.setVisibility(View.GONE);

	        // Runs before the click listener is set, and onResume calls it again, so on first
	        // start it runs twice.
	        setRemedies();

	        btnSelect.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                selectRubric();
	            }
	        });
	        adLayout = (LinearLayout) findViewById(R.id.adlayout);
	        // The ad area starts hidden and becomes visible only from the onAdLoaded callback in
	        // updateUi.
	        adLayout.setVisibility(View.GONE);
	        if(GlbVariables.noAds){
	        	adLayout.setVisibility(View.GONE);
	        } else {
	        	updateUi();
	        }
	        
	        fab = (FloatingActionButton) findViewById(R.id.fab);
	        
	        // MIN_SELECTION_LIMIT is raised by each successful selectRubric, so the list button
	        // appears once at least one rubric has been selected.
	        if(GlbVariables.MIN_SELECTION_LIMIT >= 1)
	        	fab.setVisibility(View.VISIBLE);
	        else
	        	fab.setVisibility(View.GONE);
	        
	        fab.setOnClickListener(new FloatingActionButton.OnClickListener(){
	        	@Override
	        	public void onClick(View v) {
	        		Intent i = new Intent(S4RemediesActivity.this, RemediesListActivity.class);
		        	startActivity(i);
	        	}
	        });
	        
	    }
	    
	    /**
	     * Rechecks the list button from the shared counter and rebuilds the remedy view, so the
	     * select button matches the database as it is now.
	     */
	    public void onResume(){
	    	super.onResume();
	    	if(GlbVariables.MIN_SELECTION_LIMIT >= 1)
	        	fab.setVisibility(View.VISIBLE);
	        else
	        	fab.setVisibility(View.GONE);
	    	setRemedies();
	    }
	    
	    public void updateUi(){
	    	
	    	mAdView = (AdView)findViewById(R.id.adView);
	        adRequest = new AdRequest.Builder().build();
			mAdView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded(){
				super.onAdLoaded();
				adLayout.setVisibility(View.VISIBLE);
				}
			});
			mAdView.loadAd(adRequest);
	    }
	    
	    public void setRemedies(){
	    	db = new IDBAdapter(this);
	        // String concatenation turns a missing extra into the text null within the key.
	        rubric = strMRubric+", "+strS1Rubric+", "+strS2Rubric+", "+strS3Rubric+", "+strS4Rubric;
	        txtRubric.setText(rubric);
	        
	        // The argument order here runs from S4 up to M, the reverse of the IRepertory call in
	        // selectRubric.
	        arrRemedies = eRepertory.getS4Remedies(strS4Rubric, strS3Rubric, strS2Rubric, strS1Rubric, strMRubric, this);
	        String s = arrRemedies.get(0);
	        
	        String sub = s.substring(0,1);
	        
	        // A first entry of na, or one that does not start with a tag, is shown as plain text
	        // and the select button stays hidden. Only tag-led lists can be selected.
	        if(s.equals("na")){
	        	txtRemedy.setText(s);
	        } else if(!sub.equals("<")) {
	        	txtRemedy.setText(s);
	        } else {
	        	btnSelect.setVisibility(View.VISIBLE);
	        	String str = "";
	            // Joins entries with commas and ends with a period. For the entries <b>A</b> and B
	            // this gives "<b>A</b>, B.", which is then rendered as HTML.
	            for(int i = 0; i < arrRemedies.size(); i++){
	            	if(i == arrRemedies.size() - 1)
	            		str = str + arrRemedies.get(i)+ ".";
	            	else
	            		str = str + arrRemedies.get(i)+ ", ";
	            }
	            
	            txtRemedy.setText(HtmlHelper.fromHtml(str));
	            
	            boolean rubricsExists = db.rubricExists(rubric);
	            int limit = db.checkLimit();
	            // A rubric that is already stored disables the button with the selected label.
	            // Otherwise the button is disabled only when checkLimit equals
	            // MAX_SELECTION_LIMIT, for example 4 with the default, and it keeps the select
	            // label.
	            if(rubricsExists){
	            	btnSelect.setEnabled(false);
	            	btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
	            } else {
	            	if(limit == GlbVariables.MAX_SELECTION_LIMIT){
	            		btnSelect.setEnabled(false);
	            		btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
	            	} else{
	            		btnSelect.setEnabled(true);
	            		btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
	            	}
	            }
	            
	        }
	    }

	    public void selectRubric(){
	    		iRepertory = new IRepertory();
	        	// Remedies and grades are paired by index, so listGrades must hold at least as
	        	// many entries as listRemedies.
	        	listRemedies = iRepertory.getS4Remedies(this,strMRubric,strS1Rubric,strS2Rubric,strS3Rubric,strS4Rubric);
	        	listGrades = iRepertory.getGrades();
	        	
	        	long id = 0;
	        	for(int i = 0; i < listRemedies.size(); i++){
	        		String rem = listRemedies.get(i);
	        		String grade = listGrades.get(i);
	        		// Starting from zero, Math.min keeps the lowest return value. For example,
	        		// inserts returning 3, -1 and 5 end with id at -1.
	        		id = Math.min(id, db.insertData(rubric, rem, grade));
	        	}
	        	
	        	// Any failed insert leaves id negative; that or an empty remedy list is not a
	        	// selection. Only a selection raises the counter and shows the list button.
	        	if(id < 0 || listRemedies.isEmpty())
	        		Message.message(this, "Rubric Not Selected : "+rubric);
	        	else {
	        		GlbVariables.MIN_SELECTION_LIMIT++;
	        		fab.setVisibility(View.VISIBLE);
	        		Message.message(this, "Rubric Selected : "+rubric);
	        		
	        		btnSelect.setVisibility(View.VISIBLE);
	        		
	        		btnSelect.setEnabled(false);
	        		btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
	        	}
	        
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.repmenu, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Each item is tested in its own if, and every path ends in the superclass call.
	        int id = item.getItemId();
	        if(id == R.id.action_about){
	            Intent i = new Intent(this,AboutActivity.class);
	            startActivity(i);
	        }
	        if(id == R.id.action_share){
	            Intent shareIntent = new Intent();
	            shareIntent.setAction(Intent.ACTION_SEND);
	            shareIntent.setType("text/plain");
	            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
	            String shareMsg = getString(R.string.str_action_share);
	            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
	            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
	        }
	        if(id == R.id.action_like){
	            Uri uri = Uri.parse("https://www.facebook.com/Example-Page-000000000000000/");
	            Intent i = new Intent(Intent.ACTION_VIEW,uri );
	            startActivity(i);
	        }
	        if(id == R.id.action_help){
	            Intent i = new Intent(this,HelpActivity.class);
	            startActivity(i);
	        }
	        if(id == R.id.action_more){
	        	Intent i = new Intent(this,MoreAppsActivity.class);
	            startActivity(i);
	        }
	        return super.onOptionsItemSelected(item);
	    }
	  
}
