/*
 * Serializable audio choice pairing a resource id with a name; the constructor takes the name
 * first.
 */
package com.valnotix.app.bean;

import java.io.Serializable;

/**
 * 音频 Bean
 * 
 * 
 */
public class SoundSelecBean implements Serializable {

	public int id;// 资源ID
	
	public String name;// 名称

	public SoundSelecBean(String name, int id) {
		this.id = id;
		this.name = name;
	}

}
