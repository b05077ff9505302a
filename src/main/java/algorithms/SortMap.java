package algorithms;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that iterates in insertion order and can reorder its entries by their values.
 * @param <K> The key type
 * @param <V> The value type, which must be comparable
 */
public class SortMap<K, V extends Comparable<? super V>> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty map.
	 */
	public SortMap() {
		super();
	}

	/**
	 * Creates a map holding the entries of the given map, in its iteration order.
	 * @param map The map to copy
	 */
	public SortMap(Map<? extends K, ? extends V> map) {
		super(map);
	}

	/**
	 * Reorders the entries so that iteration starts with the largest value. Entries with equal
	 * values keep their order relative to each other.
	 */
	public void sortByValueDecreasing() {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>();
		for (Map.Entry<K, V> entry : entrySet()) {
			entries.add(new AbstractMap.SimpleEntry<K, V>(entry));
		}
		// List.sort is stable, so ties stay in their insertion order.
		entries.sort(Collections.reverseOrder(Map.Entry.<K, V>comparingByValue()));
		clear();
		for (Map.Entry<K, V> entry : entries) {
			put(entry.getKey(), entry.getValue());
		}
	}
}
