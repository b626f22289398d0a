/*
 * Shows the home index: a grid of letter tiles A to Z, each opening MRubricsActivity for that
 * letter, and a free-text search over the rubric list from ERepertory. Search is offered only when
 * ads are off or the stored branch limit equals 10. Settings are read from the private "NoAds"
 * preferences into static GlbVariables fields on each creation, so other screens see the same
 * values. A search hit goes through setRubricsSearched, which finds the deepest rubric level and
 * opens the matching remedies screen. The floating button opens RemediesListActivity while a
 * selection exists, and Back clears the stored selection.
 */
package com.brirovex.hpr.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.ERepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.GridAdapter;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.RubricsList;
import com.brirovex.hpr.utils.RubricsListAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Also acts as the click listener for the letter grid, so onItemClick below handles only grid
 * taps; the search list has its own anonymous listener.
 */
public class Alphabets extends AppCompatActivity implements AdapterView.OnItemClickListener{

    GridView gridView;
    private GridAdapter gridAdapter;
	Toolbar app_bar;
    /**
     * Twenty-six two-letter labels filled by prepareAlphaList; they must exist before the
     * GridAdapter is built in onCreate.
     */
    private ArrayList<String> arr_list;
    AdRequest adRequest;
    EditText txtSearch;
    ListView listViewAll;
    ERepertory eRepertory;
    /**
     * The empty list given here is replaced in onCreate by the full rubric list that backs the
     * search results.
     */
    ArrayList<RubricsList> arrayList = new ArrayList<>();
    RubricsListAdapter rubricsListAdapter;
    /**
     * Created afresh on every key press in onKeyDown and used only to clear the stored selection
     * table.
     */
    IDBAdapter idbAdapter;
    FloatingActionButton fab;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alphabets);
        setTitle("Alphebets");
        // Defaults apply when nothing is stored: selection limit 4, branch limit 5 and ads on. The
        // code below treats a branch limit of 10 like noAds when deciding whether search is
        // offered.
        SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        GlbVariables.noAds = sp.getBoolean("NoAds", false);
        app_bar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(app_bar);
		// getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
		// calls must stay after it.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the adapter is built, otherwise arr_list is still null.
        prepareAlphaList();
        gridAdapter = new GridAdapter(this, arr_list);
        gridView = (GridView) findViewById(R.id.grid_alpha);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        mAdView = (AdView) findViewById(R.id.adView);
        // Hidden until an ad actually loads; the listener set in updateUi reveals it, so a failed
        // load leaves no empty banner.
        mAdView.setVisibility(View.GONE);
        eRepertory = new ERepertory();
        arrayList = eRepertory.getAllRubricsList(this);
        listViewAll = (ListView) findViewById(R.id.rubrics_list_all);
        // The search result list starts hidden and only swaps places with the grid once text is
        // typed.
        listViewAll.setVisibility(View.GONE);
        rubricsListAdapter = new RubricsListAdapter(this, arrayList);
        listViewAll.setAdapter(rubricsListAdapter);
        listViewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Only the main rubric text of the tapped row is passed on; setRubricsSearched
                // looks up the rest of its path.
                String strMRubric = rubricsListAdapter.getItem(position).getRubric();
                setRubricsSearched(strMRubric);
            }
        });
        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        // When this condition is false the box stays hidden, so the user cannot type and the
        // watcher below has nothing to react to.
        if(GlbVariables.noAds || GlbVariables.MAX_SELECTION_LIMIT_BR == 10) { txtSearch.setVisibility(View.VISIBLE); }
        else{ txtSearch.setVisibility(View.GONE); }
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // MIN_SELECTION_LIMIT is a static value shared with other screens; the button appears once
        // it reaches 1 or more.
        if (GlbVariables.MIN_SELECTION_LIMIT >= 1) { fab.setVisibility(View.VISIBLE); }
        else { fab.setVisibility(View.GONE); }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Alphabets.this, RemediesListActivity.class);
                startActivity(i);
            }
        });
        // With ads off no request is made at all; otherwise updateUi starts loading one.
        if(GlbVariables.noAds) {
            mAdView.setVisibility(View.GONE);
        } else {
            updateUi();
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
                // The limit check repeats the visibility rule, so text alone never switches views
                // in the limited mode. Example: typing "he" with noAds true hides the grid and
                // filters the rubric list by "he"; clearing the box back to zero length restores
                // the grid.
                int intTxtSearchLett = txtSearch.getText().toString().length();
                if (intTxtSearchLett >= 1 && (GlbVariables.noAds || GlbVariables.MAX_SELECTION_LIMIT_BR == 10)) {
                    gridView.setVisibility(View.GONE);
                    listViewAll.setVisibility(View.VISIBLE);
                    // Lower-cased with the device's default locale before it reaches the adapter's
                    // filter.
                    String str = txtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    rubricsListAdapter.filter(str);
                } else{
                    gridView.setVisibility(View.VISIBLE);
                    listViewAll.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every return to this screen, since another screen may have changed the shared
        // selection value while this one was paused.
        if(GlbVariables.MIN_SELECTION_LIMIT >= 1) { fab.setVisibility(View.VISIBLE); }
        else { fab.setVisibility(View.GONE); }
    }
    
    /**
     * Asks ERepertory for a rubric's path as five strings: the main rubric, then sub-levels 1 to
     * 4, with "na" marking a level that does not exist. It then opens the screen for the deepest
     * real level. The list must hold at least five entries or get(4) throws. Checks run top down,
     * so the first "na" decides: for ["Head", "pain", "na", "na", "na"], s2 is "na" and
     * S1RemediesActivity opens with MRUBRIC and S1RUBRIC.
     */
    public void setRubricsSearched(String strSearched) {
        ArrayList<String> arrayList = eRepertory.getRubricsSearched(this, strSearched);
        String strMRubric = arrayList.get(0);
        String s1Rubrics = arrayList.get(1);
        String s2Rubrics = arrayList.get(2);
        String s3Rubrics = arrayList.get(3);
        String s4Rubrics = arrayList.get(4);
        if (s1Rubrics.equals("na")) {
            Intent i = new Intent(this, MRemediesActivity.class);
            i.putExtra("MRUBRIC", strMRubric);
            startActivity(i);
        } else if (s2Rubrics.equals("na")) {
            Intent i = new Intent(this, S1RemediesActivity.class);
            i.putExtra("MRUBRIC", strMRubric);
            i.putExtra("S1RUBRIC", s1Rubrics);
            startActivity(i);
        } else if (s3Rubrics.equals("na")) {
            Intent i = new Intent(this, S2RemediesActivity.class);
            i.putExtra("S2RUBRIC", s2Rubrics);
            i.putExtra("MRUBRIC", strMRubric);
            i.putExtra("S1RUBRIC", s1Rubrics);
            startActivity(i);
        } else if (s4Rubrics.equals("na")) {
            Intent i = new Intent(this, S3RemediesActivity.class);
            i.putExtra("S3RUBRIC", s3Rubrics);
            i.putExtra("MRUBRIC", strMRubric);
            i.putExtra("S1RUBRIC", s1Rubrics);
            i.putExtra("S2RUBRIC", s2Rubrics);
            startActivity(i);
        } else {
            Intent i = new Intent(this, S4RemediesActivity.class);
            i.putExtra("S4RUBRIC", s4Rubrics);
            i.putExtra("MRUBRIC", strMRubric);
            i.putExtra("S1RUBRIC", s1Rubrics);
            i.putExtra("S2RUBRIC", s2Rubrics);
            i.putExtra("S3RUBRIC", s3Rubrics);
            startActivity(i);
        }
    }

    /**
     * Builds a default ad request and loads it; the listener makes the banner visible only after a
     * successful load.
     */
    public void updateUi() {
        adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Passes the tile text itself, such as "Bb", as the LETTER extra.
        String str = gridAdapter.getItem(position);
        Intent i = new Intent(this, MRubricsActivity.class);
        i.putExtra("LETTER", str);
        startActivity(i);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.repmenu, menu);
        return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // These are separate ifs, but the item ids differ, so at most one runs; the superclass
        // result is returned even for handled items.
        if (id == R.id.action_about) {
            Intent myIntent = new Intent(this, com.brirovex.hpr.activities.AboutActivity.class);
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
            Intent myIntent = new Intent(this, com.brirovex.hpr.activities.HelpActivity.class);
            startActivity(myIntent);
        }

        if (id == R.id.action_more) {
            Intent myIntent = new Intent(this, com.brirovex.hpr.activities.MoreAppsActivity.class);
            startActivity(myIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fixed order A to Z, so grid positions 0 to 25 map to these entries in turn.
     */
    private void prepareAlphaList() {
        arr_list = new ArrayList<>();
        arr_list.add("Aa");
        arr_list.add("Bb");
        arr_list.add("Cc");
        arr_list.add("Dd");
        arr_list.add("Ee");
        arr_list.add("Ff");
        arr_list.add("Gg");
        arr_list.add("Hh");
        arr_list.add("Ii");
        arr_list.add("Jj");
        arr_list.add("Kk");
        arr_list.add("Ll");
        arr_list.add("Mm");
        arr_list.add("Nn");
        arr_list.add("Oo");
        arr_list.add("Pp");
        arr_list.add("Qq");
        arr_list.add("Rr");
        arr_list.add("Ss");
        arr_list.add("Tt");
        arr_list.add("Uu");
        arr_list.add("Vv");
        arr_list.add("Ww");
        arr_list.add("Xx");
        arr_list.add("Yy");
        arr_list.add("Zz");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A new adapter is built on each key event, whether or not it is Back.
        idbAdapter = new IDBAdapter(this);
        // Back key: clear the selected rubrics, asking first when the full version is active
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // In the limited mode (ads on and selection limit not 10), the table is cleared and
            // the shared value reset to 0 without a prompt. That hides the floating button on
            // screens that re-check it in onResume.
            if (!GlbVariables.noAds && GlbVariables.MAX_SELECTION_LIMIT != 10) {
                idbAdapter.deleteTableData();
                GlbVariables.MIN_SELECTION_LIMIT = 0;
            } else {
                AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
                exitDialog.setTitle("Close");
                exitDialog.setIcon(R.drawable.exit);
                String strAppName = getResources().getString(R.string.p_rep);
                exitDialog.setMessage(strAppName);
                exitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int option) {
                        // Cancelling leaves both the selection and the screen untouched.
                        dialog.cancel();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int option) {
                        // The same reset as the limited branch, done only after confirmation and
                        // followed by closing this screen.
                        idbAdapter.deleteTableData();
                        GlbVariables.MIN_SELECTION_LIMIT = 0;
                        Alphabets.this.finish();
                    }
                });
                AlertDialog alertDialog = exitDialog.create();
                alertDialog.show();
                // Consume the key so the screen stays open until the user answers.
                return true;
            }
        }
        // Other keys, and the Back press that cleared at once, go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
