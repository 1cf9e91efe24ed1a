/*
 * Holds drawable id tables for language images and flag icons, and reorders them to follow the
 * alphabetical order of language names computed by LanguageIndex. Each filter method walks the
 * sorted names, looks up each name's original array position, and copies the drawable at that
 * position into a static output array, so entry i of the result belongs to sorted name i. The
 * three filter methods differ only in which source and output arrays they use.
 */
package soo.trans.tour;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

class FlagResources {

    /**
     * Positions here must line up with the name array given to LanguageIndex, because the filters
     * index this table by each name's original position.
     */
    static final int[] languageFlags = {
            R.drawable.arabic,
            R.drawable.chinese_simplified,
            R.drawable.chinese_traditional,
            R.drawable.czech,
            R.drawable.danish,
            R.drawable.dutch,
            R.drawable.english,
            R.drawable.finnish,
            R.drawable.french,
            R.drawable.german,
            R.drawable.greek,
            R.drawable.hungarian,
            R.drawable.indonesian,
            R.drawable.italian,
            R.drawable.japanese,
            R.drawable.korean,
            R.drawable.latvian,
            R.drawable.norwegian,
            R.drawable.polish,
            R.drawable.portuguese,
            R.drawable.romanian,
            R.drawable.russian,
            R.drawable.slovak,
            R.drawable.spanish,
            R.drawable.swedish,
            R.drawable.turkish,
            R.drawable.vietnamese,
            R.drawable.hatian_creole,
            R.drawable.thai,
            R.drawable.hindi,
            R.drawable.catalan,
            R.drawable.hebrew,
            R.drawable.bulgarian,
            R.drawable.estonian,
            R.drawable.lithuanian,
            R.drawable.slovenian,
            R.drawable.ukranian};

    static final int[] flagIcons48 = {
            R.drawable.flag_dutch_48,
            R.drawable.flag_german_48,
            R.drawable.flag_spanish_48,
            R.drawable.flag_english_48,
            R.drawable.flag_italian_48,
            R.drawable.flag_japanese_48,
            R.drawable.flag_chinese_48,
            R.drawable.flag_czech_48,
            R.drawable.flag_turkish_48,
            R.drawable.flag_polish_48,
            R.drawable.flag_french_48,
            R.drawable.flag_korean_48};

    /**
     * These output buffers are shared by every FlagResources instance. Each filter call overwrites
     * the front of one buffer and returns that same array, so results returned earlier change too.
     * Slots past the number of distinct names keep their old values, which are zero at first.
     */
    static int[] filteredLanguageFlags = new int[languageFlags.length];
    static int[] filteredFlagIcons48   = new int[flagIcons48.length];

    static final int[] languageFlags02 = {
            R.drawable.arabic02,
            R.drawable.chinese_simplified02,
            R.drawable.chinese_traditional02,
            R.drawable.czech02,
            R.drawable.danish02,
            R.drawable.dutch02,
            R.drawable.english02,
            R.drawable.finnish02,
            R.drawable.french02,
            R.drawable.german02,
            R.drawable.greek02,
            R.drawable.hungarian02,
            R.drawable.indonesian02,
            R.drawable.italian02,
            R.drawable.japanese02,
            R.drawable.korean02,
            R.drawable.latvian02,
            R.drawable.norwegian02,
            R.drawable.polish02,
            R.drawable.portuguese02,
            R.drawable.romanian02,
            R.drawable.russian02,
            R.drawable.slovak02,
            R.drawable.spanish02,
            R.drawable.swedish02,
            R.drawable.turkish02,
            R.drawable.vietnamese02,
            R.drawable.hatian_creole02,
            R.drawable.thai02,
            R.drawable.hindi02,
            R.drawable.catalan02,
            R.drawable.hebrew02,
            R.drawable.bulgarian02,
            R.drawable.estonian02,
            R.drawable.lithuanian02,
            R.drawable.slovenian02,
            R.drawable.ukranian02};

    static int[] filteredLanguageFlags02 = new int[languageFlags02.length];

    int[] filterLanguageImages(LanguageIndex languageIndex) {

        // Example: names {"b","a","c"} give sorted names [a,b,c] and original indices [1,0,2], so
        // the output starts with languageFlags[1], languageFlags[0], languageFlags[2].
        ArrayList indexList = new ArrayList();
        ArrayList languageList = languageIndex.getSortedNames();
        TreeMap sortedNameToIndex = languageIndex.getSortedIndexMap();
        TreeMap indexMap = languageIndex.getIndexMap();

        for (String name : (ArrayList<String>) languageList) {
            // The inner scan finds exactly one match, because sortedNames and sortedNameToIndex
            // hold the same keys. The list therefore ends up as each name's original index in
            // sorted order.
            for (String key : (Set<String>) sortedNameToIndex.keySet()) {
                if (name.equals(key))
                    indexList.add(indexMap.get(
                            sortedNameToIndex.get(key)));
            }
        }

        // The list holds one entry per distinct name. Its size must not exceed the output array's
        // length, and each index must lie within languageFlags, or the copy throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < indexList.size(); index++)
            filteredLanguageFlags[index] = languageFlags[
                    (int) indexList.get(index)];

        return filteredLanguageFlags;
    }

    int[] filterFlagImages(LanguageIndex languageIndex) {

        ArrayList indexList = new ArrayList();
        ArrayList languageList = languageIndex.getSortedNames();
        TreeMap sortedNameToIndex = languageIndex.getSortedIndexMap();
        TreeMap indexMap = languageIndex.getIndexMap();

        for (String name : (ArrayList<String>) languageList) {
            for (String key : (Set<String>) sortedNameToIndex.keySet()) {
                if (name.equals(key))
                    indexList.add(indexMap.get(
                            sortedNameToIndex.get(key)));
            }
        }

        // filteredFlagIcons48 has only as many slots as flagIcons48, so this call needs at most
        // that many distinct names, each at an original position within flagIcons48.
        for (int index = 0; index < indexList.size(); index++)
            filteredFlagIcons48[index] = flagIcons48[(int) indexList.get(index)];

        return filteredFlagIcons48;
    }

    int[] filterLanguageImages02(LanguageIndex languageIndex) {

        ArrayList indexList = new ArrayList();
        ArrayList languageList = languageIndex.getSortedNames();
        TreeMap sortedNameToIndex = languageIndex.getSortedIndexMap();
        TreeMap indexMap = languageIndex.getIndexMap();

        for (String name : (ArrayList<String>) languageList) {
            for (String key : (Set<String>) sortedNameToIndex.keySet()) {
                if (name.equals(key))
                    indexList.add(indexMap.get(
                            sortedNameToIndex.get(key)));
            }
        }

        // This performs the same reordering as filterLanguageImages, drawn from the 02 image set.
        for (int index = 0; index < indexList.size(); index++)
            filteredLanguageFlags02[index] = languageFlags02[
                    (int) indexList.get(index)];

        return filteredLanguageFlags02;
    }
}
