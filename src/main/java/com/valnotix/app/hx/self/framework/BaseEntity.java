/*
 * Gives serializable entities a deep copy by writing the object through Java serialization into
 * memory and reading it back as a new object graph.
 */
package com.valnotix.app.hx.self.framework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 深度复制当前对象
	 */
	public T copyEntity() {
		// Stays null when serialization or class lookup fails, for example when a field is not
		// Serializable, so callers get null rather than an exception.
		T result = null;
		ByteArrayOutputStream byteOut = null;
		ObjectOutputStream out = null;
		try {
			byteOut = new ByteArrayOutputStream();
			out = new ObjectOutputStream(byteOut);
			out.writeObject(this);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(
					byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			result = (T) in.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (byteOut != null) {
				try {
					byteOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// clone therefore also returns null on failure instead of throwing
		// CloneNotSupportedException.
		return copyEntity();
	}

}
