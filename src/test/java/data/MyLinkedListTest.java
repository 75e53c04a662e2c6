/*
 * Checks that the cursor list keeps its links right in both directions, and its cursor right,
 * through insert and remove.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyLinkedListTest {

	/**
	 * Reads the list forward and then backward, so a broken previous link shows in the second
	 * half.
	 */
	private static String walk(MyLinkedList list) {
		StringBuilder s = new StringBuilder();
		list.head();
		while (list.hasNode()) {
			s.append(list.getDoNext());
		}
		list.tail();
		while (list.hasNode()) {
			s.append(list.getDoPrevious());
		}
		return s.toString();
	}

	@Test
	public void insertGoesBeforeTheCursorWhichStays() {
		MyLinkedList list = new MyLinkedList();
		// With no cursor set yet, insert appends.
		list.insert("b");
		list.append("d");
		list.tail();
		list.insert("c");
		assertTrue(list.isLast());
		assertEquals("d", list.getCurrent());
		list.head();
		list.insert("a");
		assertEquals("b", list.getCurrent());
		assertEquals("abcddcba", walk(list));
		assertEquals(4, list.size());
		assertEquals("a", list.getFirst());
		assertEquals("d", list.getLast());
	}

	@Test
	public void removeKeepsTheChainAndMovesACursorOnIt() {
		MyLinkedList list = new MyLinkedList();
		for (String s : new String[] {"a", "b", "c"}) {
			list.append(s);
		}
		list.head();
		list.next();
		// Removal matches by identity; the string literals are the same interned objects that were
		// appended.
		list.remove("b");
		assertEquals("c", list.getCurrent());
		list.remove("c");
		assertFalse(list.hasNode());
		list.remove("a");
		assertEquals("", walk(list));
		// Appending after the list was emptied shows that first and last were cleared.
		list.append("e");
		assertEquals("ee", walk(list));
	}
}
