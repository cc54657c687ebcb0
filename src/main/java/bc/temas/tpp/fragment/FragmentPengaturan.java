/*
 * Shows the preferences declared in R.xml.pengaturan; rootKey, when it is given, opens the screen
 * at that nested preference.
 */
package bc.temas.tpp.fragment;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import bc.temas.tpp.R;

/**
 * Settings read by FragmentCari: whether searches are saved to history, and the aju number that
 * prefills a search form opened without arguments.
 */
public class FragmentPengaturan extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pengaturan, rootKey);
    }
}
