/*
 * Shows the result of a search. The HTML page passed in the "res" extra is parsed with Jsoup: its
 * first four labels fill the header text fields, and the rows of its second table become status
 * entries listed in the RecyclerView. onCreate binds the views before prosesResponse runs, because
 * the parsing writes straight into them.
 */
package bc.temas.tpp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import bc.temas.tpp.model.StatusDesAdapter;
import bc.temas.tpp.model.StatusDesModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class HasilActivity extends AppCompatActivity {

    @BindView(R.id.txtAju)
    TextView txtAju;
    @BindView(R.id.txtKPBC)
    TextView txtKPBC;
    @BindView(R.id.txtEksportir)
    TextView txtEksportir;
    @BindView(R.id.txtPPJK)
    TextView txtPPJK;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    String response;
    ArrayList<StatusDesModel> sdArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hasil);
        ButterKnife.bind(this);

        // FragmentCari.prosesParsing puts this extra, and it holds the whole response body of the
        // search.
        response = getIntent().getExtras().getString("res");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prosesResponse(response);

    }

    private void prosesResponse(String response) {
        Document doc = Jsoup.parse(response);

        // Labels are read in document order, so each header value depends on its position on the
        // page. If the page has fewer labels, eq gives an empty selection and the missing values
        // become empty text.
        Elements contents = doc.select("label");

        String aju = contents.eq(0).text();
        String KPBC = contents.eq(1).text();
        String namaeksportir = contents.eq(2).text();
        String namappjk = contents.eq(3).text();

        txtAju.setText(aju);
        txtKPBC.setText(KPBC);
        txtEksportir.setText(namaeksportir);
        // An empty PPJK name is shown as " - " so the field is never blank.
        if (namappjk.equals("")){
            txtPPJK.setText(" - ");
        }else {
            txtPPJK.setText(namappjk);
        }

        // Reads the second table of the page; a page with fewer than two tables has no rows.
        Elements rows = doc.select("table").eq(1).select("tr");

            // skip the header row and the last row of the status table
            for (int i = 1; i < rows.size() - 1; i++) {
                // In each row, label 4 is the status and label 5 its description, so every data
                // row needs at least six labels. For a table of 5 rows the loop reads rows 1 to 3.
                Elements cols = rows.get(i).select("label");
                StatusDesModel sd = new StatusDesModel();

                // A row with an empty status is dropped, and an empty description is shown as "-".
                if (!cols.get(4).text().equals("")){
                    sd.setStatus(cols.get(4).text());
                    if (cols.get(5).text().equals("")){
                        sd.setDes("-");
                    }else {
                        sd.setDes(cols.get(5).text());
                    }
                    sdArray.add(sd);
                }
            }

        StatusDesAdapter statusDesAdapter = new StatusDesAdapter(sdArray);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(statusDesAdapter);


    }



}
