package data;

import java.io.Serializable;

/**
 * Doubly linked list with a cursor: head() or tail() places it, getDoNext() and getDoPrevious()
 * return the element under it and move it on, and hasNode() tells whether it still stands on one.
 */
public class MyLinkedList implements Cloneable, Serializable {

	private static class Node implements Serializable {
		Object data;
		Node previous, next;

		Node(Object data) {
			this.data = data;
		}
	}

	private Node first, last, current;
	protected int nNodes;

	public void head() {
		current = first;
	}

	public void tail() {
		current = last;
	}

	public boolean hasNode() {
		return current != null;
	}

	public void next() {
		current = current.next;
	}

	public Object getCurrent() {
		return current.data;
	}

	public Object getDoNext() {
		Object data = current.data;
		current = current.next;
		return data;
	}

	public Object getDoPrevious() {
		Object data = current.data;
		current = current.previous;
		return data;
	}

	public Object getFirst() {
		return first.data;
	}

	public Object getLast() {
		return last.data;
	}

	public boolean isLast() {
		return current != null && current == last;
	}

	public int size() {
		return nNodes;
	}

	public void append(Object data) {
		Node n = new Node(data);
		if (last == null) {
			first = n;
		} else {
			last.next = n;
			n.previous = last;
		}
		last = n;
		nNodes++;
	}

	/**
	 * Puts the element before the cursor, which stays where it is; with no cursor it is appended.
	 */
	public void insert(Object data) {
		if (current == null) {
			append(data);
			return;
		}
		Node n = new Node(data);
		n.next = current;
		n.previous = current.previous;
		if (current.previous == null) {
			first = n;
		} else {
			current.previous.next = n;
		}
		current.previous = n;
		nNodes++;
	}

	/**
	 * Removes the node that holds this very object; a cursor on it moves on to the next node.
	 */
	public void remove(Object data) {
		for (Node n = first; n != null; n = n.next) {
			if (n.data == data) {
				if (n.previous == null) first = n.next; else n.previous.next = n.next;
				if (n.next == null) last = n.previous; else n.next.previous = n.previous;
				if (current == n) current = n.next;
				nNodes--;
				return;
			}
		}
	}

	/**
	 * A copy of this list with a chain of its own that is still empty: the caller appends the
	 * copied elements.
	 */
	@Override
	public MyLinkedList clone() {
		try {
			MyLinkedList copy = (MyLinkedList) super.clone();
			copy.first = copy.last = copy.current = null;
			copy.nNodes = 0;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
