/*
 * Shows the remedies for one rubric path made of a section, a main rubric and a sub-rubric, all
 * passed in as intent extras. onCreate fills a searchable list of the next-level sub-rubrics, and
 * tapping one opens BS2Remedies with the same extras plus the tapped name. setMRemedies runs at
 * creation and on every resume. It prints the joined path and the remedy text from BERepertory,
 * and sets the select button from what IDBAdapter has stored. selectRubric copies the remedies and
 * grades from BRepertory into IDBAdapter under that joined path and raises the static
 * GlbVariables.MIN_SELECTION_LIMIT, which decides whether the floating button to
 * RemediesListActivity is shown.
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
import com.brirovex.hpr.utils.BERepertory;
import com.brirovex.hpr.utils.BRepertory;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HtmlHelper;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.Message;

import java.util.ArrayList;

public class BS1Remedies extends AppCompatActivity
{
    /**
     * Backed by arrS1Rubrics. Its filter narrows the visible items as the search text changes, so
     * clicks must read names through the adapter.
     */
    private ArrayAdapter<String> arrAdapter;
    Button btnSelect;
    /**
     * Holds the list returned by getS2RubricsList for the current path.
     */
    ArrayList<String> arrS1Rubrics;
    /**
     * Remedy strings for the current path; setMRemedies inspects element 0 to choose between plain
     * text and markup.
     */
    ArrayList<String> arrRemedies;
    TextView txtRubric;
    TextView txtRemedy;
    ListView listView;
    EditText txtSearch;
    LinearLayout layoutSubRubricsList;
    BERepertory beRepertory;
    BRepertory bRepertory;
    LinearLayout adLayout;
    Toolbar app_bar;
    FloatingActionButton fab;
    /**
     * listRemedies and listGrades come from BRepertory and are paired by index in selectRubric.
     */
    ArrayList<String> listRemedies;
    ArrayList<String> listGrades;
    /**
     * Replaced by a new instance on every setMRemedies call; selectRubric inserts through
     * whichever instance is current.
     */
    IDBAdapter idbAdapter;
    AdView mAdView;
    AdRequest adRequest;

    /**
     * The three path parts are read once from the launching intent and forwarded unchanged to the
     * next screen.
     */
    private String strMRubric = null;
    private String strSection = null;
    private String s1Rubric = null;
    /**
     * Joined path, e.g. section A, main B and sub C give "A, B, C". It is both the displayed
     * heading and the key stored with every selected remedy.
     */
    String rubric = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsremedies);

        // The selection caps and the ad flag live in the private preferences file named NoAds. The
        // defaults 4, 5 and false apply until values are saved there, and every onCreate
        // overwrites the shared static copies.
        SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        GlbVariables.noAds = sp.getBoolean("NoAds", false);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idbAdapter = new IDBAdapter(this);

        // The launcher must supply extras; getString yields null for any of the three keys that is
        // missing.
        final Bundle strBundle = getIntent().getExtras();
        strSection = strBundle.getString("SECTION");
        strMRubric = strBundle.getString("S0RUBRIC");
        s1Rubric = strBundle.getString("S1RUBRIC");
        setTitle(strSection);

        beRepertory = new BERepertory();
        // Arguments go in the order section, sub-rubric, main rubric, which differs from the
        // BRepertory call in selectRubric.
        arrS1Rubrics = beRepertory.getS2RubricsList(strSection,s1Rubric, strMRubric, this);

        txtRubric = (TextView)findViewById(R.id.txtrubric);
        txtRemedy = (TextView)findViewById(R.id.txtremedy);
        btnSelect = (Button)findViewById(R.id.btnSelect);
        listView = (ListView)findViewById(R.id.rubrics_list);
        layoutSubRubricsList = (LinearLayout)findViewById(R.id.layoutsubrubricslist);

        arrAdapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txt_list_word,
                arrS1Rubrics);

        listView.setAdapter(arrAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, final int position, long id)
            {
                // Read from the adapter rather than arrS1Rubrics, because after filtering the
                // position refers to the filtered items.
                final String s2Rubric = arrAdapter.getItem(position);

                // Passes the whole path so BS2Remedies can rebuild it and append the tapped name
                // as S2RUBRIC.
                Intent i = new Intent(BS1Remedies.this, BS2Remedies.class);
                final Bundle strBundle = new Bundle();
                strBundle.putString("SECTION", strSection);
                strBundle.putString("S0RUBRIC", strMRubric);
                strBundle.putString("S1RUBRIC",s1Rubric);
                strBundle.putString("S2RUBRIC",s2Rubric);
                i.putExtras(strBundle);
                startActivity(i);
            }
        });

        // Hidden first; setMRemedies makes it visible only when the remedies are markup that can
        // be selected.
        btnSelect.setVisibility(View.GONE);
        // Called after every view it touches has been looked up. It does not use fab or txtSearch,
        // so looking those up later is fine.
        setMRemedies();
        btnSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                selectRubric();
            }
        });

        txtSearch = (EditText) findViewById(R.id.edittxtsearch);
        txtSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
                // When user changed the Text
                arrAdapter.getFilter().filter(s);

            }
        });

        adLayout = (LinearLayout)findViewById(R.id.adlayout);
        // Stays hidden until an ad actually loads, so nothing is shown when no ad arrives.
        adLayout.setVisibility(View.GONE);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        // MIN_SELECTION_LIMIT is a static counter raised by each successful selectRubric; one
        // selection is enough to offer the selected list.
        if(GlbVariables.MIN_SELECTION_LIMIT >= 1)
        {
            fab.setVisibility(View.VISIBLE);
        }
        else
        {
            fab.setVisibility(View.GONE);
        }

        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(BS1Remedies.this, RemediesListActivity.class);
                startActivity(i);
            }
        });

        // With noAds set, no ad request is made at all.
        if(GlbVariables.noAds)
        {
            adLayout.setVisibility(View.GONE);
        }
        else
        {
            updateUi();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Checked again on resume, because a selection made in a screen opened from here raises
        // the static counter while this one is paused.
        if(GlbVariables.MIN_SELECTION_LIMIT >= 1)
        {
            fab.setVisibility(View.VISIBLE);
        }
        else
        {
            fab.setVisibility(View.GONE);
        }
        // Recomputes the remedy text and button state, so rubrics stored from other screens show
        // as selected on return.
        setMRemedies();
    }

    /**
     * Builds and loads one ad request; only the onAdLoaded callback reveals adLayout.
     */
    public void updateUi()
    {
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    public void setMRemedies()
    {
        // rubricExists and checkLimit below read through this fresh adapter.
        idbAdapter = new IDBAdapter(this);
        rubric = strSection+", "+strMRubric+", "+s1Rubric;
        txtRubric.setText(rubric);

        // This only hides the sub-rubric list; nothing in this class shows it again.
        boolean flag = beRepertory.checkS1SubRubric(strSection,s1Rubric,strMRubric, this);
        if(!flag)
        {
            layoutSubRubricsList.setVisibility(View.GONE);
        }

        arrRemedies = beRepertory.getS1Remedies(strSection,s1Rubric,strMRubric,this);

        // Precondition: getS1Remedies returns at least one entry and the first one is non-empty,
        // as both get(0) and substring(0, 1) require.
        final String s = arrRemedies.get(0);
        String sub = s.substring(0, 1);

        // "na" and any entry not starting with "<" are shown as plain text, and the select button
        // is not made visible.
        if(s.equals("na"))
        {
            txtRemedy.setText(s);
        }
        else
        {
            if(!sub.equals("<"))
            {
                txtRemedy.setText(s);
            }
            else
            {
                btnSelect.setVisibility(View.VISIBLE);
                String str = "";
                // Joins the entries with ", " and ends with ".", e.g. [a, b, c] gives "a, b, c."
                // and a single entry gives "a.".
                for (int i = 0; i < arrRemedies.size(); i++)
                {
                    if (i == arrRemedies.size() - 1)
                    {
                        str += arrRemedies.get(i);
                        str += ".";
                    }
                    else
                    {
                        str += arrRemedies.get(i);
                        str += ", ";
                    }
                }

                // Rendered as HTML because the entries carry tags, which the "<" test above
                // detects.
                txtRemedy.setText(HtmlHelper.fromHtml(str));

                // An existing selection takes priority over the cap: a stored rubric always shows
                // the selected label, whatever the count.
                boolean rubricsExists = idbAdapter.rubricExists(rubric);
                int limit = idbAdapter.checkLimit();

                if(rubricsExists)
                {
                    btnSelect.setEnabled(false);
                    btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
                }
                else if(limit == GlbVariables.MAX_SELECTION_LIMIT_BR)
                {
                    // At the cap, e.g. checkLimit returning 5 with the default
                    // MAX_SELECTION_LIMIT_BR of 5, selection is blocked but the label still reads
                    // select.
                    btnSelect.setEnabled(false);
                    btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
                }
                else
                {
                    btnSelect.setEnabled(true);
                    btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_select));
                }
            }
        }
    }

    /**
     * Handles the select button by storing each remedy and grade of this rubric under the joined
     * path.
     */
    public void selectRubric()
    {
        bRepertory = new BRepertory();

        // The argument order here is context, main rubric, sub-rubric, section.
        listRemedies = bRepertory.getS1Remedies(this,strMRubric,s1Rubric,strSection);
        // Must hold at least as many entries as listRemedies, because grade i is stored with
        // remedy i.
        listGrades = bRepertory.getGrades();
        // id turns negative once any insert fails, and that value picks the message shown.
        long id = 0;

        for(int i = 0; i < listRemedies.size(); i++)
        {
            String remedy = listRemedies.get(i);
            String grade = listGrades.get(i);
            // Starting from 0, positive row results leave id at 0, e.g. results 7, 8, -1 leave -1.
            id = Math.min(id, idbAdapter.insertData(rubric, remedy,grade));
        }

        // An empty remedy list is not a selection either; only a selection raises the counter
        // and shows the list button.
        if (id < 0 || listRemedies.isEmpty())
        {
            Message.message(this,"Rubric Not Selected : " + rubric);
        }
        else
        {
            // Counted once per selected rubric, not once per inserted remedy row.
            GlbVariables.MIN_SELECTION_LIMIT++;
            fab.setVisibility(View.VISIBLE);
            Message.message(this,"Rubric Selected : " + rubric);
            btnSelect.setVisibility(View.VISIBLE);
            // Disabled so this screen cannot insert the same rubric twice; later setMRemedies
            // calls keep it disabled through rubricExists.
            btnSelect.setEnabled(false);
            btnSelect.setText(getApplicationContext().getResources().getString(R.string.str_selected));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.repmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_about)
        {
            startActivity(new Intent(this, AboutActivity.class));
        }

        if (id == R.id.action_share)
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Check out Homoeopathic Pocket Repertory App on Google Play");
            String strAppLink = getString(R.string.str_action_share);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, strAppLink);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }

        if (id == R.id.action_like)
        {
            Uri uri = Uri.parse("https://social.example/app-page/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        if (id == R.id.action_help)
        {
            startActivity(new Intent(this, HelpActivity.class));
        }

        if (id == R.id.action_more)
        {
            startActivity(new Intent(this, MoreAppsActivity.class));
        }

        // Each id is tested separately and none returns early, so the superclass result is
        // returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
}
