// Stand-in for libGDX's Array (obfuscated a_2): a growable ordered array; items a, size b.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T> implements Iterable<T> {
	public T[] a;
	public int b;

	@SuppressWarnings("unchecked")
	public a_2() {
		a = (T[]) new Object[16];
	}

	public a_2(a_2<? extends T> array) {
		a = Arrays.copyOf(array.a, Math.max(16, array.b));
		b = array.b;
	}

	/** add(value) */
	public void a(T value) {
		insert(b, value);
	}

	public void add(T value) {
		a(value);
	}

	public void insert(int index, T value) {
		if (index > b) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + b);
		if (b == a.length) a = Arrays.copyOf(a, b * 2);
		System.arraycopy(a, index, a, index + 1, b - index);
		a[index] = value;
		b++;
	}

	/** get(index) */
	public T a(int index) {
		if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
		return a[index];
	}

	public T get(int index) {
		return a(index);
	}

	public int indexOf(T value, boolean identity) {
		for (int i = 0; i < b; i++)
			if (identity ? a[i] == value : value == null ? a[i] == null : value.equals(a[i])) return i;
		return -1;
	}

	public boolean contains(T value, boolean identity) {
		return indexOf(value, identity) >= 0;
	}

	public T removeIndex(int index) {
		T value = a(index);
		System.arraycopy(a, index + 1, a, index, b - index - 1);
		a[--b] = null;
		return value;
	}

	public boolean removeValue(T value, boolean identity) {
		int index = indexOf(value, identity);
		if (index < 0) return false;
		removeIndex(index);
		return true;
	}

	public void clear() {
		Arrays.fill(a, 0, b, null);
		b = 0;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			int next;

			@Override
			public boolean hasNext() {
				return next < b;
			}

			@Override
			public T next() {
				if (next >= b) throw new NoSuchElementException();
				return a[next++];
			}

			@Override
			public void remove() {
				removeIndex(--next);
			}
		};
	}
}
