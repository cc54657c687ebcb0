/*
 * Helpers shared by the Robolectric tests. Robolectric's main looper runs posted work only when
 * told to, so most helpers call idle after acting, and idleUntil repeats that while replies arrive
 * from other threads. pointAt changes static URLs, and these stay set for later tests in the same
 * process.
 */
package bc.temas.tpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import bc.temas.tpp.connection.RestClient;
import bc.temas.tpp.realm.HistoryAdapter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the tests do as a user and as the device: start the app, let the main thread run, do the
 * WebView's part of loading the captcha, and pick an item of a shown popup menu.
 */
final class Screens {

    private Screens() {
    }

    /** Points the app at a tracking site, such as the stand-in under stubs/tracking. */
    static void pointAt(String server) {
        RestClient.Constans.SERVER_URL = server;
        RestClient.Constans.CAPTCHA_URL = server + "tracking/library/Captcha/get_code.php";
    }

    static MainActivity start() {
        // setup takes the activity through create, start, resume and visible, so its first
        // fragment is requested.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity activity) {
        idle();
        // The unchecked cast relies on the caller naming the right fragment type; a wrong one
        // fails with ClassCastException where the result is used.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** ButterKnife ignores clicks until the main thread has run after the previous one. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds; replies come from OkHttp's thread. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms for at most 10 seconds and idles before each check, so work posted by
        // the other thread gets to run; the sleep happens only after a failed check.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Robolectric's WebView loads nothing: fetches its URL with its cookies, keeps the cookie
     * that the page sets, finishes the page, and returns the code that the image shows.
     */
    static String loadCaptcha(WebView web) throws IOException {
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sends the cookie that CookieManager holds for this URL, so a reload keeps the same
        // session.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        String image = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (connection.getHeaderField("Set-Cookie") != null) {
            // A page that sets no cookie leaves CookieManager unchanged.
            CookieManager.getInstance().setCookie(url, connection.getHeaderField("Set-Cookie"));
        }
        // Calls the app's WebViewClient as a real WebView would once the page is done.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The greedy .* makes the code the last five word characters right before </text>; for
        // example, a page with ...>AB12C</text>... gives AB12C. With no match, the whole page is
        // returned.
        return image.replaceAll("(?s).*>(\\w{5})</text>.*", "$1");
    }

    static HistoryAdapter.CardViewHolder row(RecyclerView list, int position) {
        idle();
        // Idles first so the list has laid out; a position that is not bound yet gives null.
        return (HistoryAdapter.CardViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks the item with this title in the popup menu that is shown. */
    static void pickPopupItem(String title) {
        idle();
        // Looks through every window, because the popup has a window of its own beside the
        // activity's.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView list = find(root, ListView.class);
            ListAdapter items = list == null ? null : list.getAdapter();
            for (int i = 0; items != null && i < items.getCount(); i++) {
                if (((MenuItem) items.getItem(i)).getTitle().toString().equals(title)) {
                    // No row view is passed; the position and the id are both i.
                    list.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
        // Reached when no shown list has an item with that title.
        throw new AssertionError("no popup item " + title);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth first: a view is checked before its children, and the first match is returned, or
        // null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
