/*
 * Checks the history list through the activity. Three searches are saved straight through
 * FragmentCari, the menu switches to the history fragment, and rows are read from its RecyclerView
 * through Screens.row.
 */
package bc.temas.tpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import bc.temas.tpp.fragment.FragmentCari;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static final String AJU_1 = "04010000000020170101000001";
    private static final String AJU_2 = "05020000000020170202000003";

    /** Saves three searches, the last one again under the first aju number, and opens the history. */
    private static RecyclerView history(MainActivity activity) {
        FragmentCari cari = Screens.shown(activity);
        // The third save repeats AJU_1 under another type, which leaves two rows in the list.
        cari.saveHistory("pib", AJU_1);
        cari.saveHistory("peb", AJU_2);
        cari.saveHistory("peb", AJU_1);
        shadowOf(activity).clickMenuItem(R.id.menu_histori);
        // Idling commits the menu's fragment swap, so the history view exists before it is looked
        // up.
        Screens.shown(activity);
        return activity.findViewById(R.id.realm_recycler_view);
    }

    @Test
    public void savedSearchesAreListedOncePerAjuNumber() {
        RecyclerView list = history(Screens.start());

        // Two rows for three saves: AJU_1 appears once, with the type of the later save shown in
        // upper case by textNoAju, and it stays ahead of AJU_2.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("PEB", Screens.row(list, 0).textNoAju.getText().toString());
        assertEquals(AJU_1, Screens.row(list, 0).textHasil.getText().toString());
        assertEquals(AJU_2, Screens.row(list, 1).textHasil.getText().toString());
    }

    @Test
    public void cariUlangOpensTheSearchFormPrefilled() {
        MainActivity activity = Screens.start();
        RecyclerView list = history(activity);

        // Row 1 holds AJU_2, saved as peb, so the reopened form should select PEB and carry that
        // number.
        Screens.row(list, 1).textMenu.performClick();
        Screens.pickPopupItem("Cari ulang");

        assertTrue(Screens.shown(activity) instanceof FragmentCari);
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_btn_peb)).isChecked());
        assertEquals(AJU_2, ((EditText) activity.findViewById(R.id.et_no_aju)).getText().toString());
    }

    @Test
    public void hapusDeletesTheEntryAndSaysSo() {
        RecyclerView list = history(Screens.start());

        Screens.row(list, 0).textMenu.performClick();
        Screens.pickPopupItem("Hapus");

        // Removing row 0 drops AJU_1, and AJU_2 moves up to position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(AJU_2, Screens.row(list, 0).textHasil.getText().toString());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Berhasil !", dialog.getTitleText());
        assertTrue(dialog.getContentText().contains(AJU_1));
    }
}
