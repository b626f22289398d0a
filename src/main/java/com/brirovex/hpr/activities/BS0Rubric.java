/*
 * Lists the main rubrics of one section, named by the SECTION intent extra, and opens BSRemedies
 * for a tapped rubric with SECTION and S0RUBRIC in a bundle. The search box works in two ways. In
 * the limited mode it narrows this section's list; with ads off or the stored branch limit at 10,
 * it swaps to a list of all rubrics from BERepertory. A hit from that wider list goes through
 * setRubricsSearched, which picks one of five remedies screens by how many sub-levels the rubric
 * has. Settings come from the private "NoAds" preferences into static GlbVariables fields, and the
 * floating button leads to RemediesListActivity while a selection exists.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.BERepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.RubricsList;
import com.brirovex.hpr.utils.RubricsListAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Both lists here get anonymous click listeners, so the activity itself implements no listener
 * interface.
 */
public class BS0Rubric extends AppCompatActivity{

    Toolbar app_bar;
    BERepertory beRepertory;
    ListView listView, listViewAll;
    EditText txtSearch;
    ArrayAdapter<String> arrAdapter;
    /**
     * Main rubrics for the current section, loaded once in onCreate; the ArrayAdapter filters over
     * it.
     */
    ArrayList<String> arrList;
    /**
     * The initial empty list is replaced in onCreate by BERepertory's full rubric list.
     */
    ArrayList<RubricsList> arrListAll = new ArrayList<>();
    RubricsListAdapter rubricsListAdapter;
    /**
     * Container for the banner; hidden at start and shown only from onAdLoaded.
     */
    LinearLayout adLayout;
    FloatingActionButton fab;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsrubric);
        SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        GlbVariables.noAds = sp.getBoolean("NoAds", false);
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        listView = (ListView) findViewById(R.id.rubrics_list);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // Hidden before any ad request, so nothing blank shows while loading or if loading fails.
        adLayout.setVisibility(View.GONE);
		setSupportActionBar(app_bar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        // Declared final so the click listener below can capture it.
        final String section = i.getStringExtra("SECTION");
        setTitle(section);
        beRepertory = new BERepertory();
        arrList = beRepertory.getMRubricsList(section, this);
        arrAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt_list_word, arrList);
        listView.setAdapter(arrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                String strSection = section;
                // ArrayAdapter.getItem reads from the filtered rows, so the position matches what
                // is on screen after a search narrowed the list.
                String s0Rubric = arrAdapter.getItem(position);
                Intent i = new Intent(BS0Rubric.this, com.brirovex.hpr.activities.BSRemedies.class);
                Bundle strBundle = new Bundle();
                strBundle.putString("SECTION", strSection);
                strBundle.putString("S0RUBRIC", s0Rubric);
                i.putExtras(strBundle);
                BS0Rubric.this.startActivity(i);
            }
        });
        arrListAll = beRepertory.getAllRubricsList(this);
        listViewAll = (ListView) findViewById(R.id.rubrics_list_all);
        listViewAll.setVisibility(View.GONE);
        rubricsListAdapter = new RubricsListAdapter(this, arrListAll);
        listViewAll.setAdapter(rubricsListAdapter);
        listViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the rubric text is taken; setRubricsSearched looks up its section and
                // sub-levels.
                String strMRubric = rubricsListAdapter.getItem(position).getRubric();
                setRubricsSearched(strMRubric);
            }
        });
        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        // The hint follows the same rule as the text watcher: the first hint appears when ads are
        // on and the branch limit is not 10.
        if (!GlbVariables.noAds && GlbVariables.MAX_SELECTION_LIMIT_BR != 10){
            txtSearch.setHint(getResources().getString(R.string.txtSearchHint1));
        } else {
            txtSearch.setHint(getResources().getString(R.string.txtSearchHint2));
        }
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int intTxtSearchLett = txtSearch.getText().toString().length();
                // Example: in the limited mode, typing "fe" keeps this section's list and filters
                // it; with noAds true, the same text hides that list and filters the all-rubrics
                // list instead.
                if (intTxtSearchLett >= 1 && (GlbVariables.noAds || GlbVariables.MAX_SELECTION_LIMIT_BR == 10)) {
                    listView.setVisibility(View.GONE);
                    listViewAll.setVisibility(View.VISIBLE);
                    String str = txtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    rubricsListAdapter.filter(str);
                } else{
                    listViewAll.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // An empty box also lands here, and an ArrayAdapter filter with empty text
                    // brings back the whole section list.
                    String str = txtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    arrAdapter.getFilter().filter(str);
                }
            }
        });
        // An ad request is made only when ads are on.
        if(GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Set once the views are ready; onResume repeats the check for returns from other screens.
        if(GlbVariables.MIN_SELECTION_LIMIT >= 1) { fab.setVisibility(View.VISIBLE); }
        else { fab.setVisibility(View.GONE); }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BS0Rubric.this, RemediesListActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Expects six strings from BERepertory: section, main rubric, then sub-levels 1 to 4, with
     * "na" for a missing level; fewer than six entries makes get(5) throw. The first "na" found
     * from level 1 down picks the screen. For instance, ["X", "Fever", "chill", "na", "na", "na"]
     * opens BS1Remedies with SECTION, S0RUBRIC and S1RUBRIC.
     */
    public void setRubricsSearched(String strSearched) {
        ArrayList<String> arrayList = beRepertory.getRubricsSearched(this, strSearched);
        String section = arrayList.get(0);
        String s0Rubrics = arrayList.get(1);
        String s1Rubrics = arrayList.get(2);
        String s2Rubrics = arrayList.get(3);
        String s3Rubrics = arrayList.get(4);
        String s4Rubrics = arrayList.get(5);
        if (s1Rubrics.equals("na")) {
            Intent i = new Intent(this, BSRemedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION", section);
            strBundle.putString("S0RUBRIC", s0Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        } else if (s2Rubrics.equals("na")) {
            Intent i = new Intent(this, BS1Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION", section);
            strBundle.putString("S0RUBRIC", s0Rubrics);
            strBundle.putString("S1RUBRIC", s1Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        } else if (s3Rubrics.equals("na")) {
            Intent i = new Intent(this, BS2Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION", section);
            strBundle.putString("S0RUBRIC", s0Rubrics);
            strBundle.putString("S1RUBRIC", s1Rubrics);
            strBundle.putString("S2RUBRIC", s2Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        } else if (s4Rubrics.equals("na")) {
            Intent i = new Intent(this, BS3Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION", section);
            strBundle.putString("S0RUBRIC", s0Rubrics);
            strBundle.putString("S1RUBRIC", s1Rubrics);
            strBundle.putString("S2RUBRIC", s2Rubrics);
            strBundle.putString("S3RUBRIC", s3Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        } else {
            // All four sub-levels are present here, so all six keys go into the bundle.
            Intent i = new Intent(this, BS4Remedies.class);
            Bundle strBundle = new Bundle();
            strBundle.putString("SECTION", section);
            strBundle.putString("S0RUBRIC", s0Rubrics);
            strBundle.putString("S1RUBRIC", s1Rubrics);
            strBundle.putString("S2RUBRIC", s2Rubrics);
            strBundle.putString("S3RUBRIC", s3Rubrics);
            strBundle.putString("S4RUBRIC", s4Rubrics);
            i.putExtras(strBundle);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each return, because the shared selection value can change on another
        // screen.
        if(GlbVariables.MIN_SELECTION_LIMIT >= 1) { fab.setVisibility(View.VISIBLE); }
        else { fab.setVisibility(View.GONE); }
    }

    public void updateUi() {
        // The view is looked up here rather than in onCreate, so mAdView stays null when ads are
        // off.
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Visibility switches on the container, not on the ad view itself.
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.repmenu, menu);
        return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matching branch starts its screen, but the superclass result is still returned for
        // every item.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            Intent myIntent = new Intent(this, AboutActivity.class);
            startActivity(myIntent);
        }

        if (id == R.id.action_share) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String shareMsg=getString(R.string.str_action_share);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }

        if (id == R.id.action_like) {
            Uri uri = Uri.parse("https://social.example/app-page/");
            Intent likeIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(likeIntent);
        }

        if (id == R.id.action_help) {
            Intent myIntent = new Intent(this, HelpActivity.class);
            startActivity(myIntent);
        }

        if (id == R.id.action_more) {
            Intent myIntent = new Intent(this, com.brirovex.hpr.activities.MoreAppsActivity.class);
            startActivity(myIntent);
        }
        return super.onOptionsItemSelected(item);
    }
}
