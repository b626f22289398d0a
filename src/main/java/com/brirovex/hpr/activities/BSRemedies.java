/*
 * Shows one top-level rubric of a section, passed in as the SECTION and S0RUBRIC extras, together
 * with its remedies and a searchable list of its sub-rubrics. onCreate copies the selection limits
 * and the ad flag from the "NoAds" preferences into GlbVariables, then fills and wires the
 * sub-rubric list. It also calls setMRemedies, which onResume calls again so the remedy text and
 * the select button are rebuilt each time the screen comes back. setMRemedies stores the "section,
 * rubric" key in the rubric field, and selectRubric uses that key to write each remedy and its
 * grade through IDBAdapter. The global MIN_SELECTION_LIMIT counter decides whether the floating
 * button to the remedies list is shown.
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

public class BSRemedies extends AppCompatActivity {

    private ArrayAdapter<String> arrAdapter;
    /**
     * Remedy strings from getMRemedies; element 0 alone decides whether the list is shown as plain
     * text or as markup with a select button.
     */
    ArrayList<String> arrRemedies;
    Button btnSelect;

    Toolbar app_bar;
    EditText txtSearch;
    ListView listView;
    /**
     * Sub-rubric names behind arrAdapter; the search box filters the adapter's view of them, not
     * this list.
     */
    ArrayList<String> arrS1Rubrics;
    LinearLayout layoutSubRubricsList;

    private String strMRubric = null;
    private String strSection = null;
    TextView txtRubric,txtRemedy;

    /**
     * Key built by setMRemedies as "section, rubric"; the duplicate check and every insert in
     * selectRubric use it, so setMRemedies must run before selectRubric.
     */
    String rubric = null;
    IDBAdapter idbAdapter;
    BRepertory bRepertory;
    /**
     * Parallel to listGrades: entry i of each describes the same remedy.
     */
    ArrayList<String> listRemedies;
    ArrayList<String> listGrades;
    BERepertory beRepertory;

    AdView mAdView;
    AdRequest adRequest;
    LinearLayout adLayout;

    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsremedies);

        //Get the bundle
        Bundle strBundle = getIntent().getExtras();

        // Defaults apply when a key is absent: 4 for SEL10, 5 for SEL10BR, and ads shown.
        SharedPreferences sp = getSharedPreferences("NoAds", Context.MODE_PRIVATE);

        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10",4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR",5);
        GlbVariables.noAds = sp.getBoolean("NoAds",false);

        app_bar = (Toolbar)findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idbAdapter = new IDBAdapter(this);

        //Get the Section Values
        strSection =  strBundle.getString("SECTION");
        strMRubric =  strBundle.getString("S0RUBRIC");

        //Set the title
        setTitle(strSection);
        beRepertory = new BERepertory();
        // Loaded once here; onResume does not refresh the sub-rubric list.
        arrS1Rubrics = beRepertory.getS1RubricsList(strSection,strMRubric, BSRemedies.this);

        txtRubric = (TextView)findViewById(R.id.txtrubric);
        txtRemedy = (TextView)findViewById(R.id.txtremedy);
        btnSelect = (Button)findViewById(R.id.btnSelect);
        listView = (ListView)findViewById(R.id.rubrics_list);
        layoutSubRubricsList = (LinearLayout)findViewById(R.id.layoutsubrubricslist);
        arrAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt_list_word, arrS1Rubrics);
        listView.setAdapter(arrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The item is read from the adapter, so the position matches the filtered rows on
                // screen rather than arrS1Rubrics.
                String s1Rubric = arrAdapter.getItem(position);
                Intent i = new Intent(BSRemedies.this, BS1Remedies.class);
                Bundle strBundle = new Bundle();
                strBundle.putString("SECTION",strSection);
                strBundle.putString("S0RUBRIC",strMRubric);
                strBundle.putString("S1RUBRIC",s1Rubric);
                i.putExtras(strBundle);
                startActivity(i);

            }
        });

        // Stays hidden unless setMRemedies finds markup-formatted remedies, the only branch that
        // shows it.
        btnSelect.setVisibility(View.GONE);

        setMRemedies();

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               selectRubric();
            }
        });

        txtSearch= (EditText)findViewById(R.id.edittxtsearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Re-filters on every keystroke; an empty sequence shows all sub-rubrics again.
                BSRemedies.this.arrAdapter.getFilter().filter(cs);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //nothing
            }
        });

        adLayout = (LinearLayout)findViewById(R.id.adlayout);
        // Kept hidden until an ad actually loads, so a failed load leaves no empty space.
        adLayout.setVisibility(View.GONE);

        fab = (FloatingActionButton)findViewById(R.id.fab);
        // MIN_SELECTION_LIMIT counts the rubrics selected so far; the button to the remedies list
        // appears once there is at least one.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1){
            fab.setVisibility(View.VISIBLE);
        }else{
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BSRemedies.this,RemediesListActivity.class);
                startActivity(i);
            }
        });

        if (GlbVariables.noAds){
            adLayout.setVisibility(View.GONE);
        }else{
            updateUi();
        }
    }

    @Override
    public void onResume()
    {  // After a pause OR at startup
        super.onResume();
        // Checked again because the counter is global and can change while this screen is paused.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1){
            fab.setVisibility(View.VISIBLE);
        }else{
            fab.setVisibility(View.GONE);
        }
        // onResume also follows onCreate, so at startup setMRemedies runs twice; on return it
        // refreshes the button state from the database.
        setMRemedies();
    }

    public void updateUi(){
        mAdView = (AdView)findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The listener only reveals the container; nothing hides it again if a later load fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //Do any UI changes when ads are loaded
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    public void setMRemedies(){
        // A fresh adapter is made on each call, and selectRubric reuses this one.
        idbAdapter = new IDBAdapter(this);
        rubric = strSection  +", "+ strMRubric;
        txtRubric.setText(rubric);

        // Only ever hides the sub-rubric list; nothing on this screen makes it visible again.
        boolean flag = beRepertory.checkSubRubric(strSection,
                strMRubric, BSRemedies.this);
        if (!flag){
            layoutSubRubricsList.setVisibility(View.GONE);
        }

        arrRemedies = beRepertory.getMRemedies(strSection,strMRubric,BSRemedies.this);

        // Needs at least one element with a non-empty first string, since both get(0) and
        // substring(0, 1) read it.
        String s = arrRemedies.get(0);
        String sub = s.substring(0, 1);

        //Bold the Remedies if have.
        if (s.equals("na")){
            txtRemedy.setText(s);
        }else if(!sub.equals("<")){
            txtRemedy.setText(s);
        }else {
            btnSelect.setVisibility(View.VISIBLE);
            String str = "";
            // Joins with ", " and ends with a period: ["<b>A</b>", "B"] becomes "<b>A</b>, B."
            // before HTML rendering.
            for(int i = 0; i < arrRemedies.size(); i++) {
                if(i==arrRemedies.size()-1){
                    str += arrRemedies.get(i) + ".";
                }else {
                    str += arrRemedies.get(i) + ", ";
                }
            }
            txtRemedy.setText( HtmlHelper.fromHtml(str));

            // The count is checked against MAX_SELECTION_LIMIT_BR only when the rubric is not
            // already stored.
            boolean rubricsExists = idbAdapter.rubricExists(rubric);
            int limit = idbAdapter.checkLimit();

            // A stored rubric shows the selected label. When checkLimit returns exactly
            // MAX_SELECTION_LIMIT_BR, new selections are blocked but the select label stays.
            if (rubricsExists){
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
            }else if (limit == GlbVariables.MAX_SELECTION_LIMIT_BR) {
                btnSelect.setEnabled(false);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            }else{
                btnSelect.setEnabled(true);
                btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
            }
        }
    }

    /**
     * The counter is raised only when the rubric is selected. getGrades is read after
     * getS0Remedies, and grade i belongs to remedy i.
     */
    public void selectRubric(){
        // Starts at 0 and keeps the smallest insert result: results 3, -1, 5 give 0, -1, -1, so
        // one failure marks the whole selection.
        long id = 0;
        bRepertory = new BRepertory();
        listRemedies = bRepertory.getS0Remedies(this,strMRubric,strSection);
        listGrades = bRepertory.getGrades();
        for (int i = 0;i < listRemedies.size();i++){
            String remedy = listRemedies.get(i);
            // listGrades must hold at least as many entries as listRemedies.
            String grade = listGrades.get(i);
            id = Math.min(id, idbAdapter.insertData(rubric, remedy,grade));
        }
        // Any failed insert leaves id negative; that or an empty remedy list is reported as not
        // selected, and only a selection raises the counter and shows the FAB.
        if (id < 0 || listRemedies.isEmpty()) {
            Message.message(this, "Rubric Not Selected : " + rubric);
        }else {
            GlbVariables.MIN_SELECTION_LIMIT++;
            fab.setVisibility(View.VISIBLE);
            Message.message(this, "Rubric Selected : " + rubric);
            // Leaves the button in the same disabled, selected state that setMRemedies shows for a
            // stored rubric.
            btnSelect.setVisibility(View.VISIBLE);
            btnSelect.setEnabled(false);
            btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.repmenu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_about) {
            Intent i = new Intent(BSRemedies.this,AboutActivity.class);
            startActivity(i);
        }
        if (id == R.id.action_share) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String shareMsg = getString(R.string.str_action_share);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
            // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }
        if (id == R.id.action_like) {
            Uri uri = Uri.parse("https://social.example/app-page/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        if (id == R.id.action_help) {
            Intent i = new Intent(BSRemedies.this,HelpActivity.class);
            startActivity(i);
        }
        if (id == R.id.action_more) {
            Intent i = new Intent(BSRemedies.this,MoreAppsActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}
