/*
 * Search form: the user picks PIB or PEB, enters the submission number and types the captcha shown
 * in a WebView. When the captcha page finishes loading, its cookies are stored in preferences. A
 * search click sends the number, the captcha and that cookie through ApiCari. If the returned page
 * has labels, it opens HasilActivity; otherwise it shows the page's alert text or an error.
 * RxValidator callbacks keep noAju, captcha and the two validity flags current, and each finished
 * request may be saved to the Realm history.
 */
package bc.temas.tpp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import bc.temas.tpp.HasilActivity;
import bc.temas.tpp.R;
import bc.temas.tpp.connection.ApiCari;
import bc.temas.tpp.connection.RestClient;
import bc.temas.tpp.realm.HistoryRO;
import bc.temas.tpp.realm.RealmController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.fenlaro.rxvalidator.RxValidationResult;
import com.github.fenlaro.rxvalidator.RxValidator;

import io.realm.Realm;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FragmentCari extends Fragment {

    @BindView(R.id.radio_btn_pib)
    RadioButton radioBtnPib;
    @BindView(R.id.radio_btn_peb)
    RadioButton radioBtnPeb;
    @BindView(R.id.radio_group_dok)
    RadioGroup radioGroupDok;
    @BindView(R.id.et_no_aju)
    EditText etNoAju;
    @BindView(R.id.web_captcha)
    WebView webCaptcha;
    @BindView(R.id.btn_refresh_captcha)
    AppCompatImageButton btnRefreshCaptcha;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_cari)
    AppCompatButton btnCari;

    /**
     * These flags gate the search button. They change only in the validator callbacks and when
     * onCreateView fills in a number.
     */
    private boolean isValidNoAju = false, isValidCaptcha = false;
    /**
     * noAju and captcha mirror the text fields through the validators. dok holds the last document
     * type, set from the arguments or by getRBDok.
     */
    private String captcha, noAju, dok;
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cari, container, false);
        ButterKnife.bind(this, view);

        if (getArguments()!=null){
            dok = getArguments().getString("dok");
            noAju = getArguments().getString("noAju");

            // Any dok other than "pib" checks PEB. A number from the arguments counts as valid
            // without the length check.
            if (dok.equals("pib")){
                radioBtnPib.setChecked(true);
            }else {
                radioBtnPeb.setChecked(true);
            }

            etNoAju.setText(noAju);
            isValidNoAju = true;

        }else {
            // Without arguments, the number saved under the no_aju preference key is restored. An
            // empty value leaves the field blank and the flag false.
            noAju = getSharedPreferences(getActivity()).getString(getResources().getString(R.string.no_aju_key), "");
            if (!noAju.equals("")) {
                etNoAju.setText(noAju);
                isValidNoAju = true;
            }
        }

        // saveHistory writes to this Realm later, so it must be set before any search can finish.
        realm = RealmController.with(this).getRealm();

        validasiForm();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the activity exists, since loadCaptcha needs a context for the preferences.
        loadCaptcha(getContext());
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    /**
     * Every load, including a refresh, overwrites the stored cookie when the page finishes. The
     * search therefore sends the cookie of the captcha most recently loaded.
     */
    private void loadCaptcha(final Context context) {
        WebSettings webSettings = webCaptcha.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webCaptcha.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // keep the captcha session cookie for the search request
                String cookies = CookieManager.getInstance().getCookie(url);
                Log.d("ContentValues", "Captcha cookies stored");

                SharedPreferences.Editor editor = getEditor(context);
                // getCookie can return null. Putting null removes the key, so the later read falls
                // back to "".
                editor.putString(RestClient.Constans.COOKIE, cookies);
                // commit writes synchronously, so the cookie is stored before a later click reads
                // it.
                editor.commit();

            }
        });
        webCaptcha.loadUrl(RestClient.Constans.CAPTCHA_URL);
    }

    @OnClick({R.id.btn_refresh_captcha, R.id.btn_cari})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_refresh_captcha:
                loadCaptcha(getContext());
                break;

            case R.id.btn_cari:
                // Both flags must be true; otherwise the form error dialog is shown and no request
                // is sent.
                if (isValidNoAju && isValidCaptcha) {
                    //proses cari

                    final SweetAlertDialog sweetLoading = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                    sweetLoading.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    sweetLoading.setTitleText("Loading...");
                    // The progress dialog cannot be cancelled, so it stays until one of the
                    // callbacks dismisses it.
                    sweetLoading.setCancelable(false);
                    sweetLoading.show();

                    // "" is sent when no captcha page has finished loading.
                    String cookie = getSharedPreferences(getActivity()).getString(RestClient.Constans.COOKIE, "");
                    RestClient restClient = new RestClient(getContext());
                    ApiCari apiService = restClient.retrofit.create(ApiCari.class);

                    // getRBDok also updates dok, which prosesParsing later stores in the history.
                    // Host, User-Agent and Accept are fixed values matching a desktop browser.
                    Call<String> restCall = apiService.cariNoIjin(getRBDok(radioBtnPib, radioBtnPeb), noAju, captcha,
                            cookie, "apps1.insw.go.id",
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.12; rv:52.0) Gecko/20100101 Firefox/52.0",
                            "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");


                    // Retrofit delivers these callbacks on the main thread, where the dialogs are
                    // created.
                    restCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The screen was left while the request was pending.
                            if (!isAdded()) {
                                return;
                            }

                            if (response.isSuccessful()) {

                                sweetLoading.dismiss();
                                Document doc = Jsoup.parse(response.body());
                                Elements contents = doc.select("label");

                                // A page without any label is treated as an alert page rather than
                                // a result.
                                if (contents.isEmpty()) {

                                    // no result table: extract the alert message from the page script
                                    Element eAlert = doc.select("body").select("script").first();
                                    // Strips the script wrapper, tabs and runs of spaces, leaving
                                    // only the alert text. A body without a script gives no text.
                                    String content = (eAlert == null ? "" : eAlert.toString()).replace("<script>", "")
                                            .replace("</script>", "")
                                            .replace("jQuery.facebox(function() {", "")
                                            .replace("$(document).trigger('close.facebox');", "")
                                            .replace("})", "")
                                            .replace("Alert('", "")
                                            .replace("');", "")
                                            .replace("\n", "")
                                            .replace("\t", "")
                                            .replace("       ", "")
                                            .replace("  ", "");

                                    // Example: <script>Alert('No data');</script> yields No data.
                                    // The seven-space run is removed first, then each remaining
                                    // pair of spaces, so three spaces shrink to one.
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Perhatian")
                                            .setContentText(content)
                                            .setConfirmText("Tutup")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                }
                                            })
                                            .show();

                                    // This branch and the two error branches save here; the label
                                    // branch saves inside prosesParsing.
                                    saveHistory(getRBDok(radioBtnPib, radioBtnPeb), noAju);


                                } else {

                                    sweetLoading.dismiss();
                                    prosesParsing(response.body());
                                }

                            } else {
                                // A non-2xx status shows response.message() and still records the
                                // search.
                                saveHistory(getRBDok(radioBtnPib, radioBtnPeb), noAju);
                                sweetLoading.dismiss();
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Error !!!")
                                        .setContentText("Error " + response.message())
                                        .setConfirmText("Tutup")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Same guard as in onResponse: once the fragment is detached,
                            // getActivity may be null, so no dialog is shown and no history is
                            // written.
                            if (!isAdded()) {
                                return;
                            }
                            sweetLoading.dismiss();
                            saveHistory(getRBDok(radioBtnPib, radioBtnPeb), noAju);
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Error !!!")
                                    .setContentText("Error " + t.getMessage())
                                    .setConfirmText("Tutup")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    });


                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error !!!")
                            .setContentText("Pencarian tidak dapat dilakukan, periksa isian form!")
                            .setConfirmText("Tutup")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }

                break;
        }
    }

    /**
     * Saves the search under dok, which getRBDok set for this request. It then passes the whole
     * page to HasilActivity in the "res" extra, and that activity parses it again.
     */
    private void prosesParsing(String body) {

        saveHistory(dok, noAju);

        Intent i = new Intent(getActivity(), HasilActivity.class);

        i.putExtra("res", body);
        startActivity(i);
    }


    /**
     * Every text change yields a result. Its message becomes the field error, the text is copied
     * into noAju or captcha, and the matching flag is set. The number must be non-empty and pass a
     * length rule of 26, and the captcha a length rule of 5. An error in the stream shows a toast
     * and clears the flag.
     */
    public void validasiForm() {

        RxValidator.createFor(etNoAju)
                .nonEmpty("No Aju harus diisi!")
                .length(26, "No Aju belum benar!")
                .onValueChanged()
                .toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxValidationResult<EditText>>() {
                    @Override
                    public void call(RxValidationResult<EditText> result) {
                        // setError(null) removes a message left by an earlier invalid value.
                        result.getItem().setError(result.isProper() ? null : result.getMessage());
                        noAju = result.getItem().getText().toString();
                        isValidNoAju = result.isProper();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        isValidNoAju = false;
                    }
                });

        RxValidator.createFor(etCaptcha)
                .nonEmpty("Kode Captca harus diisi!")
                .length(5, "Kode Captcha belum benar!")
                .onValueChanged()
                .toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxValidationResult<EditText>>() {
                    @Override
                    public void call(RxValidationResult<EditText> result) {
                        result.getItem().setError(result.isProper() ? null : result.getMessage());
                        captcha = result.getItem().getText().toString();
                        Log.i("ContentValues", "Validation result " + result.toString());
                        isValidCaptcha = result.isProper();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        isValidCaptcha = false;
                    }
                });
    }

    /**
     * Sets dok from the checked button and returns it. When neither button is checked, the
     * previous dok is returned unchanged, which is null if none was ever set.
     */
    public String getRBDok(RadioButton rbPIB, RadioButton rbPEB) {
        if (rbPIB.isChecked()) {
            dok = "pib";

        } else if (rbPEB.isChecked()) {
            dok = "peb";
        }

        return dok;

    }

    /**
     * Writes only when the is_simpan preference is true or absent. copyToRealmOrUpdate replaces a
     * stored object with the same primary key instead of adding a second one, inside the required
     * begin/commit pair.
     */
    public void saveHistory(String dokumen, String noAju) {
        if (getSharedPreferences(getActivity()).getBoolean(getResources().getString(R.string.is_simpan_key), true)) {
            HistoryRO his = new HistoryRO();
            his.setNoAju(noAju);
            his.setDokumen(dokumen);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(his);
            realm.commitTransaction();
        }
    }


}
