/*
 * Lists the repertory's sections and lets the user open one, or search all rubrics and jump
 * straight to the screen for a rubric's depth. When ads are off or MAX_SELECTION_LIMIT_BR is 10,
 * typed text swaps the section list for a list of all rubrics filtered through RubricsListAdapter;
 * otherwise the text only filters section names. Picking a searched rubric looks up its section
 * and sub-rubric path, then opens the screen for the level just before the first "na". The back
 * key clears stored selections and resets the global selection counter, asking for confirmation in
 * one of its two branches.
 */
package com.brirovex.hpr.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.BERepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.RubricsList;
import com.brirovex.hpr.utils.RubricsListAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class BSectionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Section names from getSectionsList; prepareSectionList must fill this before the adapter is
     * built, or the adapter would get null.
     */
    private ArrayList<String> arr_list;
    Toolbar app_bar;
    BERepertory beRepertory;
    IDBAdapter idbAdapter;

    EditText txtSearch;
    /**
     * Replaced in onCreate by getAllRubricsList; the empty initial list is never shown.
     */
    ArrayList<RubricsList> arrListAll = new ArrayList<>();
    ListView listViewAll;
    RubricsListAdapter rubricsListAdapter;

    private AdView mAdView;
    AdRequest adRequest;

    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsectionactivity);

        setTitle("Sections");
        SharedPreferences sp = getSharedPreferences("NoAds", Context.MODE_PRIVATE);

        // Defaults apply when a key is absent: 4 for SEL10, 5 for SEL10BR, and ads shown.
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10",4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR",5);
        GlbVariables.noAds = sp.getBoolean("NoAds",false);

        app_bar = (Toolbar)findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdView = (AdView)findViewById(R.id.adView);
        // Hidden until onAdLoaded, so a failed load takes no space.
        mAdView.setVisibility(View.GONE);

        fab = (FloatingActionButton)findViewById(R.id.fab);
        // Shown once at least one rubric has been selected, judged by the global counter.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1){
            fab.setVisibility(View.VISIBLE);
        }else{
            fab.setVisibility(View.GONE);
        }

        beRepertory = new BERepertory();
        prepareSectionList();
        listView = (ListView)findViewById(R.id.rubrics_list);
        arrayAdapter = new ArrayAdapter<>(this,R.layout.list_item, R.id.txt_list_word ,arr_list);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);

        listViewAll = (ListView)findViewById(R.id.rubrics_list_all);
        // Shown only while search text is present in the all-rubrics mode.
        listViewAll.setVisibility(View.GONE);

        // Loaded once; onResume does not reload either list.
        arrListAll = beRepertory.getAllRubricsList(BSectionActivity.this);
        rubricsListAdapter = new RubricsListAdapter(BSectionActivity.this,arrListAll);
        listViewAll.setAdapter(rubricsListAdapter);
        listViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the rubric text is passed on; setRubricsSearched looks up its section and
                // levels again.
                String strMRubric = rubricsListAdapter.getItem(position).getRubric();
                setRubricsSearched(strMRubric);
            }
        });

        txtSearch = (EditText)findViewById(R.id.edittxtsearch);
        // Uses the same condition as the search branches, so the hint matches what typing will
        // filter.
        if (GlbVariables.noAds || GlbVariables.MAX_SELECTION_LIMIT_BR == 10 ) {
            txtSearch.setHint(getResources().getString(R.string.txtSearchHint2));
        }else{
            txtSearch.setHint(getResources().getString(R.string.txtSearchHint1));
        }

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text in all-rubrics mode filters every rubric; in the other mode it only
                // filters section names.
                if (txtSearch.getText().toString().length() >= 1){
                   if (GlbVariables.noAds || GlbVariables.MAX_SELECTION_LIMIT_BR == 10 ) {

                       listView.setVisibility(View.GONE);
                       listViewAll.setVisibility(View.VISIBLE);

                       // Lower-cased with the device locale before RubricsListAdapter.filter
                       // receives it.
                       String str = txtSearch.getText().toString().toLowerCase(Locale.getDefault());
                       rubricsListAdapter.filter(str);
                   }else {
                       listViewAll.setVisibility(View.GONE);
                       listView.setVisibility(View.VISIBLE);

                       String str = txtSearch.getText().toString().toLowerCase(Locale.getDefault());
                       arrayAdapter.getFilter().filter(str);
                   }
                }else{
                    // Empty text always returns to the section list and filters with "", which
                    // shows every section again.
                    listViewAll.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    String str = txtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    arrayAdapter.getFilter().filter(str);
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BSectionActivity.this,RemediesListActivity.class);
                startActivity(i);
            }
        });

        if (GlbVariables.noAds){
            mAdView.setVisibility(View.GONE);
        }else{
            updateUi();
        }
    }

    public void setRubricsSearched(String strSearched){
        // Expects six entries in order: section, then rubric levels 0 to 4, with "na" marking a
        // missing level.
        ArrayList<String> arrayList = beRepertory.getRubricsSearched(BSectionActivity.this,strSearched);

        String section,s0Rubrics,s1Rubrics,s2Rubrics,s3Rubrics,s4Rubrics;

        section = arrayList.get(0);
        s0Rubrics = arrayList.get(1);
        s1Rubrics = arrayList.get(2);
        s2Rubrics = arrayList.get(3);
        s3Rubrics = arrayList.get(4);
        s4Rubrics = arrayList.get(5);

        // Levels are tested in order and the first "na" wins: ["Sec", "R0", "R1", "na", "na",
        // "na"] fails this test and the next, then opens BS2Remedies with SECTION, S0RUBRIC and
        // S1RUBRIC.
        if (s1Rubrics.equals("na")) {
            Intent i = new Intent(BSectionActivity.this, BSRemedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION", section);
            strBundle.putString("S0RUBRIC", s0Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        }else if(s2Rubrics.equals("na")){
            Intent i =  new Intent(BSectionActivity.this,BS1Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION",section);
            strBundle.putString("S0RUBRIC",s0Rubrics);
            strBundle.putString("S1RUBRIC",s1Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        }else if (s3Rubrics.equals("na")){
            Intent i = new Intent(BSectionActivity.this, BS2Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION",section);
            strBundle.putString("S0RUBRIC",s0Rubrics);
            strBundle.putString("S1RUBRIC",s1Rubrics);
            strBundle.putString("S2RUBRIC",s2Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        }else if (s4Rubrics.equals("na")){
            Intent i = new Intent(BSectionActivity.this, BS3Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION",section);
            strBundle.putString("S0RUBRIC",s0Rubrics);
            strBundle.putString("S1RUBRIC",s1Rubrics);
            strBundle.putString("S2RUBRIC",s2Rubrics);
            strBundle.putString("S3RUBRIC",s3Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        }else{
            // All five levels are present, so every level is passed on.
            Intent i = new Intent(BSectionActivity.this, BS4Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION",section);
            strBundle.putString("S0RUBRIC",s0Rubrics);
            strBundle.putString("S1RUBRIC",s1Rubrics);
            strBundle.putString("S2RUBRIC",s2Rubrics);
            strBundle.putString("S3RUBRIC",s3Rubrics);
            strBundle.putString("S4RUBRIC",s4Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        }
    }

    @Override
    public void onResume()
    {  // After a pause OR at startup
        // Only the floating button is updated on return; the lists and the search state stay as
        // they were.
        super.onResume();
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1){
            fab.setVisibility(View.VISIBLE);
        }else{
            fab.setVisibility(View.GONE);
        }
    }

    public void updateUi(){
        // The banner stays hidden until onAdLoaded makes it visible.
        adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //Do any UI changes when ads are loaded
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read from the adapter so the filtered position maps to the section shown on that row.
        String str = arrayAdapter.getItem(position);
        Intent i = new Intent(this,BS0Rubric.class);
        // Sent as a plain extra; it ends up in the same extras bundle the other screens read with
        // getExtras.
        i.putExtra("SECTION",str);
        startActivity(i);
    }

    private void prepareSectionList() {
        arr_list = beRepertory.getSectionsList(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A new adapter is built for every key event, before the key code is checked.
        idbAdapter = new IDBAdapter(this);
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // With ads on and MAX_SELECTION_LIMIT other than 10, selections are cleared at once
            // and the key goes on to the superclass for its default back handling.
            if (!GlbVariables.noAds && GlbVariables.MAX_SELECTION_LIMIT != 10 ){
                idbAdapter.deleteTableData();
                GlbVariables.MIN_SELECTION_LIMIT = 0;
            }else {
                // Otherwise nothing is cleared until the user answers the dialog.
                AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
                exitDialog.setTitle("Close");
                exitDialog.setIcon(R.drawable.exit);
                exitDialog.setMessage(getResources().getString(R.string.b_rep));
                exitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int option) {
                        // Declining only closes the dialog; stored selections and the counter stay
                        // unchanged.
                        dialog.cancel();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int option) {
                        // Delete the old remedies
                        idbAdapter.deleteTableData();
                        GlbVariables.MIN_SELECTION_LIMIT = 0;
                        // Confirming clears the stored rubrics, resets the counter and closes this
                        // screen.
                        finish();
                    }
                });
                AlertDialog alertDialog = exitDialog.create();
                alertDialog.show();
                // Consume the key so the activity stays open until the user confirms
                return true;
            }
        }
        // Reached by any key other than back, and by back in the branch that clears selections
        // without asking.
        return super.onKeyDown(keyCode, event);
    }
}
