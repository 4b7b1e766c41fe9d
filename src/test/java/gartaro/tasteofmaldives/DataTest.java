/*
 * Tests the data layer without any screen: the categories request parsed end to end, the parser's
 * null results, the favourites string that Misc keeps, and Misc.readStream.
 */
package gartaro.tasteofmaldives;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import gartaro.DataGrabNProcess.DataGrabbers;
import gartaro.Misc.Misc;
import parsers.DataParser;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataTest extends AppTest {

    static InputStream body(String text) {
        return new ByteArrayInputStream(text.getBytes(UTF_8));
    }

    @Test
    public void nativeTokenOpensTheApi() {
        // The names come back in the order the server lists the categories.
        assertEquals("[Breakfast, Curries, Short eats]",
                DataParser.parseCategories(DataGrabbers.openCategories()).names.toString());
    }

    @Test
    public void parserGivesNullForAFailedRequestOrAnotherBody() {
        assertNull(DataParser.parseCategories(null));
        assertNull(DataParser.parseRecipes(body("{\"id\": 1}")));
        assertNull(DataParser.parseRecipe(body("{\"id\": 1, \"name\": \"Roshi\"}")));
    }

    @Test
    public void favouriteListRules() {
        // No favourite has been saved yet, so getFavorites gives null rather than an empty string.
        assertNull(Misc.getFavorites(app));
        assertFalse(Misc.isFavorite(app, "5"));
        Misc.addFavorite(app, "5");
        Misc.addFavorite(app, "7");
        // addFavorite does not skip duplicates, so adding "5" twice gives "5,7,5".
        Misc.addFavorite(app, "5");
        assertEquals("5,7,5", Misc.getFavorites(app));
        assertTrue(Misc.isFavorite(app, "7"));
        // One removeFavorite call drops every copy of "5", leaving "7". Removing the last id
        // leaves "" and not null.
        Misc.removeFavorite(app, "5");
        assertEquals("7", Misc.getFavorites(app));
        assertFalse(Misc.isFavorite(app, "5"));
        Misc.removeFavorite(app, "7");
        assertEquals("", Misc.getFavorites(app));
    }

    @Test
    public void readStreamJoinsLinesAndTrims() {
        // " a\nb c \n" becomes "ab c": the line break is dropped with no separator and the outer
        // spaces are trimmed. A null stream gives null.
        assertEquals("ab c", Misc.readStream(body(" a\nb c \n")));
        assertNull(Misc.readStream(null));
    }
}
