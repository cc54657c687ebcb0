package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for Realm's @PrimaryKey (Realm's native core can't run on the JVM). The generated proxy
 * already holds what it declares.
 */
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
