/*
 * Drives the app's three screens: the main tabs, a category's recipe list and a recipe view. Each
 * is launched through AppTest.launch, which waits until the loading dialog closes. Taps are
 * checked by the intents they start for a result. Robolectric does not start those intents, so the
 * tests launch them by hand. Favourites carry over between launches through Misc.
 */
package gartaro.tasteofmaldives;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import gartaro.Customized.TextView_SFProTextBold;
import gartaro.Customized.TextView_SFProTextLight;
import gartaro.Misc.Misc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    @Test
    public void startShowsTheTabsAndTheCategories() throws Exception {
        View screen = launch().getWindow().getDecorView();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Categories", tabs.getTabAt(0).getText());
        assertEquals("Favourites", tabs.getTabAt(1).getText());
        // The favourites page has no rows, so the pager's text is just the three category rows.
        assertEquals("Breakfast\nCurries\nShort eats\n", texts(screen.findViewById(R.id.pager)));
    }

    @Test
    public void categoryOpensItsRecipeListWhichOpensARecipe() throws Exception {
        TasteOfMaldives main = (TasteOfMaldives) launch();
        ListView categories = (ListView) page(main, 0);
        // Row 1 is the second category, "Curries", whose id is 2.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("Curries", opened.getStringExtra("name"));
        assertEquals(2, opened.getIntExtra("id", 0));

        RecipeList list = launch(RecipeList.class, opened);
        assertEquals("Curries\n", texts(list.findViewById(R.id.cattitle)));
        ListView recipes = list.findViewById(R.id.recipelist);
        assertEquals("Mas Riha\nGarudhiya\nKukulhu Riha\n", texts(recipes));
        // Row 2 is the third recipe, whose id is 6.
        recipes.getChildAt(2).performClick();
        Intent recipe = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RecipeView.class.getName(), recipe.getComponent().getClassName());
        assertEquals(6, recipe.getIntExtra("id", 0));
        list.findViewById(R.id.backbutton).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void recipeShowsItsDetailsAndTabs() {
        RecipeView recipe = launch(RecipeView.class, new Intent(app, RecipeView.class).putExtra("id", 4));
        ImageView submitter = recipe.findViewById(R.id.submitterimg);
        // Picasso delivers the submitter image only as the looper clock moves, so this waits for
        // the drawable.
        waitFor(() -> submitter.getDrawable() != null);
        String shown = texts(recipe.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mas Riha\n"));
        // The window's texts come out in view order: info, submitter name, then the two tab
        // titles.
        assertTrue(shown, shown.contains("Serves 4, 40 minutes\nIbrahim\nIngredients\nPreparation\n"));
        // page has the adapter instantiate each position, so both tabs are read whether or not
        // they are on screen.
        assertTrue(texts(page(recipe, 0)).startsWith("500 g fresh tuna"));
        assertTrue(texts(page(recipe, 1)).startsWith("Fry onion"));
        recipe.findViewById(R.id.backbutton).performClick();
        assertTrue(recipe.isFinishing());
    }

    @Test
    public void favouriteButtonSavesAndRemovesTheRecipe() {
        Intent intent = new Intent(app, RecipeView.class).putExtra("id", 9);
        View favourite = launch(RecipeView.class, intent).findViewById(R.id.favbutton);
        assertFalse(favourite.isSelected());
        // One click selects the button and stores the favourites string "9".
        favourite.performClick();
        assertEquals("9", Misc.getFavorites(app));
        // A fresh launch reads the saved id and starts selected. The first screen's button is then
        // clicked again, which unselects it and empties the string.
        assertTrue(launch(RecipeView.class, intent).findViewById(R.id.favbutton).isSelected());
        favourite.performClick();
        assertFalse(favourite.isSelected());
        assertEquals("", Misc.getFavorites(app));
    }

    @Test
    public void favouritesTabShowsARecipeSavedBeforeComingBack() throws Exception {
        TasteOfMaldives main = (TasteOfMaldives) launch();
        assertEquals("", texts(page(main, 1)));
        ListView categories = (ListView) page(main, 0);
        // Row 2 is "Short eats"; its first recipe is opened and made a favourite.
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        Intent category = shadowOf(main).getNextStartedActivityForResult().intent;
        RecipeList list = launch(RecipeList.class, category);
        ((ListView) list.findViewById(R.id.recipelist)).getChildAt(0).performClick();
        RecipeView recipe = launch(RecipeView.class, shadowOf(list).getNextStartedActivityForResult().intent);
        recipe.findViewById(R.id.favbutton).performClick();
        recipe.finish();
        list.finish();

        // Returning a result for the category intent makes the main screen reload its favourites.
        // waitFor polls until the favourites page shows "Gulha".
        shadowOf(main).receiveResult(category, 0, null);
        waitFor(() -> texts(page(main, 1)).equals("Gulha\n"));
    }

    @Test
    public void leavingAScreenWhileItLoadsClosesItsDialogAndDropsTheData() throws Exception {
        // One pass for each screen: the launcher, category 2's list and recipe 4.
        for (Intent intent : new Intent[] {startIntent(), new Intent(app, RecipeList.class).putExtra("id", 2),
                new Intent(app, RecipeView.class).putExtra("id", 4)}) {
            List<Runnable> loads = new ArrayList<>();
            // Load tasks are held in this list instead of running, so each screen is torn down
            // before its data arrives.
            ShadowPausedAsyncTask.overrideExecutor(loads::add);
            ActivityController<? extends Activity> left = Robolectric.buildActivity(type(intent), intent).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Tearing the screen down must dismiss the loading dialog even though no load has run.
            View screen = left.pause().stop().destroy().get().getWindow().getDecorView();
            assertFalse(loading.isShowing());
            String shown = texts(screen);
            // The held loads then run and the looper delivers their results. The screen's text
            // must stay the same, so a destroyed screen ignores late data.
            loads.forEach(Runnable::run);
            shadowOf(getMainLooper()).idle();
            assertEquals(shown, texts(screen));
        }
    }

    @Test
    public void textViewsLoadTheirFonts() {
        // 700 and 200 are the bold and light weights these two font views are expected to load.
        assertEquals(700, new TextView_SFProTextBold(app, null).getTypeface().getWeight());
        assertEquals(200, new TextView_SFProTextLight(app, null).getTypeface().getWeight());
    }
}
