/*
 * Shows the user's current selection: one expandable group of chosen rubrics above a list of
 * remedies, both read from IDBAdapter when the screen is created. Removing one rubric deletes it
 * from the database, lowers the shared GlbVariables.MIN_SELECTION_LIMIT counter and restarts the
 * activity, so every list is rebuilt from fresh data. Clear All empties the stored selection,
 * resets that counter to 0 and replaces the lists with a message without a restart. Tapping a
 * remedy opens RubricsListActivity for it. The selection limits and the ad flag are loaded from
 * the "NoAds" preferences into GlbVariables before the list layout is decided, and a banner is
 * requested only when ads are enabled.
 */
package com.brirovex.hpr.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.ExpandableListAdapter;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
* Activity class which helps the user to manage the selected remedies / rubrics
* @ clear all selection
* @ removal of rubrics from selected list
* @ shows the advertisement
* */
public class RemediesListActivity extends AppCompatActivity {

    TextView txtRemedies;
    ListView listView;

    private ArrayAdapter<String> arrAdapter;
    private IDBAdapter idbAdapter;
    ArrayList<String> arrRemedies;

    Toolbar app_bar;
    ExpandableListView expListView;
    /**
     * Stays null when nothing is selected; the listeners that use it are attached only on the
     * branch that creates it.
     */
    ExpandableListAdapter expListAdapter = null;
    ArrayList<String> strRubrics;
    List<String> groupList;
    /**
     * Holds the rubric names of the single group; removeChild edits this same list object, which
     * createCollection put into listCollection.
     */
    List<String> childList;
    Map<String, List<String>> listCollection;
    /**
     * Result of idbAdapter.checkLimit(): any value above 0 builds the full selection UI, otherwise
     * only the empty-selection message is shown.
     */
    int count = 0;
    private Button btnClear;
    private TextView txtMessage;
    String selectedRubrics = null;
    AdView mAdView;
    AdRequest adRequest;
    LinearLayout adLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.remedieslistactivity);
        // When nothing has been stored, the defaults are limits of 4 and 5 with ads enabled; these
        // globals are read below to decide the rubric list's height.
        SharedPreferences sp = getSharedPreferences("NoAds", MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = sp.getInt("SEL10", 4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = sp.getInt("SEL10BR", 5);
        GlbVariables.noAds = sp.getBoolean("NoAds", false);
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setTitle("Repertorisation");
        setSupportActionBar(app_bar);

        txtRemedies = (TextView) findViewById(R.id.txtRemediesList);
        listView = (ListView) findViewById(R.id.remedies_list);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        btnClear = (Button) findViewById(R.id.btnClearAll);
        // The message and the Clear All button start hidden; the button appears only while the
        // rubric group is expanded.
        txtMessage.setVisibility(View.GONE);
        btnClear.setVisibility(View.GONE);
        expListView = (ExpandableListView) findViewById(R.id.rubrics_list);

        idbAdapter = new IDBAdapter(this);
        // All three database reads happen before the count check, so they run even when count
        // turns out to be 0.
        strRubrics = idbAdapter.selectRubrics();
        arrRemedies = idbAdapter.getRemedies();
        count = idbAdapter.checkLimit();
        if (count > 0) {
            createGroupList();
            createCollection();
            expListAdapter = new ExpandableListAdapter(this, groupList, listCollection);
            expListView.setAdapter(expListAdapter);
            ViewGroup.LayoutParams params = expListView.getLayoutParams();
            /* check the maximum limit set by user and based on that modify expandablelistview height*/
            if (GlbVariables.MAX_SELECTION_LIMIT == 10 && GlbVariables.MAX_SELECTION_LIMIT_BR == 10) {
                // With both limits at 10 the group can hold many rows, so the list gets a fixed
                // height of 200 dp (400 px on a density-2.0 screen) and scrolls to the end when
                // its data changes; otherwise the layout's own height is kept.
                expListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                expListView.setStackFromBottom(false);
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            } else {
                expListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }


            // Returning true consumes the click so the list does not toggle the group on its own;
            // this handler does the toggle itself and keeps Clear All visible only while the
            // rubrics are shown.
            expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition, final long id) {
                    // there is only one group, so it is always the first one
                    int position = 0;
                    if (!expListView.isGroupExpanded(position)) {
                        // On API 14 and later the expansion is animated; older versions use the
                        // plain call.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            expListView.expandGroup(position, true);
                            btnClear.setVisibility(View.VISIBLE);
                        } else {
                            expListView.expandGroup(position);
                            btnClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        expListView.collapseGroup(position);
                        btnClear.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {

                    final String selected = (String) expListAdapter.getChild(groupPosition, childPosition);
                    // The last remaining rubric cannot be removed on its own: with a single child
                    // the user is sent to Clear All, which also resets the counter to 0.
                    if (expListAdapter.getChildrenCount(groupPosition) > 1) {
                        AlertDialog.Builder clrDialog = new AlertDialog.Builder(RemediesListActivity.this);
                        clrDialog.setTitle("Confirm");
                        clrDialog.setMessage("This will remove " + selected + " rubric!\nAre you sure?");
                        clrDialog.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        // The database row is deleted first because the restart
                                        // below reloads both lists from the database; the
                                        // in-memory list, adapter and counter are updated before
                                        // that.
                                        idbAdapter.deleteRubric(selected);
                                        removeChild(childPosition);
                                        expListAdapter.notifyDataSetChanged();
                                        Message.message(RemediesListActivity.this, "Removed " + selected);
                                        GlbVariables.MIN_SELECTION_LIMIT--;
                                        // Reusing getIntent() restarts this same screen with its
                                        // original extras, so remedies and rubrics are rebuilt
                                        // from the updated database.
                                        Intent i = getIntent();
                                        finish();
                                        startActivity(i);

                                    }
                                }).setNegativeButton("No",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = clrDialog.create();
                        alertDialog.show();
                    } else {
                        Message.message(RemediesListActivity.this, "Please use Clear All button instead!");
                    }
                    return true;
                }
            });

            // Remedies are bound only on the selection branch, using the list already read earlier
            // in onCreate.
            arrAdapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txt_list_word, arrRemedies);
            listView.setAdapter(arrAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                    String strRemedy = arrAdapter.getItem(position);
                    // Keeps only the text before the first space, so "Sulph 12" becomes "Sulph";
                    // each entry is expected to contain a space.
                    strRemedy = strRemedy.substring(0, strRemedy.indexOf(" "));
                    Intent i = new Intent(RemediesListActivity.this, RubricsListActivity.class);
                    i.putExtra("REMEDY", strRemedy);
                    startActivity(i);
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder clrAllDialog = new AlertDialog.Builder(RemediesListActivity.this);
                    clrAllDialog.setTitle("Confirm");
                    clrAllDialog.setMessage(getApplicationContext().getResources().getString(R.string.str_clearall_confirm));
                    clrAllDialog.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    // No restart here: the stored selection is emptied and the
                                    // views are hidden in place, leaving the same message the
                                    // empty branch shows.
                                    idbAdapter.deleteTableData();
                                    GlbVariables.MIN_SELECTION_LIMIT = 0;
                                    Message.message(RemediesListActivity.this, "Selection Cleared");

                                    expListView.setVisibility(View.GONE);
                                    txtRemedies.setVisibility(View.GONE);
                                    listView.setVisibility(View.GONE);
                                    btnClear.setVisibility(View.GONE);
                                    txtMessage.setVisibility(View.VISIBLE);
                                    txtMessage.setText(getResources().getString(R.string.str_msg));

                                }
                            }).setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = clrAllDialog.create();
                    alertDialog.show();
                }
            });
        } else {
            // Nothing is selected, so the counter is reset to agree with the empty table.
            txtRemedies.setVisibility(View.GONE);
            GlbVariables.MIN_SELECTION_LIMIT = 0;
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText(getResources().getString(R.string.str_msg));
        }

        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        // Hidden up front and shown only from onAdLoaded, so no empty ad space appears when ads
        // are off or no banner loads.
        adLayout.setVisibility(View.GONE);
        if (GlbVariables.noAds) {
            adLayout.setVisibility(View.GONE);
        } else {
            updateUi();
        }
    }

    /* THIS METHOD CREATES THE MAIN LIST */
    private void createGroupList() {

        // Exactly one group header is created, which is why the click handlers always use group
        // position 0.
        groupList = new ArrayList<String>();
        selectedRubrics = "Selected Rubrics List";
        groupList.add(selectedRubrics);


    }

    /* THIS METHOD CREATES THE CHILD LIST */
    private void createCollection() {

        // A LinkedHashMap keeps groups in the order they were added.
        listCollection = new LinkedHashMap<String, List<String>>();

        for (String rubric : groupList) {
            // Each pass builds a new childList copied from strRubrics; with one group, the field
            // ends up pointing at the list stored under that group.
            loadChild(strRubrics);
            listCollection.put(rubric, childList);
        }
    }

    /**
     * Copies element by element into a new list, so later removals from childList leave strRubrics
     * unchanged.
     */
    private void loadChild(ArrayList<String> rubricsList) {
        childList = new ArrayList<String>();
        for (String rubric : rubricsList) {
            childList.add(rubric);
        }

    }

    /**
     * childPostion is the clicked child's position within the single group.
     */
    private void removeChild(int childPostion) {
        childList.remove(childPostion);
    }

    /**
     * Requests one banner; its container stays hidden until onAdLoaded reports success.
     */
    public void updateUi() {
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.repmenu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is tested by its own if, and every item, matched or not, is still passed to the
        // superclass.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        if (id == R.id.action_share) {
            // Opens a system chooser so the user picks the app that receives the plain-text share
            // message.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Homoeopathic Pocket Repertory App on Google Play");
            String shareMsg = getString(R.string.str_action_share);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
            startActivity(Intent.createChooser(shareIntent, "Share with friends"));
        }
        if (id == R.id.action_like) {
            Uri uri = Uri.parse("https://social.example/app-page/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        if (id == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
        }
        if (id == R.id.action_more) {
            startActivity(new Intent(this, MoreAppsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
