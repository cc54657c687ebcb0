/*
 * Shows a list of StatusDesModel entries in a RecyclerView, with each row inflated from
 * adapter_status_des. Each row's two text views get the status and the description of the entry at
 * that position. The adapter keeps the list it was given and reads it on every bind and count, so
 * changes to that list show once the RecyclerView is notified.
 */
package bc.temas.tpp.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bc.temas.tpp.R;

import java.util.List;

public class StatusDesAdapter extends RecyclerView.Adapter<StatusDesAdapter.MyViewHolder> {

    private List<StatusDesModel> statusDesList;

    /**
     * Caches both text views so that findViewById runs once per inflated row, not on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtStatus, txtDes;

        public MyViewHolder(View view) {
            super(view);
            txtStatus   = view.findViewById(R.id.txt_status);
            txtDes      = view.findViewById(R.id.txt_des);
        }
    }

    public StatusDesAdapter(List<StatusDesModel> statusDesList) {
        this.statusDesList = statusDesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_status_des, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StatusDesModel statusDes = statusDesList.get(position);
        holder.txtStatus.setText(statusDes.getStatus());
        holder.txtDes.setText(statusDes.getDes());
    }

    @Override
    public int getItemCount() {
        return statusDesList.size();
    }

}
