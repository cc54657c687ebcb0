/*
 * Checks the menu's three screens and that the two settings change what FragmentCari does: turning
 * saving off stops history writes, and a stored aju number fills a new search form.
 */
package bc.temas.tpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.EditText;

import bc.temas.tpp.fragment.FragmentCari;
import bc.temas.tpp.fragment.FragmentHistori;
import bc.temas.tpp.fragment.FragmentPengaturan;
import bc.temas.tpp.realm.RealmController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String AJU = "04010000000020170101000001";

    private static FragmentPengaturan openSettings(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_pengaturan);
        // Idles first through Screens.shown, since the menu's replace is committed on a later pass
        // of the main thread.
        return Screens.shown(activity);
    }

    @Test
    public void opensOnSearchAndMenuReachesHistoryAndSettings() {
        MainActivity activity = Screens.start();
        assertTrue(Screens.shown(activity) instanceof FragmentCari);

        shadowOf(activity).clickMenuItem(R.id.menu_histori);
        assertTrue(Screens.shown(activity) instanceof FragmentHistori);

        FragmentPengaturan settings = openSettings(activity);
        // The save switch starts out on.
        assertTrue(((SwitchPreferenceCompat) settings.findPreference(activity.getString(R.string.is_simpan_key))).isChecked());

        shadowOf(activity).clickMenuItem(R.id.menu_cari);
        assertTrue(Screens.shown(activity) instanceof FragmentCari);
    }

    @Test
    public void switchingSaveHistoryOffSavesNoSearch() {
        MainActivity activity = Screens.start();
        // Clicking the switch preference flips it, here from on to off.
        openSettings(activity).findPreference(activity.getString(R.string.is_simpan_key)).performClick();

        shadowOf(activity).clickMenuItem(R.id.menu_cari);
        ((FragmentCari) Screens.shown(activity)).saveHistory("pib", AJU);

        // The save above left no row behind.
        assertTrue(RealmController.getInstance().getHistory().isEmpty());
    }

    @Test
    public void storedAjuNumberPrefillsTheSearchForm() {
        MainActivity activity = Screens.start();
        ((EditTextPreference) openSettings(activity).findPreference(activity.getString(R.string.no_aju_key))).setText(AJU);

        // A new FragmentCari from the menu is needed to see the value; Screens.shown lets its view
        // be created before the field is read.
        shadowOf(activity).clickMenuItem(R.id.menu_cari);
        Screens.shown(activity);

        assertEquals(AJU, ((EditText) activity.findViewById(R.id.et_no_aju)).getText().toString());
    }
}
