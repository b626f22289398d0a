/*
 * Shows the remedies for the deepest rubric level, reached from BS3Remedies with a section, a main
 * rubric and four sub-rubric levels in the extras. onCreate reads the path and calls setMRemedies,
 * which builds the comma-joined path, renders the remedies and sets the select button. onResume
 * recomputes the floating button and the button state. selectRubric stores each remedy and grade
 * under that path and raises the shared GlbVariables counter. No deeper level is opened from here.
 */
package com.brirovex.hpr.activities;

import android.content.Context;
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
import com.brirovex.hpr.utils.BERepertory;
import com.brirovex.hpr.utils.BRepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.Message;

import java.util.ArrayList;

public class BS4Remedies extends AppCompatActivity {

    BERepertory beRepertory;
    BRepertory bRepertory;
    private ArrayAdapter<String> arrAdapter;
    ArrayList<String> arrRemedies;

    Toolbar app_bar;
    FloatingActionButton fab;
    AdRequest adRequest;
    AdView mAdView;
    IDBAdapter idbAdapter;
    LinearLayout layoutSubRubricsList, adLayout;
    Button btnSelect;
    TextView txtRubric, txtRemedy;
    ListView listView;
    EditText txtSearch;

    ArrayList<String> listRemedies,listGrades;

    private String strMRubric=null;
    private String strSection=null;
    private String s1Rubric=null;
    private String s2Rubric=null;
    private String s3Rubric=null;
    /**
     * Fourth sub-rubric level, read from the S4RUBRIC extra that BS3Remedies adds for the tapped
     * entry.
     */
    private String s4Rubric=null;
    /**
     * Path string set by setMRemedies and used both as the storage key in selectRubric and for the
     * rubricExists lookup.
     */
    String rubric = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsremedies);

        // Each create re-reads the limits and the ad flag; missing keys give 4, 5 and false.
        SharedPreferences sp = getSharedPreferences("NoAds", Context.MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        GlbVariables.noAds = sp.getBoolean("NoAds", false);

        //Define ToolBar
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idbAdapter = new IDBAdapter(this);

        // getExtras returns null when the intent has no extras, so this screen must be started
        // with the path bundle.
        Bundle strBundle = getIntent().getExtras();
        strSection = strBundle.getString("SECTION");
        strMRubric = strBundle.getString("S0RUBRIC");
        s1Rubric = strBundle.getString("S1RUBRIC");
        s2Rubric = strBundle.getString("S2RUBRIC");
        s3Rubric = strBundle.getString("S3RUBRIC");
        s4Rubric = strBundle.getString("S4RUBRIC");

        this.setTitle(strSection);

        beRepertory = new BERepertory();

        txtRubric = (TextView) findViewById(R.id.txtrubric);
        txtRemedy = (TextView) findViewById(R.id.txtremedy);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        // This reuses the bsremedies layout, but no list adapter is attached in this class; the
        // list area is only hidden or left as it is.
        layoutSubRubricsList = (LinearLayout) findViewById(R.id.layoutsubrubricslist);

        //Hiding button until remedies are shown
        btnSelect.setVisibility(View.GONE);

        setMRemedies();

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRubric();
            }
        });

        adLayout = findViewById(R.id.adlayout);
        adLayout.setVisibility(View.GONE);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        //Show Fab once at least one rubric has been selected
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BS4Remedies.this, RemediesListActivity.class);
                startActivity(i);
            }
        });

        // With noAds set, no ad request is made at all.
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }

    }

    public void onResume() {
        super.onResume();
        // The counter and the stored rubrics may have changed while away, so both are rechecked;
        // this also runs right after onCreate, repeating setMRemedies once.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        setMRemedies();
    }

    //Banner AdView
    public void updateUi() {
        // The ad layout appears only after onAdLoaded fires.
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
                                  @Override
                                  public void onAdLoaded() {
                                      super.onAdLoaded();
                                      adLayout.setVisibility(View.VISIBLE);
                                  }
                              }
        );
        mAdView.loadAd(adRequest);

    }

    /**
     * Same rendering and button rules as the three-level screen, with the fourth level added to
     * the path and the queries.
     */
    public void setMRemedies() {
        // A new adapter is made on each call and replaces the field.
        idbAdapter = new IDBAdapter(this);
        String section = strSection;
        String mRubric = strMRubric;
        String sRubric = s1Rubric;
        String sRubric2 = s2Rubric;
        String sRubric3 = s3Rubric;
        String sRubric4 = s4Rubric;

        // Six parts, e.g. S, M, A, B, C, D, give "S, M, A, B, C, D"; a null part appears as
        // "null".
        rubric = section + ", " + mRubric + ", " + sRubric + ", " + sRubric2 + ", " + sRubric3 +", " + sRubric4;

        txtRubric.setText(rubric);

        // This check takes only the context, no path parts; a false result hides the sub-rubric
        // area.
        boolean isSubRub = beRepertory.checkS4SubRubric(this);
        if(!isSubRub){
            layoutSubRubricsList.setVisibility(View.GONE);
        }
        // Path arguments go deepest first, from the fourth level up to the main rubric.
        arrRemedies = beRepertory.getS4Remedies(section, sRubric4, sRubric3, sRubric2, sRubric, mRubric, this);
        // The first entry chooses the branch: "na" or text not starting with "<" is shown as it is
        // and leaves the button hidden; the first string must be non-empty for substring.
        String sRem = arrRemedies.get(0);
        String sSubStr = sRem.substring(0, 1);

        if (sRem.equals("na")) {
            txtRemedy.setText(sRem);
        } else if (!sSubStr.equals("<")) {
            txtRemedy.setText(sRem);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
            String strRem = "";
            // For "<i>P</i>" and "Q" the text becomes "<i>P</i>, Q." before HTML parsing.
            for (int i = 0; i < arrRemedies.size(); i++) {
                if(i==(arrRemedies.size()-1)){
                    strRem = strRem + arrRemedies.get(i) + ".";
                }else{
                    strRem = strRem + arrRemedies.get(i) + ", ";
                }
            }


            txtRemedy.setText(HtmlHelper.fromHtml(strRem));
            // These queries use the same path string that selectRubric writes under.
            boolean rubricExists = idbAdapter.rubricExists(rubric);
            int selectionCount = idbAdapter.checkLimit();
            //Check repeat rubrics
            if (rubricExists) {
                // A stored rubric is marked "selected" whatever the count.
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
            }
            //Check selection limit
            else if (selectionCount == GlbVariables.MAX_SELECTION_LIMIT_BR) {
                // Only a count exactly equal to the limit disables the button, and the label stays
                // "select".
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            } else {
                btnSelect.setEnabled(true);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            }
        }
    }

    /**
     * Stores this rubric's remedies with their grades, then updates the counter, the floating
     * button and the select button only if every insert succeeded.
     */
    public void selectRubric() {


        bRepertory = new BRepertory();

        String remedy;
        String grade;
        long val = 0;

        // The path is passed main rubric first, the reverse of the BERepertory order.
        listRemedies = bRepertory.getS4Remedies(this, strMRubric, s1Rubric, s2Rubric, s3Rubric, s4Rubric, strSection);
        // Grades pair with remedies by index, so there must be at least as many grades as
        // remedies.
        listGrades = bRepertory.getGrades();

        String strrem = "";
        // Example: inserts returning 2 and -1 give val 0, then -1, so the not-selected message
        // shows and the first row stays stored.
        for (int i = 0; i < listRemedies.size(); i++) {
            remedy = listRemedies.get(i);
            grade = listGrades.get(i);

            // val turns negative once any insert fails; strrem keeps the last remedy.
            val = Math.min(val, idbAdapter.insertData(rubric, remedy, grade));
            strrem = remedy;
        }

        // A failed insert or an empty list is not a selection; the counter and the FAB change only
        // on success.
        if (val < 0 || listRemedies.isEmpty()) {
            Message.message(BS4Remedies.this, "Rubric Not Selected : " + rubric);
        } else {
            // One increment per rubric, whatever the number of remedies inserted.
            GlbVariables.MIN_SELECTION_LIMIT++;
            fab.setVisibility(View.VISIBLE);
            Message.message(BS4Remedies.this, "Rubric Selected : " + rubric);
            btnSelect.setVisibility(View.VISIBLE);
            btnSelect.setEnabled(false);
            btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
            // A second toast follows, naming the last remedy inserted.
            Message.message(BS4Remedies.this, "Rubric Selected : " + strrem);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.repmenu, menu);
        // Returning true shows the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            // Each menu id has its own if, and each match starts one screen or intent.
            Intent i = new Intent(this, AboutActivity.class);
            startActivity(i);
        }

        if (id == R.id.action_share) {
            // The share text comes from a string resource, and the chooser title is fixed.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String message= getString(R.string.str_action_share);
            shareIntent.putExtra(Intent.EXTRA_TEXT,message);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }

        if (id == R.id.action_like) {
            // ACTION_VIEW on a web address opens it in whatever app handles the link.
            Uri uri=Uri.parse("https://pocket-repertory.example/");
            Intent iLike = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(iLike);
        }

        if (id == R.id.action_help) {
            Intent iHelp = new Intent(this, HelpActivity.class);
            startActivity(iHelp);
        }

        if (id == R.id.action_more) {
            Intent iMore = new Intent(this, MoreAppsActivity.class);
            startActivity(iMore);
        }

        // The superclass result is returned for every item, and the superclass handles Home/Up.
        return super.onOptionsItemSelected(item);
    }

}
