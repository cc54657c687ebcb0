/*
 * Shows the stored HistoryRO search entries as cards in a RecyclerView, with a popup menu on each
 * card. The row count comes from the Realm adapter on the base class, and each card shows the
 * document in upper case and the aju number. The "cari ulang" item opens FragmentCari with that
 * entry's document and number through MainActivity. The "hapus" item deletes an entry from Realm
 * in a transaction, redraws the list and shows a success dialog.
 */
package bc.temas.tpp.realm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bc.temas.tpp.MainActivity;
import bc.temas.tpp.R;
import bc.temas.tpp.fragment.FragmentCari;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.realm.Realm;
import io.realm.RealmResults;

public class HistoryAdapter extends RealmRecyclerViewAdapter<HistoryRO> {

    /**
     * Serves as the popup and dialog context; fragment switching works only when it is a
     * MainActivity.
     */
    final Context context;
    /**
     * Reassigned on every bind and read later by the delete handler when a menu item is clicked.
     */
    private Realm realm;
    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The Realm is fetched here because the click listener below has no other reference to it.
        realm = RealmController.getInstance().getRealm();

        final HistoryRO historyRO = getItem(position);
        final CardViewHolder holder = (CardViewHolder) viewHolder;

        holder.textNoAju.setText(historyRO.getDokumen().toUpperCase());
        holder.textHasil.setText(historyRO.getNoAju());

        holder.textMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is anchored to the text view that shows the aju number.
                PopupMenu popup = new PopupMenu(context, holder.textHasil);
                popup.inflate(R.menu.item_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_cari_ulang:
                                fragmentJump(historyRO);
                                break;

                            case R.id.menu_hapus:

                                // The entry to delete is chosen by the bound position in a fresh
                                // query over all HistoryRO rows, not by the historyRO captured
                                // above.
                                RealmResults<HistoryRO> results = realm.where(HistoryRO.class).findAll();
                                HistoryRO removed = results.get(position);
                                // The aju number is read before removal because the object can
                                // no longer be read once its row is deleted.
                                String noAju = removed.getNoAju();

                                // All writes must be wrapped in a transaction to facilitate safe multi threading
                                realm.beginTransaction();

                                // Remove single object
                                results.remove(position);

                                // The deletion is saved only once this commit runs; the list
                                // refresh below comes after it.
                                realm.commitTransaction();

                                // Every row is rebound, so each click listener gets the new
                                // positions after the removal.
                                notifyDataSetChanged();

                                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Berhasil !")
                                        .setContentText("Nomor Ijin " + noAju + " pencarian berhasil dihapus!")
                                        .show();

                                break;
                        }

                        return false;
                    }

                });

                popup.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero when no Realm adapter has been set on the base class.
        return getRealmAdapter() != null ? getRealmAdapter().getCount() : 0;

    }

    /**
     * Passes the entry's document and number under the keys "dok" and "noAju", then swaps
     * FragmentCari into frame_container.
     */
    private void fragmentJump(HistoryRO mItemSelected){

        FragmentCari fragmentCari = new FragmentCari();

        Bundle args = new Bundle();
        args.putString("dok", mItemSelected.getDokumen());
        args.putString("noAju", mItemSelected.getNoAju());

        fragmentCari.setArguments(args);

        switchContent(R.id.frame_container, fragmentCari);


    }

    /**
     * Does nothing when the context is null or not a MainActivity, so from any other host "cari
     * ulang" has no effect.
     */
    public void switchContent(int id, Fragment fragment) {
        if (context == null)
            return;
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.switchContent(id, fragment);
        }

    }

    /**
     * Looks up the card's views once per inflated row; textMenu is the view that opens the popup.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView textNoAju;
        public TextView textHasil;
        public TextView textMenu;


        public CardViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_layout);
            textNoAju = itemView.findViewById(R.id.txt_no_aju);
            textHasil = itemView.findViewById(R.id.txt_hasil);
            textMenu = itemView.findViewById(R.id.txt_menu);
        }
    }
}
