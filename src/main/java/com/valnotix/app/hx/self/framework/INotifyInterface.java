/*
 * An Observer that can also register and unregister itself.
 */
package com.valnotix.app.hx.self.framework;

import java.util.Observer;

public interface INotifyInterface extends Observer{

	 void addObserver();
	 
	 void deleteObserver();
}
