/*
 * Wraps Realm results in a RealmBaseAdapter so that a RealmRecyclerViewAdapter can read items by
 * position from it.
 */
package bc.temas.tpp.realm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.realm.RealmBaseAdapter;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Holds Realm results for a RealmRecyclerViewAdapter, which draws the rows; it is never shown in
 * a ListView, so it makes no views.
 */
public class RealmModelAdapter<T extends RealmObject> extends RealmBaseAdapter<T> {

    public RealmModelAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate) {
        // The context, the results and automaticUpdate go straight to RealmBaseAdapter, which
        // answers getCount and getItem from the results.
        super(context, realmResults, automaticUpdate);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
