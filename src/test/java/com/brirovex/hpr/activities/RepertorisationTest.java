/*
 * Covers the ranking screen that the floating button opens once rubrics are selected. It lists
 * each remedy with frequency F, the number of selected rubrics holding it, and weight W, the sum
 * of its grades. The tests also remove one rubric, clear all, and open a remedy's detail page.
 * threeRubrics builds a Kent selection through the screens, while the last test writes rows
 * straight through IDBAdapter.insertData to check the ordering.
 */
package com.brirovex.hpr.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.IDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RepertorisationTest {

    /** Selects Kent's Anxiety, Anxiety night and Anxiety night midnight, then opens the ranking. */
    private static RemediesListActivity threeRubrics() throws InterruptedException {
        RepertoryActivity repertory = App.open(App.start(), R.id.btnRepertory, RepertoryActivity.class);
        MRubricsActivity rubrics = App.openItem(App.open(repertory, R.id.btnPtRepertory, Alphabets.class),
                R.id.grid_alpha, 0, MRubricsActivity.class);
        // Under letter A, row 1 is Anxiety; night is row 1 of its sub-rubrics and midnight is row
        // 0 below that. These taps don't check that the button is enabled.
        MRemediesActivity anxiety = App.openItem(rubrics, R.id.rubrics_list, 1, MRemediesActivity.class);
        App.tap(anxiety, R.id.btnSelect);
        S1RemediesActivity night = App.openItem(anxiety, R.id.rubrics_list, 1, S1RemediesActivity.class);
        App.tap(night, R.id.btnSelect);
        S2RemediesActivity midnight = App.openItem(night, R.id.rubrics_list, 0, S2RemediesActivity.class);
        App.tap(midnight, R.id.btnSelect);
        return App.open(midnight, R.id.fab, RemediesListActivity.class);
    }

    @Test
    public void ranksTheRemediesRemovesARubricAndClearsAll() throws Exception {
        RemediesListActivity ranking = threeRubrics();
        // acon is 3 in Anxiety, 2 in night and 1 in midnight, so F 3 and W 6. ars also has F 3 but
        // W 9 and still comes second, so equal frequencies are not reordered by weight. bry and
        // nux-v appear only in Anxiety, so F 1.
        assertEquals(Arrays.asList("acon (F: 3 / W: 6)", "ars (F: 3 / W: 9)", "calc (F: 2 / W: 2)",
                "bry (F: 1 / W: 2)", "nux-v (F: 1 / W: 1)"), App.rows(ranking, R.id.remedies_list));

        ExpandableListView rubrics = ranking.findViewById(R.id.rubrics_list);
        // Tapping group 0 expands the selected-rubric list and shows Clear All.
        App.tapItem(ranking, R.id.rubrics_list, 0);
        assertTrue(rubrics.isGroupExpanded(0));
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.btnClearAll).getVisibility());
        assertEquals(Arrays.asList("Anxiety", "Anxiety, night", "Anxiety, night, midnight"),
                new IDBAdapter(ranking).selectRubrics());
        // With group 0 open, position 1 is its first child, Anxiety. The dialog's yes removes it,
        // and the ranking screen opens anew.
        App.tapItem(ranking, R.id.rubrics_list, 1);
        App.yes();
        assertEquals("Removed Anxiety", ShadowToast.getTextOfLatestToast());
        ranking = App.next(RemediesListActivity.class);
        // Without Anxiety, acon is 2 + 1 = 3 and ars is 6 over two rubrics, calc is 1, and bry and
        // nux-v drop out.
        assertEquals(Arrays.asList("acon (F: 2 / W: 3)", "ars (F: 2 / W: 6)", "calc (F: 1 / W: 1)"),
                App.rows(ranking, R.id.remedies_list));

        App.tapItem(ranking, R.id.rubrics_list, 0);
        App.tap(ranking, R.id.btnClearAll);
        App.yes();
        // Clear All empties the store, hides the ranking and shows the empty message.
        assertEquals(0, new IDBAdapter(ranking).checkLimit());
        assertEquals(View.GONE, ranking.findViewById(R.id.remedies_list).getVisibility());
        assertEquals(ranking.getString(R.string.str_msg), App.text(ranking, R.id.txtMessage));
    }

    @Test
    public void theLastRubricCannotBeRemovedAloneAndAnEmptySelectionShowsTheMessage() throws Exception {
        RepertoryActivity repertory = App.open(App.start(), R.id.btnRepertory, RepertoryActivity.class);
        BSRemedies sadness = App.openItem(App.openItem(App.open(repertory, R.id.btnBrRepertory, BSectionActivity.class),
                R.id.rubrics_list, 1, BS0Rubric.class), R.id.rubrics_list, 2, BSRemedies.class);
        App.tap(sadness, R.id.btnSelect);
        RemediesListActivity ranking = App.open(sadness, R.id.fab, RemediesListActivity.class);
        App.tapItem(ranking, R.id.rubrics_list, 0);
        // The only stored rubric can't be removed on its own; a toast points to Clear All and the
        // count stays at 1.
        App.tapItem(ranking, R.id.rubrics_list, 1);
        assertEquals("Please use Clear All button instead!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new IDBAdapter(ranking).checkLimit());

        // After the store is emptied directly, reopening the ranking shows the message in place of
        // the list.
        new IDBAdapter(ranking).deleteTableData();
        ranking = App.open(sadness, R.id.fab, RemediesListActivity.class);
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.txtMessage).getVisibility());
        assertEquals(ranking.getString(R.string.str_msg), App.text(ranking, R.id.txtMessage));
    }

    @Test
    public void aRemedyShowsItsRubricsByGradeAndOneButtonPerMateriaMedicaHoldingIt() throws Exception {
        RemediesListActivity ranking = threeRubrics();
        RubricsListActivity acon = App.openItem(ranking, R.id.remedies_list, 0, RubricsListActivity.class);
        // The rubrics holding acon are listed with the name in the case of its grade there: 3 as
        // ACON, 2 as Acon, 1 as acon.
        assertEquals("Anxiety:\nACON\nAnxiety, night:\nAcon\nAnxiety, night, midnight:\nacon\n",
                App.text(acon, R.id.txtRubricsList));
        assertEquals("View ACON in Materia Medica:", App.text(acon, R.id.txtView));
        // Each source button opens that source's page under the remedy's full name.
        assertEquals("Aconitum Napellus", App.open(acon, R.id.btnBr, BrMedicaActivity.class).strMedica);
        assertEquals("Aconitum Napellus", App.open(acon, R.id.btnAllen, MedicaActivity.class).strMedica);
        assertEquals("Aconitum Napellus", App.open(acon, R.id.btnLippe, LippeMedicaActivity.class).strMedica);
        PMedicaActivity pathak = App.open(acon, R.id.btnPathak, PMedicaActivity.class);
        assertEquals("Fear, anxiety and restlessness of sudden onset.", App.text(pathak, R.id.txtMedicaDescp));
        PMedicaActivity boger = App.open(acon, R.id.btnBoger, PMedicaActivity.class);
        assertEquals("Sudden and violent; acute fear.", App.text(boger, R.id.txtMedicaDescp));

        RubricsListActivity calc = App.openItem(ranking, R.id.remedies_list, 2, RubricsListActivity.class);
        // calc appears only in Boericke's list, so only that button shows.
        assertEquals(View.VISIBLE, calc.findViewById(R.id.btnBr).getVisibility());
        for (int button : new int[]{R.id.btnAllen, R.id.btnLippe, R.id.btnPathak, R.id.btnBoger}) {
            assertEquals(View.GONE, calc.findViewById(button).getVisibility());
        }
    }

    @Test
    public void theRankingOrdersByFrequencyAndKeepsTheSelectionOrderWithinOne() throws Exception {
        // Each row is a rubric, a remedy and a grade.
        IDBAdapter selection = new IDBAdapter(App.start());
        selection.insertData("r1", "a", "3");
        selection.insertData("r1", "b", "1");
        selection.insertData("r2", "b", "2");
        selection.insertData("r2", "c", "2");
        selection.insertData("r3", "c", "3");
        selection.insertData("r3", "b", "1");
        selection.insertData("r3", "d", "1");
        for (int rubric = 1; rubric <= 10; rubric++) {
            selection.insertData("s" + rubric, "all", "1");
            if (rubric <= 6) selection.insertData("s" + rubric, "six", "2");
        }
        // all sits in 10 rubrics at grade 1 (F 10, W 10) and six in 6 at grade 2 (F 6, W 12), so F
        // ranks above W. b is 1 + 2 + 1 = 4 over three rubrics and c is 2 + 3 = 5 over two. a and
        // d tie at F 1 and keep the order in which they were first inserted.
        assertEquals(Arrays.asList("all (F: 10 / W: 10)", "six (F: 6 / W: 12)", "b (F: 3 / W: 4)", "c (F: 2 / W: 5)",
                "a (F: 1 / W: 3)", "d (F: 1 / W: 1)"), selection.getRemedies());
    }
}
