package com.brasavan.sp.common;

import java.util.EmptyStackException;
import java.util.Vector;

/* 
use this stack to control the key bindings of back button
if m_StackEnabled = true then stack will be used if false then no stack is used
*/ 
public class ZoomiStack
extends Vector  {

	public boolean m_StackEnabled = false;

	public ZoomiStack(boolean mstackenabled) {
		m_StackEnabled = mstackenabled;
	}

	public boolean empty() {
		return size() == 0;
	}

	public synchronized Object peek() {
		int len = size();

		if (len == 0)
			throw new EmptyStackException();
		return elementAt(len - 1);
	}

	public synchronized Object pop() {
		int len = size();

		// peek throws EmptyStackException on an empty stack before anything is removed.
		Object obj = peek();
		removeElementAt(len - 1);

		return obj;
	}

	public Object push(Object item) {
		addElement(item);

		return item;
	}


	public synchronized int search(Object o) {
		int i = lastIndexOf(o);

		if (i >= 0) {
			// Gives the 1-based distance from the top, e.g. size 5 and last match at index 3 gives
			// 2. Returns -1 when absent.
			return size() - i;
		}
		return -1;
	}


	public synchronized void clear() {

		removeAllElements();
	}
}
