/*
 * Shows the saved search history. It binds the RecyclerView, installs a HistoryAdapter, then hands
 * it a RealmHistoryAdapter built over the history results from RealmController. setupRecycler must
 * run first, because setRealmAdapter calls methods on the adapter that setupRecycler creates.
 */
package bc.temas.tpp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bc.temas.tpp.R;
import bc.temas.tpp.realm.HistoryAdapter;
import bc.temas.tpp.realm.HistoryRO;
import bc.temas.tpp.realm.RealmController;
import bc.temas.tpp.realm.RealmHistoryAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

public class FragmentHistori extends Fragment {

    @BindView(R.id.realm_recycler_view)
    RecyclerView recycler;

    private HistoryAdapter adapter;
    private LayoutInflater inflater;
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflaters, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflaters.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);

        realm = RealmController.with(this).getRealm();

        setupRecycler();
        setRealmAdapter(RealmController.with(this).getHistory());

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void setupRecycler() {
        // Declares that item changes never alter the RecyclerView's own size, so it can skip
        // relayout of itself.
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);

        adapter = new HistoryAdapter(getContext());
        recycler.setAdapter(adapter);
    }

    /**
     * Wraps the results in a RealmHistoryAdapter and passes it to HistoryAdapter.
     * notifyDataSetChanged then makes the list redraw with the new data.
     */
    public void setRealmAdapter(RealmResults<HistoryRO> historyRO) {
        RealmHistoryAdapter realmAdapter = new RealmHistoryAdapter(getContext(), historyRO, true);
        adapter.setRealmAdapter(realmAdapter);
        adapter.notifyDataSetChanged();
    }



}
