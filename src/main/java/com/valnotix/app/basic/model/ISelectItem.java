/*
 * Contract for a selectable entry with an int id, name, sort letters, phonetic spelling and
 * checked flag.
 */
package com.valnotix.app.basic.model;

public interface ISelectItem {

	int getId();

	void setId(int id);

	String getSortLetters();

	void setSortLetters(String sortLetters);

	String getPhoneticize();

	void setPhoneticize(String phoneticize);

	boolean isChecked();

	void setChecked(boolean isChecked);

	String getName();

	void setName(String name);

}
