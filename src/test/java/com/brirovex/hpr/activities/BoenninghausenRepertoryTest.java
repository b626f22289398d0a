/*
 * Drives the Boenninghausen repertory screens end to end under Robolectric. The path runs from the
 * home screen to Repertory, then the section list, then a section's rubrics, then BSRemedies and
 * its four sub-rubric levels, BS1Remedies to BS4Remedies. The helpers reach a screen by row text
 * or by row index. Each test checks the shown texts, which buttons are visible or enabled, and the
 * selection stored and read back through IDBAdapter. Paid behaviour comes from App.buy on the home
 * screen, and every test that buys does so before it opens the section list.
 */
package com.brirovex.hpr.activities;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.BRepertory;
import com.brirovex.hpr.utils.IDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoenninghausenRepertoryTest {

    /**
     * Goes from home to Repertory and then through the Boenninghausen button; every test starts
     * from the section list this returns.
     */
    private static BSectionActivity sections(MainActivity home) {
        return App.open(App.open(home, R.id.btnRepertory, RepertoryActivity.class), R.id.btnBrRepertory, BSectionActivity.class);
    }

    /**
     * The row is found by its text, so name must be one of the listed sections; a name that isn't
     * listed gives indexOf -1.
     */
    private static BS0Rubric section(BSectionActivity sections, String name) {
        return App.openItem(sections, R.id.rubrics_list, App.rows(sections, R.id.rubrics_list).indexOf(name), BS0Rubric.class);
    }

    /**
     * Opens the section first and then the rubric inside it by text, for example Mind and then
     * Grief.
     */
    private static BSRemedies rubric(BSectionActivity sections, String section, String name) {
        BS0Rubric rubrics = section(sections, section);
        return App.openItem(rubrics, R.id.rubrics_list, App.rows(rubrics, R.id.rubrics_list).indexOf(name), BSRemedies.class);
    }

    /**
     * The button must be enabled before the tap, so a selection blocked by the limit, or one
     * already made, fails here instead of passing without storing anything.
     */
    private static void select(Activity screen) {
        assertTrue(screen.findViewById(R.id.btnSelect).isEnabled());
        App.tap(screen, R.id.btnSelect);
    }

    @Test
    public void browsesFromASectionDownToTheFourthSubRubricAndFiltersAsYouType() throws Exception {
        // Free mode shows two sections and the first hint, and typing filters in place; the number
        // after the list id is the row count expected, so "mi" leaves only Mind.
        BSectionActivity sections = sections(App.start());
        assertEquals(Arrays.asList("Head", "Mind"), App.rows(sections, R.id.rubrics_list));
        assertEquals(sections.getString(R.string.txtSearchHint1), ((EditText) sections.findViewById(R.id.edittxtsearch)).getHint());
        App.type(sections, R.id.edittxtsearch, "mi", R.id.rubrics_list, 1);
        BS0Rubric mind = App.openItem(sections, R.id.rubrics_list, 0, BS0Rubric.class);
        assertEquals(Arrays.asList("Anxiety", "Grief", "Sadness"), App.rows(mind, R.id.rubrics_list));
        App.type(mind, R.id.edittxtsearch, "sad", R.id.rubrics_list, 1);
        // Clearing the filter brings back all three rubrics.
        App.type(mind, R.id.edittxtsearch, "", R.id.rubrics_list, 3);

        BSRemedies anxiety = App.openItem(mind, R.id.rubrics_list, 0, BSRemedies.class);
        assertEquals("Mind, Anxiety", App.text(anxiety, R.id.txtrubric));
        // The remedy line keeps the repertory's case, which carries the grade: ACON, Ars and calc
        // are stored with grades 3, 2 and 1, as the weights in the next test and the lookup in the
        // last one show.
        assertEquals("ACON, Ars, calc, See - fear, zinc.", App.text(anxiety, R.id.txtremedy));
        BS1Remedies evening = App.openItem(anxiety, R.id.rubrics_list, 0, BS1Remedies.class);
        BS2Remedies inBed = App.openItem(evening, R.id.rubrics_list, 0, BS2Remedies.class);
        BS3Remedies beforeMidnight = App.openItem(inBed, R.id.rubrics_list, 0, BS3Remedies.class);
        BS4Remedies palpitation = App.openItem(beforeMidnight, R.id.rubrics_list, 0, BS4Remedies.class);
        assertEquals("Mind, Anxiety, evening, in bed, before midnight, with palpitation", App.text(palpitation, R.id.txtrubric));
        assertEquals("Acon, ARS.", App.text(palpitation, R.id.txtremedy));
        // The fourth sub-rubric is the deepest level, so its sub-rubric list is hidden.
        assertEquals(View.GONE, palpitation.findViewById(R.id.layoutsubrubricslist).getVisibility());

        BSRemedies grief = rubric(sections, "Mind", "Grief");
        assertEquals("See - Sadness", App.text(grief, R.id.txtremedy));
        // A rubric whose whole line is a cross-reference has nothing to select and no sub-rubrics,
        // so both the select button and the list are hidden.
        assertEquals(View.GONE, grief.findViewById(R.id.btnSelect).getVisibility());
        assertEquals(View.GONE, grief.findViewById(R.id.layoutsubrubricslist).getVisibility());
    }

    @Test
    public void selectsOnlyGradedRemediesUpToTheFreeLimitOfFive() throws Exception {
        BSectionActivity sections = sections(App.start());
        BSRemedies anxiety = rubric(sections, "Mind", "Anxiety");
        select(anxiety);
        assertEquals("Selected", App.text(anxiety, R.id.btnSelect));
        assertEquals(View.VISIBLE, anxiety.findViewById(R.id.fab).getVisibility());
        // Each remedy of one rubric counts once (F: 1), with its grade as weight: ACON 3, Ars 2,
        // calc 1; the cross-reference and zinc add no row.
        assertEquals(Arrays.asList("acon (F: 1 / W: 3)", "ars (F: 1 / W: 2)", "calc (F: 1 / W: 1)"),
                new IDBAdapter(anxiety).getRemedies());

        BS1Remedies evening = App.openItem(anxiety, R.id.rubrics_list, 0, BS1Remedies.class);
        select(evening);
        BS2Remedies inBed = App.openItem(evening, R.id.rubrics_list, 0, BS2Remedies.class);
        select(inBed);
        BS3Remedies beforeMidnight = App.openItem(inBed, R.id.rubrics_list, 0, BS3Remedies.class);
        select(beforeMidnight);
        select(App.openItem(beforeMidnight, R.id.rubrics_list, 0, BS4Remedies.class));
        // Anxiety plus its four sub-levels make five stored rubrics, the free Boenninghausen
        // limit.
        assertEquals(5, new IDBAdapter(anxiety).checkLimit());

        BSRemedies sadness = rubric(sections, "Mind", "Sadness");
        assertEquals(View.VISIBLE, sadness.findViewById(R.id.btnSelect).getVisibility());
        // At the limit the button stays visible but is disabled, so calling select on this screen
        // would fail.
        assertFalse(sadness.findViewById(R.id.btnSelect).isEnabled());
    }

    @Test
    public void backClearsTheSelectionAtOnceInFreeModeAndAfterAYesInPaidMode() throws Exception {
        BSectionActivity sections = sections(App.start());
        select(rubric(sections, "Mind", "Sadness"));
        // In free mode back clears the stored rubrics and closes the screen without asking.
        App.back(sections);
        assertEquals(0, new IDBAdapter(sections).checkLimit());
        assertTrue(sections.isFinishing());

        MainActivity home = App.start();
        // Buying only the no-ads product is enough for back to ask before clearing.
        App.buy(home, R.id.btnNoAds);
        sections = sections(home);
        select(rubric(sections, "Mind", "Sadness"));
        App.back(sections);
        // The screen stays open while the confirmation waits; App.yes accepts it, and only then is
        // the selection emptied and the screen closed.
        assertFalse(sections.isFinishing());
        App.yes();
        assertEquals(0, new IDBAdapter(sections).checkLimit());
        assertTrue(sections.isFinishing());
    }

    @Test
    public void paidSearchOnSectionsAndRubricsOpensTheDeepestScreenOfTheHit() throws Exception {
        MainActivity home = App.start();
        App.buy(home, R.id.btnSel10);
        BSectionActivity sections = sections(home);
        // After a purchase the hint changes, and typing searches every rubric of every section
        // into rubrics_list_all while the section list is hidden.
        assertEquals(sections.getString(R.string.txtSearchHint2), ((EditText) sections.findViewById(R.id.edittxtsearch)).getHint());
        App.type(sections, R.id.edittxtsearch, "palpitation", R.id.rubrics_list_all, 1);
        assertEquals(View.GONE, sections.findViewById(R.id.rubrics_list).getVisibility());
        // The hit opens the screen of its own depth, here the fourth sub-rubric, and skips every
        // level above it.
        BS4Remedies palpitation = App.openItem(sections, R.id.rubrics_list_all, 0, BS4Remedies.class);
        assertEquals("Mind, Anxiety, evening, in bed, before midnight, with palpitation", App.text(palpitation, R.id.txtrubric));

        BS0Rubric head = section(sections, "Head");
        // Inside a section the same search lists matches in rubrics_list_all; "rising" is a first
        // sub-rubric, so BS1Remedies opens.
        App.type(head, R.id.edittxtsearch, "rising", R.id.rubrics_list_all, 1);
        BS1Remedies rising = App.openItem(head, R.id.rubrics_list_all, 0, BS1Remedies.class);
        assertEquals("Head, Vertigo, rising, on", App.text(rising, R.id.txtrubric));
    }

    @Test
    public void aSearchHitOpensTheScreenOfItsFirstAbsentLevel() throws Exception {
        BSectionActivity sections = sections(App.start());
        String[] hits = {"Mind, Anxiety", "Mind, Anxiety, evening", "Mind, Anxiety, evening, in bed",
                "Mind, Anxiety, evening, in bed, before midnight",
                "Mind, Anxiety, evening, in bed, before midnight, with palpitation"};
        Class<?>[] screens = {BSRemedies.class, BS1Remedies.class, BS2Remedies.class, BS3Remedies.class, BS4Remedies.class};
        for (int level = 0; level < hits.length; level++) {
            // setRubricsSearched is called directly, with no purchase. Each hit starts with the
            // section name and opens the screen at the same index, from two comma parts for
            // BSRemedies up to six for BS4Remedies.
            sections.setRubricsSearched(hits[level]);
            Activity screen = App.next(screens[level].asSubclass(Activity.class));
            assertEquals(hits[level], App.text(screen, R.id.txtrubric));
        }
    }

    @Test
    public void lookupsForSelectionSkipCrossReferencesAndBareEntries() throws Exception {
        MainActivity home = App.start();
        BRepertory repertory = new BRepertory();
        // Of the five items on Anxiety's remedy line in Mind, only the three graded names come
        // back, in lowercase and in line order.
        assertEquals(Arrays.asList("acon", "ars", "calc"), repertory.getS0Remedies(home, "Anxiety", "Mind"));
        // getGrades is read from the same instance after the lookup and pairs with it by position:
        // acon 3, ars 2, calc 1.
        assertEquals(Arrays.asList("3", "2", "1"), repertory.getGrades());
        // Grief's line is only a cross-reference, so the lookup is empty; Vertigo in Head also
        // yields nothing.
        assertEquals(Arrays.asList(), new BRepertory().getS0Remedies(home, "Grief", "Mind"));
        assertEquals(Arrays.asList(), new BRepertory().getS0Remedies(home, "Vertigo", "Head"));
    }
}
