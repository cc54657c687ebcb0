/*
 * Keeps one shared controller per application. with() makes a new controller, and with it a new
 * Realm, only when none exists yet or when the fragment belongs to a different Application.
 * getInstance() hands that same controller to code that has no fragment.
 */
package bc.temas.tpp.realm;

import android.app.Application;
import android.support.v4.app.Fragment;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Opens the application's Realm for the screens and reads the search history from it. The last
 * controller made by with() is kept for getInstance().
 */
public class RealmController {

    private static RealmController instance;
    private final Application application;
    private final Realm realm;

    public RealmController(Application application) {
        this.application = application;
        realm = Realm.getInstance(application);
    }

    /**
     * Reuses the kept controller while it belongs to the fragment's application.
     */
    public static RealmController with(Fragment fragment) {
        Application application = fragment.getActivity().getApplication();
        if (instance == null || instance.application != application) {
            instance = new RealmController(application);
        }
        return instance;
    }

    public static RealmController getInstance() {
        // Stays null until with() has run once; the public constructor does not set it.
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public RealmResults<HistoryRO> getHistory() {
        return realm.where(HistoryRO.class).findAll();
    }
}
