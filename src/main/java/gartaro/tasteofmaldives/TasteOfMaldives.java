/*
 * Main screen with two tabs, categories and favourites. onCreate initialises ads, reads the stored
 * favourite ids, attaches a pager adapter and starts a task that downloads and parses the category
 * list and the favourite recipes. When the task finishes, setupTabs gives both collections to the
 * adapter and attaches the tab layout. onActivityResult rereads the favourites and starts a fresh
 * task, so the favourites tab picks up changes made on screens started for a result.
 */
package gartaro.tasteofmaldives;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;

import adapters.MainTabsAdapter;

import models.CategoryCollection;
import models.RecipeCollection;

import parsers.DataParser;

import gartaro.DataGrabNProcess.DataGrabbers;
import gartaro.Misc.Misc;

public class TasteOfMaldives extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CategoryCollection categories;
    private MainTabsAdapter pagerAdapter;
    private RecipeCollection favoriteRecipes;
    private String favorites;
    private DataLoadTask dataLoadTask;
    static {
        // Loads the same library that DataGrabbers loads. System.loadLibrary returns without
        // reloading a library that is already loaded.
        System.loadLibrary("native-hasher");
    }
    public void setupTabs()
    {
        // Replaces the adapter's data, then notifies it so the pages are rebuilt.
        pagerAdapter.setData(categories,favoriteRecipes);
        pagerAdapter.notifyDataSetChanged();
        // Attaching rebuilds the tabs from the adapter, so the labels are set again afterwards by
        // index 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getString(R.string.catbutton));
        tabLayout.getTabAt(1).setText(getString(R.string.favbutton));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent intent)
    {
        // The field is overwritten, so onDestroy cancels and dismisses only the newest task.
        favorites = Misc.getFavorites(this);
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(TasteOfMaldives.this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        setContentView(R.layout.activity_taste_of_maldives);
        favorites = Misc.getFavorites(this);


        // Configure Google Ads
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.catbutton)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.favbutton)));
        viewPager = findViewById(R.id.pager);
        // categories and favoriteRecipes are still unassigned here. Real data reaches the adapter
        // later through setData.
        pagerAdapter = new MainTabsAdapter(getSupportFragmentManager(),tabLayout.getTabCount(),categories,favoriteRecipes);
        viewPager.setAdapter(pagerAdapter);


        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(this);

    }

    @Override
    protected void onDestroy() {
        // A load still running must not reach this activity or its dialog once they are gone.
        dataLoadTask.cancel(true);
        dataLoadTask.progressDialog.dismiss();
        super.onDestroy();
    }

    protected class DataLoadTask extends AsyncTask<Context, Integer, String> {


        ProgressDialog progressDialog = new ProgressDialog(TasteOfMaldives.this);


        @Override
        protected String doInBackground(Context... params) {


            InputStream categoryIn =  DataGrabbers.openCategories();
            // The ids are wrapped in parentheses, e.g. "5,9" gives "(5,9)". When nothing is
            // stored, favorites is null and concatenation produces "(null)".
            InputStream favoritesIn = DataGrabbers.openFavorites("(" + favorites + ")");
            // Both connections are opened before either body is parsed. The fields written here
            // are read by onPostExecute on the main thread.
            categories =  DataParser.parseCategories(categoryIn);
            favoriteRecipes = DataParser.parseRecipes(favoritesIn);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            setupTabs();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
