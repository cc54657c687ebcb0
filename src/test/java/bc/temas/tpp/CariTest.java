/*
 * Drives the search form end to end against a tracking site started locally for each test. It
 * checks captcha loading, the result screen, the alert for a message page, the error dialogs for
 * failed requests, form validation and which searches reach the history. The helpers follow one
 * sequence: type fills both fields and runs the validators, a click sends the search, and answer
 * or idleUntil waits for the reply, which arrives on another thread.
 */
package bc.temas.tpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import bc.temas.tpp.connection.RestClient;
import bc.temas.tpp.model.StatusDesAdapter;
import bc.temas.tpp.realm.RealmController;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tracking.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class CariTest {

    /**
     * The aju number searched in every test; with the right captcha code, the reply contains it
     * inside a label.
     */
    private static final String AJU = "04010000000020170101000001";

    private TrackingServer site;

    @Before
    public void startSite() throws Exception {
        // A fresh site for each test, serving the documents listed in that file; pointAt sends the
        // app's requests there.
        site = new TrackingServer(0, Paths.get("stubs/tracking/tracking/documents.txt"));
        Screens.pointAt(site.url());
    }

    @After
    public void stopSite() {
        site.stop();
    }

    private static void type(MainActivity activity, String noAju, String captcha) {
        ((EditText) activity.findViewById(R.id.et_no_aju)).setText(noAju);
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(captcha);
        // Setting the text fires the validators' watchers; idling runs whatever they post to the
        // main thread before the test reads the errors.
        Screens.idle();
    }

    /** Waits for the dialog that follows the loading one. */
    private static SweetAlertDialog answer() throws InterruptedException {
        // A dialog must already be shown when this starts, which the click's loading dialog
        // provides; once the latest dialog is of another type, the reply has been handled.
        Screens.idleUntil(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Searches for a known document with the right code; returns the intent that was started. */
    private static Intent searchWithResult(MainActivity activity) throws Exception {
        // The code is read from the captcha page that the WebView asked for, so the search passes
        // the site's check.
        type(activity, AJU, Screens.loadCaptcha(activity.findViewById(R.id.web_captcha)));
        Screens.click(activity.findViewById(R.id.btn_cari));
        // peek waits without consuming; getNextStartedActivity then takes the same intent off the
        // recorded list.
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean saved(String noAju) {
        // Streams every saved history row and matches on the aju number only, whatever the search
        // type.
        return RealmController.getInstance().getHistory().stream().anyMatch(h -> h.getNoAju().equals(noAju));
    }

    @Test
    public void captchaPageStoresItsCookieAndRefreshLoadsItAgain() throws Exception {
        MainActivity activity = Screens.start();
        WebView web = activity.findViewById(R.id.web_captcha);
        // Fetching the page stores its cookie in CookieManager, and finishing the page lets the
        // app keep it; the assertion below expects it in the default preferences.
        Screens.loadCaptcha(web);
        String cookie = PreferenceManager.getDefaultSharedPreferences(activity).getString(RestClient.Constans.COOKIE, "");
        assertTrue(cookie.startsWith("PHPSESSID="));

        // Loading a blank page first makes the last loaded URL differ, so the next assertion
        // passes only if the refresh button loaded the captcha again.
        web.loadUrl("about:blank");
        Screens.click(activity.findViewById(R.id.btn_refresh_captcha));
        assertEquals(RestClient.Constans.CAPTCHA_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchWithAResultOpensHasilActivityAndIsSaved() throws Exception {
        Intent hasil = searchWithResult(Screens.start());

        assertEquals(HasilActivity.class.getName(), hasil.getComponent().getClassName());
        assertTrue(hasil.getStringExtra("res").contains("<label>" + AJU + "</label>"));
        assertTrue(saved(AJU));

        // The screen turns while the reply is on its way, so the reply reaches a fragment that is gone.
        ActivityController<MainActivity> turning = Robolectric.buildActivity(MainActivity.class).setup();
        type(turning.get(), AJU, Screens.loadCaptcha(turning.get().findViewById(R.id.web_captcha)));
        turning.get().findViewById(R.id.btn_cari).performClick();
        turning.recreate();
        // Sleeps up to 50 times 20 ms, about one second, while the main looper has nothing queued,
        // so the late reply can post its work before idle runs it. The test passes if that raises
        // nothing.
        for (int i = 0; i < 50 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        Screens.idle();
    }

    @Test
    public void hasilActivityShowsTheHeaderAndStatusesAndGoesUp() throws Exception {
        // The intent from a real search is handed to HasilActivity, so the screen parses the page
        // that the site sent.
        HasilActivity hasil = Robolectric.buildActivity(HasilActivity.class, searchWithResult(Screens.start())).setup().get();

        assertEquals(AJU, ((TextView) hasil.findViewById(R.id.txtAju)).getText().toString());
        assertEquals("KPU Bea dan Cukai Tipe A Tanjung Priok", ((TextView) hasil.findViewById(R.id.txtKPBC)).getText().toString());
        assertEquals("PT Sumber Impor Jaya", ((TextView) hasil.findViewById(R.id.txtEksportir)).getText().toString());
        assertEquals(" - ", ((TextView) hasil.findViewById(R.id.txtPPJK)).getText().toString());
        RecyclerView statuses = hasil.findViewById(R.id.recycler_view);
        assertEquals(3, statuses.getAdapter().getItemCount());
        // Rows are bound only after a layout pass, so the main thread idles before the test asks
        // for the view holder at position 1.
        Screens.idle();
        StatusDesAdapter.MyViewHolder row = (StatusDesAdapter.MyViewHolder) statuses.findViewHolderForAdapterPosition(1);
        assertEquals("Jalur Hijau", row.txtStatus.getText().toString());
        assertEquals("-", row.txtDes.getText().toString());

        // Robolectric records no activity started by navigating up: the Up item is handled, towards MainActivity.
        assertTrue(shadowOf(hasil).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), hasil.getSupportParentActivityIntent().getComponent().getClassName());

        // A page with the header but without the status table shows no statuses.
        hasil = Robolectric.buildActivity(HasilActivity.class, new Intent().putExtra("res", "<label>" + AJU + "</label>")).setup().get();
        assertEquals(0, ((RecyclerView) hasil.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void messagePageShowsItsAlertText() throws Exception {
        MainActivity activity = Screens.start();
        Screens.loadCaptcha(activity.findViewById(R.id.web_captcha));
        // A code other than the one the image shows makes the site answer with a message page
        // instead of a result.
        type(activity, AJU, "00000");
        Screens.click(activity.findViewById(R.id.btn_cari));

        SweetAlertDialog dialog = answer();
        assertEquals("Perhatian", dialog.getTitleText());
        assertEquals("Kode captcha yang anda masukkan salah!", dialog.getContentText());
        // Searches are saved even when the site answers with a message.
        assertTrue(saved(AJU));
    }

    @Test
    public void failedSearchShowsTheErrorAndIsSaved() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress().
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Answers status 200 with no body (length -1) only when the typed code is EMPTY; every
            // other search gets status 500 and no body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery().contains("code=EMPTY") ? 200 : 500, -1);
            exchange.close();
        });
        failing.start();
        Screens.pointAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        MainActivity activity = Screens.start();
        type(activity, AJU, "ABCDE");
        Screens.click(activity.findViewById(R.id.btn_cari));

        SweetAlertDialog dialog = answer();
        assertEquals("Error !!!", dialog.getTitleText());
        // The dialog text is the word Error followed by the HTTP reason phrase of the 500 status.
        assertEquals("Error Internal Server Error", dialog.getContentText());
        assertTrue(saved(AJU));

        // A page with neither a result nor a message script gives an empty warning.
        type(activity, AJU, "EMPTY");
        Screens.click(activity.findViewById(R.id.btn_cari));
        assertEquals("Perhatian", answer().getTitleText());

        // Stopping with no delay closes the port, so the next click cannot connect at all and the
        // failure text comes from the network layer.
        failing.stop(0);
        Screens.click(activity.findViewById(R.id.btn_cari));
        dialog = answer();
        assertEquals("Error !!!", dialog.getTitleText());
        assertTrue(dialog.getContentText(), dialog.getContentText().startsWith("Error Failed to connect"));
    }

    @Test
    public void invalidFormShowsFieldErrorsAndSendsNothing() {
        MainActivity activity = Screens.start();
        EditText noAju = activity.findViewById(R.id.et_no_aju);
        EditText captcha = activity.findViewById(R.id.et_captcha);

        // Text that is present but too short gets a different error from an empty field, which is
        // checked next.
        type(activity, "0401", "ABC");
        assertEquals("No Aju belum benar!", noAju.getError().toString());
        assertEquals("Kode Captcha belum benar!", captcha.getError().toString());
        // Clearing both fields switches each error to its empty-field message.
        type(activity, "", "");
        assertEquals("No Aju harus diisi!", noAju.getError().toString());
        assertEquals("Kode Captca harus diisi!", captcha.getError().toString());
        type(activity, AJU, "");
        // A valid aju number clears that field's error, while the empty code keeps its own.
        assertNull(noAju.getError());

        Screens.click(activity.findViewById(R.id.btn_cari));
        // Only one dialog is ever shown: the warning appears without a loading dialog, so no
        // request was started.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pencarian tidak dapat dilakukan, periksa isian form!", dialog.getContentText());
        // Nothing is saved when the form does not pass.
        assertTrue(RealmController.getInstance().getHistory().isEmpty());
    }
}
