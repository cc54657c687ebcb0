/*
 * Keeps one fragment at a time in frame_container and swaps it from the options menu. onCreate
 * shows a new FragmentCari only on a fresh start. Every menu choice builds a new fragment instance
 * and passes it to switchContent, so the screen it replaces loses its state.
 */
package bc.temas.tpp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import bc.temas.tpp.fragment.FragmentCari;
import bc.temas.tpp.fragment.FragmentHistori;
import bc.temas.tpp.fragment.FragmentPengaturan;

/**
 * Launcher screen. Opens on the search form; the action bar's menu switches frame_container to
 * the search form, the history list or the settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            switchContent(R.id.frame_container, new FragmentCari());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cari:
                switchContent(R.id.frame_container, new FragmentCari());
                return true;
            case R.id.menu_histori:
                switchContent(R.id.frame_container, new FragmentHistori());
                return true;
            case R.id.menu_pengaturan:
                switchContent(R.id.frame_container, new FragmentPengaturan());
                return true;
        }
        // Ids not listed here, such as the Up button, are left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces whatever the container with this id shows by the given fragment.
     */
    public void switchContent(int id, Fragment fragment) {
        // replace removes the fragment shown before, and the transaction is not added to the back
        // stack. commit runs it on a later pass of the main thread, which is why the tests idle
        // before reading the container.
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commit();
    }
}
