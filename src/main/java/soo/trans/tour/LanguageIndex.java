/*
 * Builds lookup tables between the original order of a language name array and its alphabetical
 * order. The constructor fills the tables in a fixed sequence, and each step reads the output of
 * the step before it: the name list, then name to original index, then the sorted distinct names,
 * then name to sorted index, and last sorted index to original index. Once built, the tables
 * convert indices in either direction, and the getters hand out the live internal collections.
 */
package soo.trans.tour;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

class LanguageIndex {

    private String[] names;
    private ArrayList languageList;
    private ArrayList sortedNames;
    private TreeMap   nameToIndex;
    private TreeMap   sortedNameToIndex;
    private TreeMap   indexMap;

    LanguageIndex(String[] names) {
        this.names = names;
        languageList = new ArrayList();
        nameToIndex = new TreeMap();
        sortedNames = new ArrayList();
        sortedNameToIndex = new TreeMap();
        indexMap = new TreeMap();

        fillNames();
        fillNameIndexes();
        fillSortedNames();
        fillSortedIndexes();
        buildIndexMap();
    }

    private void fillNames() {
        for (String name : names)
            languageList.add(name);
    }

    /**
     * A duplicate name keeps its last index because put overwrites, so every later table holds one
     * entry per distinct name.
     */
    private void fillNameIndexes() {
        int size = languageList.size();
        for (int index = 0; index < size; index++) {
            String name = (String) languageList.get(index);
            nameToIndex.put(name, index);
        }
    }

    /**
     * TreeMap keys iterate in ascending, case-sensitive String order, so "Zulu" sorts before
     * "arabic".
     */
    private void fillSortedNames() {
        Set keySet = nameToIndex.keySet();
        sortedNames.addAll(keySet);
    }

    private void fillSortedIndexes() {
        int size = sortedNames.size();
        for (int index = 0; index < size; index++) {
            String name = (String) sortedNames.get(index);
            sortedNameToIndex.put(name, index);
        }
    }

    // Maps each name's sorted position to its position in the original array
    private void buildIndexMap() {

        Iterator iterator = sortedNameToIndex.keySet().iterator();
        Set originalNames = nameToIndex.keySet();

        String key;

        while (iterator.hasNext()) {

            key = (String) iterator.next();
            for (String name : (Set<String>) originalNames) {
                if (key.equals(name)) {
                    int sortedIndex =
                            (int) sortedNameToIndex.get(key);
                    int originalIndex =
                            (int) nameToIndex.get(name);
                    indexMap.put(sortedIndex, originalIndex);
                    break;
                }
            }
        }
    }

    /**
     * A sorted index with no entry makes get return null, and the int cast then throws
     * NullPointerException.
     */
    int toOriginalIndex(int sortedIndex) {
        return (int) indexMap.get(sortedIndex);
    }

    /**
     * Returns the internal list itself, so callers share it and can alter it.
     */
    ArrayList getSortedNames() {
        return sortedNames;
    }

    /**
     * Scans the map linearly and returns -1 when no sorted position maps to the given original
     * index. Example with names {"b","a","c"}: original index 0 gives sorted index 1.
     */
    int toSortedIndex(int originalIndex) {
        for (int key : (Set<Integer>) indexMap.keySet())
            if ((int) indexMap.get(key) == originalIndex)
                return key;
        return -1;
    }

    TreeMap getSortedIndexMap() {
        return sortedNameToIndex;
    }

    TreeMap getIndexMap() {
        return indexMap;
    }
}
