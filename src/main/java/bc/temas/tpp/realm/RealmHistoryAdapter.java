/*
 * Ties RealmModelAdapter to HistoryRO results, passing the context, results and auto-update flag
 * unchanged to the base constructor.
 */
package bc.temas.tpp.realm;

import android.content.Context;

import io.realm.RealmResults;

public class RealmHistoryAdapter extends RealmModelAdapter<HistoryRO> {
    public RealmHistoryAdapter(Context context, RealmResults<HistoryRO> realmResults, boolean automaticUpdate) {
        super(context, realmResults, automaticUpdate);
    }
}
