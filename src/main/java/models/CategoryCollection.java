package models;

import java.util.ArrayList;

/**
 * The categories in the server's order: ids.get(i) is the id of names.get(i).
 */
public class CategoryCollection {
    public ArrayList<Integer> ids = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
}
