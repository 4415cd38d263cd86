/*
 * Palettes and colour keys are filed under a string built from the account name and type, so each
 * account keeps its own list. insertColor appends to the account's list and records the key under
 * account plus colour; getColorArray copies the list into an int array, and sortPalettes reorders
 * every list in place.
 */
package com.project.future.calendar.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Event colour palettes per calendar account, with the provider's key of each colour.
 */
public class EventColorCache {

    private final Map<String, ArrayList<Integer>> palettes = new HashMap<>();
    private final Map<String, String> colorKeys = new HashMap<>();

    private static String account(String accountName, String accountType) {
        // Java string concatenation turns a null part into "null", so a null name or type still
        // forms a key.
        return accountName + "::" + accountType;
    }

    public void insertColor(String accountName, String accountType, int displayColor, String colorKey) {
        String account = account(accountName, accountType);
        ArrayList<Integer> palette = palettes.get(account);
        if (palette == null) {
            palette = new ArrayList<>();
            palettes.put(account, palette);
        }
        palette.add(displayColor);
        // Keyed by account plus colour, so inserting the same display colour twice keeps the later
        // key while the palette lists the colour twice.
        colorKeys.put(account + "::" + displayColor, colorKey);
    }

    /** The account's colours, or null when it has none. */
    public int[] getColorArray(String accountName, String accountType) {
        ArrayList<Integer> palette = palettes.get(account(accountName, accountType));
        if (palette == null) {
            return null;
        }
        // A fresh array on each call; changing it leaves the palette as it is.
        int[] colors = new int[palette.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = palette.get(i);
        }
        return colors;
    }

    public String getColorKey(String accountName, String accountType, int displayColor) {
        return colorKeys.get(account(accountName, accountType) + "::" + displayColor);
    }

    /**
     * Sorting moves colours only; keys are looked up by colour value, so they stay matched.
     */
    public void sortPalettes(Comparator<Integer> comparator) {
        for (ArrayList<Integer> palette : palettes.values()) {
            Collections.sort(palette, comparator);
        }
    }
}
