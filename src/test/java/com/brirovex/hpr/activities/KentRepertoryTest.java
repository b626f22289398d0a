/*
 * Drives Kent's repertory under Robolectric, from home to Repertory, the letter grid, a letter's
 * rubrics, a rubric's remedies and four sub-rubric levels, S1 to S4. The helpers pick a letter by
 * its grid index and a rubric by its text. The tests check texts, button states and the selection
 * stored through IDBAdapter. Paid behaviour, namely search on the grid, a confirmation on back and
 * ten selections, follows App.buy on the home screen, which each paid test does before it opens
 * the grid.
 */
package com.brirovex.hpr.activities;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.IDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KentRepertoryTest {

    /**
     * Goes from home to Repertory and then through Kent's button, and returns the letter grid.
     */
    private static Alphabets alphabets() throws InterruptedException {
        RepertoryActivity repertory = App.open(App.start(), R.id.btnRepertory, RepertoryActivity.class);
        return App.open(repertory, R.id.btnPtRepertory, Alphabets.class);
    }

    /**
     * letter is the grid index, 0 for A and 7 for H. The rubric is found by its text, so it must
     * be listed, since indexOf gives -1 otherwise.
     */
    private static MRemediesActivity rubric(Alphabets alphabets, int letter, String name) {
        MRubricsActivity rubrics = App.openItem(alphabets, R.id.grid_alpha, letter, MRubricsActivity.class);
        return App.openItem(rubrics, R.id.rubrics_list, App.rows(rubrics, R.id.rubrics_list).indexOf(name), MRemediesActivity.class);
    }

    /**
     * The button must be enabled before the tap, so a selection blocked by the limit fails at
     * once.
     */
    private static void select(Activity screen) {
        assertTrue(screen.findViewById(R.id.btnSelect).isEnabled());
        App.tap(screen, R.id.btnSelect);
    }

    @Test
    public void browsesFromALetterDownToTheFourthSubRubric() throws Exception {
        Alphabets alphabets = alphabets();
        // The grid holds a full alphabet, and free mode hides the search field.
        assertEquals(26, App.rows(alphabets, R.id.grid_alpha).size());
        assertEquals(View.GONE, alphabets.findViewById(R.id.edittxtsearch).getVisibility());

        MRubricsActivity rubrics = App.openItem(alphabets, R.id.grid_alpha, 0, MRubricsActivity.class);
        assertEquals(Arrays.asList("Anguish", "Anxiety"), App.rows(rubrics, R.id.rubrics_list));
        // Typing filters the letter's rubrics; the number after the list id is the row count
        // expected.
        App.type(rubrics, R.id.edittxtsearch, "anx", R.id.rubrics_list, 1);
        MRemediesActivity anxiety = App.openItem(rubrics, R.id.rubrics_list, 0, MRemediesActivity.class);
        // Case marks the grade: ACON and ARS are 3, Bry is 2, and calc and nux-v are 1, as the
        // weights in the next test show.
        assertEquals("ACON, ARS, Bry, calc, nux-v.", App.text(anxiety, R.id.txtremedy));
        assertEquals(Arrays.asList("morning", "night"), App.rows(anxiety, R.id.rubrics_list));

        // Index 1 is night, and each level's first row leads one level deeper, down to "waking,
        // on".
        S1RemediesActivity night = App.openItem(anxiety, R.id.rubrics_list, 1, S1RemediesActivity.class);
        S2RemediesActivity midnight = App.openItem(night, R.id.rubrics_list, 0, S2RemediesActivity.class);
        S3RemediesActivity after = App.openItem(midnight, R.id.rubrics_list, 0, S3RemediesActivity.class);
        S4RemediesActivity waking = App.openItem(after, R.id.rubrics_list, 0, S4RemediesActivity.class);
        assertEquals("Anxiety, night, midnight, after, waking, on", App.text(waking, R.id.txtrubric));
        assertEquals("ARS, calc.", App.text(waking, R.id.txtremedy));

        S1RemediesActivity morning = App.openItem(anxiety, R.id.rubrics_list, 0, S1RemediesActivity.class);
        // morning has no deeper rubrics, so its list is hidden.
        assertEquals(View.GONE, morning.findViewById(R.id.layoutsubrubricslist).getVisibility());

        MRemediesActivity anguish = rubric(alphabets, 0, "Anguish");
        // A cross-reference rubric and one whose line is na have nothing to select, so their
        // select button is hidden.
        assertEquals("See - Anxiety", App.text(anguish, R.id.txtremedy));
        assertEquals(View.GONE, anguish.findViewById(R.id.btnSelect).getVisibility());
        MRemediesActivity headache = rubric(alphabets, 7, "Headache");
        assertEquals("na", App.text(headache, R.id.txtremedy));
        assertEquals(View.GONE, headache.findViewById(R.id.btnSelect).getVisibility());
    }

    @Test
    public void selectsRubricsWithTheirGradedRemediesUpToTheFreeLimitOfFour() throws Exception {
        Alphabets alphabets = alphabets();
        MRemediesActivity anxiety = rubric(alphabets, 0, "Anxiety");
        // The ranking button appears only once a rubric is stored.
        assertEquals(View.GONE, anxiety.findViewById(R.id.fab).getVisibility());
        select(anxiety);
        Button button = anxiety.findViewById(R.id.btnSelect);
        assertEquals("Selected", button.getText().toString());
        // Once selected, the button reads Selected and is disabled, so the same rubric can't be
        // stored twice.
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, anxiety.findViewById(R.id.fab).getVisibility());
        // Each remedy counts once (F: 1), with its grade as the weight W.
        assertEquals(Arrays.asList("acon (F: 1 / W: 3)", "ars (F: 1 / W: 3)", "bry (F: 1 / W: 2)",
                "calc (F: 1 / W: 1)", "nux-v (F: 1 / W: 1)"), new IDBAdapter(anxiety).getRemedies());

        S1RemediesActivity night = App.openItem(anxiety, R.id.rubrics_list, 1, S1RemediesActivity.class);
        select(night);
        select(App.openItem(anxiety, R.id.rubrics_list, 0, S1RemediesActivity.class));
        select(App.openItem(night, R.id.rubrics_list, 0, S2RemediesActivity.class));
        // Anxiety, night, morning and night's midnight make four stored rubrics, the free Kent
        // limit.
        assertEquals(4, new IDBAdapter(night).checkLimit());

        MRemediesActivity hunger = rubric(alphabets, 7, "Hunger");
        assertEquals(View.VISIBLE, hunger.findViewById(R.id.btnSelect).getVisibility());
        // At the limit the button stays visible but disabled, and the ranking button remains
        // because rubrics are stored.
        assertFalse(hunger.findViewById(R.id.btnSelect).isEnabled());
        assertEquals(View.VISIBLE, hunger.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void backClearsTheSelectionAtOnceInFreeModeAndAfterAYesInPaidMode() throws Exception {
        Alphabets alphabets = alphabets();
        select(rubric(alphabets, 0, "Anxiety"));
        App.back(alphabets);
        assertEquals(0, new IDBAdapter(alphabets).checkLimit());
        // Clearing leaves the shared minimum at 0 as well.
        assertEquals(0, GlbVariables.MIN_SELECTION_LIMIT);
        assertTrue(alphabets.isFinishing());

        MainActivity home = App.start();
        // Buying the ten-selection product alone is enough for back to ask first.
        App.buy(home, R.id.btnSel10);
        alphabets = App.open(App.open(home, R.id.btnRepertory, RepertoryActivity.class), R.id.btnPtRepertory, Alphabets.class);
        select(rubric(alphabets, 0, "Anxiety"));
        App.back(alphabets);
        assertFalse(alphabets.isFinishing());
        // While the dialog waits, the selected rubric is still stored; it is cleared only after
        // App.yes.
        assertEquals(1, new IDBAdapter(alphabets).checkLimit());
        App.yes();
        assertEquals(0, new IDBAdapter(alphabets).checkLimit());
        assertTrue(alphabets.isFinishing());
    }

    @Test
    public void paidSearchOpensTheDeepestScreenOfTheRubricTapped() throws Exception {
        MainActivity home = App.start();
        App.buy(home, R.id.btnSel10NoAds);
        Alphabets alphabets = App.open(App.open(home, R.id.btnRepertory, RepertoryActivity.class), R.id.btnPtRepertory, Alphabets.class);
        assertEquals(View.VISIBLE, alphabets.findViewById(R.id.edittxtsearch).getVisibility());
        // With the bundle bought, the grid's search field shows and searches all rubrics.
        // "midnight" matches three, and the grid is hidden.
        App.type(alphabets, R.id.edittxtsearch, "midnight", R.id.rubrics_list_all, 3);
        assertEquals(View.GONE, alphabets.findViewById(R.id.grid_alpha).getVisibility());
        // Row 1 is a third sub-rubric, so S3RemediesActivity opens.
        S3RemediesActivity after = App.openItem(alphabets, R.id.rubrics_list_all, 1, S3RemediesActivity.class);
        assertEquals("Anxiety, night, midnight, after", App.text(after, R.id.txtrubric));
    }

    @Test
    public void aSearchHitOpensTheScreenOfItsFirstAbsentLevel() throws Exception {
        Alphabets alphabets = alphabets();
        String[] hits = {"Anxiety", "Anxiety, night", "Anxiety, night, midnight",
                "Anxiety, night, midnight, after", "Anxiety, night, midnight, after, waking, on"};
        Class<?>[] screens = {MRemediesActivity.class, S1RemediesActivity.class, S2RemediesActivity.class,
                S3RemediesActivity.class, S4RemediesActivity.class};
        for (int level = 0; level < hits.length; level++) {
            // Called directly without a purchase. The hit's depth picks the screen, and the depth
            // is not the comma count: "waking, on" is one sub-rubric, so six parts open S4 while
            // four open S3.
            alphabets.setRubricsSearched(hits[level]);
            Activity screen = App.next(screens[level].asSubclass(Activity.class));
            assertEquals(hits[level], App.text(screen, R.id.txtrubric));
        }
    }
}
