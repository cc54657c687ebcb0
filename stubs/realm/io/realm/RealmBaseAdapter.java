package io.realm;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Stand-in for Realm's RealmBaseAdapter (in memory; Realm's native core can't run on the JVM): a
 * BaseAdapter over live RealmResults, so it always shows the current rows.
 */
public abstract class RealmBaseAdapter<T extends RealmObject> extends BaseAdapter {

    protected RealmResults<T> realmResults;

    public RealmBaseAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate) {
        // Context and automaticUpdate are ignored, while Realm's adapter refuses a null context
        // and, when asked, listens for changes.
        this.realmResults = realmResults;
    }

    @Override
    public int getCount() {
        return realmResults == null ? 0 : realmResults.size();
    }

    @Override
    public T getItem(int i) {
        return realmResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
