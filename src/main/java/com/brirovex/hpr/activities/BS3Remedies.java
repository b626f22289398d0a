/*
 * Shows the remedies for one rubric, reached through a section, a main rubric and three sub-rubric
 * levels passed in as intent extras, and lists the next sub-rubric level below it. onCreate reads
 * the extras, fills the searchable sub-rubric list and calls setMRemedies. setMRemedies builds the
 * comma-joined rubric path, renders the remedy text and sets the select button's state; onResume
 * calls it again. selectRubric stores each remedy and grade under that same path string and raises
 * the shared GlbVariables selection counter, which decides whether the floating button shows.
 * Tapping a sub-rubric opens BS4Remedies with the path one level deeper.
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
import com.brirovex.hpr.utils.BERepertory;
import com.brirovex.hpr.utils.BRepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.Message;

import java.util.ArrayList;

public class BS3Remedies extends AppCompatActivity {

    BERepertory beRepertory;
    BRepertory bRepertory;
    private ArrayAdapter<String> arrAdapter;
    /**
     * Sub-rubrics one level below this rubric, as returned by getS4RubricsList; it is also the
     * list behind arrAdapter.
     */
    ArrayList<String> arrS1Rubrics;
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

    ArrayList<String> listRemedies, listGrades;

    /**
     * The five path parts stay null until onCreate copies them from the launching intent's extras.
     */
    private String strMRubric=null;
    private String strSection=null;
    private String s1Rubric=null;
    private String s2Rubric=null;
    private String s3Rubric=null;
    /**
     * Comma-joined rubric path set by setMRemedies; selectRubric stores rows under it and
     * rubricExists looks rubrics up by it, so setMRemedies must run before any selection.
     */
    String rubric = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsremedies);

        // The limits and the ad flag are re-read from preferences on every create and overwrite
        // the globals; a missing key yields 4, 5 or false.
        SharedPreferences sp = getSharedPreferences("NoAds", Context.MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        GlbVariables.noAds = sp.getBoolean("NoAds", false);

        //Define ToolBar
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);

        // getSupportActionBar returns the toolbar installed just above, so the Up arrow acts on
        // app_bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idbAdapter = new IDBAdapter(this);

        // The intent must carry extras: getExtras returns null when there are none, and the next
        // line would then throw.
        Bundle strBundle = getIntent().getExtras();
        strSection = strBundle.getString("SECTION");
        strMRubric = strBundle.getString("S0RUBRIC");
        s1Rubric = strBundle.getString("S1RUBRIC");
        s2Rubric = strBundle.getString("S2RUBRIC");
        s3Rubric = strBundle.getString("S3RUBRIC");

        this.setTitle(strSection);

        beRepertory = new BERepertory();

        // Arguments go deepest level first (s3 to s1, then the main rubric), the reverse of the
        // order used with BRepertory in selectRubric.
        arrS1Rubrics = beRepertory.getS4RubricsList(strSection, s3Rubric, s2Rubric, s1Rubric, strMRubric, this);

        txtRubric = (TextView) findViewById(R.id.txtrubric);
        txtRemedy = (TextView) findViewById(R.id.txtremedy);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        listView = (ListView) findViewById(R.id.rubrics_list);
        layoutSubRubricsList = (LinearLayout) findViewById(R.id.layoutsubrubricslist);

        // Each entry is drawn into the txt_list_word view of the list_item layout.
        arrAdapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txt_list_word, arrS1Rubrics);
        listView.setAdapter(arrAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading through the adapter rather than arrS1Rubrics makes the position refer to
                // the filtered list while a search is active.
                String s4Rubric = arrAdapter.getItem(position);

                // The keys match those BS4Remedies reads, and the tapped entry is added as
                // S4RUBRIC.
                Intent i = new Intent(BS3Remedies.this, BS4Remedies.class);
                Bundle s1Bundle = new Bundle();
                s1Bundle.putString("SECTION", strSection);
                s1Bundle.putString("S0RUBRIC", strMRubric);
                s1Bundle.putString("S1RUBRIC", s1Rubric);
                s1Bundle.putString("S2RUBRIC", s2Rubric);
                s1Bundle.putString("S3RUBRIC", s3Rubric);
                s1Bundle.putString("S4RUBRIC", s4Rubric);
                i.putExtras(s1Bundle);
                startActivity(i);
            }
        });

        //Hiding button until remedies are shown
        btnSelect.setVisibility(View.GONE);

        // Runs after the button is hidden, so the button shows only when setMRemedies reaches its
        // HTML branch.
        setMRemedies();

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRubric();
            }
        });

        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
                // ArrayAdapter's filter narrows the visible entries as the user types and runs
                // asynchronously; clearing the text restores the full list.
                arrAdapter.getFilter().filter(cs);
            }
        });

        adLayout = findViewById(R.id.adlayout);
        // The ad area stays hidden until the listener in updateUi sees a loaded ad.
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
                Intent i = new Intent(BS3Remedies.this, RemediesListActivity.class);
                startActivity(i);
            }
        });

        // With noAds set, no ad request is made and the layout stays hidden.
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }

    }

    //Refresh state when returning, e.g. from the remedy list
    public void onResume() {
        super.onResume();
        // The shared counter may have changed in another activity, so the button and the select
        // state are recomputed here; on first launch this follows onCreate, so setMRemedies runs
        // twice.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        setMRemedies();
    }

    //Banner AdView
    public void updateUi() {
        // The layout is made visible only from onAdLoaded, so a failed load leaves it hidden.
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
     * Builds the path text, hides the sub-rubric list when there are no sub-rubrics, then renders
     * the remedies and sets the select button from the stored selections.
     */
    public void setMRemedies() {

        // A new adapter is made on every call and replaces the one from onCreate.
        idbAdapter = new IDBAdapter(this);
        String section = strSection;
        String mRubric = strMRubric;
        String sRubric = s1Rubric;
        String sRubric2 = s2Rubric;
        String sRubric3 = s3Rubric;

        // For example, parts S, M, A, B, C give "S, M, A, B, C"; a missing extra shows up as
        // "null" in the text.
        rubric = section + ", " + mRubric + ", " + sRubric + ", " + sRubric2 + ", " + sRubric3;

        txtRubric.setText(rubric);

        // The list is only ever hidden here; nothing in this class makes it visible again.
        boolean isSubRub = beRepertory.checkS3SubRubric(section, sRubric3, sRubric2, sRubric, mRubric, this);
        if(!isSubRub){
            layoutSubRubricsList.setVisibility(View.GONE);
        }
        arrRemedies = beRepertory.getS3Remedies(section, sRubric3, sRubric2, sRubric, mRubric, this);
        // The first entry picks the rendering: the literal "na" and any text not starting with "<"
        // are shown as they are, and the select button stays hidden. The list and its first string
        // must not be empty for these calls.
        String sRem = arrRemedies.get(0);
        String sSubStr = sRem.substring(0, 1);

        if (sRem.equals("na")) {
            txtRemedy.setText(sRem);
        } else if (!sSubStr.equals("<")) {
            txtRemedy.setText(sRem);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
            String strRem = "";
            // Joins the entries with ", " and ends with a period: "<b>X</b>", "Y", "Z" become
            // "<b>X</b>, Y, Z." before HTML parsing.
            for (int i = 0; i < arrRemedies.size(); i++) {
                if(i==(arrRemedies.size()-1)){
                    strRem = strRem + arrRemedies.get(i) + ".";
                }else{
                    strRem = strRem + arrRemedies.get(i) + ", ";
                }
            }


            txtRemedy.setText(HtmlHelper.fromHtml(strRem));
            // Both queries run only in the HTML branch, the only branch that shows the button.
            boolean rubricExists = idbAdapter.rubricExists(rubric);
            int selectionCount = idbAdapter.checkLimit();
            //Check repeat rubrics
            if (rubricExists) {
                // An already stored rubric takes precedence over the limit and gets the "selected"
                // label.
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
            }
            //Check selection limit
            else if (selectionCount == GlbVariables.MAX_SELECTION_LIMIT_BR) {
                // Reached only when the stored count equals the limit exactly, e.g. 5 of 5; the
                // button keeps the "select" label but cannot be pressed.
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            } else {
                btnSelect.setEnabled(true);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            }
        }
    }

    /**
     * Copies every remedy of this rubric, with its grade, into the selection store under the path
     * string from setMRemedies.
     */
    public void selectRubric() {

        bRepertory = new BRepertory();

        String remedy;
        String grade;
        long val = 0;

        // The path goes here main rubric first, the opposite of the BERepertory calls.
        listRemedies = bRepertory.getS3Remedies(this, strMRubric, s1Rubric, s2Rubric, s3Rubric, strSection);
        // Grades are read after the remedies and indexed alongside them, so the grade list must be
        // at least as long as the remedy list.
        listGrades = bRepertory.getGrades();

        for (int i = 0; i < listRemedies.size(); i++) {
            // Example: inserts returning 3, 4 and -1 take val through 0, 0 and -1, so the rubric
            // counts as not selected; rows already inserted are not removed here.
            remedy = listRemedies.get(i);
            grade = listGrades.get(i);

            // val turns negative once any insert fails.
            val = Math.min(val, idbAdapter.insertData(rubric, remedy, grade));
        }

        // A failed insert or an empty list is not a selection; the counter and the FAB change only
        // on success.
        if (val < 0 || listRemedies.isEmpty()) {
            Message.message(BS3Remedies.this, "Rubric Not Selected : " + rubric);
        } else {
            // Counts one selection per rubric, not per remedy, and leaves the button in the same
            // disabled "selected" state setMRemedies gives a stored rubric.
            GlbVariables.MIN_SELECTION_LIMIT++;
            fab.setVisibility(View.VISIBLE);
            Message.message(BS3Remedies.this, "Rubric Selected : " + rubric);
            btnSelect.setVisibility(View.VISIBLE);
            btnSelect.setEnabled(false);
            btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.repmenu, menu);
        // Returning true makes the inflated menu show.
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
            // The item checks are separate ifs, and each starts its own screen or intent.
            Intent i = new Intent(this, AboutActivity.class);
            startActivity(i);
        }

        if (id == R.id.action_share) {
            // A plain-text send intent; the chooser lets the user pick the receiving app.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String message= getString(R.string.str_action_share);
            shareIntent.putExtra(Intent.EXTRA_TEXT,message);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }

        if (id == R.id.action_like) {
            // ACTION_VIEW with a web address is handled by a browser or another app that claims
            // the link.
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
        // The result always comes from the superclass, which also handles Home/Up, even for items
        // handled above.
        return super.onOptionsItemSelected(item);
    }
}
