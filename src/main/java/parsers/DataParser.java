/*
 * Each public method reads the whole stream into one string with Misc.readStream, parses the JSON
 * shape it expects and copies the values into models. recipe does the per-object copy for both
 * recipe methods. try-with-resources closes the stream on every path. Any exception ends in null
 * rather than a partial collection.
 */
package parsers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

import models.CategoryCollection;
import models.Recipe;
import models.RecipeCollection;

import gartaro.Misc.Misc;

/**
 * Turns the API's JSON replies into models and closes the stream. A null stream (failed request)
 * or a body that is not the expected JSON gives null.
 */
public class DataParser {

    public static CategoryCollection parseCategories(InputStream in) {
        try (InputStream stream = in) {
            JSONArray array = new JSONArray(Misc.readStream(stream));
            CategoryCollection categories = new CategoryCollection();
            // A category without an int id or a string name throws, which makes the whole result
            // null. ids and names are added in the same step so their indexes stay paired.
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                categories.ids.add(category.getInt("id"));
                categories.names.add(category.getString("name"));
            }
            return categories;
        } catch (Exception e) {
            return null;
        }
    }

    public static RecipeCollection parseRecipes(InputStream in) {
        try (InputStream stream = in) {
            JSONArray array = new JSONArray(Misc.readStream(stream));
            RecipeCollection recipes = new RecipeCollection();
            for (int i = 0; i < array.length(); i++) {
                recipes.add(recipe(array.getJSONObject(i)));
            }
            return recipes;
        } catch (Exception e) {
            return null;
        }
    }

    public static Recipe parseRecipe(InputStream in) {
        try (InputStream stream = in) {
            // A body that is a JSON array, as a list reply is, fails here because JSONObject needs
            // an object.
            return recipe(new JSONObject(Misc.readStream(stream)));
        } catch (Exception e) {
            return null;
        }
    }

    private static Recipe recipe(JSONObject json) throws JSONException {
        Recipe recipe = new Recipe();
        // getInt and getString throw JSONException for a missing key, so all seven fields must be
        // present. A body with only id and name gives null.
        recipe.id = json.getInt("id");
        recipe.name = json.getString("name");
        recipe.info = json.getString("info");
        recipe.submitterName = json.getString("submitterName");
        recipe.submitterImage = json.getString("submitterImage");
        recipe.ingredients = json.getString("ingredients");
        recipe.preparation = json.getString("preparation");
        return recipe;
    }
}
