// Small working replacement for the com.zhy.tree helper: marks the field of a data bean that holds the parent node's id (an int field; a pid with no matching id makes a root).
package com.zhy.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePid {
}
