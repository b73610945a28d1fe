/*
 * Lazily built singleton that owns every Category and each category's list of Fact objects. The
 * constructor first creates one Category per fixed name, with a color and an empty list, and marks
 * two of them premium unless the upgrade flag is set. It then decrypts the bundled asset and
 * parses its JSON object, so that each key maps to a list of facts and replaces the empty list for
 * names it matches. getRandomFact reads these structures and moves a category's persisted level
 * forward.
 */
package com.galrifen.psychology;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import app.util.App;
import app.util.AppUtils;
import app.util.Debug;

public class FactRepository {

    private static FactRepository instance;
    List<Category> categories = new ArrayList<>();
    Map<String, List<Fact>> factsByCategory = new HashMap<>();

    /**
     * The order here fixes each category's index in getCategories(), which the adapter and
     * JokeFragment pass around; indexes 1 and 3 (Animals and Biological) are the premium
     * candidates.
     */
    static String[] categoryNames = new String[]{
            "Anger", "Animals", "Attraction", "Biological", "Body Language", "Brain", "Children",
            "Colors", "Depression", "Emotions", "Extroverts", "Friendship", "Happiness", "Health",
            "Human Behaviors", "Hunger and Food", "Introverts", "Jealousy", "Laughter",
            "Left Handed People", "Love", "Men", "Mind", "Music", "OCD", "People", "Personality", "Phobia",
            "Psychological",  "Sixth Sense", "Sleep", "Social Media", "Teenagers", "Women", "Writing"
    };

    /**
     * Reads the whole stream into memory in 1024-byte chunks, then decrypts it with AES using the
     * JCA default mode and padding and a key taken from the bytes of the token plus a fixed
     * suffix, and returns UTF-8 text. Any failure, including a key length that AES rejects at
     * init, is logged and returns null.
     */
    private static String decryptConfig(InputStream inputStream) {
        String key = MainActivity.token + "|o1dq2";
        byte[] decryptKey = key.getBytes();
        byte[] buffer = new byte[1024];
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            for (; ; ) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead < 0) {
                    break;
                }
                os.write(buffer, 0, bytesRead);
            }
            SecretKeySpec aesKeySpec = new SecretKeySpec(decryptKey, "AES");
            Cipher aesCipher = Cipher.getInstance("AES");
            aesCipher.init(Cipher.DECRYPT_MODE, aesKeySpec);
            byte[] jsonData = aesCipher.doFinal(os.toByteArray());
            os.close();
            String json = new String(jsonData, "utf-8");
            return json;
        } catch (Exception e) {
            Debug.log("decrypt config failed: " + e.getMessage());
        }
        return null;
    }

    private void loadFacts() {
        InputStream is = null;
        try {
            is = App.get().getAssets().open("psychology");
            String jsonText = decryptConfig(is);
            is.close();
            // A null result from decryption makes this throw, and the catch leaves every category
            // with the empty list that the constructor gave it.
            JSONObject json = new JSONObject(jsonText);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each JSON key becomes a list name; a key that matches a categoryNames entry
                // overwrites its empty list, while other keys get a list but no Category object.
                JSONArray items = json.getJSONArray(key);
                List<Fact> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    // optString does not throw for an in-range index, so a non-string entry is
                    // converted instead of aborting the load.
                    list.add(new Fact(items.optString(i, "")));
                }
                factsByCategory.put(key, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static FactRepository getInstance() {
        if (instance == null) {
            instance = new FactRepository();
        }
        return instance;
    }

    static int categoryColors[] = new int[]{
            R.color.category_color_1, R.color.category_color_2, R.color.category_color_3, R.color.category_color_4, R.color.category_color_5, R.color.category_color_6, R.color.category_color_7, R.color.category_color_8,
            R.color.category_color_9, R.color.category_color_10, R.color.category_color_11, R.color.category_color_12, R.color.category_color_13, R.color.category_color_14, R.color.category_color_15, R.color.category_color_16,
            R.color.category_color_17, R.color.category_color_18, R.color.category_color_19, R.color.category_color_20};


    private FactRepository() {

        int index = 0;

        for (String category : categoryNames) {
            // Colors cycle through the 20 resources by modulo, so the name at index 20 reuses the
            // first color.
            Category c = new Category(category, category, ContextCompat.getColor(App.get(), categoryColors[index % categoryColors.length]));
            categories.add(c);
            factsByCategory.put(category, new ArrayList<Fact>());
            if ((index == 1 || index == 3) && !AppPrefs.isUpgradeFrom3()) {
                c.setPremium(true);
            }
            index++;
        }
        // This must run after the loop, so the parsed lists replace the placeholders rather than
        // being replaced by them.
        loadFacts();
        for(Category category: categories){
        List<Fact> list = getFacts(category.getName());
        Debug.log("joke count:", category.getName() + ":" + list.size());
        }
    }


    public List<Category> getCategories() {
        return categories;
    }

    public List<Fact> getFacts(String category) {
        return factsByCategory.get(category);
    }


    /**
     * Picks a random category, skips locked premium ones, advances that category's level by one
     * and returns the fact at the new level. Example: with 10 facts at level 3, p = 6, so the
     * level becomes 4 and facts[4] is returned; at level 9, p = 0, so another category is tried.
     */
    public Fact getRandomFact() {
        int i = 0;

        while (true) {
            i++;
            Random rand = new Random();
            int id = rand.nextInt(FactRepository.getInstance().getCategories().size());
            Category category = FactRepository.getInstance().getCategories().get(id);
            if (category.isPremium() && !AppUtils.isPremium()) {
                continue;
            }
            // The attempt counter is checked only for unlocked picks, and it gives null once it
            // passes 100.
            if (i > 100) {
                return null;
            }
            List<Fact> facts = FactRepository.getInstance().getFacts(category.getName());
            int p = facts.size() - 1 - category.getLevel();
            if (p > 0) {
                if (category.getLevel() < facts.size() - 1)
                    category.setLevel(category.getLevel() + 1);
                Fact fact = facts.get(category.getLevel());
                return fact;
            }
        }
    }
}
