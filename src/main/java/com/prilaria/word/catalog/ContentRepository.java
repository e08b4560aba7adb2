/*
 * Loads the article list by parsing a bundled JSON asset with Gson into DataModel objects.
 */
package com.prilaria.word.catalog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilaria.word.App;
import com.prilaria.word.entity.DataModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The home articles, read from assets/articles.json (title and HTML content).
 */
public class ContentRepository {

    public static List<DataModel> getArticles() {
        try (Reader in = new InputStreamReader(App.getInstance().getAssets().open("articles.json"), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the generic List<DataModel> type that a plain class literal
            // would lose; an empty asset makes Gson return null.
            return new Gson().fromJson(in, new TypeToken<List<DataModel>>() {}.getType());
        } catch (IOException e) {
            // A missing or unreadable asset gives an empty list.
            return new ArrayList<>();
        }
    }
}
