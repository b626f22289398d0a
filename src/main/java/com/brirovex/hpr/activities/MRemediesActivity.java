/*
 * Shows one main rubric: its name, its sub-rubrics in a list the search box can filter, and its
 * remedies. On creation it loads the selection limits and the noAds flag from the "NoAds"
 * preferences into GlbVariables, which other screens share. Tapping a sub-rubric opens
 * S1RemediesActivity with both rubric names. The select button saves the rubric's remedies and
 * grades through IDBAdapter and raises a shared count, and once that count is at least one the
 * floating button opens the selected list. setMRemedies runs on creation and on every resume.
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
import com.brirovex.hpr.utils.ERepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.IRepertory;
import com.brirovex.hpr.utils.Message;

import java.util.ArrayList;

public class MRemediesActivity extends AppCompatActivity{

    Toolbar app_bar;
    FloatingActionButton fab;
    ListView listView;
    LinearLayout adLayout;
    AdView mAdView;
    AdRequest adRequest;

    EditText txtSearch;
    private TextView txtRubric,txtRemedy;
    private Button btnSelect;
    private LinearLayout layoutSubRubricsList;
    ArrayList<String> arrRemedies,arrS1Rubrics;

    private ERepertory eRepertory;
    private IDBAdapter idbAdapter;
    private ArrayAdapter<String> arrAdapter;
    private String strMRubric = null;
    String rubric = null;
    IRepertory iRepertory ;
    ArrayList<String> listRemedies,listGrades;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remediesactivity);


        // Defaults apply when nothing was stored: four selections, five for the BR limit, and ads
        // shown.
        SharedPreferences sp = this.getSharedPreferences("NoAds", Context.MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR",5);
        GlbVariables.noAds = sp.getBoolean("NoAds",false);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Activity title
        this.setTitle("Sub-Rubrics");


        //Creating DataBase object
        idbAdapter = new IDBAdapter(this);
        //getting rubric from Intent
        strMRubric = getIntent().getStringExtra("MRUBRIC");

        //getting list of rubrics from repertory
        eRepertory = new ERepertory();
        // Filled once here; the list adapter and its filter work over this list for the life of
        // the screen.
        arrS1Rubrics = eRepertory.getS1RubricsList(strMRubric,this);


        //Views
        txtRubric = (TextView)findViewById(R.id.txtrubric);
        txtRemedy = (TextView)findViewById(R.id.txtremedy);
        btnSelect = (Button)findViewById(R.id.btnSelect);
        listView = (ListView)findViewById(R.id.rubrics_list);
        layoutSubRubricsList = (LinearLayout)findViewById(R.id.layoutsubrubricslist);


        //Adding Rubrics list to list View
        arrAdapter = new ArrayAdapter<>(this, R.layout.list_item,R.id.txt_list_word, arrS1Rubrics);
        listView.setAdapter(arrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Read from the adapter rather than arrS1Rubrics because, after filtering,
                // positions refer to the filtered rows on screen.
                String s1Rubric = MRemediesActivity.this.arrAdapter.getItem(position);

                //passing data
                Intent i = new Intent(MRemediesActivity.this,S1RemediesActivity.class);
                i.putExtra("MRUBRIC",strMRubric);
                i.putExtra("S1RUBRIC",s1Rubric);

                //Starting Activity
                startActivity(i);
            }

        });
        // Hidden by default; setMRemedies makes it visible only when the remedies come as HTML
        // markup.
        btnSelect.setVisibility(View.GONE);
        //Getting Remedies
        setMRemedies();

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRubric();
            }
        });

        //Search edit box
        txtSearch = (EditText)findViewById(R.id.edittxtsearch);
        txtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Each keystroke refilters the sub-rubric list against the whole current text.
                MRemediesActivity.this.arrAdapter.getFilter().filter(cs);
            }

        });

        adLayout = (LinearLayout)findViewById(R.id.adlayout);
        adLayout.setVisibility(View.GONE);

        fab= (FloatingActionButton) findViewById(R.id.fab);
        // MIN_SELECTION_LIMIT serves as the shared count of selected rubrics, so the checklist
        // button appears once one rubric has been saved.
        if(GlbVariables.MIN_SELECTION_LIMIT >= 1)
            fab.setVisibility(View.VISIBLE);
        else
            fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Getting Check list
                Intent i = new Intent(MRemediesActivity.this,RemediesListActivity.class);
                startActivity(i);
            }
        });;

        if (GlbVariables.noAds){
            adLayout.setVisibility(View.GONE);
        } else
            updateUi();

    }

    @Override
    public void onResume(){
        super.onResume();
        // Rechecked on return because the count may have changed while another screen was in
        // front.
        if(GlbVariables.MIN_SELECTION_LIMIT >= 1)
            fab.setVisibility(View.VISIBLE);
        else
            fab.setVisibility(View.GONE);
        // Refreshes the remedy text and the select button so they match what the database holds
        // now.
        setMRemedies();

    }


    public void updateUi() {
		/*Ads*/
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
     * When checkSubRubric reports no sub-rubrics, the list section is hidden.
     */
    public void setMRemedies(){

        idbAdapter = new IDBAdapter(this);

        /*To check MRemedies Header is to show or not*/
        rubric = strMRubric;
        txtRubric.setText(rubric);
        boolean flag = eRepertory.checkSubRubric(strMRubric,this);
        if(!flag){
            layoutSubRubricsList.setVisibility(View.GONE);
        }


        arrRemedies = eRepertory.getMRemedies(strMRubric, this);

        // getMRemedies must return at least one entry, and the first must be non-empty, or get(0)
        // and substring(0, 1) throw.
        String s = arrRemedies.get(0);
        String substring = s.substring(0, 1);

        // Three cases: the literal "na" and any first entry not starting with "<" are shown as
        // plain text with no select button; otherwise the entries are treated as HTML.
        if(s.equals("na"))
            txtRemedy.setText(s);
        else if(! substring.equals("<"))
            txtRemedy.setText(s);
        else {
            btnSelect.setVisibility(View.VISIBLE);

            String str = "";
            // Joins entries with ", " and ends with a period; for example ["<b>Acon</b>", "Bell"]
            // gives "<b>Acon</b>, Bell.".
            for (int i=0;i<arrRemedies.size();i++){
                if(i == arrRemedies.size()-1)
                    str = str + arrRemedies.get(i) + ".";
                else
                    str = str + arrRemedies.get(i) + ", ";
            }
            txtRemedy.setText(HtmlHelper.fromHtml(str));

            //Check Rubric Exists
            boolean rubricsExists = idbAdapter.rubricExists(rubric);

            //Check Rubric Limit
            int limit = idbAdapter.checkLimit();

            // An already saved rubric shows the selected label even when the limit is reached.
            // Otherwise, a saved count equal to MAX_SELECTION_LIMIT disables the button while
            // keeping the select label.
            if(rubricsExists){
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
            }else if(limit == GlbVariables.MAX_SELECTION_LIMIT){
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            }
            else{
                btnSelect.setEnabled(true);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            }
        }


    }
    /**
     * Saves every remedy of the main rubric with its grade, one row each, under the current rubric
     * name.
     */
    public void selectRubric(){

        //Getting data
        iRepertory = new IRepertory();

        listRemedies = iRepertory.getS0Remedies(this,strMRubric);
        // Read right after getS0Remedies on the same object and indexed in step with the remedy
        // list, so it must be at least as long.
        listGrades = iRepertory.getGrades();

        //Adding data to DataBase
        long id = 0;

        for (int i = 0;i<listRemedies.size();i++){
            String remedy = listRemedies.get(i);
            String grade = listGrades.get(i);

            // Keeps the smallest result seen, starting from 0. For inserts returning 5, -1 and 7
            // the id ends at -1, while all-positive results leave it at 0.
            id = Math.min(id, idbAdapter.insertData(rubric, remedy, grade));
        }

        // Any failed insert leaves id negative; that or an empty remedy list is not a selection,
        // and only a selection is counted and shows the checklist button.
        if(id<0 || listRemedies.isEmpty())
            Message.message(this, "Rubric Not Selected : "+ rubric);
        else{
            // Raises the shared count that onCreate and onResume check to show the checklist
            // button.
            GlbVariables.MIN_SELECTION_LIMIT++;
            fab.setVisibility(View.VISIBLE);
            Message.message(this, "Rubric Selected : "+ rubric);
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            Intent i = new Intent(this,AboutActivity.class);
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

        return super.onOptionsItemSelected(item);
    }
}
