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
		if (b == a.length) a = Arrays.copyOf(a, b * 2);
		a[b++] = value;
	}

	/** get(index) */
	public T a(int index) {
		if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
		return a[index];
	}

	public T get(int index) {
		return a(index);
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
		};
	}
}
