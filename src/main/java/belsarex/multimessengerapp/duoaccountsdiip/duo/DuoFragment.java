/*
 * Hosts one WebView for a fixed mobile site and switches it between up to four accounts. Each
 * account index keeps its cookie string in SharedPreferences under KEY_COOKIES_ACCOUNT plus the
 * index. Opening an account wipes the shared CookieManager, restores that index's cookies and
 * reloads the site, and each page start saves or clears the stored string. AdapterTabs shows the
 * accounts, the floating button adds one until the limit, and a tab's context menu removes one by
 * shifting the later stored cookies down.
 */
package belsarex.multimessengerapp.duoaccountsdiip.duo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.Ads;
import belsarex.multimessengerapp.duoaccountsdiip.Constants;
import belsarex.multimessengerapp.duoaccountsdiip.MainActivity;
import belsarex.multimessengerapp.duoaccountsdiip.R;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DuoFragment extends Fragment implements Constants {
    private static final int MAX_ACCOUNTS = 4;
    private static final String URL = "https://m.facebook.com/";

    //views
    private FloatingActionButton floatingActionButton;
    private WebView webView;
    private RecyclerView recyclerView;
    private PublisherAdView mPublisherAdView;

    private SharedPreferences sharedPreferences;

    private CookieManager cookieManager;
    private MainActivity mainActivity;

    private int curAccount;
    private AdapterTabs adapterTabs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, since the cast fails for any other activity; it supplies
        // the preferences, the toasts and the files directory.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned here because onViewCreated runs next, and its initWebView already reads cookies
        // through these preferences.
        sharedPreferences = mainActivity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return inflater.inflate(R.layout.duo_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPublisherAdView = view.findViewById(R.id.publisherAdView);
        Ads.loadAdBanner(mPublisherAdView);
        // initViews must come first, because it assigns recyclerView and floatingActionButton,
        // which the next two calls use.
        initViews(view);
        initRecycler();
        initFab();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == TAB_HOLDER_DELETE_MENU_ID) {
            // The cookie slots are shifted before the adapter shrinks, because removeCookies needs
            // the count from before the removal; the group id is the tab position set in
            // AdapterTabs.
            removeCookies(item.getGroupId(), adapterTabs.getItemCount());
            int selection = adapterTabs.removeItem(item.getGroupId());
            if (curAccount != selection) {
                curAccount = selection;
            }
            Log.d("hjsadi55", "selection: " + selection);
            initWebView(selection);
            Toast.makeText(mainActivity, R.string.account_was_removed, Toast.LENGTH_SHORT).show();
            // The menu only appears with more than two tabs, so after a removal at most three
            // remain and the add button is offered again.
            floatingActionButton.setVisibility(View.VISIBLE);
            // Rebinds every tab after a pause, so the labels renumber without cutting short the
            // removal animation, which an immediate notifyDataSetChanged would abort.
            new DelayAsync().execute();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void initViews(View view) {
        webView = view.findViewById(R.id.webView_duo);
        // curAccount is still 0 when the fragment first builds its view, so the first account's
        // page loads before the tabs exist.
        initWebView(curAccount);
        recyclerView = view.findViewById(R.id.recycler_tabs);
        floatingActionButton = view.findViewById(R.id.fab_new_account);
    }

    private void initRecycler() {
        recyclerView.setHasFixedSize(false);
        int accounts = getRealAccounts();
        adapterTabs = new AdapterTabs(mainActivity, accounts, curAccount, new OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                initWebView(position);
                curAccount = position;
                adapterTabs.setSelection(position);
                recyclerView.scrollToPosition(position);
            }
        });
        recyclerView.setAdapter(adapterTabs);
    }

    private void initFab() {
        if (getRealAccounts() == MAX_ACCOUNTS) {
            floatingActionButton.setVisibility(View.GONE);
        } else {
            floatingActionButton.setVisibility(View.VISIBLE);
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grows the tab count and selects the new last tab; initWebView below then loads
                // whatever that index has stored, clearing the cookie jar when nothing is stored.
                adapterTabs.addNewAccount();
                int itemCount = adapterTabs.getItemCount();
                recyclerView.scrollToPosition(itemCount - 1);
                initWebView(itemCount - 1);
                if (itemCount == MAX_ACCOUNTS) {
                    floatingActionButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initSavedCookies(int account, CookieManager cookieManager) {
        String cookies = readCookies(account);
        String[] splittedCookies = null;
        // With no stored string for the account, splittedCookies stays null and only the clearing
        // branch runs.
        if (cookies != null) {
            splittedCookies = cookies.split(";");
        }
        CookieSyncManager.createInstance(mainActivity);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.acceptCookie();
        // Both branches wipe all cookies first, so the previously opened account's cookies are
        // removed before this one's are set; each part split off at ";" is then set again for URL.
        if (splittedCookies != null) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            cookieManager.removeSessionCookies(null);
            for (String s : splittedCookies) {
                cookieManager.setCookie(URL, s);
            }
        } else {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            cookieManager.removeSessionCookies(null);
        }
        CookieSyncManager.getInstance().sync();
    }

    private void initWebView(int account) {
        Log.d("asdihgaisdg", "account : " + account);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setSoundEffectsEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // Cache and database paths are separate per account: index 2 uses the files directory plus
        // "/cache2" and "/databases2".
        webView.getSettings().setAppCachePath(mainActivity.getFilesDir().getAbsolutePath() + "/cache" + account);
        webView.getSettings().setDatabasePath(mainActivity.getFilesDir().getAbsolutePath() + "/databases" + account);

        // One CookieManager instance serves every account, which is why initSavedCookies swaps its
        // contents on each switch.
        cookieManager = CookieManager.getInstance();
        initSavedCookies(account, cookieManager);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d("aksdgagsdu", "url  :  " + url);
                webView.loadUrl(url);

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                CookieSyncManager.getInstance().sync();
                if (url != null) {
                    // The client closes over the account passed to this call, and each call
                    // replaces the previous client, so cookies are saved under the index that is
                    // currently open.
                    String cookies = cookieManager.getCookie(url);
                    if (cookies != null) {
                        Log.d("aksdgagsdu", "newCookies.length  :  " + cookies.length());
                        // A logged-in session carries c_user and a cookie string of plausible size.
                        // A page without it after a saved session means a logout; one before a
                        // login keeps its cookies, which the login needs.
                        if (cookies.contains("c_user") && cookies.length() > 180) {
                            updateCookies(account, cookies);
                        } else if (readCookies(account) != null) {
                            cookieManager.removeAllCookies(null);
                            cookieManager.flush();
                            cookieManager.removeSessionCookies(null);
                            updateCookies(account, null);
                        }
                    } else if (!URL.equals(url)) {
                        view.loadUrl(URL);
                    }
                }
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back, on key release, steps back through the page history; otherwise returning
                // false lets the activity handle the key.
                if ((i == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_UP &&
                        webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(URL);
    }

    private String readCookies(int account) {
        // For account 2 the key is KEY_COOKIES_ACCOUNT followed by 2; a missing key yields null.
        String key = KEY_COOKIES_ACCOUNT + account;
        String cookies = sharedPreferences.getString(key, null);
        Log.d("hjsadi55", "READ:     " + key + ":" + (cookies != null));
        return cookies;
    }

    private void updateCookies(int account, String cookies) {
        String key = KEY_COOKIES_ACCOUNT + account;
        // Passing null removes the key from SharedPreferences; apply updates memory at once and
        // writes to disk later, so readCookies sees the change immediately.
        sharedPreferences.edit()
                .putString(key, cookies)
                .apply();
        Log.d("hjsadi55", "UPDATE:     " + key + ":" + (cookies != null));
    }

    // Shifts the stored cookies of the following accounts down by one and clears the last slot
    private void removeCookies(int account, int accs) {
        // Example with 4 tabs, removing index 1: slot 1 takes slot 2, slot 2 takes slot 3, and
        // slot 3 is then cleared, leaving slots 0 to 2 filled in order.
        for (int i = account; i < accs - 1; i++) {
            String cookiesNext = readCookies(i + 1);
            updateCookies(i, cookiesNext);
            Log.d("hjsadi55", "index: " + i);
            Log.d("hjsadi55", "cookiesNext: " + (cookiesNext != null));
        }
        updateCookies(accs - 1, null);
    }

    private int getRealAccounts() {
        // Only slots 3 and 2 are checked, giving 4, 3 or else 2, so at least two tabs show; the
        // count relies on removeCookies keeping the filled slots contiguous. A tab that was added
        // but never saved a string is not counted when the view is rebuilt.
        if (sharedPreferences.getString(KEY_COOKIES_ACCOUNT + 3, null) == null) {
            if (sharedPreferences.getString(KEY_COOKIES_ACCOUNT + 2, null) == null) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 4;
        }
    }

    class DelayAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Waits 600 ms off the main thread; onPostExecute then runs on the main thread,
                // where the adapter may be touched.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapterTabs.notifyDataSetChanged();
        }
    }
}
